package unnamed;

/**
 * ErrorHandler is the interface implemented to report errors that happen during the parsing process.
 */
public interface ErrorHandler {
    /**
     * Called to report an error to the handler.
     * @param filename name of the xml file detected the error
     * @param schemaLocation location of the schema that xml file is validated against
     * @param ex the error
     */
    public void onError(String filename, String schemaLocation, LocatedError ex) throws ParseError;

    /**
     * Called to report a warning to the handler.
     * @param currentFilename name of the xml file detected the error
     * @param currentNamespace the current namespace
     * @param ex the warning
     */
    public void onWarning(String currentFilename, String currentNamespace, LocatedError ex) throws ParseError;

    /**
     * Called to report a fatal error to the handler.
     * @param filename name of the xml file detected the error
     * @param schemaLocation location of the schema that xml file is validated against
     * @param ex the fatal error
     */
    public void onFatal(String filename, String schemaLocation, LocatedError ex) throws ParseError;
}
