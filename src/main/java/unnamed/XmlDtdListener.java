/*
 * Declares the Xerces DTD callbacks: where the DTD and its external subset begin and end,
 * parameter entity boundaries, element, attribute-list, entity and notation declarations, and
 * conditional sections. Each callback gets Xerces Augmentations and may throw XNIException to stop
 * the parse. setDTDSource receives the component that feeds these events.
 */
package unnamed;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.XMLDTDHandler;
import org.apache.xerces.xni.XMLLocator;
import org.apache.xerces.xni.XMLResourceIdentifier;
import org.apache.xerces.xni.XMLString;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.parser.XMLDTDSource;

/**
 * DTD declarations, entity boundaries and DTD begin/end (the Xerces XMLDTDHandler). textDecl, comment and
 * processingInstruction match XmlContentListener's signatures, so one method in an implementing
 * class serves both interfaces.
 */
public interface XmlDtdListener extends XMLDTDHandler
{
/**
 * DTD start and end live here.
 */
public void startDTD(XMLLocator context, Augmentations augmentation) throws XNIException;
public void textDecl(String version, String encoding, Augmentations augmentation) throws XNIException;
/**
 * Opens a parameter entity's content; endParameterEntity with the same name closes it.
 */
public void startParameterEntity(String name, XMLResourceIdentifier resourceId, String subsituteEncoding, Augmentations augmentation) throws XNIException;
public void endParameterEntity(String name, Augmentations augmentation) throws XNIException;
/**
 * Brackets the events that come from the external DTD subset, closed by endExternalSubset.
 */
public void startExternalSubset(XMLResourceIdentifier resourceId, Augmentations augmentation) throws XNIException;
public void endExternalSubset(Augmentations augmentation) throws XNIException;
public void comment(XMLString text, Augmentations augmentation) throws XNIException;
public void processingInstruction(String target, XMLString text, Augmentations augmentation) throws XNIException;
/**
 * The content model arrives as one string, such as "(a|b)*"; its parts come separately through the
 * content-model callbacks.
 */
public void elementDecl(String name, String contentModel, Augmentations augmentation) throws XNIException;
public void endConditional(Augmentations augmentation) throws XNIException;
/**
 * Gets the text inside an ignored conditional section, which is not parsed as declarations.
 */
public void ignoredCharacters(XMLString text, Augmentations augmentation) throws XNIException;
/**
 * Opens the attribute list of one element; attributeDecl runs once per attribute before
 * endAttlist.
 */
public void startAttlist(String elementName, Augmentations augmentation) throws XNIException;
/**
 * enumeration holds the allowed values for enumerated types, defaultType the default keyword such
 * as #REQUIRED, and the two XMLStrings hold the default value after and before normalization.
 */
public void attributeDecl(String elementName, String attributeName, String type, String[] enumeration, String defaultType, XMLString defaultValue, XMLString nonNormalizedDefaultValue, Augmentations augmentation) throws XNIException;
public void endAttlist(Augmentations augmentation) throws XNIException;
/**
 * Same pair of normalized and raw text as in attributeDecl, here for an entity's replacement text.
 */
public void internalEntityDecl(String name, XMLString text, XMLString nonNormalizedText, Augmentations augmentation) throws XNIException;
public void notationDecl(String name, XMLResourceIdentifier resourceId, Augmentations augmentation) throws XNIException;
public void unparsedEntityDecl(String name, XMLResourceIdentifier resourceId, String notation, Augmentations augmentation) throws XNIException;
public void externalEntityDecl(String name, XMLResourceIdentifier resourceId, Augmentations augmentation) throws XNIException;
/**
 * The short tells whether the section is an include or an ignore section, using XMLDTDHandler's
 * constants.
 */
public void startConditional(short n, Augmentations augmentation) throws XNIException;
public void endDTD(Augmentations augmentation) throws XNIException;
public void setDTDSource(XMLDTDSource entityResolver);
}
