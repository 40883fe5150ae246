/*
 * Declares precedes, a test of whether this item comes before another.
 */
package unnamed;

public interface Orderable {
    public abstract boolean precedes(Orderable orderable);
}
