package unnamed;

import java.io.InputStream;

/**
 * One input of a ParserCallback: the stream the document is read from and the name (system id)
 * its positions are reported under.
 */
public class ParseNode {
    public InputStream inputStream;
    /**
     * Null unless the caller sets it; nothing here fills it from the stream.
     */
    public String systemId;

    public ParseNode(InputStream in) {
        this.inputStream = in;
    }
}
