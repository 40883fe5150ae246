/*
 * Base for codecs that turn text into typed values for a ScriptingObject. Subclasses must supply a
 * type code and the parsing. setValue, compare and the length, offset and depth queries default to
 * doing nothing or returning -1.
 */
package unnamed;

public abstract class AbstractValueCodec {
	public abstract short getTypeCode();

	public abstract Object getValue(String text, ScriptingObject scriptingObject) throws ConversionException;

	public void setValue(Object value, ScriptingObject scriptingObject) throws ConversionException {
	}	

	/**
	 * The default result is -1 whatever the arguments are.
	 */
	public int compare(Object value, Object other) {
		return -1;
	}		

	/**
	 * Only strings have a length here. Any other value, including null, yields -1.
	 */
	public int getLength(Object value) {
		return value instanceof String ? ((String)value).length() : -1;
	}		

	public int getOffset(Object value) {
		return -1;
	}		

	public int getDepth(Object value) {
		return -1;
	}		

	public static final boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}		

	/**
	 * 48 is the code of '0', so '7' gives 7; a non-digit gives -1.
	 */
	public static final int digitValue(char c) {
		if (isDigit(c))
			return c - 48;
		else
			return -1;
	}		
}
