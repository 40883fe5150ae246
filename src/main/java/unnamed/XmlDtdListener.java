package unnamed;

/**
 * DTD declarations, entity boundaries and document begin/end. textDecl, comment and
 * processingInstruction match XmlContentListener's signatures, so one method in an implementing
 * class serves both interfaces.
 */
public interface XmlDtdListener
{
/**
 * Document start and end live here. endDocument is declared only in this interface.
 */
public void startDocument(ParseContext context, XmlAugmentations augmentation) throws ParseError;
public void textDecl(String string0, String string1, XmlAugmentations augmentation) throws ParseError;
public void startEntity(String name, XmlResourceId resourceId, String subsituteEncoding, XmlAugmentations augmentation) throws ParseError;
public void endEntity(String string, XmlAugmentations augmentation) throws ParseError;
public void startDtd(XmlResourceId resourceId, XmlAugmentations augmentation) throws ParseError;
public void startInternalSubset(XmlAugmentations augmentation) throws ParseError;
public void comment(XmlText text, XmlAugmentations augmentation) throws ParseError;
public void processingInstruction(String string0, XmlText text, XmlAugmentations augmentation) throws ParseError;
public void elementDecl(String string, String string1, XmlAugmentations augmentation) throws ParseError;
public void endInternalSubset(XmlAugmentations augmentation) throws ParseError;
public void characterEntity(XmlText text, XmlAugmentations augmentation) throws ParseError;
public void endParameterEntity(String string, XmlAugmentations augmentation) throws ParseError;
public void attributeDecl(String string0, String string1, String string2, String[] stringArray, String string3, XmlText text1, XmlText text2, XmlAugmentations augmentation) throws ParseError;
public void endDtd(XmlAugmentations augmentation) throws ParseError;
public void notationDecl(String string, XmlText text1, XmlText text2, XmlAugmentations augmentation) throws ParseError;
public void startParameterEntity(String string, XmlResourceId resourceId, XmlAugmentations augmentation) throws ParseError;
public void internalEntityDecl(String string0, XmlResourceId resourceId, String string1, XmlAugmentations augmentation) throws ParseError;
public void externalEntityDecl(String string0, XmlResourceId resourceId, XmlAugmentations augumentation) throws ParseError;
/**
 * The short argument carries the new value. Its encoding is defined by the caller.
 */
public void standaloneChanged(short n, XmlAugmentations augmentation) throws ParseError;
public void endDocument(XmlAugmentations augmentation) throws ParseError;
public void setEntityResolver(XmlEntityResolver entityResolver);
}
