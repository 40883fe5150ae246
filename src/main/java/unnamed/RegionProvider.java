/*
 * Exposes the region id an element refers to.
 */
package unnamed;

public interface RegionProvider {
  String getRegion();
}
