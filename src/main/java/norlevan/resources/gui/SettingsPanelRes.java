/*
 * Labels of the settings panel fields and the messages shown when a field's text is rejected.
 * AdvancedSettingsPanel pairs label "p" with its error "q" and label "r" with "s"; "e" has its
 * error in "f".
 */
package norlevan.resources.gui;

import java.util.ListResourceBundle;

public class SettingsPanelRes extends ListResourceBundle
{
	/**
	 * The forms listed in "q" are what the user is told a buffer size limit may be; <t> and <s>
	 * stand for a time and a size.
	 */
	public final static Object[][] contents =
	{
		// LOCALIZE THIS
		{ "a", "Validate XMT-O documents against their schema" },
		{ "b", "Validate XMT-A documents against their schema" },
		{ "c", "Image scaling" },
		{ "d", "Use meter metrics" },
		{ "e", "Client connection speed (bit/s)" },
		{ "f", "The connection speed must be a whole number of bits per second." },
		{ "g", "Web browser" },
		{ "h", "Help directory" },
		{ "i", "Help start page" },
		{ "j", "XMT-O schema directory" },
		{ "k", "XMT-O schema file" },
		{ "l", "XMT-O schema namespace" },
		{ "m", "XMT-A schema directory" },
		{ "n", "XMT-A schema file" },
		{ "o", "XMT-A schema namespace" },
		{ "p", "MVR buffer size limit" },
		{ "q", "The buffer size limit must read minBuffer, maxBuffer, time <t>, size <s>, min <t> <s> or max <t> <s>." },
		{ "r", "Hint packet size (bytes)" },
		{ "s", "The hint packet size must be a whole number of bytes." },
		// END OF MATERIAL TO LOCALIZE
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
