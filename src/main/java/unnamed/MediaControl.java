/*
 * Holds a MediaControl node's url list, its start and stop times, its speed and its playback
 * flags, plus isPreRolled. Field events are accepted without marking any layout dirty.
 */
package unnamed;

/**
 * Runtime MediaControl node.
 */
public final class MediaControl extends NodeBase implements Animatable {
  private static final Node DEFAULTS = new ArrowRecord();
  /**
   * The url default is taken from the first child of an ArrowRecord built once for the class.
   */
  public final ArrayField url = new ArrayField(this, 0, 0, 0, "url", DEFAULTS.childAt(0));
  public final TimeProperty mediaStartTime = new TimeProperty(this, 1, 1, 1, "mediaStartTime", -1);
  public final TimeProperty mediaStopTime = new TimeProperty(this, 2, 2, 2, "mediaStopTime");
  public final ScalarProperty mediaSpeed = new ScalarProperty(this, 3, 3, 3, "mediaSpeed", 1f);
  public final BooleanOption loop = new BooleanOption(this, 4, 4, 4, "loop");
  public final BooleanOption preRoll = new BooleanOption(this, 5, 5, 5, "preRoll", true);
  public final BooleanOption mute = new BooleanOption(this, 6, 6, 6, "mute");
  public final BooleanOption enabled = new BooleanOption(this, 7, 7, 7, "enabled", true);
  /**
   * Built with -1 for position and input, and with output index 8 only.
   */
  public final BooleanOption isPreRolled = new BooleanOption(this, -1, -1, 8, "isPreRolled");
  public int getTypeCode() { return 119; }
  public boolean onFieldEvent(int port, Field f) {
    return true;
  }
}
