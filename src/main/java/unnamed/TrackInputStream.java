/*
 * Reads one track of an Mp4Reader both as Sample objects and as a flat byte stream of their
 * payloads. The constructor registers the stream with the reader and caches the track's boxes and
 * sample count. In compat mode it also opens the track's data file itself. decodeSample does the
 * core work: it walks sampleIndex forward, gets each payload and works out the sample's times,
 * sync flag and priority. read copies payload bytes across sample boundaries, while mark and reset
 * save and restore the position, time and buffer state.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class TrackInputStream extends InputStream implements FrameSource {
    private ChunkOffsets editList;
    public Mp4Reader file;
    private TrackSettings frame;
    private int sampleCount;
    private MediaContainer media;
    private MediaHeader mediaInfo;
    private MediaInfo sampleTable;
    private SampleTable sampleTableBoxes;
    private Track trak;
    public int trackIndex;
    private long timestamp;
    private int sampleNumber;
    private RandomAccessFile raf;
    /**
     * Payload of the current sample; bytes from bufferPos up to bufferLimit are still unread.
     */
    private byte[] buffer;
    private int bufferLimit;
    private int bufferPos;
    private int markBufferLimit;
    private int markBufferPos;
    private double markAccumulated;
    private int markSampleIndex;
    private byte[] markBuffer;
    private int sampleIndex = 0;
    /**
     * Decode time in seconds of the last sample returned, which is the base for the next sample's
     * time.
     */
    private double accumulated = 0.0;

    public TrackInputStream(Mp4Reader f, int trackIndex2) throws AtomException {
        this.buffer = null;
        this.bufferLimit = 0;
        this.bufferPos = 0;
        this.markBuffer = null;
        this.markBufferLimit = 0;
        this.markBufferPos = 0;
        this.markAccumulated = 0.0;
        this.markSampleIndex = 0;
        this.file = f;
        this.trackIndex = trackIndex2;
        this.file.setTrackWriter(this, this.trackIndex);
        this.trak = this.file.getTrack(this.trackIndex);
        this.media = this.trak.media;
        this.mediaInfo = this.media.header;
        this.sampleTable = this.media.info;
        this.sampleTableBoxes = this.sampleTable.table;
        // editList stays null when the track has no edit list.
        if (this.trak.editList != null) {
            this.editList = this.trak.editList.editListEntries;
        }
        this.sampleCount = this.sampleTableBoxes.sampleSizes.sampleCount;
        // The data file is opened only in compat mode and only for a nonempty track; with no
        // samples, decodeSample ends before it would need the file.
        if (this.file.compatMode && this.sampleCount > 0) {
            this.raf = openFile();
        }
    }

    public void close() throws IOException {
        if (this.raf != null) {
            this.raf.close();
        }
        // Nulling file makes every later read or decodeSample throw IOException.
        this.file.removeWriter(this.trackIndex);
        this.file = null;
    }

    private double accumulate(double base, int delta, int scale) {
        return base + (((double) delta) / ((double) scale));
    }

    public double getDuration() throws AtomException {
        // Track header duration over the movie timescale, e.g. 90000 at 600 gives 150 seconds.
        return ((double) this.file.getTrackHeaderDuration(this.trackIndex)) / ((double) this.file.getMovieTimescale());
    }

    public EntryExtension getTrack() throws AtomException, IOException {
        return this.file.readSample(this.trackIndex);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getSampleNumber() {
        return this.sampleNumber;
    }

    public TrackSettings getFrame() {
        return this.frame;
    }

    public int getSampleCount() throws AtomException {
        // Returns the reader's media timescale for the track, not a count of samples.
        return this.file.getMediaTimescale(this.trackIndex);
    }

    @Override // java.io.InputStream
    public synchronized void mark(int readLimit) {
        // readLimit is ignored, and the saved state shares the current buffer array.
        this.markAccumulated = this.accumulated;
        this.markSampleIndex = this.sampleIndex;
        this.markBuffer = this.buffer;
        this.markBufferLimit = this.bufferLimit;
        this.markBufferPos = this.bufferPos;
    }

    @Override // java.io.InputStream
    public boolean markSupported() {
        return true;
    }

    // All samples must point to the same data reference entry
    private RandomAccessFile openFile() throws AtomException {
        SampleDescriptionTable stsd = this.sampleTableBoxes.sampleDescriptions;
        DataReferenceBox dref = this.sampleTable.dataInfo.getDataReference();
        // The first sample's description picks the entry. The loop compares every other sample's
        // entry by identity and throws AtomException on any mismatch.
        DataEntryBox urlEntry = dref.getEntry(stsd.entryAt(this.sampleTableBoxes.getSampleDescriptionIndex(0)).getDataReferenceIndex());
        for (int i = 1; i < this.sampleCount; i++) {
            if (dref.getEntry(stsd.entryAt(this.sampleTableBoxes.getSampleDescriptionIndex(i)).getDataReferenceIndex()) != urlEntry) {
                throw new AtomException();
            }
        }
        try {
            // The reader turns the entry into a path, and an open failure becomes AtomException.
            String path = this.file.resolveDataPath(urlEntry);
            return new RandomAccessFile(path, "r");
        } catch (IOException e) {
            throw new AtomException(e.toString());
        }
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        if (this.file == null) {
            throw new IOException();
        }
        // Size-0 samples are skipped by looping until a sample with bytes appears; the end of the
        // track gives -1.
        while (true) {
            try {
                if (this.buffer != null && this.bufferPos < this.bufferLimit) {
                    break;
                }
                Sample s = decodeSample(true);
                if (s == null) {
                    return -1;
                }
                this.buffer = s.data;
                this.bufferLimit = s.size;
                this.bufferPos = 0;
            } catch (AtomException e) {
                throw new IOException(e.toString());
            }
        }
        this.bufferPos++;
        // Masking gives the unsigned 0 to 255 value that InputStream requires.
        return this.buffer[this.bufferPos - 1] & 255;
    }

    @Override // java.io.InputStream
    public int read(byte[] b, int off, int len) throws IOException {
        int rem;
        if (this.file == null) {
            throw new IOException();
        }
        int offset = off;
        int remaining = len;
        if (b.length < len) {
            throw new IOException();
        }
        try {
            // Copies the smaller of what is wanted and what is left in the current sample,
            // refilling from the next sample as needed. Example: len 10 with 4 bytes left and a
            // 20-byte next sample copies 4, then 6, returns 10 and leaves bufferPos at 6.
            while (remaining > 0) {
                while (this.buffer == null || this.bufferPos >= this.bufferLimit) {
                    Sample s = decodeSample(true);
                    if (s == null) {
                        // At the end of the track it returns the bytes copied so far, or -1 if
                        // none were copied.
                        if (len != remaining) {
                            return len - remaining;
                        }
                        return -1;
                    }
                    this.buffer = s.data;
                    this.bufferLimit = s.size;
                    this.bufferPos = 0;
                }
                if (remaining > this.bufferLimit - this.bufferPos) {
                    rem = this.bufferLimit - this.bufferPos;
                } else {
                    rem = remaining;
                }
                System.arraycopy(this.buffer, this.bufferPos, b, offset, rem);
                remaining -= rem;
                offset += rem;
                this.bufferPos += rem;
            }
        } catch (AtomException e) {
            throw new IOException(e.toString());
        }
        return len - remaining;
    }

    public Sample readSample() throws IOException, AtomException {
        return decodeSample(true);
    }

    /**
     * With decodeSample false only the payload is skipped: data is null, but size, times and flags
     * are still worked out and sampleIndex still advances.
     */
    public Sample decodeSample(boolean decodeSample) throws AtomException, IOException {
        if (this.file == null) {
            throw new IOException();
        }
        // At the end the data file is closed and null is returned, on this call and every later
        // one.
        if (this.sampleIndex >= this.sampleCount) {
            if (this.raf != null) {
                this.raf.close();
            }
            return null;
        }
        int size = this.file.getChunkSize(this.trackIndex, this.sampleIndex);
        byte[] data2 = null;
        if (decodeSample) {
            if (this.file.compatMode) {
                data2 = readSampleData(this.sampleIndex);
            } else {
                data2 = this.file.readSampleData(this.trackIndex, this.sampleIndex);
            }
            // The payload must match the size the reader reports, otherwise AtomException is
            // thrown.
            if (size != data2.length) {
                throw new AtomException();
            }
        }
        boolean hasOffsets = this.file.hasChunkOffsets(this.trackIndex);
        double recordNum2 = 0.0;
        if (this.sampleIndex != 0) {
            // Each time is the previous time plus the previous sample's delta over the media
            // timescale; e.g. 1.0 plus 512 at 1024 gives 1.5.
            recordNum2 = accumulate(this.accumulated, this.file.getTimeToSample(this.trackIndex, this.sampleIndex - 1), this.file.getMediaTimescale(this.trackIndex));
        } else if (this.file.hasSampleTableEntry(this.trackIndex)) {
            // Leading empty edits delay the first sample
            int delta = 0;
            int entryCount = this.file.getSampleCount(this.trackIndex);
            // Sums, in movie timescale units, each leading entry's value times its time while its
            // offset is -1. Example: one entry of 600 at 1.0 with a movie timescale of 600 starts
            // the first sample at 1.0 second.
            for (int i = 0; i < entryCount && this.file.getSampleOffset(this.trackIndex, i) == -1L; i++) {
                delta = (int) (((double) delta) + (((double) this.file.getSampleValue(this.trackIndex, i)) * this.file.getSampleTime(this.trackIndex, i)));
            }
            if (delta > 0) {
                recordNum2 = accumulate(0.0, delta, this.file.getMovieTimescale());
            }
        }
        // Stored before the offset below is added, so an offset shifts only one sample's start
        // time and does not accumulate.
        this.accumulated = recordNum2;
        double recordNum;
        if (hasOffsets) {
            // The start time is the decode time plus this sample's delta over the media timescale;
            // the decode time itself is passed as the end time.
            recordNum = recordNum2 + (((double) this.file.getSampleDelta(this.trackIndex, this.sampleIndex)) / ((double) this.file.getMediaTimescale(this.trackIndex)));
        } else {
            recordNum = recordNum2;
        }
        // Without a sync table every sample is a key frame, and when hasSampleSizes is false the
        // priority stays 0.
        boolean keyFrame = true;
        if (this.file.hasShadowSync(this.trackIndex)) {
            keyFrame = this.file.isSampleSync(this.trackIndex, this.sampleIndex);
        }
        short degradationPriority = 0;
        if (this.file.hasSampleSizes(this.trackIndex)) {
            degradationPriority = this.file.getDegradationPriority(this.trackIndex, this.sampleIndex);
        }
        this.sampleIndex++;
        return new Sample(data2, size, recordNum, recordNum2, keyFrame, degradationPriority);
    }

    private byte[] readSampleData(int sampleIndex2) throws IOException, AtomException {
        // Compat-mode read: seeks this stream's own file to the sample's offset and reads its full
        // stored size. It needs the raf opened by the constructor.
        long offset = this.sampleTableBoxes.getChunkOffset(sampleIndex2);
        byte[] data = new byte[this.sampleTableBoxes.sampleSizes.getSampleSize(sampleIndex2)];
        this.raf.seek(offset);
        this.raf.readFully(data);
        return data;
    }

    @Override // java.io.InputStream
    public void reset() {
        // Restores the state saved by mark, or the initial state if mark was never called.
        this.accumulated = this.markAccumulated;
        this.sampleIndex = this.markSampleIndex;
        this.buffer = this.markBuffer;
        this.bufferLimit = this.markBufferLimit;
        this.bufferPos = this.markBufferPos;
    }
}
