/*
 * Runtime TimeSensor with five exposed fields at positions 0 to 4: cycleInterval defaults to 1
 * second and enabled to true. Four output-only events (cycleTime, fraction_changed, isActive,
 * time) have position and input index -1 and output indexes 5 to 8. Field events return true
 * without marking layout dirty.
 */
package unnamed;

/**
 * Runtime TimeSensor node.
 */
public final class TimeSensor extends TrackBase implements Animatable {
  public final TimeProperty cycleInterval = new TimeProperty(this, 0, 0, 0, "cycleInterval", 1);
  public final BooleanOption enabled = new BooleanOption(this, 1, 1, 1, "enabled", true);
  public final BooleanOption loop = new BooleanOption(this, 2, 2, 2, "loop");
  public final TimeProperty startTime = new TimeProperty(this, 3, 3, 3, "startTime");
  public final TimeProperty stopTime = new TimeProperty(this, 4, 4, 4, "stopTime");
  public final TimeProperty cycleTime = new TimeProperty(this, -1, -1, 5, "cycleTime");
  public final ScalarProperty fractionEvent = new ScalarProperty(this, -1, -1, 6, "fraction_changed");
  public final BooleanOption isActive = new BooleanOption(this, -1, -1, 7, "isActive");
  public final TimeProperty time = new TimeProperty(this, -1, -1, 8, "time");
  public int getTypeCode() { return 92; }
  public boolean onFieldEvent(int port, Field f) {
    return true;
  }
}
