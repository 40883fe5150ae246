/*
 * Indexes the children of the movie box. onChildRead records the header and user data and collects
 * tracks and user data boxes in file order. The setters route built boxes through set, which adds
 * the child and reinitialises it with this box as parent. trackAt and next match on the track id
 * in each track's header, so every track needs a header before those calls.
 */
package unnamed;

import java.util.Vector;

/**
 * The movie box (moov): the movie header, the tracks, the initial object descriptor (iods) and
 * the user data boxes.
 */
public class TrackList extends ContainerBox {
    public MovieHeader header;
    public UserData userData;
    private final Vector trackList = new Vector();
    private final Vector userDataBoxes = new Vector();

    public TrackList() throws AtomException {
        init(null, "moov", null);
    }

    public void onChildRead(Box child) throws AtomException {
        if (child instanceof MovieHeader)
            header = (MovieHeader) child;
        else if (child instanceof UserData)
            userData = (UserData) child;
        else if (child instanceof Track)
            trackList.addElement(child);
        else if (child instanceof UserDataBox)
            userDataBoxes.addElement(child);
    }

    private void set(Box child) throws AtomException {
        onChildRead(child);
        addChild(child);
        child.init(this, child.getType(), child.getUserType());
    }

    public void setHeader(MovieHeader box) throws AtomException {
        set(box);
    }

    public void setUserData(UserData box) throws AtomException {
        set(box);
    }

    public void addTrack(Track track) throws AtomException {
        set(track);
    }

    public void add(UserDataBox box) throws AtomException {
        set(box);
    }

    /**
     * size and get count and index the user data boxes, not the tracks.
     */
    public int size() {
        return userDataBoxes.size();
    }

    public UserDataBox get(int i) {
        return (UserDataBox) userDataBoxes.elementAt(i);
    }

    public int trackCount() {
        return trackList.size();
    }

    public Track trackAt(int trackId) throws AtomException {
        for (int i = 0; i < trackList.size(); i++) {
            Track track = (Track) trackList.elementAt(i);
            // If ids repeat, the first track with a matching id wins.
            if (track.header.trackId == trackId)
                return track;
        }
        throw new AtomException("No track with ID = " + trackId);
    }

    /** The id of the track after the one with this id in file order (0 gives the first), or 0. */
    public int next(int trackId) {
        int i = 0;
        if (trackId != 0) {
            while (i < trackList.size() && ((Track) trackList.elementAt(i)).header.trackId != trackId)
                i++;
            // Steps past the match; if no track has the id, i ends past the list and 0 is
            // returned. For ids 1, 2, 3: next(0)=1, next(2)=3, next(3)=0, next(9)=0.
            i++;
        }
        return i < trackList.size() ? ((Track) trackList.elementAt(i)).header.trackId : 0;
    }
}
