/*
 * Parses an MPEG-4 video object layer header for its time resolution and, for rectangular shape,
 * the picture size stored in sizeInfo. One constructor first scans for the layer start code, and
 * the other reads at the wrapper's position.
 */
package unnamed;

/**
 * A video object layer header, read as far as the picture size.
 */
public class ElementaryStream {
    public FrameSizeInfo sizeInfo = new FrameSizeInfo();
    /** vop_time_increment_resolution: time units per second of the layer */
    public int resolution;

    public ElementaryStream() {
    }

    /** Reads from the first layer start code found in the stream. */
    public ElementaryStream(BitStream in) {
        in.alignToByte();
        int window = in.readInt();
        // Slides a 32-bit window a byte at a time until it holds a code 0x120 to 0x12F; skip(-32)
        // then rewinds so read consumes that code.
        while ((window & 0xfffffff0) != 0x120)
            window = (window << 8) | in.readBits(8);
        in.skip(-32);
        read(in);
    }

    public ElementaryStream(StreamReaderWrapper wrapper) {
        read(wrapper.in);
    }

    private void read(BitStream in) {
        in.readInt();
        in.readBits(9);
        int verid = 1;
        if (in.readFlag()) {
            verid = in.readBits(4);
            in.readBits(3);
        }
        if (in.readBits(4) == 15)
            in.readBits(16);
        if (in.readFlag()) {
            in.readBits(3);
            if (in.readFlag())
                in.skip(79);
        }
        int shape = in.readBits(2);
        if (shape == 3 && verid != 1)
            in.readBits(4);
        in.readBits(1);
        resolution = in.readBits(16);
        in.readBits(1);
        if (in.readFlag()) {
            // The increment field is as wide as needed to count to resolution; e.g. 30 gives n =
            // 5.
            int n = 1;
            while ((1 << n) < resolution)
                n++;
            in.readBits(n);
        }
        // Only shape 0 carries width and height, each after a marker bit.
        if (shape == 0) {
            in.readBits(1);
            int width = in.readBits(13);
            in.readBits(1);
            int height = in.readBits(13);
            sizeInfo.useDefault = false;
            sizeInfo.source.setSize(width, height);
        }
    }
}
