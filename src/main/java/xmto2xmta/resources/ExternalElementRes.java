package xmto2xmta.resources;

import java.util.ListResourceBundle;

/**
 * Messages of the media with a src: "a" the src is missing ({0} element), "c" the src names no
 * readable media ({0} element, {1} src).
 */
public class ExternalElementRes extends ListResourceBundle
{
	/**
	 * There is no "b". A translation must keep {0} and {1} where its message uses them.
	 */
	static final Object[][] contents =
	{
		// LOCALIZE THIS
		{ "a", "<{0}>: the required attribute src is missing; the element is left out." },
		{ "c", "<{0}>: src=\"{1}\" is not a media file that can be read; the element is left out." },
		// END OF MATERIAL TO LOCALIZE
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
