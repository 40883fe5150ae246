package unnamed;

import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.parser.XMLErrorHandler;
import org.apache.xerces.xni.parser.XMLParseException;

/**
 * ErrorHandler is the interface implemented to report errors that happen during the parsing process.
 */
public interface ErrorHandler extends XMLErrorHandler {
    /**
     * Called to report an error to the handler.
     * @param filename the domain of the error
     * @param schemaLocation the key of the error message
     * @param ex the error
     */
    public void error(String filename, String schemaLocation, XMLParseException ex) throws XNIException;

    /**
     * Called to report a warning to the handler.
     * @param currentFilename the domain of the warning
     * @param currentNamespace the key of the warning message
     * @param ex the warning
     */
    public void warning(String currentFilename, String currentNamespace, XMLParseException ex) throws XNIException;

    /**
     * Called to report a fatal error to the handler.
     * @param filename the domain of the error
     * @param schemaLocation the key of the error message
     * @param ex the fatal error
     */
    public void fatalError(String filename, String schemaLocation, XMLParseException ex) throws XNIException;
}
