package unnamed;

/**
 * XMT-O root to the XMT-A document frame: a Header with the initial object descriptor of the
 * scene stream, and a Body whose first Replace holds the Scene with a top OrderedGroup; the
 * nodes of the body and the layout go into that group.
 */
public class XmtoRootMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		XmtoRoot r = (XmtoRoot) element;
		AttributeMap doc = m.loader.getRoot();

		AttributeMap header = add(m, doc, "Header");
		AttributeMap iod = add(m, header, "InitialObjectDescriptor");
		iod.setAttribute("objectDescriptorID", "IOD1");
		AttributeMap profiles = add(m, iod, "Profiles");
		profiles.setAttribute("sceneProfileLevelIndication", "254");
		profiles.setAttribute("graphicsProfileLevelIndication", "254");
		profiles.setAttribute("ODProfileLevelIndication", "254");
		profiles.setAttribute("audioProfileLevelIndication", "255");
		profiles.setAttribute("visualProfileLevelIndication", "254");
		AttributeMap es = add(m, add(m, add(m, iod, "Descr"), "esDescr"), "ES_Descriptor");
		es.setAttribute("ES_ID", "BIFS");
		AttributeMap dcd = add(m, add(m, es, "decConfigDescr"), "DecoderConfigDescriptor");
		dcd.setAttribute("streamType", "3");
		dcd.setAttribute("objectTypeIndication", "2");
		AttributeMap stream = add(m, add(m, add(m, dcd, "decSpecificInfo"), "BIFSConfig"), "commandStream");
		stream.setAttribute("pixelMetric", "true");
		r.parts.put("commandStream", stream);
		add(m, add(m, add(m, es, "slConfigDescr"), "SLConfigDescriptor"), "predefined").setAttribute("value", "2");

		r.body = add(m, doc, "Body");
		r.scene = add(m, add(m, r.body, "Replace"), "Scene");
		r.node = add(m, r.scene, "OrderedGroup");
		r.container = m.getField(r.node, "children");
	}

	private static AttributeMap add(BaseMapper m, AttributeMap parent, String name)
	{
		AttributeMap node = m.createNode(name);
		parent.addChild(node);
		return node;
	}
}
