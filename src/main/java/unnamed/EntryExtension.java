package unnamed;

/**
 * An elementary stream descriptor (tag 3): the stream's id, its decoder configuration and its
 * sync layer settings.
 */
public class EntryExtension extends Element {
    /** Tags an entry may be given as: a full descriptor or a reference by id. */
    public static final int[] ENTRY_TAGS = {3, 15};

    public int trackId;
    public int dependsOn;
    public String url;
    public int ocrId;
    public int priority;
    public ElementaryStreamBox streamHeader;
    public TrackSettings settings;
    /** The reading track's position, when read through one. */
    public long timestamp;
    public int sampleNumber;

    public EntryExtension(BitStream bitstream) throws ParseException {
        this(bitstream, 3);
    }

    public EntryExtension(BitStream bitstream, int type) throws ParseException {
        super(type);
        parse(bitstream);
    }

    public EntryExtension(int trackId, ElementaryStreamBox streamHeader, TrackSettings settings) {
        this(trackId, streamHeader, settings, 0);
    }

    /** ocrId names the stream this one takes its clock from. */
    public EntryExtension(int trackId, ElementaryStreamBox streamHeader, TrackSettings settings, int ocrId) {
        super(3);
        this.trackId = trackId;
        this.streamHeader = streamHeader;
        this.settings = settings;
        this.ocrId = ocrId;
    }

    /** Reads the descriptor, tag first, from the bytes of an esds box; it takes the track's id. */
    public EntryExtension(int trackId, byte[] bytes, int len) throws ParseException {
        super(3);
        BitStream in = new BitStream(bytes);
        // Needs at least the tag and one size byte, and the tag must be 3.
        if (len < 2 || in.readBits(8) != 3)
            throw new ParseException();
        parse(in);
        // Set after parse, so it replaces the id the descriptor held.
        this.trackId = trackId;
    }

    public void parse() throws ParseException {
        // A 16-bit id, three flags and a 5-bit priority: the 3 fixed bytes computeLength counts.
        trackId = stream.readBits(16);
        boolean hasDepends = stream.readFlag();
        boolean hasUrl = stream.readFlag();
        boolean hasOcr = stream.readFlag();
        priority = stream.readBits(5);
        if (hasDepends)
            dependsOn = stream.readBits(16);
        if (hasUrl)
            url = stream.readByteString(stream.readBits(8));
        if (hasOcr)
            ocrId = stream.readBits(16);
        int t;
        // Children other than tags 4 and 6 are skipped by their size, so write drops them.
        while ((t = readTag()) != -1) {
            if (t == 4)
                streamHeader = new ElementaryStreamBox(stream);
            else if (t == 6)
                settings = new TrackSettings(stream);
            else
                stream.skip(readLength(stream) * 8);
        }
    }

    public void write() {
        stream.writeBits(trackId, 16);
        // Zero and null mean absent: the flag is cleared and no field follows.
        stream.writeFlag(dependsOn != 0);
        stream.writeFlag(url != null);
        stream.writeFlag(ocrId != 0);
        stream.writeBits(priority, 5);
        if (dependsOn != 0)
            stream.writeBits(dependsOn, 16);
        if (url != null) {
            // The url length takes one byte, so the url must stay under 256 characters.
            // computeLength counts the same 1 + length.
            stream.writeBits(url.length(), 8);
            stream.writeByteString(url, url.length());
        }
        if (ocrId != 0)
            stream.writeBits(ocrId, 16);
        if (streamHeader != null)
            streamHeader.write(stream);
        if (settings != null)
            settings.write(stream);
    }

    public int computeLength() {
        // 3 fixed bytes: 2 for the id and 1 for the flags and priority.
        int n = 3;
        if (dependsOn != 0)
            n += 2;
        if (url != null)
            n += 1 + url.length();
        if (ocrId != 0)
            n += 2;
        if (streamHeader != null)
            n += streamHeader.getLength();
        if (settings != null)
            n += settings.getLength();
        return n;
    }

    public void setDataUri(String uri) {
        url = uri;
    }

    public int getStreamType() {
        // Throws NullPointerException when no decoder configuration was read or set.
        return streamHeader.streamType;
    }

    public int getObjectType() {
        return streamHeader.objectType;
    }

    /** The whole descriptor, as an esds box holds it. */
    public byte[] getDecoderConfig() {
        return toBytes();
    }
}
