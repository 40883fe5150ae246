package unnamed;

/**
 * Marks the classes that code node types and field ids in bits.
 */
public interface BitCoded {
}
