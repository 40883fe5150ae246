/*
 * Runtime TemporalTransform node: timed children with url, start time, optimal duration, active,
 * speed, scalability, stretch and shrink modes, and max delay. actualDuration is an output only.
 * Events are accepted, and the children are enumerated for the container.
 */
package unnamed;

import java.util.Enumeration;

/**
 * Runtime TemporalTransform node.
 */
public final class TemporalTransform extends ContainerNode implements Animatable {
  /**
   * A shared ImageRecord made once for the class; its children 9 and 10 give the defaults of
   * stretchMode and shrinkMode.
   */
  private static final Node DEFAULTS = new ImageRecord();
  public final NodeList addChildren = new NodeList(this, -1, 0, -1, "addChildren");
  public final NodeList removeChildren = new NodeList(this, -1, 1, -1, "removeChildren");
  public final NodeList children = new NodeList(this, 0, 2, 0, "children");
  public final ArrayField url = new ArrayField(this, 1, 3, 1, "url");
  /**
   * startTime and optimalDuration start at -1, while maxDelay takes the default of the shorter
   * TimeProperty constructor.
   */
  public final TimeProperty startTime = new TimeProperty(this, 2, 4, 2, "startTime", -1);
  public final TimeProperty optimalDuration = new TimeProperty(this, 3, 5, 3, "optimalDuration", -1);
  public final BooleanOption active = new BooleanOption(this, 4, 6, 4, "active");
  public final ScalarProperty speed = new ScalarProperty(this, 5, 7, 5, "speed", 1f);
  /**
   * Scalability defaults to the pair 1, 1.
   */
  public final VectorProperty scalability = new VectorProperty(this, 6, 8, 6, "scalability", 1f, 1f);
  public final GroupProperty stretchMode = new GroupProperty(this, 7, 9, 7, "stretchMode", DEFAULTS.childAt(9));
  public final GroupProperty shrinkMode = new GroupProperty(this, 8, 10, 8, "shrinkMode", DEFAULTS.childAt(10));
  public final TimeProperty maxDelay = new TimeProperty(this, 9, 11, 9, "maxDelay");
  /**
   * With no position and no input index, this field is an output only.
   */
  public final TimeProperty actualDuration = new TimeProperty(this, -1, -1, 10, "actualDuration");
  public int getTypeCode() { return 113; }
  public boolean onFieldEvent(int port, Field f) {
    return true;
  }
  public Enumeration childEnumeration() { return children.getChildren().elements(); }
}
