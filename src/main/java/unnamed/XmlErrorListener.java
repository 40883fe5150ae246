/*
 * Declares the Xerces callbacks that break an element's DTD content model into its parts: start
 * and end of the model, ANY, EMPTY, #PCDATA, element names, group brackets, separators and
 * occurrence marks. setDTDContentModelSource receives the component that feeds these events.
 */
package unnamed;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.XMLDTDContentModelHandler;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.parser.XMLDTDContentModelSource;

/**
 * Declares the DTD content model events (the Xerces XMLDTDContentModelHandler), plus the
 * source setter.
 */
public interface XmlErrorListener extends XMLDTDContentModelHandler
{
/**
 * Opens the model of the named element; every call up to endContentModel belongs to it.
 */
public void startContentModel(String name, Augmentations augmentation) throws XNIException;
public void any(Augmentations augmentation) throws XNIException;
public void empty(Augmentations augmentation) throws XNIException;
public void startGroup(Augmentations augmentation) throws XNIException;
public void pcdata(Augmentations augmentation) throws XNIException;
public void element(String string, Augmentations augmentation) throws XNIException;
/**
 * The short selects choice or sequence from XMLDTDContentModelHandler's constants.
 */
public void separator(short n, Augmentations augmentation) throws XNIException;
/**
 * The short selects ?, * or + from XMLDTDContentModelHandler's constants, for the item just
 * reported.
 */
public void occurrence(short n, Augmentations augmentation) throws XNIException;
public void endGroup(Augmentations augmentation) throws XNIException;
public void endContentModel(Augmentations augmentation) throws XNIException;
public void setDTDContentModelSource(XMLDTDContentModelSource errorHandler);
}
