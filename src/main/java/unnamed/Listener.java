package unnamed;

/**
 * Takes the events a field sends down its links.
 */
public interface Listener {
    /**
     * Called with the sending field and the output index it sent on.
     */
    public void onEvent(int outputIndex, Field field);
}
