package unnamed;

/**
 * XMT-O meta to a WorldInfo node holding the name and content; a title also becomes its title.
 */
public class MetaMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		MetaNode meta = (MetaNode) element;
		element.node = m.createNode("WorldInfo");
		// info holds two MFString values, the name and then the content, separated by a space.
		element.node.setAttribute("info", BaseMapper.mfString(meta.name) + " " + BaseMapper.mfString(meta.content));
		if ("title".equals(meta.name)) {
			element.node.setAttribute("title", meta.content);
		}
	}
}
