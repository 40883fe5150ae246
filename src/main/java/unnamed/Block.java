package unnamed;

/**
 * Base of the blocks.
 */
public abstract class Block {
}
