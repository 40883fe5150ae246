/*
 * Sorts the first count items in place by Orderable.precedes with a Shell sort. The gap starts at
 * count/2 and halves down to 1; e.g. count 10 uses gaps 5, 2 and 1. A count below 2 leaves the
 * array untouched.
 */
package unnamed;

public class SampleSorter {
    public static void sort(Orderable[] orderables, int count) {
        shellSort(orderables, count);
    }

    public static void shellSort(Orderable[] orderables, int count) {
        for (int i = count >> 1; i >= 1; i >>= 1) {
            for (int j = i; j < count; j++) {
                Orderable tmp = orderables[j];
                int k = j;
                while (k >= i && tmp.precedes(orderables[k - i])) {
                    orderables[k] = orderables[k - i];
                    k -= i;
                }
                orderables[k] = tmp;
            }
        }
    }
}
