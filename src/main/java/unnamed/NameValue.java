package unnamed;

/**
 * One name and value, a param of a transition.
 */
public class NameValue
{
	public String name;
	public String value;

	/**
	 * Neither value is checked, so either may be null.
	 */
	public NameValue(String name, String value)
	{
		this.name = name;
		this.value = value;
	}
}
