package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A box of a type the model does not know; its content is kept as bytes and written back as read.
 */
public class RawBox extends AbstractBox {
    protected byte[] data = new byte[0];

    public long getContentSize() {
        return data.length;
    }

    public long read(DataInput dataInput, long fpos, long size) throws IOException, AtomException {
        // Content over Integer.MAX_VALUE bytes cannot fit a Java array, so it is refused.
        if (size > Integer.MAX_VALUE)
            throw new AtomException();
        data = new byte[(int) size];
        // Reads exactly size bytes; shorter input throws EOFException.
        dataInput.readFully(data);
        return size;
    }

    public void write(RandomAccessFile randomAccessFile) throws IOException, AtomException {
        writeHeader(randomAccessFile);
        randomAccessFile.write(data);
    }
}
