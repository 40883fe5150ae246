/*
 * Keeps typed references to the children of a minf box. onChildRead files any of four media header
 * box kinds under header, and files the data information and sample table boxes under their own
 * fields, whether they come from reading or from the setters. Each setter passes through set(),
 * which records the child, adds it and makes this box its parent. The is-methods then tell the
 * track kind from the class of header.
 */
package unnamed;

/**
 * The media information box (minf): the media type's header, the data references and the sample
 * table.
 */
public class MediaInfo extends ContainerBox {
    public FullBox header;
    public DataInformationBox dataInfo;
    public SampleTable table;

    public MediaInfo() throws AtomException {
        init(null, "minf", null);
    }

    public void onChildRead(Box child) throws AtomException {
        // Only the last header read or set is kept; for example, setting a video header after a
        // sound header makes isAudio() false and isVideo() true.
        if (child instanceof VideoMediaHeaderBox || child instanceof SoundMediaHeaderBox
                || child instanceof HintMediaHeaderBox || child instanceof Mpeg4MediaHeaderBox)
            header = (FullBox) child;
        else if (child instanceof DataInformationBox)
            dataInfo = (DataInformationBox) child;
        else if (child instanceof SampleTable)
            table = (SampleTable) child;
    }

    private void set(Box child) throws AtomException {
        onChildRead(child);
        addChild(child);
        child.init(this, child.getType(), child.getUserType());
    }

    public void setVideoHeader(VideoMediaHeaderBox box) throws AtomException {
        set(box);
    }

    public void setInfoHeader(HintMediaHeaderBox box) throws AtomException {
        set(box);
    }

    public void setPixelAspect(SoundMediaHeaderBox box) throws AtomException {
        set(box);
    }

    public void setCleanAperture(Mpeg4MediaHeaderBox box) throws AtomException {
        set(box);
    }

    public void setDataInfo(DataInformationBox box) throws AtomException {
        set(box);
    }

    public void setTable(SampleTable box) throws AtomException {
        set(box);
    }

    /** A hint track: its entries are named by their payload format. */
    public boolean isUrl() {
        return header instanceof HintMediaHeaderBox;
    }

    public boolean isVideo() {
        return header instanceof VideoMediaHeaderBox;
    }

    public boolean isAudio() {
        return header instanceof SoundMediaHeaderBox;
    }
}
