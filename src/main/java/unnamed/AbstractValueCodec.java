package unnamed;

/**
 * Base codec; its defaults return -1 to mean "not applicable" for compare, offset and depth.
 */
public abstract class AbstractValueCodec {
	public abstract short getTypeCode();

	public abstract Object getValue(String s, ScriptingObject iscriptingjavaobj) throws ConversionException;

	public void setValue(Object obj, ScriptingObject iscriptingjavaobj) throws ConversionException {
	}	

	public int compare(Object obj, Object obj1) {
		return -1;
	}		

	/**
	 * Only strings have a length here; every other value gives -1.
	 */
	public int getLength(Object obj) {
		return obj instanceof String ? ((String)obj).length() : -1;
	}		

	public int getOffset(Object obj) {
		return -1;
	}		

	public int getDepth(Object obj) {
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
			return ((int) (c)) - 48;
		else
			return -1;
	}		
}
