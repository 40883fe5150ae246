package unnamed;

/**
 * The initial object descriptor (tag 2, or 16 in MP4 files, as the iods box holds it): an object
 * descriptor that also names the profiles a player needs.
 */
public class BoxList extends Component2 {
    private static final int[] STREAM_TAGS = {3, 14};
    public boolean inlineProfiles;
    /** OD, scene, audio, visual and graphics profile levels; 255 is none required. */
    public int[] profiles;

    public BoxList(BitStream bitstream) throws ParseException {
        super(bitstream);
    }

    /** Reads the descriptor, tag first. */
    public BoxList(byte[] data) throws ParseException {
        // The tag byte is read and dropped before the stream reaches the reading constructor.
        this(skipTag(new BitStream(data)));
        // After parsing, the type is set to 16, the MP4 file form of the tag, whatever tag byte
        // was read.
        type = 16;
    }

    /** Two streams, for instance the scene and the object descriptor streams. */
    public BoxList(int id, EntryExtension first, EntryExtension second) {
        super(2, id, first);
        // The pair replaces the single operand given to the superclass constructor.
        operands = new EntryExtension[] {first, second};
        count = 2;
        // Set here, not where the field is declared: a field initializer would run after the
        // reading constructors' parse and overwrite the profiles read.
        profiles = new int[] {255, 255, 255, 255, 255};
    }

    private static BitStream skipTag(BitStream in) {
        in.readBits(8);
        return in;
    }

    public void parse() throws ParseException {
        profiles = new int[5];
        // The header is a 10-bit id, a URL flag, an inline-profiles flag and 4 reserved bits, 16
        // bits in all.
        id = stream.readBits(10);
        boolean hasUrl = stream.readFlag();
        inlineProfiles = stream.readFlag();
        stream.readBits(4);
        // The five profile bytes are present only when there is no URL; with a URL, profiles stays
        // all 0.
        if (!hasUrl)
            for (int i = 0; i < 5; i++)
                profiles[i] = stream.readBits(8);
        if (hasUrl) {
            readStreams(true);
        } else {
            // The streams are descriptors tagged 3 (elementary stream descriptors) or 14 (their
            // track references).
            operands = (EntryExtension[]) parseArray(STREAM_TAGS, 0, 255);
            count = operands.length;
        }
    }

    public void write() {
        stream.writeBits(id, 10);
        stream.writeFlag(url != null);
        stream.writeFlag(inlineProfiles);
        // The reserved bits are written as all ones.
        stream.writeBits(15, 4);
        if (url == null)
            for (int i = 0; i < 5; i++)
                stream.writeBits(profiles[i], 8);
        writeStreams();
    }

    public int computeLength() {
        // The five profile bytes count only when there is no URL, as in write.
        return super.computeLength() + (url == null ? 5 : 0);
    }
}
