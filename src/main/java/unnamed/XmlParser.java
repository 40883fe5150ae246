/*
 * Bridges Xerces XNI callbacks to the two handlers. A WrappedException thrown by a handler is
 * carried out of Xerces inside an XNIException, and process unwraps it again. The locator saved in
 * startDocument and the name of the last element started are state shared by the ErrorLocation
 * getters and by positioned. process clears that element name at the start of each parse.
 */
package unnamed;

import java.io.IOException;

import org.apache.xerces.parsers.XML11Configuration;
import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.NamespaceContext;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLLocator;
import org.apache.xerces.xni.XMLString;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.parser.XMLConfigurationException;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.apache.xerces.xni.parser.XMLParseException;

/**
 * The parser ParserFactory makes: a Xerces parser configuration drives it through XmlHandlerBase,
 * and it hands the document's content to its StartHandler and each warning, error and fatal error,
 * with its position, to its EndHandler. A handler that throws stops the parse, and process
 * rethrows what it threw.
 */
public class XmlParser extends XmlHandlerBase implements ParserCallback, ErrorHandler, ErrorLocation {
    private StartHandler startHandler = new ParserCallbackAdapter();
    private EndHandler endHandler = new ParserCallbackAdapter();
    private XMLLocator position;
    /**
     * Raw name of the element started most recently; endElement does not clear it, so an error
     * after a closing tag names the last element opened.
     */
    private String elementName;

    public XmlParser() {
        super(new XML11Configuration());
        // Registering this object routes Xerces warnings and errors to warning, error and
        // fatalError.
        fConfiguration.setErrorHandler(this);
    }

    public void setFeature(String name, boolean value) throws ConfigException, ValidationException {
        try {
            fConfiguration.setFeature(name, value);
        } catch (XMLConfigurationException ex) {
            // A feature name Xerces does not recognise becomes ConfigException; any other
            // configuration failure, such as an unsupported value, becomes ValidationException.
            if (ex.getType() == XMLConfigurationException.NOT_RECOGNIZED) {
                throw new ConfigException(name);
            }
            throw new ValidationException(name);
        }
    }

    public void setProperty(String name, Object value) {
        fConfiguration.setProperty(name, value);
    }

    /**
     * Replaces the current handler rather than adding one, so a second call drops the first.
     */
    public void addStartListener(StartHandler ls) {
        this.startHandler = ls;
    }

    public void addEndListener(EndHandler ls) {
        this.endHandler = ls;
    }

    public void process(ParseNode root) throws IOException, WrappedException {
        // Cleared so that an error in this parse cannot name an element left over from an earlier
        // one.
        elementName = null;
        try {
            parse(new XMLInputSource(null, root.systemId, null, root.inputStream, null));
        } catch (XMLParseException ex) {
            // A parse error that escapes parse already carries a line and column, so it is turned
            // into a PositionedException.
            throw positioned(ex);
        } catch (XNIException ex) {
            // A cause that is a WrappedException or an IOException is rethrown as is; any other
            // failure is wrapped, with the XNIException itself as the cause when none is set.
            Exception cause = ex.getException();
            if (cause instanceof WrappedException) {
                throw (WrappedException) cause;
            }
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            throw new WrappedException(ex.getMessage(), cause != null ? cause : ex);
        }
    }

    public void startDocument(XMLLocator locator, String encoding, NamespaceContext context, Augmentations augs) throws XNIException {
        // Until the first document starts, getFileName returns null and the line and column
        // getters return -1.
        position = locator;
        startHandler.onLocation(this);
    }

    public void startElement(QName element, XMLAttributes attributes, Augmentations augs) throws XNIException {
        elementName = element.rawname;
        try {
            // The handler's WrappedException cannot pass through Xerces directly, so it is wrapped
            // in an XNIException that process unwraps.
            startHandler.onElementAttributes(element.uri, element.localpart, element.rawname, new Attribute(attributes));
        } catch (WrappedException ex) {
            throw new XNIException(ex);
        }
    }

    public void endElement(QName element, Augmentations augs) throws XNIException {
        try {
            startHandler.onEndElement(element.uri, element.localpart, element.rawname);
        } catch (WrappedException ex) {
            throw new XNIException(ex);
        }
    }

    public void characters(XMLString text, Augmentations augs) throws XNIException {
        try {
            startHandler.onCharacters(text.ch, text.offset, text.length);
        } catch (WrappedException ex) {
            throw new XNIException(ex);
        }
    }

    public void warning(String domain, String key, XMLParseException ex) throws XNIException {
        try {
            endHandler.onWarning(positioned(ex));
        } catch (WrappedException stop) {
            throw new XNIException(stop);
        }
    }

    public void error(String domain, String key, XMLParseException ex) throws XNIException {
        try {
            endHandler.onError(positioned(ex));
        } catch (WrappedException stop) {
            throw new XNIException(stop);
        }
    }

    public void fatalError(String domain, String key, XMLParseException ex) throws XNIException {
        try {
            endHandler.onFatal(positioned(ex));
        } catch (WrappedException stop) {
            throw new XNIException(stop);
        }
    }

    private PositionedException positioned(XMLParseException ex) {
        // Takes the system id, line and column from the exception and adds the last element name,
        // which is null before the root element starts.
        return new PositionedException(ex.getMessage(), ex.getExpandedSystemId(), elementName, ex.getLineNumber(), ex.getColumnNumber(), ex);
    }

    public String getFileName() {
        return position == null ? null : position.getExpandedSystemId();
    }

    public String getElementName() {
        return elementName;
    }

    public int getLineNumber() {
        return position == null ? -1 : position.getLineNumber();
    }

    public int getColumnNumber() {
        return position == null ? -1 : position.getColumnNumber();
    }
}
