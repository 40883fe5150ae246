/*
 * A boolean field node that keeps both its current value and the value it was built with. It
 * counts as valid only after the two differ. It takes values from a BooleanArgument or any
 * BooleanValue endpoint, compares itself with either, and prints lowercase or uppercase text
 * depending on which writer is called.
 */
package unnamed;

import java.io.PrintStream;

public final class BooleanOption extends Field implements BooleanValue
{
	/**
	 * The value of this <code>BooleanOption</code>.
	 */
	public boolean value;

	/**
	 * The starting value, kept apart from value so isValid can tell whether it changed.
	 */
	private boolean initial;
	
	/**
	 * Here value and initial both start false, so the field stays invalid until value becomes
	 * true.
	 */
	public BooleanOption(final NodeBase parent, int icon, int treeIcon, int openIcon, final String name)
	{
		super(parent, icon, treeIcon, openIcon, name);
	}

	public BooleanOption(final NodeBase parent, int icon, int treeIcon, int openIcon, final String name, final boolean value)
	{
		super(parent, icon, treeIcon, openIcon, name);
		this.value = value;
		initial = value;
	}

	/**
	 * A value equal to the one the field was made with is not written.
	 */
	public boolean isValid()
	{
		return super.isValid() && value != initial;
	}

	public void writeTo(int level, PrintStream ps)
	{
		ps.print(value ? "true" : "false");
	}

	public void setValue(final FieldCodec arg)
	{
		// A null argument or any other FieldCodec kind is ignored and leaves value unchanged.
		if ((arg != null) && (arg instanceof BooleanArgument)) {
			this.value = ((BooleanArgument)arg).value;
		}
	}
	
	public boolean getValue()
	{
		return this.value;
	}
	
	public boolean matchesArg(final FieldCodec arg)
	{
		return (value == getArgValue(arg));
	}
	
	public boolean matchesParam(final Endpoint param)
	{
		return (value == getParamValue(param));
	}
	
	public void copyFrom(final Endpoint param)
	{
		value = ((BooleanValue)param).getValue();
	}
	
	public void writeValue(int level, PrintStream ps)
	{
		ps.print(value ? "TRUE" : "FALSE");
	}
	
	// Statics.
	
	public static boolean getArgValue(final FieldCodec arg)
	{
		// There is no type check, so any FieldCodec that is not a BooleanArgument throws
		// ClassCastException, also through matchesArg.
		return ((BooleanArgument)arg).value;
	}

	public static boolean getParamValue(final Endpoint param)
	{
		return ((BooleanValue)param).getValue();
	}

	public void writeIndented(int indent, PrintStream ps) {
		ps.print(this.value ? "true" : "false");
	}
}
