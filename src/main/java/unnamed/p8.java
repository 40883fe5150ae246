package unnamed;

import java.util.EventListener;

/**
 * Listener told of every change of an OptionsModel value.
 */
public interface p8 extends EventListener {

    public void optionsChanged(OptionsEvent e);
}
