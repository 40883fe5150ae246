/*
 * Adapts a TrackInputStream to MediaReader, turning its samples into MediaSample values timed in
 * units of the track's media timescale. setup must run first. It takes the stream and reads the
 * track entry. When that entry has an elementary stream descriptor, it seeds maxSize from the
 * descriptor's buffer size. When a track entry exists, the type, channel and decoder queries come
 * from it. Otherwise they go to the reader's per-track lookups, and sample data has start codes
 * stripped.
 */
package unnamed;

import java.awt.Dimension;
import java.io.IOException;
import java.io.InputStream;

public class MediaDecoderStream extends MediaReader {
    private int duration;
    private int maxSize;
    private boolean durationCached;
    private ElementaryStreamBox descriptor;
    private boolean firstSample = true;
    private double startTime = 0.0;
    private TrackInputStream input;
    private EntryExtension track;

    @Override
    public void close() throws IOException {
        // Closing twice is harmless, because the parent is only closed while input is still set.
        if (this.input != null) {
            super.close();
            this.input = null;
        }
    }

    @Override
    public MediaSample getTrackInfo() throws IOException {
        // Thrown when setup has not run or close already has.
        if (this.input == null) {
            throw new IOException();
        }
        try {
            Sample sample = this.input.readSample();
            if (sample == null) {
                return null;
            }
            // Tracks the largest sample seen so far, which getSampleRate reports.
            if (sample.size > this.maxSize) {
                this.maxSize = sample.size;
            }
            // The first sample's endTime becomes time zero for all later samples.
            if (this.firstSample) {
                this.startTime = sample.endTime;
                this.firstSample = false;
            }
            // Times are rebased and scaled by getHeight; e.g. a startTime of 0.5, a sample time of
            // 1.5 and a value of 1000 give 1000.
            long b0 = Math.round((sample.startTime - this.startTime) * ((double) getHeight()));
            long b1 = Math.round((sample.endTime - this.startTime) * ((double) getHeight()));
            if (this.track != null) {
                return new MediaSample(sample.data, sample.size, b0, b1, getHeight(), sample.keyFrame, sample.flags);
            }
            byte[] data = sample.data;
            int len = sample.size;
            // stripStartCodes may return the same array, and then sample.size still applies; a new
            // array supplies its own length.
            byte[] sd = this.input.file.stripStartCodes(this.input.trackIndex, data, len);
            if (sd != data) {
                data = sd;
                len = data.length;
            }
            return new MediaSample(data, len, b0, b1, getHeight(), sample.keyFrame, sample.flags);
        } catch (AtomException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public int getSampleRate() {
        return this.maxSize;
    }

    @Override
    public RawDataBox getSampleDescriptor() {
        // With a track entry, the result is the descriptor's decoder-specific part, or null when
        // there is no descriptor. Without one, it is the reader's stored sequence for the track.
        if (this.track != null) {
            updateDescriptor();
            if (this.descriptor == null) {
                return null;
            }
            return this.descriptor.decoderSpecificInfo;
        }
        return this.input.file.getVideoSequence(this.input.trackIndex);
    }

    @Override
    public EntryExtension getDecoder() throws ParseException {
        if (this.track == null) {
            return super.getDecoder();
        }
        return this.track;
    }

    @Override
    public int getWidth() {
        if (this.track != null) {
            return this.track.getObjectType();
        }
        return this.input.file.getSampleTypeCode(this.input.trackIndex);
    }

    @Override
    public int getHeight() {
        // Computed once from input.getSampleCount, falling back to 1000 if that throws. The flag
        // is set in finally, so the lookup is never retried.
        if (!this.durationCached) {
            try {
                this.duration = this.input.getSampleCount();
            } catch (AtomException e) {
                this.duration = 1000;
            } finally {
                this.durationCached = true;
            }
        }
        return this.duration;
    }

    @Override
    public int getChannels() {
        if (this.track != null) {
            return this.track.getStreamType();
        }
        return this.input.file.getSampleGroupType(this.input.trackIndex);
    }

    @Override
    public Dimension getDimension() {
        // Any failure, including a missing input, yields a 0 by 0 dimension.
        try {
            return this.input.file.getVideoDimension(this.input.trackIndex);
        } catch (Exception e) {
            return new Dimension(0, 0);
        }
    }

    private ElementaryStreamBox updateDescriptor() {
        // Leaves an earlier descriptor in place when there is no track entry.
        if (this.track != null) {
            this.descriptor = this.track.streamHeader;
        }
        return this.descriptor;
    }

    @Override
    public void setup(int trackIndex, InputStream audioStream) throws IOException {
        // trackIndex must be positive and the stream must be a TrackInputStream; anything else
        // raises IOException.
        if (trackIndex <= 0) {
            throw new IOException();
        } else if (audioStream == null) {
            throw new IOException();
        } else if (!(audioStream instanceof TrackInputStream)) {
            throw new IOException();
        } else {
            // input is set before super.setup. Any exception from the track lookups below is
            // rethrown as IOException with its message.
            this.input = (TrackInputStream) audioStream;
            super.setup(trackIndex, audioStream);
            try {
                this.track = this.input.getTrack();
                updateDescriptor();
                if (this.descriptor == null) {
                    // Without a descriptor, the reader's bitrate lookup runs instead and maxSize
                    // keeps its current value.
                    this.input.file.getBitrate(this.input.trackIndex);
                } else {
                    this.maxSize = this.descriptor.bufferSize;
                }
            } catch (Exception e) {
                throw new IOException(e.getMessage());
            }
        }
    }
}
