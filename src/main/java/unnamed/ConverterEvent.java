/*
 * Carries a converter message with a level and a code; a null message becomes "", so message is
 * never null.
 */
package unnamed;

import java.util.EventObject;

public class ConverterEvent extends EventObject
{
public int level;
public final int code;
public final String message;
public ConverterEvent(final Object source, final int nLevel, final int nCode, final String msg) {
        super(source);
        this.level = nLevel;
        this.code = nCode;
        this.message = ((msg == null) ? "" : msg);
    }
}
