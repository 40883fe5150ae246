/*
 * Declares the MovieTexture node's fields. Any field event marks the listener's layout dirty.
 */
package unnamed;

/**
 * Runtime MovieTexture node.
 */
public final class MovieTexture extends NodeBase {
  public final BooleanOption loop = new BooleanOption(this, 0, 0, 0, "loop");
  public final ScalarProperty speed = new ScalarProperty(this, 1, 1, 1, "speed", 1f);
  public final TimeProperty startTime = new TimeProperty(this, 2, 2, 2, "startTime");
  public final TimeProperty stopTime = new TimeProperty(this, 3, 3, 3, "stopTime");
  public final ArrayField url = new ArrayField(this, 4, 4, 4, "url");
  /**
   * repeatS and repeatT default to true and have -1 in the second and third index slots, unlike
   * the playback fields before them.
   */
  public final BooleanOption repeatS = new BooleanOption(this, 5, -1, -1, "repeatS", true);
  public final BooleanOption repeatT = new BooleanOption(this, 6, -1, -1, "repeatT", true);
  public final TimeProperty durationEvent = new TimeProperty(this, -1, -1, 5, "duration_changed");
  public final BooleanOption isActive = new BooleanOption(this, -1, -1, 6, "isActive");
  public int getTypeCode() { return 61; }
  public boolean onFieldEvent(int port, Field f) {
    // Runs for every port and field alike; with no listener set, the event only returns true.
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}
