package unnamed;

/**
 * Receives the warnings, errors and fatal errors a ParserCallback finds, each with its position.
 * Throwing stops the parse.
 */
public interface EndHandler {
    public void onWarning(PositionedException ex) throws WrappedException;

    public void onError(PositionedException ex) throws WrappedException;

    public void onFatal(PositionedException ex) throws WrappedException;
}
