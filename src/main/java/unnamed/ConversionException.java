package unnamed;

/**
 * Thrown when a codec cannot convert a value.
 */
public class ConversionException extends Exception {
	/**
	 * Carries only the message, with no cause given here.
	 */
	public ConversionException(String message) {
		super(message);
	}
}
