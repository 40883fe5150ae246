package unnamed;

/**
 * WrappedException is an exception that provides constructors for adding a cause to the exception.
 */
public class WrappedException extends Exception {

    private static final long serialVersionUID = 583241635256073760L;

    /** Exception that is the underlying cause. */
    public Exception cause;

    /**
     * Creates an empty WrappedException without a cause.
     */
    public WrappedException() {
        super();
        cause = null;
    }

    /**
     * Creates a WrappedException with the given message and no cause.
     * 
     * @param msg the exception message
     */
    public WrappedException(String msg) {
        super(msg);
        cause = null;
    }

    /**
     * Creates a WrappedException from an Exception.
     * 
     * @param ex the underlying cause
     */
    public WrappedException(Exception ex) {
        // No message is passed to super, so getMessage falls back to the cause's message.
        this.cause = ex;
    }

    /**
     * Creates a WrappedException from an Exception.
     * 
     * @param msg the exception message
     * @param ex the underlying cause
     */
    public WrappedException(String msg, Exception ex) {
        super(msg);
        this.cause = ex;
    }

    /**
     * Gets the exception message, or the message of the cause if this exception has none.
     * 
     * @return the exception message
     */
    public String getMessage() {
        // An explicit message wins; the cause's message is used only when this one is null.
        String msg = super.getMessage();
        if (msg == null && cause != null) {
            msg = cause.getMessage();
        }
        return msg;
    }

    /**
     * Gets a string representation of the exception. This is the string representation of the root cause exception. If it doesn't exist, the string representation of this
     * exception is returned.
     * 
     * @return a string representation of the exception
     */
    public String toString() {
        // When a cause exists the output shows only the cause, so this exception's own message and
        // class are hidden.
        if (cause != null) {
            return cause.toString();
        }
        return super.toString();
    }
}
