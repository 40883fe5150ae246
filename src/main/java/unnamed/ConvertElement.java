package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * One element of the XMT-O tree built by Xmto2XmtaConverter: its source element, its attributes,
 * its place in the tree, the times the timing pass gives it and the XMT-A node the mappers write
 * for it. The converter's walks call isFilterable (validation), isTraversable (insertion of the
 * XMT-A node into the node of the enclosing element) and isPostTraversable.
 */
public abstract class ConvertElement
{
	public String id = null;

	public ConvertElement parent = null;

	/** The XMT-O element this one was built from. */
	public AttributeMap element = null;

	/** Elements by id, shared by all elements of one run. */
	public Hashtable idMap = null;

	public ConvertContext documentContext = null;

	/** The XMT-A document written. */
	public ResourceLoader loader = null;

	public Xmto2XmtaConverter converter = null;

	private Vector children = new Vector();

	private Hashtable attributes = new Hashtable(89);

	/** False once the element is found unusable; it is then left out with its subtree. */
	public boolean valid = true;

	private boolean validated = false;

	/** False when a test attribute fails or a switch chose another child. */
	public boolean selected = true;

	/** Begin and end in scene time (seconds); end is -1 while open. Set by TimingPass. */
	public double begin = 0;
	public double end = -1;

	/** XMT-A node written for this element, inserted into the enclosing container. */
	public AttributeMap node = null;

	/** Field of this element's XMT-A node that holds the nodes of its children. */
	public NodeField container = null;

	/** Other XMT-A nodes of this element by role ("transform", "appearance", "geometry", ...). */
	public Hashtable parts = new Hashtable(11);

	private String defName = null;

	public void initialize(AttributeMap element, Hashtable idMap, Hashtable nameMap, Hashtable contextMap, ResourceLoader loader, Xmto2XmtaConverter converter)
	{
		this.element = element;
		this.idMap = idMap;
		this.loader = loader;
		this.converter = converter;
		this.documentContext = converter.context;
		// Every element sets the shared path again, to the converter's outputFile.
		this.documentContext.path = converter.outputFile;
		// Elements are made parents first, so the parent is known before the attributes are
		// checked against it; the context table maps each source element to its tree element.
		contextMap.put(element, this);
		// The parent's source element must have been initialized first, or the parent is null.
		this.parent = element.getParent() == null ? null : (ConvertElement) contextMap.get(element.getParent());

		NodeAttributes atts = element.getAttributes();
		if (atts != null) {
			for (int i = 0; i < atts.getFieldCount(); i++) {
				NodeField f = atts.getField(i);
				// Each attribute goes through setAttribute, so overrides see every one of them.
				setAttribute(f.getName(), f.getValue());
			}
		}
	}

	/** Keeps the value; true when the name is one this class knows. */
	public boolean setAttribute(String name, String value)
	{
		if (value != null) {
			attributes.put(name, value);
		}
		if ("id".equals(name)) {
			this.id = value;
			// A later element with the same id replaces the earlier one in idMap.
			idMap.put(value, this);
			return true;
		}
		return false;
	}

	/** The attribute as written in the XMT-O document, or null. */
	public String getAttribute(String name)
	{
		return (String) attributes.get(name);
	}

	/** DEF name of the XMT-A node of this element, made on first use. */
	public String getDefName()
	{
		// The name is fixed on the first call, and a later id change does not alter it.
		if (defName == null) {
			defName = ConvertRegistry.generateName(1);
			if (id != null && !id.equals("")) {
				defName = defName + "_" + id;
			}
		}
		return defName;
	}

	/** Path of the media file the element shows; none here. */
	public String getMediaUrl()
	{
		return null;
	}

	/** The size attribute ("width height"), or null when it is not given or unreadable. */
	public Vector2 getSizeAttribute()
	{
		String size = getAttribute("size");
		Vector2[] v = null;
		try {
			v = size == null ? null : Vector2.parse(size);
		}
		catch (NumberFormatException e) {
		}
		// Only a value that parses to exactly one pair is accepted. Anything else gives null.
		return v == null || v.length != 1 ? null : v[0];
	}

	/** Lets a child change the {size, offset} of the element; nothing here. */
	public boolean adjustSize(Vector2[] size, boolean isFallback)
	{
		return true;
	}

	/** (begin, end): the range of a time container's children. */
	public Vector2 getRange()
	{
		return new Vector2(begin, end);
	}

	public boolean hasChildren()
	{
		return true;
	}

	public void addChild(ConvertElement child)
	{
		// Adding a child also resets its parent to this element.
		child.parent = this;
		children.add(child);
	}

	public Vector getChildren()
	{
		return children;
	}

	public boolean validate()
	{
		return valid;
	}

	public void invalidate()
	{
		valid = false;
	}

	/** Validates the element once; its subtree is checked only when it is valid. */
	public boolean isFilterable()
	{
		// validate runs only once. Later calls return the stored flag, which invalidate can still
		// clear.
		if (!validated) {
			validated = true;
			validate();
		}
		return valid;
	}

	/**
	 * Puts the XMT-A node of the element into the container of its region, or else of the nearest
	 * enclosing element that has one. A left-out element stops the walk.
	 */
	public boolean isTraversable()
	{
		// Returning false leaves the node out and stops the walk into the subtree.
		if (!valid || !selected) {
			return false;
		}
		NodeField target = getTargetContainer();
		// Every call adds the node again, so each element must be traversed only once.
		if (node != null && target != null) {
			target.addNode(node);
		}
		return true;
	}

	public boolean isPostTraversable()
	{
		return valid && selected;
	}

	/** The field the XMT-A node of this element goes into. */
	public NodeField getTargetContainer()
	{
		// A region whose element has no container falls back to the nearest enclosing element that
		// has one.
		if (this instanceof RegionProvider) {
			String region = ((RegionProvider) this).getRegion();
			ConvertElement r = region == null ? null : (ConvertElement) idMap.get(region);
			if (r != null && r.container != null) {
				return r.container;
			}
		}
		for (ConvertElement p = parent; p != null; p = p.parent) {
			if (p.container != null) {
				return p.container;
			}
		}
		return null;
	}

	public void report(int level, int code, String message, AttributeMap where)
	{
		converter.dispatchLogEvent(new ConverterEvent(converter, level, code, message));
	}

	public void reportAttribute(int level, int code, String message, AttributeMap where, String attribute)
	{
		report(level, code, message, where);
	}

	public void log(int level, int code, String message)
	{
		converter.dispatchLogEvent(new ConverterEvent(converter, level, code, message));
	}
}
