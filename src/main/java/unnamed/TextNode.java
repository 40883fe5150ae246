package unnamed;

/**
 * Runtime Sound2D node; the layout engine plays its source.
 */
public final class TextNode extends NodeBase implements Animatable {
  public final ScalarProperty intensity = new ScalarProperty(this, 0, 0, 0, "intensity", 1f);
  public final VectorProperty location = new VectorProperty(this, 1, 1, 1, "location");
  public final NodeLink<SourceNode> source = new NodeLink<SourceNode>(this, 2, 2, 2, "source");
  /**
   * Spatialize has no input or output index (-1), so it is never set or sent through an event
   * port.
   */
  public final BooleanOption spatialize = new BooleanOption(this, 3, -1, -1, "spatialize", true);
  public int getTypeCode() { return 83; }
  /**
   * Any field change marks the layout dirty when a listener is set; the event is always reported
   * handled.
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
  /**
   * The base handles the flags first; this node then dispatches kind 8 for itself, only when bit 8
   * is in the mask.
   */
  public void applyFlags(EventSink sink, int kindMask, int type, int phase, ViewTypes.ViewState vs, boolean active, NodeListener nodeListener, long bytePos, ContainerNode caller) {
    super.applyFlags(sink, kindMask, type, phase, vs, active, nodeListener, bytePos, caller);
    if ((kindMask & 8) != 0)
      sink.dispatchEvent(this, 8, phase, vs, active, caller);
  }
}
