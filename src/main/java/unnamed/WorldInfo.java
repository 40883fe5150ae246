/*
 * Declares info and title as plain fields at positions 0 and 1, with neither an input nor an
 * output index.
 */
package unnamed;

/**
 * Runtime WorldInfo node.
 */
public final class WorldInfo extends NodeBase implements Animatable {
  public final ObjectProperty info = new ObjectProperty(this, 0, -1, -1, "info");
  public final StringProperty title = new StringProperty(this, 1, -1, -1, "title");
  public int getTypeCode() { return 100; }
  public boolean onFieldEvent(int port, Field f) {
    return true;
  }
}
