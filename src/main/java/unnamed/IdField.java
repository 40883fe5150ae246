/*
 * A field that names an entry either by a 10-bit number or by a string. The leading bit is true
 * for the numeric form; write emits it before the payload and the stream constructor reads it to
 * choose which payload follows, so the two mirror each other. getName returns null for the numeric
 * form.
 */
package unnamed;

public class IdField extends BaseNode {

    public boolean isNamed;
    public int id;
    private SFString name;

    public IdField(int id) {
        isNamed = true;
        this.id = id;
    }

    public IdField(String name) {
        isNamed = false;
        this.name = new SFString(name);
    }

    public IdField(BitStream bs) {
        isNamed = bs.readBoolean();
        if (isNamed) {
            id = bs.read(10);
        } else {
            name = new SFString(bs);
        }
    }

    public void write(BitStream bs) {
        bs.writeBoolean(isNamed);
        if (isNamed)
            bs.write(id, 10);
        else name.write(bs);
    }

    public String getName() {
        if (name == null) return null;
        return name.getValue();
    }
}
