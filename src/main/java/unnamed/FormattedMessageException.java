/*
 * Hands the message and its argument array straight to MessageException.
 */
package unnamed;

public class FormattedMessageException extends MessageException {
	public FormattedMessageException(String s, Object[] aobj) {
		super(s, aobj);
	}
}
