package unnamed;

/**
 * Callbacks for document content and entity boundaries. setLocator/getLocator let the implementer
 * receive the parser's locator and hand it back.
 */
public interface XmlContentListener
{
/**
 * The namespace-aware startDocument. A class that also implements XmlDtdListener must provide that
 * interface's two-argument overload as well.
 */
public void startDocument(ParseContext context, String string, XmlNamespaceContext nameSpaceContext, XmlAugmentations augmentation) throws ParseError;
public void xmlDecl(String string0, String string1, String string2, XmlAugmentations augmentation) throws ParseError;
public void doctypeDecl(String string0, String string1, String string2, XmlAugmentations augmentation) throws ParseError;
public void startElement(XmlName elementType, XmlAttributes attributeList, XmlAugmentations augmentation) throws ParseError;
/**
 * Reported instead of a startElement/endElement pair. The implementer decides whether to emit
 * both.
 */
public void emptyElement(XmlName elementType, XmlAttributes attributeList, XmlAugmentations augmentation) throws ParseError;
public void characters(XmlText text, XmlAugmentations augmentation) throws ParseError;
public void ignorableWhitespace(XmlText text, XmlAugmentations augmentation) throws ParseError;
public void endElement(XmlName elementType, XmlAugmentations augmentation) throws ParseError;
public void startCdata(XmlAugmentations augmentation) throws ParseError;
public void endCdata(XmlAugmentations augmentation) throws ParseError;
public void endExternalSubset(XmlAugmentations augmentation) throws ParseError;
public void comment(XmlText text, XmlAugmentations augmentation) throws ParseError;
public void processingInstruction(String string0, XmlText text, XmlAugmentations augmentation) throws ParseError;
public void startGeneralEntity(String name, XmlResourceId resourceId, String subsituteEncoding, XmlAugmentations augmentation) throws ParseError;
public void textDecl(String string0, String string1, XmlAugmentations augmentation) throws ParseError;
public void endGeneralEntity(String string, XmlAugmentations augmentation) throws ParseError;
public void setLocator(XmlLocator locator);
public XmlLocator getLocator();
}
