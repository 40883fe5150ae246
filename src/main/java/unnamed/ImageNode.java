/*
 * A node of type 60 with nine field slots, with defaults from the table where not null. The id
 * constructor puts a one-item list holding the id as a numeric IdField into slot 4.
 */
package unnamed;

public class ImageNode extends Node {

    // field defaults; null where a child is set
    private static final FieldCodec codecs[] = {
            new BooleanArgument(false),
            new FloatField(1.0F),
            new DoubleValue(0.0),
            new DoubleValue(0.0),
            null,
            new BooleanArgument(true),
            new BooleanArgument(true),
            null,
            null};

    public ImageNode() {
        super(60, codecs);
    }

    public ImageNode(int id) {
        super(60, codecs);
        FieldList linkedIds = new FieldList(new IdField(id));
        children[4] = linkedIds;
    }
}
