/*
 * AudioClip node whose fields follow the node's field order. Each field's three numbers are its
 * position, input index and output index, with -1 where the field has none. Field events are
 * accepted without further action.
 */
package unnamed;

/**
 * Runtime AudioClip node.
 */
public final class ClipSource extends SourceNode {
  public final StringProperty description = new StringProperty(this, 0, 0, 0, "description");
  public final BooleanOption loop = new BooleanOption(this, 1, 1, 1, "loop");
  public final ScalarProperty pitch = new ScalarProperty(this, 2, 2, 2, "pitch", 1f);
  public final TimeProperty startTime = new TimeProperty(this, 3, 3, 3, "startTime");
  public final TimeProperty stopTime = new TimeProperty(this, 4, 4, 4, "stopTime");
  public final ArrayField url = new ArrayField(this, 5, 5, 5, "url");
  /**
   * The two output-only fields have -1 for position and input, so only their output indices 6 and
   * 7 are set.
   */
  public final TimeProperty durationEvent = new TimeProperty(this, -1, -1, 6, "duration_changed");
  public final BooleanOption isActive = new BooleanOption(this, -1, -1, 7, "isActive");
  public int getTypeCode() { return 5; }
  public boolean onFieldEvent(int port, Field f) {
    return true;
  }
}
