package unnamed;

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
		element.node = transform;
		element.parts.put("transform", transform);
		Vector children = element.getChildren();
		boolean material = false;
		for (int i = 0; i < children.size(); i++) {
			Object c = children.get(i);
			material |= c instanceof MaterialNode;
			if (c instanceof TransformationElement) {
				TransformationElement t = (TransformationElement) c;
				Vector2 tr = t.pair("translation", 0);
				Vector2 sc = t.pair("scale", 1);
				if (tr != null) transform.setAttribute("translation", new Vector2(tr.x, -tr.y).toString());
				if (sc != null) transform.setAttribute("scale", sc.toString());
				if (t.getAttribute("rotation") != null) transform.setAttribute("rotationAngle", t.getAttribute("rotation"));
			}
		}
		AttributeMap geometry = geometry(m, element);
		if (geometry == null) {
			return;
		}
		element.parts.put("geometry", geometry);
		AttributeMap shape = m.put(transform, "children", "Shape");
		AttributeMap appearance = m.put(shape, "appearance", "Appearance");
		element.parts.put("appearance", appearance);
		if (!material) {
			AttributeMap mat = m.put(appearance, "material", "Material2D");
			mat.setAttribute("filled", "true");
			element.parts.put("material", mat);
		}
		m.getField(shape, "geometry").addNode(geometry);
	}

	/** The url field value of the element's media file, under the media prefix. */
	public static String url(BaseMapper m, ExternalElement element)
	{
		return "\"" + m.converter.outputDir + element.getSrc() + "\"";
	}

	/** The Rectangle of the media's size with the texture, or a Bitmap when the size is unknown. */
	public static AttributeMap textured(BaseMapper m, SizedNode element, String textureNode)
	{
		Vector2 size = element.getSize(true)[0];
		AttributeMap geometry;
		if (size.x < 0 || size.y < 0) {
			geometry = m.createNode("Bitmap");
		}
		else {
			geometry = m.createNode("Rectangle");
			geometry.setAttribute("size", size.toString());
		}
		AttributeMap texture = m.createNode(textureNode);
		texture.setAttribute("url", url(m, element));
		element.parts.put("texture", texture);
		return geometry;
	}
}
