/*
 * Keeps a track's sample tables both as children and as typed fields, filled by onChildRead when
 * reading or by the setters when building. addSample appends one sample to every table present,
 * each sample as a chunk of its own. locate maps a sample number back through the sample-to-chunk
 * runs to its chunk, so its description index and file position can be found. The optional tables
 * (composition offsets, sync, degradation priority, shadow sync) are updated or consulted only
 * when present.
 */
package unnamed;

/**
 * The sample table (stbl): where each sample of a track lies, how long it is, when it plays and
 * which entry describes it.
 */
public class SampleTable extends ContainerBox {
    public SampleDescriptionTable sampleDescriptions;
    public TimeToSampleBox timeToSample;
    public CompositionOffsetBox compositionOffsets;
    public SampleToChunkBox sampleToChunk;
    public SampleSizeBox sampleSizes;
    public ChunkOffsetBox chunkOffsets;
    public SyncSampleBox syncSamples;
    public DegradationPriorityBox degradationPriority;
    public ShadowSyncBox shadowSync;

    public SampleTable() throws AtomException {
        init(null, "stbl", null);
    }

    public void onChildRead(Box child) throws AtomException {
        // The first matching type wins, so a box that is both a CompositionOffsetBox and a
        // TimeToSampleBox is stored only as composition offsets; children of any other type stay
        // only as plain children.
        if (child instanceof SampleDescriptionTable)
            sampleDescriptions = (SampleDescriptionTable) child;
        else if (child instanceof CompositionOffsetBox)
            compositionOffsets = (CompositionOffsetBox) child;
        else if (child instanceof TimeToSampleBox)
            timeToSample = (TimeToSampleBox) child;
        else if (child instanceof SampleToChunkBox)
            sampleToChunk = (SampleToChunkBox) child;
        else if (child instanceof SampleSizeBox)
            sampleSizes = (SampleSizeBox) child;
        else if (child instanceof ChunkOffsetBox)
            chunkOffsets = (ChunkOffsetBox) child;
        else if (child instanceof SyncSampleBox)
            syncSamples = (SyncSampleBox) child;
        else if (child instanceof DegradationPriorityBox)
            degradationPriority = (DegradationPriorityBox) child;
        else if (child instanceof ShadowSyncBox)
            shadowSync = (ShadowSyncBox) child;
    }

    private void set(Box child) throws AtomException {
        // Going through onChildRead keeps the typed field in step with the child list, the same
        // way as for boxes read from a file.
        onChildRead(child);
        addChild(child);
        child.init(this, child.getType(), child.getUserType());
    }

    public void setDescriptions(SampleDescriptionTable box) throws AtomException {
        set(box);
    }

    public void setTimeToSample(TimeToSampleBox box) throws AtomException {
        set(box);
    }

    public void setCompositionTime(CompositionOffsetBox box) throws AtomException {
        set(box);
    }

    public void setSampleToChunk(SampleToChunkBox box) throws AtomException {
        set(box);
    }

    public void setSampleSizes(SampleSizeBox box) throws AtomException {
        set(box);
    }

    public void setChunkOffsets(ChunkOffsetBox box) throws AtomException {
        set(box);
    }

    public void setSyncSamples(SyncSampleBox box) throws AtomException {
        set(box);
    }

    public void setDegradation(DegradationPriorityBox box) throws AtomException {
        set(box);
    }

    public void setShadowSync(ShadowSyncBox box) throws AtomException {
        set(box);
    }

    /**
     * Adds a sample of the given description, duration, size and composition offset, stored at
     * offset (plus base.value when adjust is set) as a chunk of its own; sync marks a random
     * access sample, shadowed one with a shadow sync sample. Returns the sample's number.
     */
    public int addSample(int descIndex, int duration, int size, int compositionOffset, long offset, boolean adjust,
            LongValue base, boolean sync, short priority, boolean shadowed, int shadowSample) throws AtomException {
        int n = sampleSizes.addSampleSize(size);
        int chunk = chunkOffsets.addOffset(offset, adjust, base);
        // A new run starts only when the description changes; otherwise the last run, one sample
        // per chunk, simply covers the new chunk too. For descriptions 1, 1, 2 this leaves two
        // entries, starting at the first and third chunks.
        int last = sampleToChunk.entryCount - 1;
        if (last < 0 || sampleToChunk.getSampleDescIndex(last) != descIndex)
            sampleToChunk.addEntry(descIndex, chunk, 1);
        timeToSample.addDelta(duration);
        // The optional tables are touched only when present; with no sync table every sample
        // counts as a sync sample, as isSync shows.
        if (compositionOffsets != null)
            compositionOffsets.addDelta(compositionOffset);
        if (sync && syncSamples != null)
            syncSamples.addSync(n);
        if (degradationPriority != null)
            degradationPriority.addPriority(priority);
        if (shadowed && shadowSync != null)
            shadowSync.addMapping(n, shadowSample);
        return n;
    }

    public boolean hasCompositionOffsets() {
        return compositionOffsets != null;
    }

    public boolean hasSyncSamples() {
        return syncSamples != null;
    }

    public boolean hasDegradationPriority() {
        return degradationPriority != null;
    }

    public boolean isSync(int n) {
        return syncSamples == null || syncSamples.isSync(n);
    }

    /** The sample-to-chunk entry covering sample n, and n's place in its chunk: {entry, chunk, first sample of chunk}. */
    private int[] locate(int n) throws AtomException {
        int first = 0;
        for (int i = 0; i < sampleToChunk.entryCount; i++) {
            int chunk = sampleToChunk.getFirstChunk(i);
            int perChunk = sampleToChunk.getSamplesPerChunk(i);
            // The last run reaches the final chunk offset, so its end comes from
            // chunkOffsets.entryCount.
            int nextChunk = i + 1 < sampleToChunk.entryCount ? sampleToChunk.getFirstChunk(i + 1) : chunkOffsets.entryCount;
            int inRun = (nextChunk - chunk) * perChunk;
            // Example: runs starting at chunks 0 (2 per chunk) and 3 (1 per chunk) with 5 chunks
            // in all; the first run holds 6 samples, so sample 7 falls in the second run, k = 1,
            // giving chunk 4, whose first sample is 7.
            if (n < first + inRun) {
                int k = (n - first) / perChunk;
                return new int[] {i, chunk + k, first + k * perChunk};
            }
            first += inRun;
        }
        // A sample number past every run is an error.
        throw new AtomException();
    }

    public int getSampleDescriptionIndex(int n) throws AtomException {
        return sampleToChunk.getSampleDescIndex(locate(n)[0]);
    }

    /** The file position of sample n. */
    public long getChunkOffset(int n) throws AtomException {
        int[] at = locate(n);
        long offset = chunkOffsets.getOffset(at[1]);
        // The samples in a chunk lie back to back, so the sizes of the chunk's earlier samples are
        // added to its offset.
        for (int i = at[2]; i < n; i++)
            offset += sampleSizes.getSampleSize(i);
        return offset;
    }
}
