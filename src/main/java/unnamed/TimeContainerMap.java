package unnamed;

/**
 * Timing of the children of a time container (body, par, seq): the node of a child that does
 * not play from the start to the end of the scene is put in a Switch, shown (whichChoice 0) by a
 * command at the child's begin and hidden (-1) by one at its end.
 */
public class TimeContainerMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		for (int i = 0; i < element.getChildren().size(); i++) {
			ConvertElement c = (ConvertElement) element.getChildren().get(i);
			// Skip invalid, unselected and nodeless children, and any child shown for the whole
			// scene (begin 0, no end).
			if (!c.valid || !c.selected || c.node == null || (c.begin == 0 && c.end < 0)) {
				continue;
			}
			AttributeMap sw = m.createNode("Switch");
			// The DEF name is how the scheduled commands address this Switch.
			String def = ConvertRegistry.generateName(3);
			sw.setAttribute("DEF", def);
			// A child starting at 0 shows at once; any other is hidden until its begin command.
			sw.setAttribute("whichChoice", c.begin == 0 ? "0" : "-1");
			m.getField(sw, "choice").addNode(c.node);
			// The Switch replaces the child's node, so whatever adds the child later adds the
			// wrapper.
			c.node = sw;
			if (c.begin > 0) {
				m.converter.timeScheduler.replaceField(c.begin, def, "whichChoice", "0");
			}
			// A child with begin -1 never begins, so it gets no commands and stays hidden.
			if (c.begin >= 0 && c.end >= 0) {
				m.converter.timeScheduler.replaceField(c.end, def, "whichChoice", "-1");
			}
		}
	}
}
