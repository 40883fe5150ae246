/*
 * Runtime AudioSource node: the child lists, url, pitch, speed, start and stop time, channel count
 * and phase group. Field events are accepted and not acted on here.
 */
package unnamed;

/**
 * Runtime AudioSource node.
 */
public final class StreamSource extends SourceNode {
  /**
   * The constructor numbers are position, input index and output index, and -1 means none, so
   * addChildren and removeChildren are input events only.
   */
  public final NodeList addChildren = new NodeList(this, -1, 0, -1, "addChildren");
  public final NodeList removeChildren = new NodeList(this, -1, 1, -1, "removeChildren");
  public final NodeList children = new NodeList(this, 0, 2, 0, "children");
  public final ArrayField url = new ArrayField(this, 1, 3, 1, "url");
  public final ScalarProperty pitch = new ScalarProperty(this, 2, 4, 2, "pitch", 1f);
  public final ScalarProperty speed = new ScalarProperty(this, 3, 5, 3, "speed", 1f);
  public final TimeProperty startTime = new TimeProperty(this, 4, 6, 4, "startTime");
  public final TimeProperty stopTime = new TimeProperty(this, 5, 7, 5, "stopTime");
  /**
   * numChan and phaseGroup have neither an input nor an output index.
   */
  public final IntProperty numChan = new IntProperty(this, 6, -1, -1, "numChan", 1);
  public final GroupProperty phaseGroup = new GroupProperty(this, 7, -1, -1, "phaseGroup");
  public int getTypeCode() { return 9; }
  /**
   * Every event returns true and changes nothing further.
   */
  public boolean onFieldEvent(int port, Field f) {
    return true;
  }
}
