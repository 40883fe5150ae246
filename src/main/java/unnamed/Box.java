package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A box of an MP4 file: a size, a four-character type and, for "uuid", a 16-byte user type.
 */
public interface Box {

    /**
     * Called before read or write. ChunkOffsets passes a null parent and a null user type; only a
     * "uuid" box carries a 16-byte user type.
     */
    void init(Box parent, String type, byte[] userType) throws AtomException;

    Box getParent();

    String getType();

    byte[] getUserType();

    long getSize();

    /** Reads the content (the header is read); returns the bytes it consumed. */
    long read(DataInput dataInput, long fpos, long size) throws IOException, AtomException;

    void write(RandomAccessFile randomAccessFile) throws IOException, AtomException;
}
