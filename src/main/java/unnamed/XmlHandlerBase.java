package unnamed;

import org.apache.xerces.xni.parser.XMLParserConfiguration;

/**
 * Adapter whose content, DTD and error callbacks do nothing, so subclasses override only what they
 * need. documentOpen tracks whether a document has started and not yet ended.
 */
public abstract class XmlHandlerBase extends XmlFilterBase implements XmlContentListener, XmlDtdListener, XmlErrorListener {
    public XmlLocator locator;
    public XmlEntityResolver entityResolver;
    public XmlErrorHandler errorHandler;
    public boolean documentOpen;

    public XmlHandlerBase(final XMLParserConfiguration xmlParserConfiguration) {
        super(xmlParserConfiguration);
        // The casts pick which overload of a(...) receives this object, registering it once per
        // listener role on the same configuration.
        xmlParserConfiguration.a((XmlContentListener) this);
        xmlParserConfiguration.a((XmlDtdListener) this);
        xmlParserConfiguration.a((XmlErrorListener) this);
    }

    /**
     * This content-listener startDocument does not touch documentOpen. Only the two-argument
     * variant does.
     */
    public void startDocument(final ParseContext parseContext, final String s, final XmlNamespaceContext xmlNamespaceContext, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    public void xmlDecl(final String s, final String s2, final String s3, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    public void doctypeDecl(final String s, final String s2, final String s3, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    public void startElement(final XmlName xmlName, final XmlAttributes xmlAttributes, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    /**
     * An empty element is reported as a start followed by an end. Subclasses that override only
     * startElement/endElement still see it, but overriding this method drops that pairing.
     */
    public void emptyElement(final XmlName xmlName, final XmlAttributes xmlAttributes, final XmlAugmentations xmlAugmentations) throws ParseError {
        this.startElement(xmlName, xmlAttributes, xmlAugmentations);
        this.endElement(xmlName, xmlAugmentations);
    }

    public void characters(final XmlText xmlText, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    public void ignorableWhitespace(final XmlText xmlText, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    public void endElement(final XmlName xmlName, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    public void startCdata(final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    public void endCdata(final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    public void endExternalSubset(final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    public void startGeneralEntity(final String s, final XmlResourceId xmlResourceId, final String s2, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    public void textDecl(final String s, final String s2, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    public void endGeneralEntity(final String s, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    public void comment(final XmlText xmlText, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    public void processingInstruction(final String s, final XmlText xmlText, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void setLocator(final XmlLocator locator) {
        // Kept for subclasses to report positions. It is null until the parser supplies one.
        this.locator = locator;
    }

    @Override
    public XmlLocator getLocator() {
        return this.locator;
    }

    @Override
    public void startDocument(final ParseContext parseContext, final XmlAugmentations xmlAugmentations) throws ParseError {
        // Set here and cleared by endDocument and reset.
        this.documentOpen = true;
    }

    @Override
    public void startDtd(final XmlResourceId xmlResourceId, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void startInternalSubset(final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void startEntity(final String s, final XmlResourceId xmlResourceId, final String s2, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void endEntity(final String s, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void characterEntity(final XmlText xmlText, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void elementDecl(final String s, final String s2, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void endParameterEntity(final String s, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void attributeDecl(final String s, final String s2, final String s3, final String[] array, final String s4, final XmlText xmlText, final XmlText xmlText2, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void endDtd(final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void notationDecl(final String s, final XmlText xmlText, final XmlText xmlText2, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void startParameterEntity(final String s, final XmlResourceId xmlResourceId, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void internalEntityDecl(final String s, final XmlResourceId xmlResourceId, final String s2, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void externalEntityDecl(final String s, final XmlResourceId xmlResourceId, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void standaloneChanged(final short n, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void endInternalSubset(final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void endDocument(final XmlAugmentations xmlAugmentations) throws ParseError {
        this.documentOpen = false;
    }

    @Override
    public void setEntityResolver(final XmlEntityResolver entityResolver) {
        // Only stored. Nothing in this class consults the resolver or the error handler.
        this.entityResolver = entityResolver;
    }

    @Override
    public void entityReference(final String s, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void startAttributeList(final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void endAttributeList(final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void startCharacterRef(final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void endCharacterRef(final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void characterRef(final String s, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void versionChanged(final short n, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void encodingChanged(final short n, final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void startCdataSection(final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void endCdataSection(final XmlAugmentations xmlAugmentations) throws ParseError {
    }

    @Override
    public void setErrorHandler(final XmlErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void reset() throws ParseError {
        // The superclass resets first. Clearing the flag afterwards means a parse that stopped
        // without endDocument does not carry documentOpen into the next run.
        super.reset();
        this.documentOpen = false;
    }
}
