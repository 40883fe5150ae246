/*
 * Registers one object with its parser configuration in all three roles, so one parse delivers
 * document, DTD and content-model events to the same instance. Each source passed to a setter is
 * kept in a public field for the matching getter. startDTD and endDTD are the only callbacks that
 * change state, through documentOpen, and reset clears that flag after the parser's own reset.
 */
package unnamed;

import org.apache.xerces.parsers.XMLParser;
import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.NamespaceContext;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLLocator;
import org.apache.xerces.xni.XMLResourceIdentifier;
import org.apache.xerces.xni.XMLString;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.parser.XMLDTDContentModelSource;
import org.apache.xerces.xni.parser.XMLDTDSource;
import org.apache.xerces.xni.parser.XMLDocumentSource;
import org.apache.xerces.xni.parser.XMLParserConfiguration;

/**
 * Adapter whose content, DTD and error callbacks do nothing, so subclasses override only what they
 * need. documentOpen tracks whether a DTD has started and not yet ended.
 */
public abstract class XmlHandlerBase extends XMLParser implements XmlContentListener, XmlDtdListener, XmlErrorListener {
    /**
     * Source given to setDocumentSource; null until the configuration sets one.
     */
    public XMLDocumentSource locator;
    /**
     * Source given to setDTDSource, returned by getDTDSource.
     */
    public XMLDTDSource entityResolver;
    /**
     * Holds the source given to setDTDContentModelSource, returned by getDTDContentModelSource.
     */
    public XMLDTDContentModelSource errorHandler;
    /**
     * False until the first startDTD, since it is a boolean field.
     */
    public boolean documentOpen;

    /**
     * super must run first to store the configuration in XMLParser; the object is then registered
     * while its subclass constructor has not yet run, but overridden callbacks are still the ones
     * dispatched.
     */
    public XmlHandlerBase(final XMLParserConfiguration xmlParserConfiguration) {
        super(xmlParserConfiguration);
        // Registers this object once per listener role on the same configuration.
        xmlParserConfiguration.setDocumentHandler((XmlContentListener) this);
        xmlParserConfiguration.setDTDHandler((XmlDtdListener) this);
        xmlParserConfiguration.setDTDContentModelHandler((XmlErrorListener) this);
    }

    /**
     * This content-listener startDocument does not touch documentOpen. Only startDTD does.
     */
    public void startDocument(final XMLLocator parseContext, final String encoding, final NamespaceContext xmlNamespaceContext, final Augmentations xmlAugmentations) throws XNIException {
    }

    public void xmlDecl(final String version, final String encoding, final String standalone, final Augmentations xmlAugmentations) throws XNIException {
    }

    public void doctypeDecl(final String rootElement, final String publicId, final String systemId, final Augmentations xmlAugmentations) throws XNIException {
    }

    /**
     * Empty here; emptyElement also routes through it, so an override sees self-closing elements
     * too.
     */
    public void startElement(final QName xmlName, final XMLAttributes xmlAttributes, final Augmentations xmlAugmentations) throws XNIException {
    }

    /**
     * Turns a self-closing element into a start then an end with the same name and augmentations.
     * A subclass overriding this method loses that routing unless it keeps it.
     */
    public void emptyElement(final QName xmlName, final XMLAttributes xmlAttributes, final Augmentations xmlAugmentations) throws XNIException {
        this.startElement(xmlName, xmlAttributes, xmlAugmentations);
        this.endElement(xmlName, xmlAugmentations);
    }

    /**
     * In Xerces, XMLString points into the parser's buffer and holds its content only during the
     * call, so an override that keeps the text must copy it.
     */
    public void characters(final XMLString xmlText, final Augmentations xmlAugmentations) throws XNIException {
    }

    public void ignorableWhitespace(final XMLString xmlText, final Augmentations xmlAugmentations) throws XNIException {
    }

    /**
     * Also reached from emptyElement after startElement.
     */
    public void endElement(final QName xmlName, final Augmentations xmlAugmentations) throws XNIException {
    }

    public void startCDATA(final Augmentations xmlAugmentations) throws XNIException {
    }

    public void endCDATA(final Augmentations xmlAugmentations) throws XNIException {
    }

    public void endDocument(final Augmentations xmlAugmentations) throws XNIException {
    }

    public void startGeneralEntity(final String name, final XMLResourceIdentifier xmlResourceId, final String encoding, final Augmentations xmlAugmentations) throws XNIException {
    }

    public void textDecl(final String version, final String encoding, final Augmentations xmlAugmentations) throws XNIException {
    }

    public void endGeneralEntity(final String name, final Augmentations xmlAugmentations) throws XNIException {
    }

    public void comment(final XMLString xmlText, final Augmentations xmlAugmentations) throws XNIException {
    }

    public void processingInstruction(final String target, final XMLString xmlText, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void setDocumentSource(final XMLDocumentSource locator) {
        this.locator = locator;
    }

    @Override
    public XMLDocumentSource getDocumentSource() {
        return this.locator;
    }

    @Override
    public void startDTD(final XMLLocator parseContext, final Augmentations xmlAugmentations) throws XNIException {
        // Set here and cleared by endDTD and reset.
        this.documentOpen = true;
    }

    @Override
    public void startExternalSubset(final XMLResourceIdentifier xmlResourceId, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void endExternalSubset(final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void startParameterEntity(final String name, final XMLResourceIdentifier xmlResourceId, final String encoding, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void endParameterEntity(final String name, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void ignoredCharacters(final XMLString xmlText, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void elementDecl(final String name, final String contentModel, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void startAttlist(final String elementName, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void attributeDecl(final String elementName, final String attributeName, final String type, final String[] enumeration, final String defaultType, final XMLString defaultValue, final XMLString nonNormalizedDefaultValue, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void endAttlist(final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void internalEntityDecl(final String name, final XMLString text, final XMLString nonNormalizedText, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void notationDecl(final String name, final XMLResourceIdentifier xmlResourceId, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void unparsedEntityDecl(final String name, final XMLResourceIdentifier xmlResourceId, final String notation, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void externalEntityDecl(final String name, final XMLResourceIdentifier xmlResourceId, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void startConditional(final short n, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void endConditional(final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void endDTD(final Augmentations xmlAugmentations) throws XNIException {
        this.documentOpen = false;
    }

    @Override
    public void setDTDSource(final XMLDTDSource entityResolver) {
        this.entityResolver = entityResolver;
    }

    /**
     * Not part of XmlDtdListener; it returns whatever setDTDSource stored, null until then.
     */
    public XMLDTDSource getDTDSource() {
        return this.entityResolver;
    }

    @Override
    public void startContentModel(final String s, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void any(final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void empty(final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void startGroup(final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void pcdata(final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void element(final String s, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void separator(final short n, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void occurrence(final short n, final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void endGroup(final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void endContentModel(final Augmentations xmlAugmentations) throws XNIException {
    }

    @Override
    public void setDTDContentModelSource(final XMLDTDContentModelSource errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * Not part of XmlErrorListener; it returns what setDTDContentModelSource stored.
     */
    public XMLDTDContentModelSource getDTDContentModelSource() {
        return this.errorHandler;
    }

    @Override
    public void reset() throws XNIException {
        // The superclass resets first. Clearing the flag afterwards means a parse that stopped
        // without endDTD does not carry documentOpen into the next run.
        super.reset();
        this.documentOpen = false;
    }
}
