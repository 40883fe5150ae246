package unnamed;

import java.io.IOException;

/**
 * This class provides default implementations of all the parser handler interfaces; all methods do nothing except
 * onFatal, which rethrows the error. Implementers only need to override methods they are interested in.
 */

public class ParserCallbackAdapter implements TextHandler, ElementHandler, StartHandler, EndHandler {

    /**
     * Returns null so that, unless overridden, no node is created for any element.
     */
    public ParseNode createNode(String namespaceURI, String qName) throws IOException, WrappedException {
        return (null);
    }

    public void onStart(String schemaURL, String schemaFile, String schemaLine) throws WrappedException {
    }

    public void onAttribute(String charset, String encoding, String decl, String mode) throws WrappedException {
    }

    /**
     * Called to report the current location while a document is being parsed.
     * This method can be invoked repeatedly.
     * @param location the latest location
     */
    public void onLocation(ErrorLocation location) {
    }

    /**
     * Called when parsing starts.
     */
    public void onBegin() throws WrappedException {
    }

    /**
     * Called when parsing ends.
     */
    public void onEnd() throws WrappedException {
    }

    public void onComment(String name, String value) throws WrappedException {
    }

    public void onName(String name) throws WrappedException {
    }

    public void onElementAttributes(String charset, String encoding, String decl, Attribute atts) throws WrappedException {
    }

    public void onEndElement(String namespaceURI, String qName, String rawName) throws WrappedException {
    }

    public void onCharacters(char[] chars, int startIndex, int endIndex) throws WrappedException {
    }

    public void onWhitespace(char[] chars, int startIndex, int endIndex) throws WrappedException {
    }

    public void onProcessingInstruction(String target, String data) throws WrappedException {
    }

    public void onError(PositionedException ex) throws WrappedException {
    }

    public void onWarning(PositionedException ex) throws WrappedException {
    }

    public void onFatal(PositionedException ex) throws WrappedException {
        // Rethrowing stops parsing on a fatal error by default; an override that returns normally
        // lets parsing continue.
        throw ex; // throw the exception so we can't continue
    }
}
