package unnamed;

import java.util.EventObject;

/**
 * Tells which option of a profile changed; the id names the option (101 help browser ... 146
 * system test requireds).
 */
public class OptionsEvent extends EventObject {

    public final int id;

    public OptionsEvent(Object source, int id) {
        super(source);
        this.id = id;
    }
}
