package unnamed;

/**
 * XMT-O root to the XMT-A document frame: a Header with the initial object descriptor of the
 * scene stream, and a Body whose first Replace holds the Scene with a top OrderedGroup; the
 * nodes of the body and the layout go into that group.
 */
public class XmtoRootMap implements Material
{
	/**
	 * Builds the Header, then the Body, on the loader's root. It leaves r.node and r.container on
	 * the top OrderedGroup and its children, where the nodes of the body and the layout are added.
	 */
	public void map(BaseMapper m, ConvertElement element)
	{
		XmtoRoot r = (XmtoRoot) element;
		AttributeMap doc = m.loader.getRoot();

		AttributeMap header = m.add(doc, "Header");
		AttributeMap iod = m.add(header, "InitialObjectDescriptor");
		iod.setAttribute("objectDescriptorID", "IOD1");
		AttributeMap profiles = m.add(iod, "Profiles");
		profiles.setAttribute("sceneProfileLevelIndication", "254");
		profiles.setAttribute("graphicsProfileLevelIndication", "254");
		profiles.setAttribute("ODProfileLevelIndication", "254");
		profiles.setAttribute("audioProfileLevelIndication", "255");
		profiles.setAttribute("visualProfileLevelIndication", "254");
		AttributeMap es = m.add(m.add(m.add(iod, "Descr"), "esDescr"), "ES_Descriptor");
		es.setAttribute("ES_ID", "BIFS");
		AttributeMap dcd = m.add(m.add(es, "decConfigDescr"), "DecoderConfigDescriptor");
		dcd.setAttribute("streamType", "3");
		dcd.setAttribute("objectTypeIndication", "2");
		AttributeMap stream = m.add(m.add(m.add(dcd, "decSpecificInfo"), "BIFSConfig"), "commandStream");
		// Scene coordinates are in pixels, matching the pixel width and height XmtoRoot keeps.
		stream.setAttribute("pixelMetric", "true");
		// Kept in r.parts under this key so other code can reach the commandStream element.
		r.parts.put("commandStream", stream);
		m.add(m.add(m.add(es, "slConfigDescr"), "SLConfigDescriptor"), "predefined").setAttribute("value", "2");

		r.body = m.add(doc, "Body");
		// The Scene must sit in the first Replace, which is where XmtoRoot expects it.
		r.scene = m.add(m.add(r.body, "Replace"), "Scene");
		r.node = m.add(r.scene, "OrderedGroup");
		r.container = m.getField(r.node, "children");
	}
}
