/*
 * Concrete subclass of Block that adds no members or behaviour.
 */
package unnamed;

public class DefaultBlock extends Block {}
