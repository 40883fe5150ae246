package unnamed;

import java.text.MessageFormat;

/**
 * Exception whose message is a pattern filled with its arguments.
 */
public class MessageException extends Exception {
	private final Object[] arguments;

	public MessageException(String pattern, Object[] arguments) {
		super(pattern);
		this.arguments = arguments;
	}

	public String getMessage() {
		// Without arguments the pattern is returned as it stands, and MessageFormat never
		// processes its quotes or braces.
		return arguments == null ? super.getMessage() : MessageFormat.format(super.getMessage(), arguments);
	}
}
