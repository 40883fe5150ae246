package util.gui.resources;

import java.util.ListResourceBundle;

/**
 * The texts of the previewer's player controls.
 */
public class PlayerControlsRes extends ListResourceBundle
{
	/**
	 * The controls look up "a" and "b"; translations change only the texts.
	 */
	public final static Object[][] controlStrings = 
	{
		// LOCALIZE THIS
		{ "a", "Play" },
		{ "b", "Stop" },
		// END OF MATERIAL TO LOCALIZE
	};

	public Object[][] getContents()
	{
		return controlStrings;
	}
}
