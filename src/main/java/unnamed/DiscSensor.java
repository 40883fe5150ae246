/*
 * Declares a DiscSensor's fields and accepts field events without further action. The five
 * settable fields are autoOffset, enabled, maxAngle (default -1), minAngle and offset, followed by
 * three output events.
 */
package unnamed;

/**
 * Runtime DiscSensor node.
 */
public final class DiscSensor extends TrackBase implements Animatable {
  public final BooleanOption autoOffset = new BooleanOption(this, 0, 0, 0, "autoOffset", true);
  public final BooleanOption enabled = new BooleanOption(this, 1, 1, 1, "enabled", true);
  public final ScalarProperty maxAngle = new ScalarProperty(this, 2, 2, 2, "maxAngle", -1f);
  public final ScalarProperty minAngle = new ScalarProperty(this, 3, 3, 3, "minAngle");
  public final ScalarProperty offset = new ScalarProperty(this, 4, 4, 4, "offset");
  /**
   * Output events take -1 in the first two index positions and 5 to 7 in the third, after the five
   * settable fields.
   */
  public final BooleanOption isActive = new BooleanOption(this, -1, -1, 5, "isActive");
  public final ScalarProperty rotationEvent = new ScalarProperty(this, -1, -1, 6, "rotation_changed");
  public final VectorProperty trackPointEvent = new VectorProperty(this, -1, -1, 7, "trackPoint_changed");
  public int getTypeCode() { return 32; }
  public boolean onFieldEvent(int port, Field f) {
    return true;
  }
}
