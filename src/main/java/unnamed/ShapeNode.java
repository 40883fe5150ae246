/*
 * Runtime Shape node with an appearance link and a geometry link. Any field event marks the
 * listener's layout dirty, and a flag pass with kind bit 4 also dispatches the shape itself to the
 * sink.
 */
package unnamed;

/**
 * Runtime Shape node.
 */
public final class ShapeNode extends NodeBase implements Animatable {
  public final NodeLink<AppearanceNode> appearance = new NodeLink<AppearanceNode>(this, 0, 0, 0, "appearance");
  public final NodeLink<GeometryNode> geometry = new NodeLink<GeometryNode>(this, 1, 1, 1, "geometry");
  public int getTypeCode() { return 81; }
  /**
   * Returns true for every port and asks the listener, when one is set, for a new layout whatever
   * field changed.
   */
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
  /**
   * The handler the layout engine draws this shape with; null until it makes one.
   */
  public Object styleRef;
  public void applyFlags(EventSink sink, int kindMask, int type, int phase, ViewTypes.ViewState vs, boolean active, NodeListener nodeListener, long bytePos, ContainerNode caller) {
    super.applyFlags(sink, kindMask, type, phase, vs, active, nodeListener, bytePos, caller);
    // The superclass handles its part of the pass first, and the bit value 4 of kindMask then
    // selects shapes.
    if ((kindMask & 4) != 0)
      sink.dispatchEvent(this, 4, phase, vs, active, caller);
  }
}
