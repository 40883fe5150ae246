package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Gives every element its begin and end in scene time (seconds). An element begins at the start
 * its container gives it plus its begin offset and ends after dur, at its end (relative to that
 * start), or else when its children end (time containers) or never (-1). Children of a seq start
 * one after the other, all other children at their parent's begin; a child after one that never
 * ends never begins (-1). A container's end cuts its children's.
 */
public class TimingPass extends BaseMapper
{
	public TimingPass(Xmto2XmtaConverter converter, Hashtable idTable, Hashtable contextTable, ConvertElement root)
	{
		super(converter, idTable, contextTable, root);
	}

	public void initializeClassLists(Vector treeClasses, Vector mapClasses)
	{
	}

	public void apply()
	{
		time(root, 0);
	}

	private void time(ConvertElement e, double start)
	{
		Vector children = e.getChildren();
		// A negative start means the element never begins; it and all its descendants get -1.
		if (start < 0) {
			e.begin = -1;
			e.end = -1;
			for (int i = 0; i < children.size(); i++) {
				time((ConvertElement) children.get(i), -1);
			}
			return;
		}
		double offset = ParseUtil.parseTime(e.getAttribute("begin"));
		// A missing, unreadable (NaN) or negative begin counts as 0.
		e.begin = start + (Double.isNaN(offset) || offset < 0 ? 0 : offset);
		double dur = ParseUtil.parseTime(e.getAttribute("dur"));
		double endAt = ParseUtil.parseTime(e.getAttribute("end"));
		boolean explicit = true;
		// dur wins over end when both are given.
		if (!Double.isNaN(dur) && dur >= 0) {
			e.end = e.begin + dur;
		}
		else if (!Double.isNaN(endAt) && endAt >= 0) {
			// end is counted from the container's start and never falls before begin: start 5,
			// begin 2 gives begin 7; end 3 gives 8, end 1 gives 7.
			e.end = Math.max(e.begin, start + endAt);
		}
		else {
			e.end = -1;
			explicit = false;
		}

		double t = e.begin;
		double last = e.begin;
		boolean open = false;
		for (int i = 0; i < children.size(); i++) {
			ConvertElement c = (ConvertElement) children.get(i);
			if (!c.selected) {
				time(c, -1);
				continue;
			}
			// A seq child starts where the one before ended; an end of -1 there makes every later
			// child never begin.
			time(c, e instanceof Sequence ? t : e.begin);
			if (e instanceof Sequence) {
				t = c.end;
			}
			// Children that never begin neither extend the end nor keep it open.
			if (c.begin >= 0) {
				open |= c.end < 0;
				last = Math.max(last, c.end);
			}
		}
		// Only a time container without its own end takes its children's last end, and only if
		// none of them stays open.
		if (!explicit && e instanceof TimeContainer && !open && children.size() > 0) {
			e.end = last;
		}
		// Only an explicit end cuts the children; an open or implied end leaves them as they are.
		if (explicit) {
			for (int i = 0; i < children.size(); i++) {
				cut((ConvertElement) children.get(i), e.end);
			}
		}
	}

	/** Ends the element and its descendants no later than the given time. */
	private void cut(ConvertElement e, double end)
	{
		// An element beginning at or after the cut never begins.
		if (e.begin >= end) {
			e.begin = -1;
			e.end = -1;
		}
		else if (e.begin >= 0 && (e.end < 0 || e.end > end)) {
			e.end = end;
		}
		for (int i = 0; i < e.getChildren().size(); i++) {
			cut((ConvertElement) e.getChildren().get(i), end);
		}
	}
}
