/*
 * Declares, under one type, the Xerces callbacks for document content: the start and end of the
 * document, the XML and doctype declarations, elements, character data, CDATA sections, comments,
 * processing instructions and general entity boundaries. Each callback carries Xerces
 * Augmentations for extra per-event data and may throw XNIException to stop the parse.
 */
package unnamed;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.NamespaceContext;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLDocumentHandler;
import org.apache.xerces.xni.XMLLocator;
import org.apache.xerces.xni.XMLResourceIdentifier;
import org.apache.xerces.xni.XMLString;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.parser.XMLDocumentSource;

/**
 * Callbacks for document content and entity boundaries (the Xerces XMLDocumentHandler).
 * setDocumentSource/getDocumentSource let the implementer receive its source and hand it back.
 */
public interface XmlContentListener extends XMLDocumentHandler
{
/**
 * The namespace-aware startDocument.
 */
public void startDocument(XMLLocator context, String encoding, NamespaceContext nameSpaceContext, Augmentations augmentation) throws XNIException;
public void xmlDecl(String version, String encoding, String standalone, Augmentations augmentation) throws XNIException;
public void doctypeDecl(String rootElement, String publicId, String systemId, Augmentations augmentation) throws XNIException;
/**
 * Gets the element's QName and its attributes; endElement later closes it with the same QName.
 */
public void startElement(QName elementType, XMLAttributes attributeList, Augmentations augmentation) throws XNIException;
/**
 * Reported instead of a start and end pair for a self-closing element such as <a/>.
 */
public void emptyElement(QName elementType, XMLAttributes attributeList, Augmentations augmentation) throws XNIException;
public void characters(XMLString text, Augmentations augmentation) throws XNIException;
/**
 * Whitespace that the grammar marks as ignorable arrives here rather than in characters.
 */
public void ignorableWhitespace(XMLString text, Augmentations augmentation) throws XNIException;
public void endElement(QName elementType, Augmentations augmentation) throws XNIException;
public void startCDATA(Augmentations augmentation) throws XNIException;
public void endCDATA(Augmentations augmentation) throws XNIException;
public void endDocument(Augmentations augmentation) throws XNIException;
public void comment(XMLString text, Augmentations augmentation) throws XNIException;
public void processingInstruction(String target, XMLString text, Augmentations augmentation) throws XNIException;
/**
 * Brackets the content of a general entity reference; endGeneralEntity with the same name closes
 * it.
 */
public void startGeneralEntity(String name, XMLResourceIdentifier resourceId, String subsituteEncoding, Augmentations augmentation) throws XNIException;
/**
 * Reported for the text declaration at the head of an external parsed entity.
 */
public void textDecl(String version, String encoding, Augmentations augmentation) throws XNIException;
public void endGeneralEntity(String name, Augmentations augmentation) throws XNIException;
/**
 * The component that feeds events to this handler; getDocumentSource returns it.
 */
public void setDocumentSource(XMLDocumentSource locator);
public XMLDocumentSource getDocumentSource();
}
