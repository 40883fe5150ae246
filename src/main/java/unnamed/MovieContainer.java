package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An MP4 file: its top-level boxes, among them the movie (moov) and the media data (mdat).
 * Read flat, the whole file is also kept in memory for the samples.
 */
public class MovieContainer extends ContainerBox {
    public TrackList tracks;
    public MetaBox meta;
    /**
     * Children are kept in read order, and saveFile writes them back in this order.
     */
    private final Vector boxes = new Vector();
    private byte[] memory;

    public MovieContainer() throws AtomException {
        init(null, "file", null);
    }

    public void addChild(Box box) {
        boxes.addElement(box);
    }

    public Enumeration getChildren() {
        return boxes.elements();
    }

    /**
     * Only the movie box becomes a field; other children live only in boxes.
     */
    public void onChildRead(Box child) throws AtomException {
        if (child instanceof TrackList)
            tracks = (TrackList) child;
    }

    public void reset() {
        boxes.removeAllElements();
        tracks = null;
        meta = null;
        memory = null;
    }

    public void setTracks(TrackList list) throws AtomException {
        onChildRead(list);
        addChild(list);
        list.init(this, list.getType(), null);
    }

    /** Reads the top-level boxes; a file cut short or without a movie is an AtomException. */
    public void readTree(DataInput in) throws IOException {
        try {
            Box[] box = new Box[1];
            long fpos = 0;
            long size;
            // readBox returns 0 at the end of input, and fpos is each box's offset in the file.
            while ((size = readBox(in, fpos, box)) != 0) {
                addChild(box[0]);
                fpos += size;
            }
        } catch (EOFException e) {
            throw new AtomException(e.toString());
        }
        if (tracks == null || tracks.header == null)
            throw new AtomException("No movie box");
        // meta stays null when tracks.get(0) holds no MetaBox.
        if (tracks.size() > 0)
            meta = findMeta(tracks.get(0));
    }

    public void readFlat(DataInput in) throws IOException {
        // in must also be an InputStream; the bytes are kept for loadMemoryData.
        memory = ((InputStream) in).readAllBytes();
        readTree(new DataInputStream(new ByteArrayInputStream(memory)));
    }

    public void readFile(RandomAccessFile file) throws IOException {
        // reset drops the memory, so loadMemoryData fails after a file read this way.
        reset();
        file.seek(0);
        readTree(file);
    }

    public byte[] loadMemoryData(boolean sync, long offset, int size) throws AtomException {
        // The range check also keeps the int cast below within the array.
        if (memory == null || offset < 0 || offset + size > memory.length)
            throw new AtomException();
        byte[] data = new byte[size];
        System.arraycopy(memory, (int) offset, data, 0, size);
        return data;
    }

    private static MetaBox findMeta(UserDataBox udta) {
        if (udta != null)
            for (Enumeration e = udta.getChildren(); e.hasMoreElements();) {
                Object box = e.nextElement();
                if (box instanceof MetaBox)
                    return (MetaBox) box;
            }
        return null;
    }

    public MetaBox getTrackMeta(int trackId) throws AtomException {
        return findMeta(tracks.trackAt(trackId).userData);
    }

    /** Begins the media data: a media data box header, which saveFile completes. */
    public void writeFile(RandomAccessFile file) throws IOException {
        // saveFile writes the size at offset 0, so this header must come first in the file.
        new MediaDataBox().write(file);
    }

    /**
     * Ends a written file: the media data box at its start (when samples were written) takes the
     * size of the data, and the movie follows at the end.
     */
    public void saveFile(RandomAccessFile file) throws IOException {
        long end = file.length();
        if (end > 0) {
            file.seek(0);
            // The media data box size is the whole length so far, as 32 bits. An 8-byte header and
            // 1000 bytes of samples give 1008.
            file.writeInt((int) end);
        }
        file.seek(end);
        for (Enumeration e = getChildren(); e.hasMoreElements();)
            ((Box) e.nextElement()).write(file);
    }
}
