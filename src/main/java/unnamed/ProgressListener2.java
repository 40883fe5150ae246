package unnamed;

/**
 * Progress Listener is an interface that is implemented to receive progress messages from a converter.
 */
public interface ProgressListener2 {
    /**
     * Notifies a progress listener of a status event.
     * @param type the type of event
     * @param level the severity of the event
     * @param value the event message
     */
    public void report(int type, int level, String value);
}
