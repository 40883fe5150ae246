package unnamed;

/**
 * Marker interface for the settings types that the conversion options are loaded from and
 * applied to.
 */
public interface Element2 {
}
