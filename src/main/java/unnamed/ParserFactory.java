package unnamed;

/**
 * Makes a ParserCallback from the full name of its class.
 */
public class ParserFactory {
    public static ParserCallback create(String className) throws WrappedException {
        try {
            // Needs a public no-argument constructor. Any failure, including a class of the wrong
            // type, becomes a WrappedException.
            return (ParserCallback) Class.forName(className).newInstance();
        } catch (Exception ex) {
            throw new WrappedException(className, ex);
        }
    }
}
