/*
 * Base for fields whose value is an ordered list of item fields, held in a Vector that subclasses
 * supply through getItems and that the methods here change in place. edit inserts an item, replace
 * overwrites one and onAction removes one. For each, action code 0 addresses a position, 2 the
 * front and 3 the end, and other codes do nothing. The writers print the list as bracketed text,
 * as indexed-value XML elements or as space-separated indented items. dumpRoutes adds each item's
 * routes to the list's own.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

public abstract class ListField extends Field
{

    public ListField(NodeBase node, int nodePosition, int inputPosition, int outputPosition, String name)
    {
        super(node, nodePosition, inputPosition, outputPosition, name);
    }

    public abstract Field createItem(FieldCodec value);

    public void onAction(int actionType, int actionIndex)
    {
        Vector items = getItems();
        switch(actionType)
        {
        case 0:
            // An index past the end is ignored; with 3 items, index 3 removes nothing.
            if(actionIndex < items.size())
                items.removeElementAt(actionIndex);
            break;

        case 2:
            if(items.size() > 0)
                items.removeElementAt(0);
            break;

        case 3:
            if(items.size() > 0)
                items.removeElementAt(getItems().size() - 1);
            break;

        default:
            break;
        }
    }

    public void writeTo(int tabIndent, PrintStream printStream)
    {
        // An empty list writes nothing, not even the newline.
        if(getItems().size() == 0)
            return;
        printStream.println();
        int i = 0;
        for(Enumeration items = getItems().elements(); items.hasMoreElements();)
        {
            NodeBase.writeIndent(tabIndent + 4, printStream);
            // Indexes count from 0 in list order, so two items get index 0 and index 1.
            printStream.print("<indexed-value index=\"" + i++ + "\">");
            ((Field)items.nextElement()).writeTo(tabIndent + 6, printStream);
            printStream.println("</indexed-value>");
        }

        // Leaves the line indented two past tabIndent for whatever is written next.
        NodeBase.writeIndent(tabIndent + 2, printStream);
    }

    public abstract Vector getItems();

    public void edit(int editAction, int editPosition, FieldCodec editValue)
    {
        Vector items = getItems();
        // The item is created before the switch, so it is discarded for unknown action codes.
        Field item = createItem(editValue);
        switch(editAction)
        {
        case 0:
            // A position past the end appends; with 2 items, position 5 adds at index 2, and
            // position 2 inserts at the end as well.
            if(items.size() < editPosition)
                items.addElement(item);
            else
                items.insertElementAt(item, editPosition);
            break;

        case 2:
            items.insertElementAt(item, 0);
            break;

        case 3:
            items.addElement(item);
            break;

        default:
            break;
        }
    }

    public void replace(int editAction, int editPosition, FieldCodec editValue)
    {
        Vector items = getItems();
        Field item = createItem(editValue);
        switch(editAction)
        {
        case 0:
            // A position at or past the end appends instead of replacing; with 2 items, position 2
            // adds a third.
            if(items.size() <= editPosition)
                items.addElement(item);
            else
                items.setElementAt(item, editPosition);
            break;

        case 2:
            // Replacing the front or end of an empty list does nothing.
            if(items.size() > 0)
                items.setElementAt(item, 0);
            break;

        case 3:
            if(items.size() > 0)
                items.setElementAt(item, items.size() - 1);
            break;

        default:
            break;
        }
    }

    public void writeValue(int tabIndent, PrintStream printStream)
    {
        if(getItems().size() != 0)
        {
            printStream.print("[ ");
            for(Enumeration items = getItems().elements(); items.hasMoreElements();)
            {
                ((Field)items.nextElement()).writeValue(tabIndent + 4, printStream);
                // The separator goes only between items, giving "[ a, b ]".
                if(items.hasMoreElements())
                    printStream.print(", ");
            }

            printStream.print(" ]");
        } else
        {
            printStream.print("[]");
        }
    }

    public void dumpRoutes(int tabIndent, PrintStream printStream)
    {
        super.dumpRoutes(tabIndent, printStream);
        for(Enumeration items = getItems().elements(); items.hasMoreElements(); ((Field)items.nextElement()).dumpRoutes(tabIndent, printStream));
    }

    public void writeIndented(int tabIndent, PrintStream printStream)
    {
        if(getItems().size() == 0)
            return;
        for(Enumeration items = getItems().elements(); items.hasMoreElements();)
        {
            Field field = (Field)items.nextElement();
            field.writeIndented(tabIndent + 2, printStream);
            // Items that are not ChildWriter get a trailing space, so three values print as "a b c
            // ".
            if(!(field instanceof ChildWriter))
                printStream.print(" ");
        }

    }
}
