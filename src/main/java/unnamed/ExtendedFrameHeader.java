/*
 * Variant of FrameHeader whose serialized form adds two leading flags and a 5-bit depth field
 * ahead of the extra block; parseContent and writeData must keep the same field order.
 */
package unnamed;

public class ExtendedFrameHeader extends FrameHeader {

    public ExtendedFrameHeader(int width, int height, boolean interlaced) {
        super(width, height, interlaced);
    }

    public ExtendedFrameHeader(BitStream bitStream) throws ParseException {
        super(bitStream);
    }

    public void parseContent() {
        isReserved = stream.readFlag();
        isLast = stream.readFlag();
        width = stream.readBits(5);
        height = stream.readBits(5);
        depth = stream.readBits(5);
        hasExtra = stream.readFlag();
        if (hasExtra) {
            isInterlaced = stream.readFlag();
            hasSize = stream.readFlag();
            if (hasSize) {
                offsetX = stream.readBits(16);
                offsetY = stream.readBits(16);
            }
        }
    }

    public void writeData() {
        stream.writeFlag(isReserved);
        stream.writeFlag(isLast);
        stream.writeBits(width, 5);
        stream.writeBits(height, 5);
        stream.writeBits(depth, 5);
        stream.writeFlag(hasExtra);
        if (hasExtra) {
            stream.writeFlag(isInterlaced);
            stream.writeFlag(hasSize);
            if (hasSize) {
                stream.writeBits(offsetX, 16);
                stream.writeBits(offsetY, 16);
            }
        }
    }

    /**
     * Counts bits as writeData emits them: 2 flags, three 5-bit fields and one flag make 18. It
     * adds 2 for the extra flags and 32 for the offsets, then rounds up to bytes: 18 bits give 3
     * bytes and 52 bits give 7.
     */
    public int getDataLength() {
        int i = 18;
        if(hasExtra) {
            i += 2;
            if(hasSize)
                i += 32;
        }
        return (i + 7) / 8;
    }
}
