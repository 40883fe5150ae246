/*
 * Keeps up to 255 Component2 entries in a fixed array with a running count; entries come from add,
 * the one-component constructor or parse, and write and computeLength walk only the first count
 * slots, summing each component's own length.
 */
package unnamed;

public class ComponentList extends Descriptor {

    private static final int allowedTags[] = {
            1, 17
    };

    public Component2 components[];

    public int count;

    public ComponentList() {
        super(1);
        count = 0;
        components = new Component2[255];
    }

    public ComponentList(Component2 component) {
        super(1);
        count = 1;
        components = new Component2[255];
        components[0] = component;
    }

    public ComponentList(BitStream bitstream) throws ParseException {
        super(bitstream, 1);
    }

    /**
     * Rejects the 256th component with ParseException, as the array never grows.
     */
    public void add(Component2 component) throws ParseException {
        if (count == 255)
            throw new ParseException();
        components[count++] = component;
    }

    public void parse() throws ParseException {
        Component2 parsed[] = (Component2[]) parseArray(allowedTags, 1, 255);
        count = parsed.length;
        // Copies the parsed entries into a fresh 255-slot array so later add calls still have
        // room.
        components = new Component2[255];
        System.arraycopy(parsed, 0, components, 0, count);
    }

    public void write() {
        for (int i = 0; i < count; i++)
            components[i].write(stream);

    }

    public Component2 createElement(int i) {
        return components[i];
    }

    public int computeLength() {
        int i = 0;
        for (int j = 0; j < count; j++)
            i += components[j].getLength();

        return i;
    }
}
