package unnamed;

/**
 * Marker interface for converter options.
 */
public interface OptionsBase extends Element2 {
}
