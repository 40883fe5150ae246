package unnamed;

import java.util.EventListener;

/**
 * Is told when an option of OptionsModel2 changes.
 */
public interface OptionsListener2 extends EventListener {
	/**
	 * Called after an option of OptionsModel2 changes, with the event describing it.
	 */
	public void optionsChanged(IndexEvent event);
}
