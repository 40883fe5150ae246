/*
 * Gives an Endpoint a boolean reading, used by BooleanOption's copy and match methods.
 */
package unnamed;

public interface BooleanValue extends Endpoint
{
	public boolean getValue();
}
