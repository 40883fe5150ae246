/*
 * Sample entry box for type "rtp " that keeps a data reference index and an opaque data payload.
 * read skips six bytes, reads the one-based reference index and stores it zero-based, then takes
 * all remaining bytes as data; write reverses these steps. The other SampleEntry queries return
 * fixed answers: no extension, not compressed, not padded, revision and optional value 0.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RtpSampleEntryBox extends AbstractBox implements SampleEntry {
    private short dataReferenceIndex;
    private byte[] data;

    public RtpSampleEntryBox() {
    }

    public RtpSampleEntryBox(String type)
            throws AtomException {
        // init accepts only "rtp ", so this constructor throws for any other type string.
        init(null, type, null);
    }

    public byte[] getConfigData() {
        // Returns a copy, so callers can't change the stored payload through it.
        byte[] copy = new byte[data.length];
        System.arraycopy(data, 0, copy, 0, data.length);
        return copy;
    }

    public String getTypeName() {
        return getType();
    }

    public short getDataReferenceIndex() {
        return dataReferenceIndex;
    }

    public EntryExtension getEntryExtension() {
        return null;
    }

    public int getOptionalA() {
        return 0;
    }

    public int getRevision() {
        return 0;
    }

    public boolean isCompressed() {
        return false;
    }

    public void init(Box parent, String boxType, byte[] data)
            throws AtomException {
        if ("rtp ".equals(boxType)) {
            super.init(parent, boxType, data);
        } else {
            throw new AtomException();
        }
    }

    public boolean isPadded() {
        return false;
    }

    public long getSize() {
        return super.getSize() + 8L + (long) this.data.length;
    }

    /**
     * The len argument is overwritten; end is the number of bytes available, of which the first 8
     * are fixed fields.
     */
    public long read(DataInput in, long len, long end)
            throws IOException, AtomException {
        if (end < 8L) {
            throw new IOException();
        }

        in.readShort();
        in.readShort();
        in.readShort();
        // Kept zero-based, so a stored index of 0 becomes -1 and is rejected.
        dataReferenceIndex = (short) (in.readShort() - 1);
        if (dataReferenceIndex < 0) {
            throw new AtomException();
        }

        len = (end - 8L);
        if (len > 2147483647L) {
            throw new AtomException();
        }

        // Data takes all remaining bytes, e.g. end 24 gives 16 bytes of data and a return value of
        // 24.
        data = new byte[(int) len];
        in.readFully(data);
        return 8L + len;
    }

    public void setData(short dataReferenceIndex, byte[] data, int len) {
        this.dataReferenceIndex = dataReferenceIndex;
        this.data = new byte[len];
        System.arraycopy(data, 0, this.data, 0, len);
    }

    public void setExtension(EntryExtension extension)
            throws ParseException {
    }

    public String toString() {
        return (new StringBuffer()).append("SampleEntry").append(" Type:").append(getType()).append(" DataReferenceIndex: ").append(dataReferenceIndex).append(" Data length: ").append(data.length).toString();
    }

    public void write(RandomAccessFile file)
            throws IOException {
        writeHeader(file);
        file.writeShort(0);
        file.writeShort(0);
        file.writeShort(0);
        // Adds back the one that read subtracted.
        file.writeShort(dataReferenceIndex + 1);
        file.write(data, 0, data.length);
    }
}
