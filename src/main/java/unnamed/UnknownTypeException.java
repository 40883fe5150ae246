package unnamed;

/**
 * Thrown for a transition type a writer does not know.
 */
public class UnknownTypeException extends Exception
{
}
