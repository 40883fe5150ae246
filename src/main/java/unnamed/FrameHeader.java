/*
 * Stream header holding width, which Node uses as the bit width of node ids, a 5-bit height, and
 * an optional block with an interlace flag and 16-bit offsets. The in-memory constructor sets
 * hasExtra and clears hasSize, so its header serializes to 13 bits. isDirty is not parsed here;
 * Node checks it to decide whether names are in the stream.
 */
package unnamed;

public class FrameHeader extends RawDataBox {
    public boolean isReserved;
    public boolean isLast;
    public int width;
    public int height;
    public int depth;
    public boolean hasExtra;
    public boolean isInterlaced;
    public boolean hasSize;
    public int offsetX;
    public int offsetY;
    public boolean isDirty;

    public FrameHeader(int width, int height, boolean interlaced) {
        this.width = width;
        this.height = height;
        hasExtra = true;
        isInterlaced = interlaced;
        hasSize = false;
        offsetX = 0;
        offsetY = 0;
    }

    public FrameHeader(BitStream bitStream) throws ParseException {
        super(bitStream);
    }

    public void parseContent() {
        width = stream.readBits(5);
        height = stream.readBits(5);
        hasExtra = stream.readFlag();
        if(hasExtra) {
            isInterlaced = stream.readFlag();
            hasSize = stream.readFlag();
            if(hasSize) {
                offsetX = stream.readBits(16);
                offsetY = stream.readBits(16);
            }
        }
    }

    public void writeData() {
        stream.writeBits(width, 5);
        stream.writeBits(height, 5);
        stream.writeFlag(hasExtra);
        if(hasExtra) {
            stream.writeFlag(isInterlaced);
            stream.writeFlag(hasSize);
            if(hasSize) {
                stream.writeBits(offsetX, 16);
                stream.writeBits(offsetY, 16);
            }
        }
    }

    /**
     * Counts 11 bits for width, height and hasExtra, plus 2 and 32 as in writeData, then rounds up
     * to whole bytes: 11 or 13 bits give 2 bytes, and 45 bits give 6.
     */
    public int getDataLength() {
        int i = 11;
        if(hasExtra) {
            i += 2;
            if(hasSize)
                i += 32;
        }
        return (i + 7) / 8;
    }
}
