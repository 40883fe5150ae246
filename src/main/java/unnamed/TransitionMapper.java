package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Finds the media whose transIn or transOut names a transition and, once their nodes are in the
 * scene, writes each transition with its writer: at the media's begin for transIn, before its
 * end for transOut (played backwards). Only the zoom and vortex types have a writer; others are
 * left out.
 */
public class TransitionMapper
{
	private Xmto2XmtaConverter converter;

	private Hashtable idTable;

	/** Pairs of media element and transition element, and whether it is the transOut. */
	private Vector uses = new Vector();

	public TransitionMapper(Xmto2XmtaConverter converter, Hashtable idTable, Hashtable contextTable, ConvertElement root)
	{
		this.converter = converter;
		this.idTable = idTable;
		// The media are collected here, before their nodes exist. write checks later which of them
		// reached the scene.
		collect(root);
	}

	private void collect(ConvertElement e)
	{
		// An invalid or unselected element is skipped with its whole subtree, so media below it
		// get no transitions.
		if (!e.valid || !e.selected) {
			return;
		}
		if (e instanceof SizedNode) {
			add(e, ((SizedNode) e).getTransIn(), false);
			add(e, ((SizedNode) e).getTransOut(), true);
		}
		for (int i = 0; i < e.getChildren().size(); i++) {
			collect((ConvertElement) e.getChildren().get(i));
		}
	}

	private void add(ConvertElement media, String transitionId, boolean out)
	{
		// An unknown id, or an id naming something other than a TransitionNode, is dropped.
		Object t = transitionId == null ? null : idTable.get(transitionId);
		if (t instanceof TransitionNode) {
			uses.add(new Object[] { media, t, Boolean.valueOf(out) });
		}
	}

	/** Writes the transitions of the media that made it into the scene. */
	public void write()
	{
		for (int i = 0; i < uses.size(); i++) {
			Object[] use = (Object[]) uses.get(i);
			ConvertElement media = (ConvertElement) use[0];
			TransitionNode t = (TransitionNode) use[1];
			boolean out = ((Boolean) use[2]).booleanValue();
			// Media whose node was never attached to a parent have nothing to animate and are
			// skipped.
			if (media.node == null || media.node.getParent() == null) {
				continue;
			}
			double dur = ParseUtil.parseTime(t.getAttribute("dur"));
			// A dur that is NaN, zero or negative becomes 1 second.
			if (Double.isNaN(dur) || dur <= 0) {
				dur = 1.0;
			}
			// A transOut ends with the media. Example: end 10 and dur 2 give a start at 8.
			double time = out ? media.end - dur : media.begin;
			// A transOut needs a known end, and a negative end means none. Neither kind is written
			// with a start before 0.
			if ((out && media.end < 0) || time < 0) {
				continue;
			}
			ZoomTransitionWriter writer;
			// setType throws for a type without a writer, and that use is skipped.
			try {
				writer = new ZoomTransitionWriter();
				writer.setType(t.getAttribute("type"), out);
			}
			catch (UnknownTypeException e) {
				continue;
			}
			// The writer targets the node two levels above the media node. It is given a DEF first
			// if it has none.
			AttributeMap holder = (AttributeMap) media.node.getParent().getParent();
			if (holder.getAttribute("DEF") == null) {
				holder.setAttribute("DEF", ConvertRegistry.generateName(2));
			}
			if (media.node.getAttribute("DEF") == null) {
				media.node.setAttribute("DEF", media.getDefName());
			}
			writer.loader = converter.target;
			writer.field = converter.timeScheduler.at(time);
			writer.targetNode = holder.getAttribute("DEF");
			writer.useId = media.node.getAttribute("DEF");
			writer.duration = dur;
			writer.forward = !"reverse".equals(t.getAttribute("direction"));
			// startX and startY carry startProgress and endProgress, which default to 0 and 1.
			writer.startX = BaseMapper.number(t, "startProgress", 0.0);
			writer.startY = BaseMapper.number(t, "endProgress", 1.0);
			for (int j = 0; j < t.getChildren().size(); j++) {
				ConvertElement p = (ConvertElement) t.getChildren().get(j);
				if (p instanceof ParamElement) {
					writer.attributes.add(new NameValue(p.getAttribute("name"), p.getAttribute("value")));
				}
			}
			writer.buildScene();
		}
	}
}
