/*
 * Holds a 2-byte header (10-bit value, 6 reserved bits) followed by a parsed array of
 * EntryExtension operands, which write and computeLength walk up to count.
 */
package unnamed;

public class InstructionTable extends Descriptor {

    private int headerValue;

    private int reserved;

    private EntryExtension operands[];

    public int count;

    public InstructionTable(BitStream bitstream) throws ParseException {
        super(bitstream, 3);
    }

    public void parse() throws ParseException {
        headerValue = stream.readBits(10);
        reserved = stream.readBits(6);
        operands = (EntryExtension[]) parseArray(EntryExtension.ENTRY_TAGS, 1, 255);
        count = operands.length;
    }

    public void write() {
        stream.writeBits(headerValue, 10);
        // Reserved bits are written as all ones, not the stored reserved value.
        stream.writeBits(63, 6);
        for (int i = 0; i < count; i++)
            operands[i].write(stream);

    }

    public EntryExtension createElement(int i) {
        return operands[i];
    }

    public int computeLength() {
        // Starts at 2 for the header bytes before adding each operand's length.
        int i = 2;
        for (int j = 0; j < count; j++)
            i += operands[j].getLength();

        return i;
    }

    public void setOperand(int i, EntryExtension entry) {
        operands[i] = entry;
    }
}
