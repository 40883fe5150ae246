/*
 * Marks elements of the converted tree as not selected when their system or custom tests fail
 * against the converter's platform settings, so the mapping passes skip them with their subtrees.
 * It registers no class pairs and replaces the base walk with its own recursion from the root.
 * Custom test results are cached in the converter context's state table.
 */
package unnamed;

import java.awt.Dimension;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Applies the test attributes: an element whose system tests or custom tests fail on the
 * platform settings is left out, and a switch keeps only its first child that passes.
 */
public class AttributePass extends BaseMapper
{
	public AttributePass(Xmto2XmtaConverter converter, Hashtable idTable, Hashtable contextTable, ConvertElement root)
	{
		super(converter, idTable, contextTable, root);
	}

	public void initializeClassLists(Vector treeClasses, Vector mapClasses)
	{
	}

	public void apply()
	{
		test(root);
	}

	/**
	 * Parents are tested before children, and children are still tested under a deselected parent.
	 * Under a Switch only the first child still selected after its own test survives: with A
	 * failing, B passing and C passing, only B stays selected.
	 */
	private void test(ConvertElement element)
	{
		if (element instanceof Attributable && !passes((Attributable) element)) {
			element.selected = false;
		}
		boolean chosen = false;
		for (int i = 0; i < element.getChildren().size(); i++) {
			ConvertElement child = (ConvertElement) element.getChildren().get(i);
			test(child);
			if (element instanceof Switch) {
				if (chosen) {
					child.selected = false;
				}
				else if (child.selected) {
					chosen = true;
				}
			}
		}
	}

	/** True when every test the element sets passes. */
	public boolean passes(Attributable a)
	{
		// Missing or empty attributes are not tested, except systemLanguage, which is checked
		// whenever it is non-null. A parse failure, such as a non-numeric bitrate or a screen size
		// with one number, throws inside the try and fails the element.
		PlatformDetector s = converter.settings;
		try {
			// Only the exact value "on" asks for the feature on; any other value, "ON" included,
			// asks for it off.
			if (set(a.getSystemAudioDesc()) && !s.matchesAudioDescription("on".equals(a.getSystemAudioDesc()))) return false;
			if (set(a.getSystemBitrate()) && !s.meetsBitrate(Integer.parseInt(a.getSystemBitrate().trim()))) return false;
			if (set(a.getSystemCaptions()) && !s.matchesCaptions("on".equals(a.getSystemCaptions()))) return false;
			if (set(a.getSystemComponent()) && !s.matchesAnyTag(a.getSystemComponent())) return false;
			if (set(a.getSystemCpu()) && !s.matchesArch(a.getSystemCpu())) return false;
			if (a.getSystemLanguage() != null && !s.matchesAnyLocale(a.getSystemLanguage())) return false;
			if (set(a.getSystemOperatingSystem()) && !s.matchesOs(a.getSystemOperatingSystem())) return false;
			if (set(a.getSystemOverdubOrSubtitle()) && !s.matchesOverdub("overdub".equals(a.getSystemOverdubOrSubtitle()))) return false;
			if (set(a.getSystemRequired()) && !s.matchesNoExcludedTag(a.getSystemRequired())) return false;
			if (set(a.getSystemScreenDepth()) && !s.meetsColorDepth(Integer.parseInt(a.getSystemScreenDepth().trim()))) return false;
			if (set(a.getSystemScreenSize())) {
				// SMIL writes the screen size as height X width
				StringTokenizer tok = new StringTokenizer(a.getSystemScreenSize().toLowerCase(), "x ");
				// "480X640" lowercases to "480x640" and splits into 480 and 640, giving a
				// Dimension of width 640 and height 480.
				int h = Integer.parseInt(tok.nextToken());
				if (!s.fitsScreenSize(new Dimension(Integer.parseInt(tok.nextToken()), h))) return false;
			}
		}
		catch (RuntimeException e) {
			return false;
		}
		if (set(a.getCustomTest())) {
			StringTokenizer tok = new StringTokenizer(a.getCustomTest(), " ");
			while (tok.hasMoreTokens()) {
				if (!customTest(tok.nextToken())) return false;
			}
		}
		return true;
	}

	private static boolean set(String value)
	{
		return value != null && !value.equals("");
	}

	/** The user's value of a custom test, else its defaultState; an unknown test fails. */
	private boolean customTest(String id)
	{
		// A cached result is used as is. Otherwise the value found, false included, is stored, so
		// later elements naming the same id reuse it.
		Boolean result = (Boolean) converter.context.state.get(id);
		if (result == null) {
			result = converter.context.getCustomTestValue(id);
			Object test = idTable.get(id);
			if (result == null) {
				result = Boolean.valueOf(test instanceof CustomTestElement && "true".equals(((CustomTestElement) test).getAttribute("defaultState")));
			}
			converter.context.state.put(id, result);
		}
		return result.booleanValue();
	}
}
