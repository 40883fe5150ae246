/*
 * An indexed block of type 8 with ten field slots. The id constructor stores a one-item list
 * holding the id as a numeric IdField in slot 3.
 */
package unnamed;

public class LayoutNode extends IndexedBlock {

   // field defaults; null where a child is set
   private static final FieldCodec codecs[] = {null, null, null, null,
           new FloatField(1f), new FloatField(1f),
           new DoubleValue(0.0), new DoubleValue(0.0),
           new IntField(1), null};

    public LayoutNode() {
        super(8, codecs, 2);
    }

    public LayoutNode(int id) {
        super(8, codecs, 2);

        FieldList linkedIds = new FieldList(new IdField(id));
        children[3] = linkedIds;
    }
}
