/*
 * Parses and writes the sync layer config body: an 8-bit predefined value, followed by the
 * explicit settings only when it is 0. For other predefined values the fields keep their defaults.
 * computeLength must match the bytes write emits.
 */
package unnamed;

/**
 * Sync layer settings of a stream (tag 6). Predefined set 2 is the one for MP4 files; set 0
 * spells the settings out.
 */
public class TrackSettings extends Element {
    public int predefined;
    public int flags;
    /**
     * The defaults 1000 and 32 stay in effect when the settings are not spelled out.
     */
    public long timescale = 1000;
    public long ocrResolution;
    public int timestampLength = 32;
    public int ocrLength;
    public int auLength;
    public int bitrateLength;
    public int stdpFlag;
    public int auSeqNumLength;
    public int packetSeqNumLength;

    public TrackSettings() {
        super(6);
        // A new descriptor uses the predefined set rather than explicit fields.
        predefined = 2;
    }

    public TrackSettings(BitStream bitstream) throws ParseException {
        super(6);
        parse(bitstream);
    }

    public void parse() {
        predefined = stream.readBits(8);
        if (predefined == 0) {
            flags = stream.readBits(8);
            timescale = stream.readLong(32);
            ocrResolution = stream.readLong(32);
            timestampLength = stream.readBits(8);
            ocrLength = stream.readBits(8);
            auLength = stream.readBits(8);
            bitrateLength = stream.readBits(8);
            stdpFlag = stream.readBits(4);
            auSeqNumLength = stream.readBits(5);
            packetSeqNumLength = stream.readBits(5);
            // Two trailing bits complete the 4+5+5 bit group to two bytes, and they are read and
            // ignored.
            stream.readBits(2);
        }
    }

    public void write() {
        stream.writeBits(predefined, 8);
        if (predefined == 0) {
            stream.writeBits(flags, 8);
            stream.writeBits(timescale, 32);
            stream.writeBits(ocrResolution, 32);
            stream.writeBits(timestampLength, 8);
            stream.writeBits(ocrLength, 8);
            stream.writeBits(auLength, 8);
            stream.writeBits(bitrateLength, 8);
            stream.writeBits(stdpFlag, 4);
            stream.writeBits(auSeqNumLength, 5);
            stream.writeBits(packetSeqNumLength, 5);
            // The two trailing bits are written as 1s.
            stream.writeBits(3, 2);
        }
    }

    public int computeLength() {
        // The explicit form is 1+1+4+4+1+1+1+1 = 14 bytes plus 16 bits (2 bytes) = 16. Otherwise
        // only the predefined byte is written.
        return predefined == 0 ? 16 : 1;
    }
}
