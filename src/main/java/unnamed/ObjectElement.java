/*
 * Bindable node whose field events become listener calls, which LayoutEngine uses to keep a
 * background stack. Traversals also send it to the sink under kind 0x10 and 0x100.
 */
package unnamed;

import java.util.Vector;

public final class ObjectElement extends ElementBase implements ChildContainer, BindableNode {
  public final BooleanOption bindProperty = new BooleanOption(this, -1, 0x00, -1, "bind");
  public final ColorField backColorProperty = new ColorField(this, 0x00, 0x01, 0x00, "backColor");
  public final ArrayField urlProperty = new ArrayField(this, 0x01, 0x02, 0x01, "url");
  public final BooleanOption isBoundProperty = new BooleanOption(this, -1, -1, 0x02, "isBound");
  public int getTypeCode() { return 12; }
  /**
   * getPrimaryId reads the first url item, so the binding is keyed by that entry.
   */
  public Vector getChildNodes() { return urlProperty.getItems(); }
  public void setBound(boolean bound) { isBoundProperty.value = bound; }
  /**
   * Field inputIndex 0 reports a change, 2 reloads the binding before reporting deactivation, and
   * any other index reports activation; null listeners are skipped.
   */
  public boolean onFieldEvent(int type, Field a) {
    switch (a.inputIndex) {
      case 0x0000:
        if (listener != null)
          listener.onNodeChanged(this);
        break;
      case 0x0002:
        loadBinding(true);
        if (listener != null)
          listener.onNodeDeactivated(this);
        break;
      default:
        if (listener != null)
          listener.onNodeActivated(this);
        break;
    }
    return true;
  }
  public void applyFlags(EventSink sink, int kindMask, int type, int phase, ViewTypes.ViewState vs, boolean active, NodeListener nodeListener, long bytePos, ContainerNode caller) {
    // The base call runs first, so the listener is stored before any dispatch reaches the sink.
    super.applyFlags(sink, kindMask, type, phase, vs, active, nodeListener, bytePos, caller);
    if ((kindMask & 0x10) != 0)
      sink.dispatchEvent(this, 0x10, phase, vs, active, caller);
    if ((kindMask & 0x100) != 0)
      sink.dispatchEvent(this, 0x100, phase, vs, active, caller);
  }
}
