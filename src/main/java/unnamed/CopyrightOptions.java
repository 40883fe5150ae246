package unnamed;

/**
 * Marks a profile that holds the copyright and validation options.
 */
public interface CopyrightOptions {
}
