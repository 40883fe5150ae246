/*
 * Pairs a Descriptor with a time; precedes is true only for a strictly earlier time and casts its
 * argument to OrderedElement.
 */
package unnamed;

public class OrderedElement implements Orderable {

    public Descriptor element;

    public long time;

    public OrderedElement(Descriptor element1, long time1) {
        element = element1;
        time = time1;
    }

    public boolean precedes(Orderable orderable) {
        return time < ((OrderedElement) orderable).time;
    }
}
