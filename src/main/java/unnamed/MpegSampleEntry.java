/*
 * Models an mp4s sample entry: read consumes 6 reserved bytes and the data reference index, lets
 * subclasses read extra fields via readFields, then hands the rest to the container, whose
 * onChildRead callback keeps the esds child. write mirrors this order, and setData builds the esds
 * box in memory.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The sample entry of MPEG-4 streams other than audio and video (mp4s), such as scene and object
 * descriptor streams: a data reference and an esds box.
 */
public class MpegSampleEntry extends ContainerBox implements SampleEntry {
    public short dataReferenceIndex;
    protected EsdsBox config;

    public MpegSampleEntry() throws AtomException {
        init(null, "mp4s", null);
    }

    public void setData(short dataRefIndex, byte[] bytes, int len) throws AtomException {
        dataReferenceIndex = dataRefIndex;
        config = new EsdsBox();
        config.setData(bytes, len);
        addChild(config);
        config.init(this, config.getType(), null);
    }

    public short getDataReferenceIndex() {
        return dataReferenceIndex;
    }

    public byte[] getConfigData() {
        return config == null ? null : config.getData();
    }

    public void onChildRead(Box box) throws AtomException {
        if (box instanceof EsdsBox)
            config = (EsdsBox) box;
    }

    /** Bytes of the fixed fields before the child boxes. */
    protected int fieldSize() {
        // Six reserved bytes plus the 2-byte index; subclasses that override readFields and
        // writeFields must add their fields' length here, since read and getContentSize both rely
        // on it.
        return 8;
    }

    public long getContentSize() {
        return super.getContentSize() + fieldSize();
    }

    public long read(DataInput in, long fpos, long size) throws IOException, AtomException {
        if (size < fieldSize())
            throw new AtomException();
        in.skipBytes(6);
        // Held 0-based: the stored value 1 becomes 0 here, and write adds the 1 back.
        dataReferenceIndex = (short) (in.readShort() - 1);
        readFields(in);
        super.read(in, fpos + fieldSize(), size - fieldSize());
        return size;
    }

    protected void readFields(DataInput in) throws IOException {
    }

    protected void writeFields(RandomAccessFile out) throws IOException {
    }

    public void write(RandomAccessFile out) throws IOException, AtomException {
        writeHeader(out);
        out.write(new byte[6]);
        out.writeShort(dataReferenceIndex + 1);
        writeFields(out);
        if (config != null)
            config.write(out);
    }
}
