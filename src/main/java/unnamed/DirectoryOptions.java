package unnamed;

/**
 * Marks a profile that holds the last used directories and file types.
 */
public interface DirectoryOptions {
}
