package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * One step of the XMT-O to XMT-A conversion over the element tree. A mapper lists pairs of tree
 * class and map class (Material); apply walks the tree and runs the map class of each pair on
 * every element of exactly that tree class, parents before children. Elements left out (invalid,
 * or not selected by their tests) are skipped with their subtree. The passes override apply.
 */
public abstract class BaseMapper
{
	public Xmto2XmtaConverter converter;

	public Hashtable idTable;

	public ConvertElement root;

	/** The XMT-A document written. */
	public ResourceLoader loader;

	private Vector treeClasses = new Vector();

	private Vector mapClasses = new Vector();

	public BaseMapper(Xmto2XmtaConverter converter, Hashtable idTable, Hashtable contextTable, ConvertElement root)
	{
		this.converter = converter;
		this.idTable = idTable;
		this.root = root;
		this.loader = converter.target;
		// This is called from the constructor, before subclass fields are initialized; fill only
		// the given vectors.
		initializeClassLists(treeClasses, mapClasses);
	}

	public abstract void initializeClassLists(Vector treeClasses, Vector mapClasses);

	public void apply()
	{
		walk(root);
	}

	private void walk(ConvertElement element)
	{
		// A skipped element takes its whole subtree with it.
		if (!element.valid || !element.selected) {
			return;
		}
		for (int i = 0; i < treeClasses.size(); i++) {
			// The match is exact, so subclasses of a listed class are not mapped; several pairs
			// for one class all run, in list order.
			if (treeClasses.get(i) == element.getClass()) {
				try {
					((Material) ((Class) mapClasses.get(i)).newInstance()).map(this, element);
				}
				catch (InstantiationException | IllegalAccessException e) {
					log(3, 0, getClass().getName() + " - unable to map " + element.element.getName() + " exception=" + e);
				}
			}
		}
		for (int i = 0; i < element.getChildren().size(); i++) {
			walk((ConvertElement) element.getChildren().get(i));
		}
	}

	public void log(int level, int code, String message)
	{
		converter.dispatchLogEvent(new ConverterEvent(converter, level, code, message));
	}

	/** The root of the element tree with the XMT-A document's main nodes. */
	public XmtoRoot getXmtoRoot()
	{
		return (XmtoRoot) root;
	}

	/** A new node of the XMT-A document. */
	public AttributeMap createNode(String name)
	{
		return loader.createNode(name);
	}

	/** The field of that name of a node, made when the node has none yet. */
	public NodeField getField(AttributeMap node, String fieldName)
	{
		// The first field of that name wins; only direct children are searched.
		ChildList children = node.getChildren();
		for (int i = 0; i < children.size(); i++) {
			if (fieldName.equals(children.get(i).getName())) {
				return children.get(i);
			}
		}
		NodeField field = loader.createField(fieldName);
		node.addField(field);
		return field;
	}

	/** A new node put into the named field of a parent node. */
	public AttributeMap put(AttributeMap parent, String fieldName, String nodeName)
	{
		AttributeMap node = createNode(nodeName);
		getField(parent, fieldName).addNode(node);
		return node;
	}

	/** A new node added as a child of parent. */
	public AttributeMap add(AttributeMap parent, String name)
	{
		AttributeMap node = createNode(name);
		parent.addChild(node);
		return node;
	}

	/** A ROUTE of the scene from one node's field to another's. */
	public void route(String fromNode, String fromField, String toNode, String toField)
	{
		AttributeMap route = createNode("ROUTE");
		route.setAttribute("fromNode", fromNode);
		route.setAttribute("fromField", fromField);
		route.setAttribute("toNode", toNode);
		route.setAttribute("toField", toField);
		// Routes are appended to the scene in call order.
		getXmtoRoot().scene.addChild(route);
	}

	/** A scene point from XMT-O pixels (origin top left, y down) to XMT-A (origin center, y up). */
	public Vector2 toScene(double x, double y)
	{
		XmtoRoot r = getXmtoRoot();
		// With width 400 and height 300, pixel (0,0) becomes (-200,150) and (400,300) becomes
		// (200,-150).
		return new Vector2(x - r.width / 2, r.height / 2 - y);
	}

	/** A text as an XMT-A MFString value: kept when it is already quoted, else quoted as one string. */
	public static String mfString(String text)
	{
		// Text already quoted, possibly several strings, passes unchanged; otherwise inner quotes
		// are escaped: say "hi" becomes "say \"hi\"".
		return text.trim().startsWith("\"") ? text : "\"" + text.replace("\"", "\\\"") + "\"";
	}

	/** A number attribute of an element ("12", "12px"), or the default. */
	public static double number(ConvertElement element, String name, double dflt)
	{
		String v = element.getAttribute(name);
		if (v == null) {
			return dflt;
		}
		try {
			// "12px" gives 12; "12em" fails to parse and gives the default.
			return Double.parseDouble(v.trim().endsWith("px") ? v.trim().substring(0, v.trim().length() - 2) : v.trim());
		}
		catch (NumberFormatException e) {
			return dflt;
		}
	}
}
