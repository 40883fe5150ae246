/*
 * Models a visual sample entry box: 78 bytes of fixed fields followed by child boxes, of which an
 * esds config box and an optional protection info box are tracked. The keyed constructor switches
 * the box type to 'encv' and adds a protection box naming mp4v as the original format when
 * keyLength is positive. read walks the fixed fields while tracking the file offset, then hands
 * the rest to the container reader; write mirrors the same layout and writes config, then
 * protection. Key length, IV length and encryption come from the protection box, defaulting to 0
 * or false.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class VisualSampleEntry extends ContainerBox implements SampleEntry {

    /**
     * Fixed at 32 bytes, the exact size read and written for the compressor name field.
     */
    private byte[] compressorName = new byte[32];

    /**
     * Held zero-based: read subtracts one from the stored value and write adds it back.
     */
    public short dataReferenceIndex;

    private EsdsBox config;

    public int width;

    public int height;

    private int depth;

    private int vertResolution;

    private int horizResolution;

    private ProtectionInfoAtom protectionInfo;

    public VisualSampleEntry() throws AtomException {
        width = 320;
        height = 240;
        // 0x480000 is 72 times 65536; the same default goes into both resolutions.
        horizResolution = 0x480000;
        vertResolution = 0x480000;
        depth = 24;
        init(null, "mp4v", null);
    }

    public VisualSampleEntry(short dataRefIndex, byte[] config1, int objectTypeIndication, int keyLength) throws AtomException {
        width = 320;
        height = 240;
        horizResolution = 0x480000;
        vertResolution = 0x480000;
        depth = 24;
        // A keyLength of zero or below yields a plain mp4v entry with no protection box.
        if (keyLength > 0) {
            init(null, "encv", null);
            protectionInfo = new ProtectionInfoAtom("mp4v", keyLength);
            addChild(protectionInfo);
        } else {
            init(null, "mp4v", null);
        }
        dataReferenceIndex = dataRefIndex;
        EsdsBox esdsbox = new EsdsBox();
        esdsbox.setData(config1, objectTypeIndication);
        setConfig(esdsbox);
    }

    public byte[] getConfigData() {
        if (config == null)
            return null;
        else
            return config.getData();
    }

    public String getType2() {
        return getType();
    }

    public short getDataReferenceIndex() {
        return dataReferenceIndex;
    }

    public EntryExtension getConfigElement() throws ParseException {
        // Requires config to be set first by a constructor, setConfig or a child passed to
        // onChildRead.
        return config.getDescriptor();
    }

    public int getKeyLength() {
        if (protectionInfo != null)
            return protectionInfo.getKeyLength();
        else
            return 0;
    }

    public int getIvLength() {
        if (protectionInfo != null)
            return protectionInfo.getIvLength();
        else
            return 0;
    }

    public boolean isEncrypted() {
        if (protectionInfo != null)
            return protectionInfo.isEncrypted();
        else
            return false;
    }

    /**
     * Records the esds config and protection boxes; setConfig also routes through here before
     * adding the child, and other types are ignored.
     */
    public void onChildRead(Box box) throws AtomException {
        if (box instanceof EsdsBox) {
            config = (EsdsBox) box;
            return;
        }
        if (box instanceof ProtectionInfoAtom) {
            protectionInfo = (ProtectionInfoAtom) box;
        }
    }

    public boolean hasProtection() {
        return protectionInfo != null;
    }

    public long getContentSize() {
        return super.getContentSize() + 78L;
    }

    public long read(DataInput dataInput, long fpos, long size) throws IOException, AtomException {
        long dataOffset = size;
        // The fixed fields take 78 bytes, so a smaller size throws IOException.
        if (size < 78L)
            throw new IOException();
        // offset follows the file position of each field so the children below start at the right
        // place.
        long offset = fpos;
        dataInput.readShort();
        offset += 2L;
        dataInput.readShort();
        offset += 2L;
        dataInput.readShort();
        offset += 2L;
        // A stored index of 0 becomes -1 and throws AtomException; 1 becomes 0.
        dataReferenceIndex = (short) (dataInput.readShort() - 1);
        if (dataReferenceIndex < 0)
            throw new AtomException();
        offset += 2L;
        dataInput.skipBytes(2);
        offset += 2L;
        dataInput.skipBytes(2);
        offset += 2L;
        dataInput.skipBytes(12);
        offset += 12L;
        width = dataInput.readShort();
        offset += 2L;
        height = dataInput.readShort();
        offset += 2L;
        horizResolution = dataInput.readInt();
        offset += 4L;
        vertResolution = dataInput.readInt();
        offset += 4L;
        dataInput.skipBytes(4);
        offset += 4L;
        dataInput.skipBytes(2);
        offset += 2L;
        dataInput.readFully(compressorName);
        offset += compressorName.length;
        depth = dataInput.readShort();
        offset += 2L;
        dataInput.skipBytes(2);
        offset += 2L;
        // The children must fill exactly the bytes left after the fixed fields; e.g. size 120
        // leaves 42.
        long len = size - 78L;
        len -= super.read(dataInput, offset, len);
        if (len != 0L)
            throw new IOException();
        else
            return dataOffset;
    }

    public void setConfig(short dataRefIndex, byte[] config1, int objectTypeIndication) throws AtomException {
        dataReferenceIndex = dataRefIndex;
        EsdsBox esdsbox = new EsdsBox();
        esdsbox.setData(config1, objectTypeIndication);
        setConfig(esdsbox);
    }

    /**
     * Order matters: onChildRead sets config, addChild attaches it, then init makes this box its
     * parent.
     */
    public void setConfig(EsdsBox esdsbox) throws AtomException {
       onChildRead(esdsbox);
       addChild(esdsbox);
       esdsbox.init(this, esdsbox.getType(), esdsbox.getUserType());
    }

    public void addConfigElement(EntryExtension descriptor) throws ParseException {
        config.setDescriptor(descriptor);
    }

    public void setSize(int width1, int height1) {
        width = width1;
        height = height1;
    }

    public String toString() {
        return new StringBuffer("VisualSampleEntry: DataReferenceIndex: ").append(dataReferenceIndex).append(super.toString()).toString();
    }

    public void write(RandomAccessFile randomAccessFile) throws IOException, AtomException {
        writeHeader(randomAccessFile);
        randomAccessFile.writeShort(0);
        randomAccessFile.writeShort(0);
        randomAccessFile.writeShort(0);
        // Converts back to the one-based stored index.
        randomAccessFile.writeShort(dataReferenceIndex + 1);
        // Zeros fill the 16 bytes that read skips before width.
        randomAccessFile.writeShort(0);
        randomAccessFile.writeShort(0);
        randomAccessFile.writeInt(0);
        randomAccessFile.writeInt(0);
        randomAccessFile.writeInt(0);
        randomAccessFile.writeShort(width);
        randomAccessFile.writeShort(height);
        randomAccessFile.writeInt(horizResolution);
        randomAccessFile.writeInt(vertResolution);
        randomAccessFile.writeInt(0);
        // The two-byte field that read skips is always written as 1.
        randomAccessFile.writeShort(1);
        randomAccessFile.write(compressorName);
        randomAccessFile.writeShort(depth);
        randomAccessFile.writeShort(65535);
        // Children go out as config then protection, whatever order they were added in; config
        // must be non-null.
        config.write(randomAccessFile);
        if(protectionInfo != null)
            protectionInfo.write(randomAccessFile);
    }
}
