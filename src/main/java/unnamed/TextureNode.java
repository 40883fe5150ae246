package unnamed;

/**
 * ImageTexture (node type 46) whose url names an object descriptor.
 */
public class TextureNode extends Node {
    /**
     * The first field has no codec; the other two use a BooleanArgument made with true.
     */
    private static final FieldCodec codecs[] = {
            null,
            new BooleanArgument(true),
            new BooleanArgument(true)};

    public TextureNode() {
        super(46, codecs);
    }

    public TextureNode(int id) {
        super(46, codecs);
        // Field 0 holds the object descriptor id that the url names.
        children[0] = new FieldList(new IdField(id));
    }
}
