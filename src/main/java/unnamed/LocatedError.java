package unnamed;

import org.apache.xerces.xni.XMLLocator;
import org.apache.xerces.xni.XNIException;

/**
 * A LocatedError is a ParseError that contains information about a location in an xml document.
 * The location is taken from the parser context when the error is created.
 */
public class LocatedError extends XNIException {
    /** The file name. */
    public String fileName;

    /** The name of an element. */
    public String elementName;

    /** The name of an attribute. */
    public String attributeName;

    /** The value of an attribute. */
    public String attributeValue;

    /** The current line number. */
    public int lineNumber = -1;

    /** The current column number. */
    public int columnNumber = -1;

    /**
     * Creates a new LocatedError. Extracts the location information from the parser context.
     * @param ctx the parser context, may be <code>null</code>
     * @param msg the exception message, may be <code>null</code>
     */
    public LocatedError(XMLLocator ctx, String msg) {
        // A null context leaves every location field null and both numbers at -1.
        super(msg);
        if (ctx != null) {
            fileName = ctx.getPublicId();
            elementName = ctx.getLiteralSystemId();
            attributeName = ctx.getExpandedSystemId();
            attributeValue = ctx.getBaseSystemId();

            lineNumber = ctx.getLineNumber();
            columnNumber = ctx.getColumnNumber();
        }
    }

    /**
     * Creates a new LocatedError that includes a cause. Extracts the location information from the parser context.
     * 
     * @param ctx the context
     * @param msg the exception message, may be <code>null</code>
     * @param cause the cause, may be <code>null</code>
     */
    public LocatedError(XMLLocator ctx, String msg, Exception cause) {
        super(msg, cause);

        // Unlike the two-argument constructor, this one dereferences ctx without a null check, so
        // ctx must not be null here.
        fileName = ctx.getPublicId();
        elementName = ctx.getLiteralSystemId();
        attributeName = ctx.getExpandedSystemId();
        attributeValue = ctx.getBaseSystemId();

        lineNumber = ctx.getLineNumber();
        columnNumber = ctx.getColumnNumber();
    }

    /**
     * Returns a string representation of the exception, including the saved context of where the error ocurred.
     * 
     * @return a string representation of the exception
     */
    public String toString() {
        // Output is colon-separated: file, file again, element, attribute name, attribute value,
        // line, column, message; null parts become empty, e.g. "a.xml:a.xml:item:id:7:12:4:bad
        // value".
        StringBuffer buf = new StringBuffer();

        if (fileName != null) {
            buf.append(fileName);
        }
        buf.append(':');

        if (fileName != null) {
            buf.append(fileName);
        }
        buf.append(':');

        if (elementName != null) {
            buf.append(elementName);
        }
        buf.append(':');

        if (attributeName != null) {
            buf.append(attributeName);
        }
        buf.append(':');

        if (attributeValue != null) {
            buf.append(attributeValue);
        }
        buf.append(':');

        buf.append(lineNumber);
        buf.append(':');

        buf.append(columnNumber);
        buf.append(':');

        // Falls back to the cause's message when this error has none.
        String msg = getMessage();
        if (msg == null) {
            Throwable cause = getException();
            if (cause != null) {
                msg = cause.getMessage();
            }
        }
        if (msg != null) {
            buf.append(msg);
        }

        return buf.toString();

    }
}
