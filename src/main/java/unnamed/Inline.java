/*
 * Holds an Inline node's url list; its field events are accepted without marking any layout dirty.
 */
package unnamed;

/**
 * Runtime Inline node.
 */
public final class Inline extends NodeBase implements Animatable {
  public final ArrayField url = new ArrayField(this, 0, 0, 0, "url");
  public int getTypeCode() { return 52; }
  public boolean onFieldEvent(int port, Field f) {
    return true;
  }
}
