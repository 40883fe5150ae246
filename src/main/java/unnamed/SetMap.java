package unnamed;

/**
 * XMT-O set to a command, at the set's begin, that gives the target field its value (to).
 */
public class SetMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		AnimateElement set = (AnimateElement) element;
		String[] target = AnimateMap.target(m, set, set.getAttribute("attributeName"));
		String value = target == null || set.getAttribute("to") == null ? null : AnimateMap.convert(set.getAttribute("to"), target[2]);
		// Nothing is scheduled when the target or "to" is missing, the converted value is null, or
		// begin is negative.
		if (value == null || set.begin < 0) {
			return;
		}
		m.converter.timeScheduler.replaceField(set.begin, target[0], target[1], value);
	}
}
