package unnamed;

import org.apache.xerces.xni.XMLAttributes;

/**
 * The attributes of the element a StartHandler is told of, in document order. Valid only during
 * that call.
 */
public class Attribute {
    /**
     * Holds the parser's own object, not a copy, so reading it after the call sees whatever the
     * parser holds then.
     */
    private final XMLAttributes attributes;

    public Attribute(XMLAttributes attributes) {
        this.attributes = attributes;
    }

    public int getLength() {
        return attributes.getLength();
    }

    /** The qualified name of attribute <code>index</code>. */
    public String getName(int index) {
        // Valid indices run from 0 to getLength() - 1.
        return attributes.getQName(index);
    }

    public String getValue(int index) {
        return attributes.getValue(index);
    }
}
