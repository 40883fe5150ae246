/*
 * Runtime TouchSensor: enabled (default true) is the only field with a position and input index.
 * Hit normal, point and texture coordinate, isActive, isOver and touchTime are output-only at
 * output indexes 1 to 6. Field events return true without marking layout dirty.
 */
package unnamed;

/**
 * Runtime TouchSensor node.
 */
public final class TouchSensor extends TrackBase implements Animatable {
  public final BooleanOption enabled = new BooleanOption(this, 0, 0, 0, "enabled", true);
  public final VectorProperty hitNormalEvent = new VectorProperty(this, -1, -1, 1, "hitNormal_changed");
  public final VectorProperty hitPointEvent = new VectorProperty(this, -1, -1, 2, "hitPoint_changed");
  public final VectorProperty hitTexCoordEvent = new VectorProperty(this, -1, -1, 3, "hitTexCoord_changed");
  public final BooleanOption isActive = new BooleanOption(this, -1, -1, 4, "isActive");
  public final BooleanOption isOver = new BooleanOption(this, -1, -1, 5, "isOver");
  public final TimeProperty touchTime = new TimeProperty(this, -1, -1, 6, "touchTime");
  public int getTypeCode() { return 93; }
  public boolean onFieldEvent(int port, Field f) {
    return true;
  }
}
