package unnamed;

import java.io.IOException;

/**
 * Resolves an external entity to the input it is read from; null lets the parser open it itself.
 */
public interface ElementHandler {
    public ParseNode createNode(String publicId, String systemId) throws IOException, WrappedException;
}
