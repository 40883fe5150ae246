package unnamed;

/**
 * Time container whose children play one after the other.
 */
public interface Sequence extends TimeContainer
{
}
