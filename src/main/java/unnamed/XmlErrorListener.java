package unnamed;

/**
 * Declares reference, attribute-list, CDATA-section and version/encoding change events, plus the
 * error handler setter.
 */
public interface XmlErrorListener
{
public void entityReference(String name, XmlAugmentations augmentation) throws ParseError;
public void startAttributeList(XmlAugmentations augmentation) throws ParseError;
public void endAttributeList(XmlAugmentations augmentation) throws ParseError;
public void startCharacterRef(XmlAugmentations augmentation) throws ParseError;
public void endCharacterRef(XmlAugmentations augmentation) throws ParseError;
public void characterRef(String string, XmlAugmentations augmentation) throws ParseError;
public void versionChanged(short n, XmlAugmentations augmentation) throws ParseError;
public void encodingChanged(short n, XmlAugmentations augmentation) throws ParseError;
public void startCdataSection(XmlAugmentations augmentation) throws ParseError;
public void endCdataSection(XmlAugmentations augmentation) throws ParseError;
public void setErrorHandler(XmlErrorHandler errorHandler);
}
