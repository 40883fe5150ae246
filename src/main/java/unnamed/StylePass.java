package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Lays out the scene: the scene size from topLayout and the place of each region (left, top,
 * width, height; nested regions relative to their parent region, which they fill by default).
 */
public class StylePass extends BaseMapper
{
	public StylePass(Xmto2XmtaConverter converter, Hashtable idTable, Hashtable contextTable, ConvertElement root)
	{
		super(converter, idTable, contextTable, root);
	}

	/**
	 * Nothing to register: this pass only walks the tree in apply.
	 */
	public void initializeClassLists(Vector treeClasses, Vector mapClasses)
	{
	}

	public void apply()
	{
		lay(root);
	}

	private void lay(ConvertElement element)
	{
		XmtoRoot r = getXmtoRoot();
		if (element instanceof TopLayoutElement) {
			// A missing width or height keeps the scene's current size.
			r.width = number(element, "width", r.width);
			r.height = number(element, "height", r.height);
		}
		if (element instanceof RegionElement) {
			RegionElement region = (RegionElement) element;
			// A top-level region is placed in the whole scene, from (0, 0).
			double px = 0, py = 0, pw = r.width, ph = r.height;
			// Parents are laid out before their children, so the parent's place is already final
			// here.
			if (region.parent instanceof RegionElement) {
				RegionElement p = (RegionElement) region.parent;
				px = p.x;
				py = p.y;
				pw = p.width;
				ph = p.height;
			}
			// left and top add to the parent's origin: a parent at (10, 20) with left 5 gives x
			// 15.
			region.x = px + number(region, "left", 0);
			region.y = py + number(region, "top", 0);
			// Width and height are not offset; a missing one fills the parent.
			region.width = number(region, "width", pw);
			region.height = number(region, "height", ph);
		}
		for (int i = 0; i < element.getChildren().size(); i++) {
			lay((ConvertElement) element.getChildren().get(i));
		}
	}
}
