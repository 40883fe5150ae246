package unnamed;

/**
 * Thrown by ParserCallback.setFeature for an option the parser does not know.
 */
public class ConfigException extends WrappedException {
    /**
     * Carries only a message, with no wrapped cause given here.
     */
    public ConfigException(String msg) {
        super(msg);
    }
}
