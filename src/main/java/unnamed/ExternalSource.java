/*
 * Exposes an element's source reference as written.
 */
package unnamed;

public interface ExternalSource {
  String getSrc();
}
