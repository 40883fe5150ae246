package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The media data box (mdat). Its content is passed over when read (the samples are read where
 * the sample tables point); written, it is the header the sample data follows.
 */
public class MediaDataBox extends AbstractBox {

    public MediaDataBox() throws AtomException {
        init(null, "mdat", null);
    }

    public long read(DataInput in, long fpos, long size) throws IOException, AtomException {
        // Consumes nothing: it reports 0 bytes read and leaves the content where it is.
        return 0;
    }

    public void write(RandomAccessFile out) throws IOException, AtomException {
        // Writes only the header; the sample data is appended after it at the end of the file.
        writeHeader(out);
    }
}
