package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 * An MPEG-4 systems descriptor: a tag byte, an expandable size, then the body. The fields tag and
 * length hold the body size and the byte position where the body ends, as read.
 */
public abstract class Element {
    public BitStream stream;
    public BitStream bits;
    public int tag;
    public int length;
    public int type;

    public Element(int type) {
        this.type = type;
    }

    public abstract void parse() throws ParseException;

    public abstract void write();

    public abstract int computeLength();

    /** Reads the size and body; the tag byte is already read. */
    public void parse(BitStream bitstream) throws ParseException {
        stream = bits = bitstream;
        tag = readLength(bitstream);
        // length is the byte position where the body ends: a body starting at byte 10 with size 5
        // ends at 15.
        length = bitstream.position() + tag;
        parse();
        bitstream.alignToByte();
        // Skips the body bytes parse() left unread, so unknown trailing fields do not shift the
        // next descriptor.
        bitstream.skip((length - bitstream.position()) * 8);
    }

    public static int readLength(BitStream bitstream) {
        int size = 0;
        int b;
        do {
            b = bitstream.readBits(8);
            // Seven bits per byte, with the high bit set while more bytes follow: 0x81 0x05 gives
            // 133.
            size = (size << 7) | (b & 0x7f);
        } while ((b & 0x80) != 0);
        return size;
    }

    /** The next child's tag, or -1 at the end of this body. */
    public int readTag() {
        // Past the end of this body no further tag is read.
        if (stream.position() >= length)
            return -1;
        return stream.readBits(8);
    }

    public void write(BitStream bitstream) {
        stream = bits = bitstream;
        int body = computeLength();
        bitstream.writeBits(type, 8);
        int n = sizeBytes(body);
        // The size is written high bits first, seven per byte, with the continuation bit on all
        // but the last: 200 becomes 0x81 0x48.
        for (int i = n - 1; i >= 0; i--)
            bitstream.writeBits((body >> (7 * i)) & 0x7f | (i > 0 ? 0x80 : 0), 8);
        write();
        // a body written in bits is padded to whole bytes
        bitstream.alignToByte();
    }

    private static int sizeBytes(int body) {
        int n = 1;
        // Bytes needed for the size: 127 fits in one byte and 128 needs two.
        while (body >= (1 << (7 * n)))
            n++;
        return n;
    }

    /** Whole length: tag, size and body. */
    public int getLength() {
        int body = computeLength();
        return 1 + sizeBytes(body) + body;
    }

    public byte[] toBytes() {
        BitStream out = new BitStream(getLength());
        write(out);
        return out.data;
    }

    public Element[] parseArray(int allowed, int min, int max) throws ParseException {
        return parseArray(new int[] {allowed}, min, max);
    }

    /** Reads the child descriptors up to the end of this body; each must carry an allowed tag. */
    public Element[] parseArray(int[] allowed, int min, int max) throws ParseException {
        Vector found = new Vector();
        int t;
        while ((t = readTag()) != -1) {
            int i = 0;
            while (i < allowed.length && allowed[i] != t)
                i++;
            // One unexpected tag fails the whole parse.
            if (i == allowed.length)
                throw new ParseException();
            Element e = create(classFor(t), stream);
            // type keeps the tag actually read, e.g. 17 for a Component2 that is also made for tag
            // 1.
            e.type = t;
            found.addElement(e);
        }
        if (found.size() < min || found.size() > max)
            throw new ParseException();
        // The array has the class of the first allowed tag. Every allowed tag must map to that
        // class or a subclass, or copyInto throws ArrayStoreException.
        Element[] result = (Element[]) Array.newInstance(classFor(allowed[0]), found.size());
        found.copyInto(result);
        return result;
    }

    private static Class classFor(int t) throws ParseException {
        switch (t) {
            case 1:
            case 17:
                return Component2.class;
            case 2:
            case 16:
                return BoxList.class;
            case 3:
                return EntryExtension.class;
            case 11:
                return Slot.class;
            case 14:
                return PlaceholderBox.class;
            case 15:
                return Literal16.class;
        }
        throw new ParseException();
    }

    private static Element create(Class c, BitStream bitstream) throws ParseException {
        try {
            return (Element) c.getConstructor(new Class[] {BitStream.class}).newInstance(new Object[] {bitstream});
        } catch (InvocationTargetException e) {
            // A ParseException from the constructor passes through; any other failure becomes a
            // plain ParseException.
            if (e.getTargetException() instanceof ParseException)
                throw (ParseException) e.getTargetException();
            throw new ParseException();
        } catch (Exception e) {
            throw new ParseException();
        }
    }
}
