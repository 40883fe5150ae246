package unnamed;

/**
 * Receives each visited node along with a type bit and a phase number.
 */
public interface EventSink {
  public void dispatchEvent(Object tx, int type, int flag, ViewTypes.ViewState li, boolean s, ContainerNode options);
}
