/*
 * Decodes and encodes one field of a node in a bit stream. readField picks the field's codec from
 * the code NodeBits.maxValueFor returns for the parent's type and slot, and reads nested nodes
 * through Node.readNode. encode reattaches a node to its new parent and depth, then hands off to
 * the subclass's write.
 */
package unnamed;

import java.util.Hashtable;

public abstract class BaseNode extends FieldCodec
{
    /**
     * Each case builds the matching codec, which reads its own value from the stream. Code 8
     * recurses into Node.readNode with the same header, table, parent and depth. Code 10 and any
     * code not listed throw DecodeException, so nothing is returned for them.
     */
    public static BaseNode readField(BitStream bitStream, FrameHeader header, Hashtable table, Node parent, int depth, int index)
            throws DecodeException
    {
        BaseNode fieldCodec;
        switch(NodeBits.maxValueFor(parent.type, index))
        {
            case 1:
                fieldCodec = new BooleanArgument(bitStream);
                break;

            case 2:
                fieldCodec = new ByteField(bitStream);
                break;

            case 3:
                fieldCodec = new RgbValue(bitStream);
                break;

            case 5:
                fieldCodec = new FloatField(bitStream);
                break;

            case 6:
                fieldCodec = new Bitmap(bitStream);
                break;

            case 7:
                fieldCodec = new IntField(bitStream);
                break;

            case 8:
                fieldCodec = Node.readNode(bitStream, header, table, parent, depth);
                break;

            case 9:
                fieldCodec = new Vector4F(bitStream);
                break;

            case 10:
                throw new DecodeException();

            case 11:
                fieldCodec = new SFString(bitStream);
                break;

            case 12:
                fieldCodec = new DoubleValue(bitStream);
                break;

            case 13:
                fieldCodec = new IdField(bitStream);
                break;

            case 14:
                fieldCodec = new Vector2F(bitStream);
                break;

            case 15:
                fieldCodec = new Vector3F(bitStream);
                break;

            default:
                throw new DecodeException();
        }
        return fieldCodec;
    }

    public abstract void write(BitStream bitStream);

    public void encode(BitStream bitStream, Node node, int depth)
    {
        // Node.write emits its type using depth, so parent and depth must be set before write
        // runs.
        if(this instanceof Node)
            ((Node)this).setParent(node, depth);
        write(bitStream);
    }
}
