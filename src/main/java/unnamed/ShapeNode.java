package unnamed;

/**
 * Runtime Shape node.
 */
public final class ShapeNode extends NodeBase implements Animatable {
  public final NodeLink<AppearanceNode> appearance = new NodeLink<AppearanceNode>(this, 0, 0, 0, "appearance");
  public final NodeLink<GeometryNode> geometry = new NodeLink<GeometryNode>(this, 1, 1, 1, "geometry");
  public int getTypeCode() { return 81; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
  /**
   * The handler the layout engine draws this shape with; null until it makes one.
   */
  public Object styleRef;
  public void applyFlags(EventSink sink, int flag, int type, int flag2, ViewTypes.ViewState vs, boolean change, NodeListener nodeListener, long bytePos, ContainerNode options) {
    super.applyFlags(sink, flag, type, flag2, vs, change, nodeListener, bytePos, options);
    if ((flag & 4) != 0)
      sink.dispatchEvent(this, 4, flag2, vs, change, options);
  }
}
