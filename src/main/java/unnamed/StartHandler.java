package unnamed;

/**
 * Receives the content of a document from a ParserCallback: its location, its start and end, and
 * each element, text run and processing instruction in document order.
 */
public interface StartHandler {
    public void onLocation(ErrorLocation location);

    public void onBegin() throws WrappedException;

    public void onEnd() throws WrappedException;

    public void onComment(String name, String value) throws WrappedException;

    public void onName(String name) throws WrappedException;

    public void onElementAttributes(String namespaceURI, String localName, String qName, Attribute atts) throws WrappedException;

    public void onEndElement(String namespaceURI, String localName, String qName) throws WrappedException;

    public void onCharacters(char[] chars, int start, int length) throws WrappedException;

    public void onWhitespace(char[] chars, int start, int length) throws WrappedException;

    public void onProcessingInstruction(String target, String data) throws WrappedException;
}
