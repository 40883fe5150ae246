/*
 * A node of type 13 whose single field defaults to the 2D vector (-1, -1).
 */
package unnamed;

public class BoundsNode extends Node {

    private static final FieldCodec codecs[] = {
            new Vector2F(-1.0F, -1.0F)
    };

    public BoundsNode() {
        super(13, codecs);
    }

}
