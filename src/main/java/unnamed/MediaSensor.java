/*
 * Declares the MediaSensor node's fields: the url, with 0 in all three index slots, and five
 * values with -1 in the first two slots and 1 to 5 in the third. A field event has no effect;
 * onFieldEvent just returns true.
 */
package unnamed;

/**
 * Runtime MediaSensor node.
 */
public final class MediaSensor extends NodeBase implements Animatable {
  public final ArrayField url = new ArrayField(this, 0, 0, 0, "url");
  public final TimeProperty mediaCurrentTime = new TimeProperty(this, -1, -1, 1, "mediaCurrentTime");
  public final TimeProperty streamObjectStartTime = new TimeProperty(this, -1, -1, 2, "streamObjectStartTime");
  public final TimeProperty mediaDuration = new TimeProperty(this, -1, -1, 3, "mediaDuration");
  public final BooleanOption isActive = new BooleanOption(this, -1, -1, 4, "isActive");
  public final ObjectProperty info = new ObjectProperty(this, -1, -1, 5, "info");
  public int getTypeCode() { return 120; }
  public boolean onFieldEvent(int port, Field f) {
    return true;
  }
}
