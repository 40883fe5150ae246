/*
 * Supplies a per-key title name for an element.
 */
package unnamed;

public interface LabelProvider {
  String getTitleName(ElementKey key);
}
