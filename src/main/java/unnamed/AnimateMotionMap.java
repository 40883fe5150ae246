package unnamed;

import java.util.Vector;

/**
 * XMT-O animateMotion to an animation of its target's translation (y up).
 */
public class AnimateMotionMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		AnimateElement anim = (AnimateElement) element;
		// Always animates translation, so a target without a transform part writes nothing. The
		// begin and two-value rules are the same as in AnimateMap.
		String[] target = AnimateMap.target(m, anim, "translation");
		if (target == null || anim.begin < 0) {
			return;
		}
		Vector values = AnimateMap.values(anim, target);
		if (values.size() >= 2) {
			AnimateMap.animate(m, anim, target, values);
		}
	}
}
