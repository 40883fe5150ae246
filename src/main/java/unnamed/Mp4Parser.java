/*
 * Walks MP4 boxes depth-first and fills an Mp4Movie2 with one TrakAtom per trak box, linking the
 * track header, media, handler and sample-table boxes found below it. parse resets position and
 * calls parseBoxes, which reads each box header and passes the box to parseBox. Container boxes
 * recurse into parseBoxes with their own end as the limit, and stbl children go to parseTable and
 * parseEntry. Every read goes through helpers that advance position, so the offsets recorded on
 * atoms stay in step with the stream.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the tracks of an MP4 file into a flat model that records where each box lies, for
 * copying and patching the boxes' bytes.
 */
public class Mp4Parser {
    /**
     * Shared by all instances: each open call takes the current value and increments it, so
     * handles count up from 1024.
     */
    private static int nextHandle = 1024;
    private DataInputStream in;
    private long position;

    public static class TrakAtom extends Atom {
        public TrackAtom media;
        public TrackHeaderAtom trackHeader;
    }

    public static class TrackHeaderAtom extends Atom {
        public int trackId;
    }

    public static class HandlerAtom extends Atom {
        public String name;
    }

    public static class MediaInfoAtom extends Atom {
        public SampleTableAtom sampleTable;
    }

    public static class SampleTableAtom extends Atom {
        public ChunkOffsetAtom chunkOffsets;
        public SampleToChunkAtom sampleToChunk;
        public SampleSizeAtom sampleSizes;
        public SampleDescriptionAtom sampleDescriptions;
    }

    /** The flags are kept for the callers' sake; every box the model knows is read. */
    public Mp4Parser(boolean tracks, boolean samples, boolean positions) {
    }

    /** A handle for the file's movie. */
    public int open(String path) throws IOException {
        if (!new File(path).isFile())
            throw new IOException("Mp4Parser: no file " + path);
        return nextHandle++;
    }

    public void parse(InputStream stream, Mp4Movie2 movie) throws IOException {
        in = new DataInputStream(stream);
        position = 0;
        try {
            // Long.MAX_VALUE lets the top level run until the stream ends, and the EOFException
            // from the next header read is the normal way out.
            parseBoxes(Long.MAX_VALUE, movie, null);
        } catch (EOFException e) {
            // the end of the file ends the top level
        }
    }

    private int readInt() throws IOException {
        position += 4;
        return in.readInt();
    }

    private void skip(long n) throws IOException {
        position += n;
        while (n > 0) {
            // skipBytes may skip fewer bytes than asked, so the loop repeats, and a return of 0 is
            // treated as end of stream so the loop cannot spin.
            int skipped = in.skipBytes((int) Math.min(n, Integer.MAX_VALUE));
            if (skipped <= 0)
                throw new EOFException();
            n -= skipped;
        }
    }

    private byte[] readBytes(int n) throws IOException {
        byte[] b = new byte[n];
        in.readFully(b);
        position += n;
        return b;
    }

    private void parseBoxes(long end, Mp4Movie2 movie, Atom parent) throws IOException {
        while (position + 8 <= end) {
            long start = position;
            int size = readInt();
            byte[] code = readBytes(4);
            // Sizes 0 and 1, and sizes of 2^31 or more that read as negative ints, end the parse
            // here with an IOException.
            if (size < 8)
                throw new IOException("Mp4Parser: bad box size " + size);
            String type = new String(code, "ISO-8859-1");
            long boxEnd = start + size;
            Atom atom = parseBox(type, boxEnd, movie, parent);
            if (atom != null) {
                // These fields are set after parseBox returns, so child boxes are recorded before
                // their parent; boxes parseBox ignores (null) get no record.
                atom.filePosition = start;
                atom.size = size;
                atom.code = code;
            }
            // Skips whatever parseBox left unread so the next header starts at boxEnd; for an
            // ignored box this is the size less the 8 header bytes.
            skip(boxEnd - position);
        }
    }

    private Atom parseBox(String type, long end, Mp4Movie2 movie, Atom parent) throws IOException {
        if (type.equals("moov")) {
            // moov's children are parsed with no parent, which is what lets the trak branch below
            // match them.
            parseBoxes(end, movie, null);
            return null;
        } else if (type.equals("trak")) {
            TrakAtom trak = new TrakAtom();
            // Grows the array by one per trak and copies the earlier entries, so its length equals
            // trackCount afterwards; movie.tracks must be non-null, since arraycopy rejects a null
            // source even for zero length.
            Mp4Parser.TrakAtom[] tracks = new TrakAtom[movie.trackCount + 1];
            System.arraycopy(movie.tracks, 0, tracks, 0, movie.trackCount);
            tracks[movie.trackCount++] = trak;
            movie.tracks = tracks;
            parseBoxes(end, movie, trak);
            return trak;
        } else if (type.equals("tkhd") && parent instanceof TrakAtom) {
            TrackHeaderAtom tkhd = new TrackHeaderAtom();
            // The top byte of the version/flags word is the version; version 1 stores the creation
            // and modification times as 64-bit values, so 16 bytes precede the track id instead of
            // 8.
            int version = readInt() >>> 24;
            skip(version == 1 ? 16 : 8);
            tkhd.trackId = readInt();
            ((TrakAtom) parent).trackHeader = tkhd;
            return tkhd;
        } else if (type.equals("mdia") && parent instanceof TrakAtom) {
            TrackAtom mdia = new TrackAtom();
            ((TrakAtom) parent).media = mdia;
            parseBoxes(end, movie, mdia);
            return mdia;
        } else if (type.equals("mdhd") && parent instanceof TrackAtom) {
            Atom mdhd = new Atom();
            ((TrackAtom) parent).mediaHeader = mdhd;
            return mdhd;
        } else if (type.equals("hdlr") && parent instanceof TrackAtom) {
            HandlerAtom hdlr = new HandlerAtom();
            // Skips version/flags (4), pre_defined (4), handler type (4) and three reserved words
            // (12); the rest of the box is the name.
            skip(24);
            byte[] name = readBytes((int) (end - position));
            int n = name.length;
            // Drops trailing zero bytes: a 13-byte name ending in one NUL becomes a 12-character
            // string.
            while (n > 0 && name[n - 1] == 0)
                n--;
            hdlr.name = new String(name, 0, n, "ISO-8859-1");
            ((TrackAtom) parent).handler = hdlr;
            return hdlr;
        } else if (type.equals("minf") && parent instanceof TrackAtom) {
            MediaInfoAtom minf = new MediaInfoAtom();
            ((TrackAtom) parent).mediaInfo = minf;
            parseBoxes(end, movie, minf);
            return minf;
        } else if (type.equals("stbl") && parent instanceof MediaInfoAtom) {
            SampleTableAtom stbl = new SampleTableAtom();
            ((MediaInfoAtom) parent).sampleTable = stbl;
            parseBoxes(end, movie, stbl);
            return stbl;
        } else if (parent instanceof SampleTableAtom) {
            return parseTable(type, end, (SampleTableAtom) parent);
        }
        return null;
    }

    private Atom parseTable(String type, long end, SampleTableAtom stbl) throws IOException {
        if (type.equals("stco") || type.equals("co64")) {
            ChunkOffsetAtom stco = new ChunkOffsetAtom();
            readInt();
            stco.entryCount = readInt();
            stco.offsets = new int[stco.entryCount];
            for (int i = 0; i < stco.entryCount; i++) {
                // A co64 entry is two words; this read consumes the high word, and only the low
                // word is stored in offsets.
                if (type.equals("co64"))
                    readInt();
                stco.offsets[i] = readInt();
            }
            stbl.chunkOffsets = stco;
            return stco;
        } else if (type.equals("stsc")) {
            SampleToChunkAtom stsc = new SampleToChunkAtom();
            readInt();
            stsc.entryCount = readInt();
            stsc.entries = new SampleToChunkAtom.Entry[stsc.entryCount];
            for (int i = 0; i < stsc.entryCount; i++) {
                SampleToChunkAtom.Entry e = new SampleToChunkAtom.Entry();
                e.firstChunk = readInt();
                e.samplesPerChunk = readInt();
                e.sampleDescriptionIndex = readInt();
                stsc.entries[i] = e;
            }
            stbl.sampleToChunk = stsc;
            return stsc;
        } else if (type.equals("stsz")) {
            SampleSizeAtom stsz = new SampleSizeAtom();
            readInt();
            stsz.sampleSize = readInt();
            stsz.sampleCount = readInt();
            // A non-zero sampleSize is the size of every sample and no table follows, so
            // entrySizes is left unset.
            if (stsz.sampleSize == 0) {
                stsz.entrySizes = new int[stsz.sampleCount];
                for (int i = 0; i < stsz.sampleCount; i++)
                    stsz.entrySizes[i] = readInt();
            }
            stbl.sampleSizes = stsz;
            return stsz;
        } else if (type.equals("stsd")) {
            SampleDescriptionAtom stsd = new SampleDescriptionAtom();
            readInt();
            stsd.entryCount = readInt();
            stsd.entries = new SampleEntry2[stsd.entryCount];
            for (int i = 0; i < stsd.entryCount; i++)
                stsd.entries[i] = parseEntry();
            stbl.sampleDescriptions = stsd;
            return stsd;
        }
        return null;
    }

    /** A sample entry; its esds box, if any, is found by its code. */
    private SampleEntry2 parseEntry() throws IOException {
        SampleEntry2 entry = new SampleEntry2();
        entry.filePosition = position;
        entry.size = readInt();
        entry.code = readBytes(4);
        byte[] content = readBytes(entry.size - 8);
        // Starts at 4 so that the four bytes before the code hold the esds size, and stops where
        // the version/flags word after the code would run past the end.
        for (int i = 4; i + 8 <= content.length; i++)
            if (content[i] == 'e' && content[i + 1] == 's' && content[i + 2] == 'd' && content[i + 3] == 's') {
                int esdsSize = (content[i - 4] & 0xff) << 24 | (content[i - 3] & 0xff) << 16 | (content[i - 2] & 0xff) << 8 | content[i - 1] & 0xff;
                // Subtracts the 8-byte header and the 4-byte version/flags word: an esds box of 39
                // bytes gives a 27-byte descriptor, copied from i + 8. Only the first match is
                // used.
                entry.esDescriptorLength = esdsSize - 12;
                entry.esDescriptor = new byte[entry.esDescriptorLength];
                System.arraycopy(content, i + 8, entry.esDescriptor, 0, entry.esDescriptorLength);
                break;
            }
        return entry;
    }
}
