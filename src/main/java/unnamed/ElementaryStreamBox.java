/*
 * Holds the fields of a descriptor that is read from or written to a BitStream: object and stream
 * types, buffer size, bitrates and an optional decoder-specific part. parse reads the fixed fields
 * in order, then picks the decoder-specific class from the stream type, object type and next tag.
 * write emits the same layout, and getSize counts its bytes.
 */
package unnamed;

public class ElementaryStreamBox extends BaseDescriptor {
    public long maxBitrate;
    public int streamType;
    public int bufferSize;
    public boolean upStream;
    public RawDataBox decoderSpecificInfo;
    public int objectType;
    public long avgBitrate;
    public int reserved;

    public ElementaryStreamBox(int objectType2, int streamType2, int bufferSize2, long maxBitrate2, long avgBitrate2, RawDataBox decoderSpecific) {
        super(4);
        this.objectType = objectType2;
        this.streamType = streamType2;
        this.upStream = false;
        this.bufferSize = bufferSize2;
        this.maxBitrate = maxBitrate2;
        this.avgBitrate = avgBitrate2;
        this.decoderSpecificInfo = decoderSpecific;
    }

    public ElementaryStreamBox(BitStream s) throws ParseException {
        super(s, 4);
    }

    /**
     * A tag of -1 means no decoder-specific part follows, and the result is null. For stream type
     * 3 the tag must be 5: object type 2 picks ExtendedFrameHeader and any other picks
     * FrameHeader. For other stream types, object type 64 demands tag 5, while types 108, 32 and
     * the rest build their class only on tag 5 and otherwise return null.
     */
    private RawDataBox createDecoderSpecificInfo() throws ParseException {
        RawDataBox rv = null;
        int tag = getTag();
        if (tag == -1) {
            return null;
        }
        if (this.streamType != 3) {
            if (this.objectType == 64) {
                if (tag != 5) {
                    throw new ParseException();
                }
                rv = new Mpeg4Descriptor(super.bits);
            } else if (this.objectType == 108) {
                if (tag == 5) {
                    rv = new ShortValuesBox(super.bits);
                }
            } else if (this.objectType == 32) {
                if (tag == 5) {
                    rv = new VisualObjectSequence(super.bits);
                }
            } else if (tag == 5) {
                rv = new RawDataBox(super.bits);
            }
        } else if (tag != 5) {
            throw new ParseException();
        } else {
            switch (this.objectType) {
                case 2:
                    rv = new ExtendedFrameHeader(super.bits);
                    break;
                default:
                    rv = new FrameHeader(super.bits);
                    break;
            }
        }
        return rv;
    }

    @Override
    public void parse() throws ParseException {
        // The field widths 8+6+1+1+24+32+32 add up to 104 bits, the 13 bytes that getSize counts.
        this.objectType = super.bits.readBits(8);
        this.streamType = super.bits.readBits(6);
        this.upStream = super.bits.readBoolean();
        this.reserved = super.bits.readBits(1);
        this.bufferSize = super.bits.readBits(24);
        this.maxBitrate = super.bits.readLong(32);
        this.avgBitrate = super.bits.readLong(32);
        this.decoderSpecificInfo = createDecoderSpecificInfo();
    }

    public void write() {
        super.bits.writeBits(this.objectType, 8);
        super.bits.writeBits(this.streamType, 6);
        super.bits.writeBoolean(this.upStream);
        // The reserved bit is always written as 1, whatever was parsed into reserved.
        super.bits.writeBits(1, 1);
        super.bits.writeBits(this.bufferSize, 24);
        super.bits.writeBits(this.maxBitrate, 32);
        super.bits.writeBits(this.avgBitrate, 32);
        if (this.decoderSpecificInfo != null) {
            this.decoderSpecificInfo.write(super.bits);
        }
    }

    /**
     * Example: with a decoder-specific part whose getSize is 5 the result is 18; without one it is
     * 13.
     */
    public int getSize() {
        int ds = 0;
        if (this.decoderSpecificInfo != null) {
            ds = this.decoderSpecificInfo.getSize();
        }
        return ds + 13;
    }
}
