package unnamed;

/**
 * The media box (mdia) of a track as Mp4Parser reads it.
 */
public class TrackAtom extends Atom {
    /**
     * The fields stay null until set; the media header is kept as a plain Atom.
     */
    public Mp4Parser.HandlerAtom handler;
    public Atom mediaHeader;
    public Mp4Parser.MediaInfoAtom mediaInfo;
}
