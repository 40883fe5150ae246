/*
 * Holds the SDP text of a movie's 'rtp ' box. Reading skips the four-byte description format and
 * decodes the rest as ASCII text, and writing puts the 'sdp ' format back in front of the text.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The movie's SDP box ('rtp ' in the movie's hnti): a description format ('sdp ') and the text.
 */
public class SdpText extends AbstractBox {
    public String text = "";

    public SdpText() throws AtomException {
        init(null, "rtp ", null);
    }

    public SdpText(String text) throws AtomException {
        this();
        this.text = text;
    }

    public long getContentSize() {
        // Four bytes of format tag plus the text's length in chars.
        return 4 + text.length();
    }

    public long read(DataInput in, long fpos, long size) throws IOException, AtomException {
        // Skips the format tag without checking its value.
        in.readInt();
        // size counts the tag too, so a 104-byte content gives 100 bytes of text.
        byte[] bytes = new byte[(int) size - 4];
        in.readFully(bytes);
        text = Ascii.decode(bytes, 0, bytes.length);
        return size;
    }

    public void write(RandomAccessFile out) throws IOException, AtomException {
        writeHeader(out);
        out.writeBytes("sdp ");
        out.write(Ascii.encode(text));
    }
}
