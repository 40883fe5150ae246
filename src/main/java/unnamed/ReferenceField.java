package unnamed;

import java.io.PrintStream;

public final class ReferenceField extends Field
{
    public Reference value;

    public void writeTo(int tabIndent, PrintStream printStream)
    {
        if(value != null)
            if(value.isNamed)
                printStream.print("od://" + value.id);
            else
                printStream.print(value.name);
    }

    public void setValue(FieldCodec value)
    {
        if(value != null)
        {
            IdField newValue = (IdField)value;
            this.value = new Reference(newValue.isNamed, newValue.id, newValue.getName());
        }
    }

    public void copyFrom(Endpoint field)
    {
        // The source endpoint is a ReferenceField (routes join fields of one class); a new
        // Reference is built from its value.
        Reference reference = ((ReferenceField)field).value;
        value = new Reference(reference);
    }

    public void writeValue(int tabIndent, PrintStream printStream)
    {
        printStream.print('"');
        writeTo(tabIndent, printStream);
        printStream.print('"');
    }

    /**
     * The XML form quotes the url with &quot;, since it stands inside an attribute.
     */
    public void writeIndented(int tabIndent, PrintStream printStream)
    {
        printStream.print("&quot;");
        writeTo(tabIndent, printStream);
        printStream.print("&quot;");
    }

    public ReferenceField(NodeBase node, int nodePosition, int inputPosition, int outputPosition, String name, Reference value)
    {
        super(node, nodePosition, inputPosition, outputPosition, name);
        this.value = value;
    }

    public ReferenceField(NodeBase node, int nodePosition, int inputPosition, int outputPosition, String name)
    {
        super(node, nodePosition, inputPosition, outputPosition, name);
    }
}
