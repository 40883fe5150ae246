/*
 * Abstract node base that adds one public Widget slot, styleRef, for attached rendering state.
 */
package unnamed;

public abstract class ElementBase extends NodeBase {
  public Widget styleRef;

}
