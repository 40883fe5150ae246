package unnamed;

/**
 * The decoder specific info of MPEG-4 visual: the visual object sequence header with its visual
 * object and video object layer. The bytes are kept as read.
 */
public class VisualObjectSequence extends RawDataBox {
    public int profileAndLevel;
    public VisualObject visualObject;

    public VisualObjectSequence() {
    }

    public VisualObjectSequence(int profileAndLevel, VisualObject visualObject) {
        this.profileAndLevel = profileAndLevel;
        this.visualObject = visualObject;
    }

    public VisualObjectSequence(BitStream bitstream) throws ParseException {
        super(bitstream);
    }

    public void parseContent() {
        super.parseContent();
        // The raw bytes are kept, then parsed again as a bitstream.
        parseFrom(new BitStream(data));
    }

    /** Reads from a sequence start code, or from a visual object or layer start code. */
    public void parseFrom(BitStream in) {
        int code = in.readInt();
        // Stepping back 32 bits peeks at the start code without consuming it.
        in.skip(-32);
        if (code == 0x1b0)
            parseHeader(in);
        else if (code >= 0x120 && code <= 0x12f)
            visualObject = new VisualObject(new ElementaryStream(new StreamReaderWrapper(in)));
        else
            visualObject = new VisualObject(new ElementaryStream(in));
    }

    public void parseHeader(BitStream in) {
        // Skips the sequence start code.
        in.readInt();
        profileAndLevel = in.readBits(8);
        in.findStartCode(0x1b5);
        // If the flag is set, 7 more bits are skipped before the 4-bit type.
        if (in.readFlag())
            in.readBits(7);
        int type = in.readBits(4);
        visualObject = new VisualObject(new ElementaryStream(in));
        visualObject.type = type;
    }
}
