package unnamed;

/**
 * Receives the notation and unparsed entity declarations of a document's DTD.
 */
public interface TextHandler {
    public void onStart(String name, String publicId, String systemId) throws WrappedException;

    public void onAttribute(String name, String publicId, String systemId, String notationName) throws WrappedException;
}
