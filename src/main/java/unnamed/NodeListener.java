/*
 * Callbacks a node uses to report changes to LayoutEngine. Most only set a flag for the next
 * renderFrame, while content, structure and replace callbacks also start a traversal at once.
 */
package unnamed;

public interface NodeListener {
  public void onNodeDeactivated(NodeBase nodeBase);
  public void onNodeActivated(NodeBase nodeBase);
  public void onNodeChanged(NodeBase nodeBase);
  public void onContentLoaded(ChildWriter ChildWriter);
  public void onStructureChanged(ChildWriter ChildWriter);
  public void setViewport(int itemWidth, int ige);
  public void onNodeReplaced(ChildWriter ChildWriter);
  public void markRedrawNeeded();
  public void setFitToWindow(boolean b);
  public void rebindNode(ShapeNode shape);
  public void onNodeDirty(NodeBase nodeBase);
  public void markLayoutDirty();
  public void markSizeDirty();
  public void markStyleDirty();
  public void markContentChanged(NodeBase n);
  public void markFrameChanged(NodeBase n);
}
