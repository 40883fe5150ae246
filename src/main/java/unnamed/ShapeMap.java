package unnamed;

import java.io.File;
import java.util.Vector;

/**
 * Base of the media maps: the media becomes a Transform2D (DEF of the element; moved, turned and
 * scaled by a transformation child, y up) holding a Shape with an Appearance and the geometry the
 * subclass makes. Without a material child the shape gets a filled default Material2D.
 */
public abstract class ShapeMap implements Material
{
	/** The geometry node of the element, or null for media that are not drawn. */
	public abstract AttributeMap geometry(BaseMapper m, ConvertElement element);

	public void map(BaseMapper m, ConvertElement element)
	{
		AttributeMap transform = m.createNode("Transform2D");
		transform.setAttribute("DEF", element.getDefName());
		// The Transform2D is the element's node even when no geometry follows.
		element.node = transform;
		element.parts.put("transform", transform);
		Vector children = element.getChildren();
		boolean material = false;
		for (int i = 0; i < children.size(); i++) {
			Object c = children.get(i);
			// A material child anywhere among the children stops the default Material2D.
			material |= c instanceof MaterialNode;
			// With several transformation children, a later one overwrites the attributes an
			// earlier one set.
			if (c instanceof TransformationElement) {
				TransformationElement t = (TransformationElement) c;
				Vector2 tr = t.pair("translation", 0);
				Vector2 sc = t.pair("scale", 1);
				// y is negated for the y-up scene: (10, 20) becomes (10, -20).
				if (tr != null) transform.setAttribute("translation", new Vector2(tr.x, -tr.y).toString());
				if (sc != null) transform.setAttribute("scale", sc.toString());
				if (t.getAttribute("rotation") != null) transform.setAttribute("rotationAngle", t.getAttribute("rotation"));
			}
		}
		AttributeMap geometry = geometry(m, element);
		// Media that are not drawn keep the bare Transform2D, with only "transform" in parts.
		if (geometry == null) {
			return;
		}
		element.parts.put("geometry", geometry);
		AttributeMap shape = m.put(transform, "children", "Shape");
		AttributeMap appearance = m.put(shape, "appearance", "Appearance");
		element.parts.put("appearance", appearance);
		// The default material is filled so the shape shows without a material child.
		if (!material) {
			AttributeMap mat = m.put(appearance, "material", "Material2D");
			mat.setAttribute("filled", "true");
			element.parts.put("material", mat);
		}
		m.getField(shape, "geometry").addNode(geometry);
	}

	/** The url field value of the element's media file: the object descriptor naming it. */
	public static String url(BaseMapper m, ExternalElement element)
	{
		return od(m, element.getSrc());
	}

	/**
	 * "od:N" for a media file: a relative src under the media prefix, an absolute path or a URL
	 * as it is. The first use of a file adds its ObjectDescriptor, whose ES_Descriptor names the
	 * file in muxInfo, to the Body's ObjectDescriptorUpdate; later uses share its id.
	 */
	public static String od(BaseMapper m, String src)
	{
		// An absolute path, or a colon past the second character as in "http:", keeps src as it
		// is; otherwise outputDir is joined to it with no separator added.
		String file = new File(src).isAbsolute() || src.indexOf(':') > 1 ? src : m.converter.outputDir + src;
		XmtoRoot r = m.getXmtoRoot();
		AttributeMap list = (AttributeMap) r.parts.get("OD");
		// The Body's ObjectDescriptorUpdate and its OD list are made once for each root and kept
		// in parts under "OD".
		if (list == null) {
			list = m.add(m.add(r.body, "ObjectDescriptorUpdate"), "OD");
			r.parts.put("OD", list);
		}
		// Ids are keyed by the resolved file string, so the same string always gets the same id.
		Integer id = (Integer) r.parts.get("od:" + file);
		if (id == null) {
			// The new id is one more than the list's entry count: with two descriptors in the list
			// the next file gets od3 and es3.
			id = new Integer(list.getChildren().size() + 1);
			r.parts.put("od:" + file, id);
			AttributeMap od = m.add(list, "ObjectDescriptor");
			od.setAttribute("objectDescriptorID", "od" + id);
			od.setAttribute("binaryID", id.toString());
			AttributeMap es = m.add(m.add(m.add(od, "Descr"), "esDescr"), "ES_Descriptor");
			es.setAttribute("ES_ID", "es" + id);
			m.add(m.add(es, "muxInfo"), "MuxInfo").setAttribute("fileName", file);
		}
		return "\"od:" + id + "\"";
	}

	/** The Rectangle of the media's size with the texture, or a Bitmap when the size is unknown. */
	public static AttributeMap textured(BaseMapper m, SizedNode element, String textureNode)
	{
		Vector2 size = element.getSize(true)[0];
		AttributeMap geometry;
		// A negative width or height marks an unknown size.
		if (size.x < 0 || size.y < 0) {
			geometry = m.createNode("Bitmap");
		}
		else {
			geometry = m.createNode("Rectangle");
			geometry.setAttribute("size", size.toString());
		}
		AttributeMap texture = m.createNode(textureNode);
		texture.setAttribute("url", url(m, element));
		// The texture is not put into the geometry; it is kept only in parts under "texture".
		element.parts.put("texture", texture);
		return geometry;
	}
}
