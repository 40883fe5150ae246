package unnamed;

/**
 * Thrown by ParserCallback.setFeature for a known option that cannot take the value asked.
 */
public class ValidationException extends WrappedException {
    /**
     * The message carries the option's name.
     */
    public ValidationException(String msg) {
        super(msg);
    }
}
