package unnamed;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * The time scheduler of a conversion: the commands that change the scene after its start,
 * gathered in one XMT-A par per time and written into the Body in time order.
 */
public class DefsIndex
{
	private ResourceLoader loader;

	/**
	 * Keyed by Double time, so its values iterate in ascending time.
	 */
	private TreeMap pars = new TreeMap();

	public DefsIndex(Xmto2XmtaConverter converter, Hashtable idTable, Hashtable contextTable, ConvertElement root)
	{
		this.loader = converter.target;
	}

	/** The par of the commands run at that time (seconds). */
	public AttributeMap at(double time)
	{
		// Commands at equal times share one par. Times must match exactly, so 1.0 and 1.0000001
		// get two pars.
		Double key = Double.valueOf(time);
		AttributeMap par = (AttributeMap) pars.get(key);
		if (par == null) {
			par = loader.createNode("par");
			par.setAttribute("begin", Vector2.fmt(time));
			pars.put(key, par);
		}
		return par;
	}

	/** A command that sets a field of a DEF'd node at that time. */
	public void replaceField(double time, String node, String field, String value)
	{
		AttributeMap replace = loader.createNode("Replace");
		replace.setAttribute("atNode", node);
		replace.setAttribute("atField", field);
		replace.setAttribute("value", value);
		at(time).addChild(replace);
	}

	/** Appends the pars to the Body, earliest first. */
	public void writeTo(AttributeMap body)
	{
		for (Iterator it = pars.values().iterator(); it.hasNext();) {
			body.addChild((AttributeMap) it.next());
		}
	}
}
