/*
 * Reports whether bit 0 of the inherited full-box flags is set.
 */
package unnamed;

public class DataEntryBox extends FullBox {
    public boolean isSelfContained() {
        return (super.flags & 1) == 1;
    }
}
