package util.gui.resources;

import java.util.ListResourceBundle;

public class SettingsMvrCommSpeedRes extends ListResourceBundle
{
	/**
	 * Each preset is a nominal line rate less a margin. For example, 28.8k x 0.9 = 25.92k and 384k
	 * x 0.8 = 307.2k. Keys e to l run from the slowest preset to the fastest.
	 */
	public final static Object[][] speedStrings = 
	{
		// LOCALIZE THIS
		{ "a", "MVR, M4Mux and XMT-O systemBitrate" },
		{ "b", "Anticipated client connection speed:" },
		{ "e", "25.92k (10% less for 28.8k modem)" },
		{ "f", "50.4k (10% less for 56k modem)" },
		{ "g", "115.2k (10% less for 128k dual-channel ISDN)" },
		{ "h", "307.2k (20% less for 384k DSL)" },
		{ "i", "614.4k (20% less for 768k DSL)" },
		{ "j", "1.35M (10% less for 1.5M Cable modem)" },
		{ "k", "5M (50% less for 10M LAN)" },
		{ "l", "50M (50% less for 100M LAN)" },
		{ "c", "Custom:" },
		{ "d", "bits per second" },
		// END OF MATERIAL TO LOCALIZE
	};

	/**
	 * Returns the strings of the bundle.
	 * 
	 * @return an array of Object[]s containing Strings that match up to the
	 *         key to reference the value. The key is a String and the value is
	 *         an Object.
	 */
	public Object[][] getContents()
	{
		return speedStrings;
	}
}
