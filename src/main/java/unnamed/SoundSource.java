package unnamed;

/**
 * A node that gives sound to its parent.
 */
public interface SoundSource {
}
