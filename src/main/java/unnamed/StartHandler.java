package unnamed;

/**
 * Receives the content of a document from a ParserCallback: its location, and each element and
 * text run in document order.
 */
public interface StartHandler {
    public void onLocation(ErrorLocation location);

    /**
     * Each element start has a matching onEndElement later, in document order.
     */
    public void onElementAttributes(String namespaceURI, String localName, String qName, Attribute atts) throws WrappedException;

    public void onEndElement(String namespaceURI, String localName, String qName) throws WrappedException;

    /**
     * Only the length chars from start belong to this run.
     */
    public void onCharacters(char[] chars, int start, int length) throws WrappedException;
}
