package unnamed;

import java.io.IOException;
import java.util.Hashtable;

/**
 * What SceneEncoder builds a scene and its descriptors from: the media tracks, the scene tree and
 * the streams it hands out.
 */
public interface SceneSource {
    /**
     * The media tracks SceneEncoder builds the scene's descriptors from.
     */
    public ChildDesc[] getTracks();

    public boolean isSynchronized();

    /** Returns false when the source does not take the scene stream. */
    public boolean registerSceneStream(MediaStream stream);

    public boolean registerOdStream(MediaStream stream);

    /** The scene tree, built with the scene's header and id table, or null for none. */
    public Node buildScene(FrameHeader header, Hashtable defNames);

    /**
     * Throws IOException when the stream with that id cannot be opened.
     */
    public Packet openStream(int id, boolean isSync) throws IOException;
}
