/*
 * Parses and rebuilds a byte record made of a tag byte, an attribute byte and a body whose layout
 * depends on bit 5 of the attribute. With that bit set, the body is a length byte and that many
 * raw bytes. Otherwise it is five fixed bytes, then type-length entries read until the cursor
 * limit, then a count and that many trailing bytes. readHeader fills the fields, size and
 * writeBody mirror the same layout, and toBytes resolves the entries before copying out.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public class ChunkRecord extends BufferCursor {
    private int tag;
    private int attr;
    private boolean packed;
    private int length;
    private byte[] data;
    private byte[] bits;
    private Vector entries;
    private int count;
    private byte[] extra;

    public ChunkRecord(byte[] data, int start, int length) {
        super(data, start, length);
    }

    /**
     * Returns null once position reaches limit. Otherwise it reads a type byte and a length, and
     * wraps the next len bytes as TypedChunk for types 1 and 17 or as ChunkEntry for other types.
     * It then advances past those bytes, so the next call starts at the following entry.
     */
    private BufferCursor nextEntry() {
        BufferCursor cursor = null;
        if (position < limit) {
            int type = readByte();
            int len = readLength();
            switch (type) {
                case 1:
                case 17:
                    cursor = new TypedChunk(buffer, position, len, type);
                    break;
                default:
                    cursor = new ChunkEntry(buffer, position, len, type);
                    break;
            }
            position += len;
        }
        return cursor;
    }

    public Vector readEntries() {
        Vector results = new Vector();
        BufferCursor entry;
        while ((entry = nextEntry()) != null)
            results.addElement(entry);
        return results;
    }

    public void readHeader() {
        tag = readByte();
        attr = readByte();
        packed = ((attr >> 5) & 1) == 1;
        if (packed) {
            length = readByte();
            data = readBytes(length);
            bits = null;
            entries = null;
            count = 0;
            extra = null;
        } else {
            length = 0;
            data = null;
            bits = readBytes(5);
            entries = readEntries();
            count = readCount();
            extra = readBytes(count);
        }
    }

    public void writeBody() {
        writeByte(tag);
        writeByte(attr);
        if (!packed) {
            writeBytes(bits, 5);
            for (int i = 0; i < entries.size(); i++)
                outputPosition += ((ChunkEntry) entries.elementAt(i)).write(output, outputPosition);
            writeBytes(extra, extra.length);
        } else {
            writeByte(length);
            writeBytes(data, length);
        }
    }

    /**
     * Counts bytes in the order writeBody writes them. A packed record with length 4 takes 2 + 1 +
     * 4 = 7 bytes; an unpacked one takes 2 + 5, plus each entry's encoded size, plus count.
     */
    public int size() {
        int result = 2;
        if (!packed) {
            result += 5;
            for (int i = 0; i < entries.size(); i++) {
                result += ((ChunkEntry) entries.elementAt(i)).encodedSize();
            }
            return result + count;
        } else {
            return result + 1 + length;
        }
    }

    public byte[] toBytes(Mpeg4FileOutput output) throws AtomException, IOException {
        mode = 16;
        if (entries != null)
            for (int i = 0; i < entries.size(); i++)
                ((ChunkEntry) entries.elementAt(i)).resolve(output);
        byte[] result = new byte[encodedLength()];
        copyTo(result, 0);
        return result;
    }
}
