/*
 * Callback that nodes call during a traversal to hand each node, its kind bits and a phase to the
 * sink.
 */
package unnamed;

public interface EventSink {
  public void dispatchEvent(Object node, int type, int phase, ViewTypes.ViewState vs, boolean active, ContainerNode caller);
}
