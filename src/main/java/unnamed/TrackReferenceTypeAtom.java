package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Models a track reference box, typed 'hint' by default or by the given code, whose content is a
 * flat list of 32-bit track IDs. addTrackId appends with growth, read sizes the list from the byte
 * count, and write emits the header then each ID; getContentSize adds 4 bytes per ID.
 */
public class TrackReferenceTypeAtom extends AbstractBox {

    public int trackCount;

    public int[] trackIds;

    public TrackReferenceTypeAtom() throws AtomException {
        trackCount = 0;
        trackIds = new int[64];
        init(null, "hint", null);
    }

    public TrackReferenceTypeAtom(String hintTypeFourCC) throws AtomException {
        trackCount = 0;
        trackIds = new int[64];
        init(null, hintTypeFourCC, null);
    }

    public int addTrackId(int trackId) throws AtomException {
        // Grows through ArrayUtils.growArray until the slot at trackCount exists; the return value
        // is the new ID's index.
        while (trackIds.length <= trackCount)
            trackIds = ArrayUtils.growArray(trackIds);
        trackIds[trackCount] = trackId;
        trackCount++;
        return trackCount - 1;
    }

    public int getTrackId(int i) {
        return trackIds[i];
    }

    public long getContentSize() {
        return super.getContentSize() + (long) (4 * trackCount);
    }

    public long read(DataInput dataInput, long dataStart, long bytes) throws IOException, AtomException {
        if (bytes < 0L)
            throw new IOException();
        if (bytes / 4L > Integer.MAX_VALUE)
            throw new AtomException();
        // Each ID takes four bytes: 12 bytes give 3 IDs, and the array is sized exactly to that
        // count.
        trackCount = (int) (bytes / 4L);
        trackIds = new int[trackCount];
        for (int i = 0; i < trackCount; i++)
            trackIds[i] = dataInput.readInt();
        return bytes;
    }

    public String toString() {
        String s;
        if (trackCount > 0)
            s = String.valueOf(trackIds[0]);
        else
            s = "";
        // IDs after the first are joined with commas, e.g. 3, 7, 9.
        for (int i = 1; i < trackCount; i++)
            s = new StringBuffer(String.valueOf(s)).append(", ").append(trackIds[i]).toString();

        return new StringBuffer("TrackReferenceTypeAtom  track Ids count: ").append(trackCount).append(" track Ids: ").append(s).toString();
    }

    public void write(RandomAccessFile randomAccessFile) throws IOException, AtomException {
        writeHeader(randomAccessFile);
        for (int i = 0; i < trackCount; i++)
            randomAccessFile.writeInt(trackIds[i]);

    }
}
