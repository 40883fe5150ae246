/*
 * Declares a Valuator's fields as runtime field objects, each built with this node, a position, an
 * input index, an output index and a name, where -1 means the field has no such role; onFieldEvent
 * accepts every event without setting any output.
 */
package unnamed;

/**
 * Runtime Valuator node; its 3D and rotation events have no runtime value here and are held as 2D vector fields.
 */
public final class Valuator extends NodeBase implements Animatable {
  /**
   * The sixteen in* fields are input-only: position -1 and output index -1, with input indexes 0
   * to 15 in declaration order.
   */
  public final BooleanOption inSFBool = new BooleanOption(this, -1, 0, -1, "inSFBool");
  public final ColorField inSFColor = new ColorField(this, -1, 1, -1, "inSFColor");
  public final ColorProperty inMFColor = new ColorProperty(this, -1, 2, -1, "inMFColor");
  public final ScalarProperty inSFFloat = new ScalarProperty(this, -1, 3, -1, "inSFFloat");
  public final KeyField inMFFloat = new KeyField(this, -1, 4, -1, "inMFFloat");
  public final IntProperty inSFInt32 = new IntProperty(this, -1, 5, -1, "inSFInt32");
  public final GroupProperty inMFInt32 = new GroupProperty(this, -1, 6, -1, "inMFInt32");
  public final VectorProperty inSFRotation = new VectorProperty(this, -1, 7, -1, "inSFRotation");
  public final Vector2Field inMFRotation = new Vector2Field(this, -1, 8, -1, "inMFRotation");
  public final StringProperty inSFString = new StringProperty(this, -1, 9, -1, "inSFString");
  public final ObjectProperty inMFString = new ObjectProperty(this, -1, 10, -1, "inMFString");
  public final TimeProperty inSFTime = new TimeProperty(this, -1, 11, -1, "inSFTime");
  public final VectorProperty inSFVec2f = new VectorProperty(this, -1, 12, -1, "inSFVec2f");
  public final Vector2Field inMFVec2f = new Vector2Field(this, -1, 13, -1, "inMFVec2f");
  /**
   * inSFVec3f and inSFRotation are VectorProperty fields, which hold two floats, so only two
   * components of such a value can be kept.
   */
  public final VectorProperty inSFVec3f = new VectorProperty(this, -1, 14, -1, "inSFVec3f");
  public final Vector2Field inMFVec3f = new Vector2Field(this, -1, 15, -1, "inMFVec3f");
  /**
   * Factor1 to Factor4, Offset1 to Offset4 and Sum take positions 0 to 8 and act as both inputs
   * (indexes 16 to 24) and outputs (indexes 0 to 8); the factors start at 1.
   */
  public final ScalarProperty Factor1 = new ScalarProperty(this, 0, 16, 0, "Factor1", 1f);
  public final ScalarProperty Factor2 = new ScalarProperty(this, 1, 17, 1, "Factor2", 1f);
  public final ScalarProperty Factor3 = new ScalarProperty(this, 2, 18, 2, "Factor3", 1f);
  public final ScalarProperty Factor4 = new ScalarProperty(this, 3, 19, 3, "Factor4", 1f);
  public final ScalarProperty Offset1 = new ScalarProperty(this, 4, 20, 4, "Offset1");
  public final ScalarProperty Offset2 = new ScalarProperty(this, 5, 21, 5, "Offset2");
  public final ScalarProperty Offset3 = new ScalarProperty(this, 6, 22, 6, "Offset3");
  public final ScalarProperty Offset4 = new ScalarProperty(this, 7, 23, 7, "Offset4");
  public final BooleanOption Sum = new BooleanOption(this, 8, 24, 8, "Sum");
  /**
   * The sixteen out* fields are output-only, taking output indexes 9 to 24, right after the eight
   * factors and offsets and Sum.
   */
  public final BooleanOption outSFBool = new BooleanOption(this, -1, -1, 9, "outSFBool");
  public final ColorField outSFColor = new ColorField(this, -1, -1, 10, "outSFColor");
  public final ColorProperty outMFColor = new ColorProperty(this, -1, -1, 11, "outMFColor");
  public final ScalarProperty outSFFloat = new ScalarProperty(this, -1, -1, 12, "outSFFloat");
  public final KeyField outMFFloat = new KeyField(this, -1, -1, 13, "outMFFloat");
  public final IntProperty outSFInt32 = new IntProperty(this, -1, -1, 14, "outSFInt32");
  public final GroupProperty outMFInt32 = new GroupProperty(this, -1, -1, 15, "outMFInt32");
  public final VectorProperty outSFRotation = new VectorProperty(this, -1, -1, 16, "outSFRotation");
  public final Vector2Field outMFRotation = new Vector2Field(this, -1, -1, 17, "outMFRotation");
  public final StringProperty outSFString = new StringProperty(this, -1, -1, 18, "outSFString");
  public final ObjectProperty outMFString = new ObjectProperty(this, -1, -1, 19, "outMFString");
  public final TimeProperty outSFTime = new TimeProperty(this, -1, -1, 20, "outSFTime");
  public final VectorProperty outSFVec2f = new VectorProperty(this, -1, -1, 21, "outSFVec2f");
  public final Vector2Field outMFVec2f = new Vector2Field(this, -1, -1, 22, "outMFVec2f");
  public final VectorProperty outSFVec3f = new VectorProperty(this, -1, -1, 23, "outSFVec3f");
  public final Vector2Field outMFVec3f = new Vector2Field(this, -1, -1, 24, "outMFVec3f");
  public int getTypeCode() { return 96; }
  /**
   * The port and field are ignored and true is returned, so the out* fields change only when set
   * directly.
   */
  public boolean onFieldEvent(int port, Field f) {
    return true;
  }
}
