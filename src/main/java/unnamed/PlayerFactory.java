/*
 * Returns a new DefaultMediaSource on every call, typed as MediaSource.
 */
package unnamed;

public class PlayerFactory {

    public static MediaSource create() {
        return new DefaultMediaSource();
    }
}
