package unnamed;

/**
 * Element of which only the first child whose tests pass is played.
 */
public interface Switch
{
}
