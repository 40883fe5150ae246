package unnamed;

import java.io.IOException;

/**
 * A box that is malformed, missing or not where the file model expects it.
 */
public class AtomException extends IOException {

    /**
     * Being an IOException, it is caught by any handler of IOException.
     */
    public AtomException() {
    }

    public AtomException(String message) {
        super(message);
    }
}
