/*
 * Holds Slot entries: parse fills the array from parseArray, and write and computeLength walk the
 * first count entries, summing each slot's length.
 */
package unnamed;

public class SlotTable extends Descriptor {

    private Slot slots[];

    private int count;

    public SlotTable() {
        super(5);
        count = 0;
        // No method adds slots, so a table built here stays empty.
        slots = new Slot[255];
    }

    public SlotTable(BitStream bitstream) throws ParseException {
        super(bitstream, 5);
    }

    public void parse() throws ParseException {
        slots = (Slot[]) parseArray(11, 1, 255);
        count = slots.length;
    }

    public void write() {
        for (int i = 0; i < count; i++)
            slots[i].write(stream);

    }

    public int computeLength() {
        int i = 0;
        for (int j = 0; j < count; j++)
            i += slots[j].getLength();

        return i;
    }
}
