/*
 * Media header box typed "nmhd" that adds no fields, so it is sized, read and written exactly as a
 * FullBox.
 */
package unnamed;

public class Mpeg4MediaHeaderBox extends FullBox {
    public Mpeg4MediaHeaderBox()
            throws AtomException {
        super();
        super.init(null, "nmhd", null);
    }

    @Override
    public String toString() {
        return (new StringBuffer()).append("Mpeg4MedaiHeader").append(" ").append(super.toString()).toString();
    }
}
