/*
 * Turns the tracks of a SceneSource into two generated streams: a scene stream holding one
 * scene-replace command, and an OD stream holding one entry for each track it can show. The
 * constructor works in a fixed order. It gets the tracks, fills in default ids and picks the scene
 * track when the source is synchronized. It then gives the scene and OD streams the first two ids
 * above every known id, builds the stream descriptors, the command block and the OD block, and
 * registers each block with the source. streamFor later serves these two streams from memory and
 * forwards every other id to the source.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

public class SceneEncoder {
	
	private static final float STREAM_WEIGHTS[] = { 0.3F, 0.0F, 0.7F };
    // Object streams
    private ChildDesc tracks[];
    /**
     * One above the highest track or default id, so it never equals a track id; odId is the next
     * id.
     */
    private int sceneId;
	private EntryExtension sceneStream;
    public byte sceneBytes[];
    private byte sceneBlock[];
    private MediaStream sceneStreamDesc;
    private int odId;
    private EntryExtension odStream;
    private byte odBlock[];
    private MediaStream odStreamDesc;
	
	/**
	 * The header passed to every node and command encoded here, and to the scene stream's
	 * descriptor.
	 */
	private FrameHeader context;
    /**
     * The def-name table shared by the placeholder block, the source's scene tree and the command
     * encoder.
     */
    private Hashtable defNames = new Hashtable();

    private int minDefaultId; // stream type 5
    private int minDefaultTrack; // object type 32, 194
    private int minAudioId;  // object type 108, 109
    /**
     * The id of the track chosen as the scene track, or 0 when there is none. Stream flags and the
     * choice of EntryExtension constructor compare ids against it.
     */
    private int minSceneId;
	
	private SceneSource source;

    public SceneEncoder(SceneSource v) throws IOException {
        this(v, 0, 0);
    }

    public SceneEncoder(SceneSource v, int defTextCaptureId, int defVideoId) throws IOException {
        source = v;
        minDefaultId = defTextCaptureId;
        minDefaultTrack = defVideoId;
		context = new FrameHeader(10, 10, true);
        tracks = source.getTracks();

        // Nothing can be built without tracks, so the constructor fails before any other work.
        if (tracks == null) {
            throw new IOException("Playback of this content type is not supported");
        }

        computeDefaults();
        if (source.isSynchronized()) {
            computeSceneId();
        } else {
            minSceneId = 0;
        }
		
		// Caller-given defaults count as well. For example, with tracks 1 and 2 and a default
		// video id of 7, sceneId becomes 8 and odId 9.
		int maxId = 0;
        if (minDefaultId > maxId) {
            maxId = minDefaultId;
        }
        if (minDefaultTrack > maxId) {
            maxId = minDefaultTrack;
        }
        for (int i = 0; i < tracks.length; i++) {
            int id = tracks[i].id;
            if (id > maxId) {
                maxId = id;
            }
        }
        // The scene and OD streams get the first ids above all tracks
        sceneId = maxId + 1;
        odId = sceneId + 1;

        // Build streams
        sceneBytes = buildSceneStreams();

        sceneBlock = buildCommandStream();
        byte commandData[][] = new byte[1][];
        int len[] = new int[1];
        long time[] = new long[1];
        commandData[0] = sceneBlock;
        len[0] = sceneBlock.length;
        time[0] = 0;
        (sceneStreamDesc = new MediaStream(1, commandData, len, time, sceneId == minSceneId)).unhandled = !source.registerSceneStream(sceneStreamDesc);

        odBlock = buildOdStreams();
        commandData = new byte[1][];
        len = new int[1];
        time = new long[1];
        commandData[0] = odBlock;
        len[0] = odBlock.length;
        time[0] = 0;
        (odStreamDesc = new MediaStream(1, commandData, len, time, odId == minSceneId)).unhandled = !source.registerOdStream(odStreamDesc);

    }

    /**
     * Wraps a LayoutNode for id x in a TransformNode, which holds it in child slot 2.
     */
    public static final TransformNode createFloatField(int x) {
        LayoutNode layer2D = new LayoutNode(x);
        TransformNode xf2D = new TransformNode(layer2D);
        return xf2D;
    }

    /**
     * Puts a TextureNode for id x in a GroupNode and pairs that group with a BoundsNode under a
     * SwitchNode.
     */
    public static final SwitchNode createStreamTrack(int x) {
        TextureNode streamTexture = new TextureNode(x);
        GroupNode tex2DGroup = new GroupNode(streamTexture);
        BoundsNode br2D = new BoundsNode();
        SwitchNode tex2DSwitch = new SwitchNode(tex2DGroup, br2D);
        return tex2DSwitch;
    }

    /**
     * Has the same shape as createStreamTrack, but uses an ImageNode for id x.
     */
    public static final SwitchNode createBoxTrack(int x) {
        ImageNode v2d = new ImageNode(x);
        GroupNode v2dGroup = new GroupNode(v2d);
        BoundsNode b2d = new BoundsNode();
        SwitchNode v2dSwitch = new SwitchNode(v2dGroup, b2d);
        return v2dSwitch;
    }

    private byte[] buildCommandStream() {
        en command;
        Node sceneTree;

        // The ef block becomes the root of the new scene, and every track subtree and the source's
        // own tree are linked into it.
        IndexedBlock placeHolder = new ef(1, context, defNames);
        command = new en(placeHolder);
        EntryList commandList = new EntryList(command);

        // build a node for each track that can be shown
        Node track = null;
        for (int i = 0; i < tracks.length; i++) {
            // The tests run in the same order as in buildOdStreams and computeDefaults, so a track
            // with object type 32 and stream type 5 is a box track. The ids 1, 2 and 3 passed here
            // equal the odType values that buildOdStreams gives these kinds.
            if (tracks[i].objectType == 32 || tracks[i].objectType == 194) {
                track = createBoxTrack(1);
            } else {
                if (tracks[i].streamType == 5) {
                    track = createFloatField(2);
                } else if (tracks[i].objectType == 108 || tracks[i].objectType == 109) {
                    track = createStreamTrack(3);
                } else {
                    continue;
                }
            }
            placeHolder.link(track);
        }

        // The source's tree may be absent; when present, it is linked after the track subtrees.
        sceneTree = source.buildScene(context, defNames);
        if (sceneTree != null) {
            placeHolder.link(sceneTree);
        }

        try {
            BitStream out = new BitStream(5000);
            commandList.write(out, context, defNames);
            int commandBlockLen = out.getLength();
            byte commandBlock[] = new byte[commandBlockLen];
            // Copies only the written bytes out of the stream's buffer.
            System.arraycopy(out.data, 0, commandBlock, 0, commandBlockLen);
            return commandBlock;
        } catch (DecodeException e) {
            // An encoding failure yields null here instead of an exception.
            return null;
        }
    }

    private byte[] buildSceneStreams() {
        ElementaryStreamBox ElementaryStream;
        TrackSettings streamConfig;

        // Scene
        ElementaryStream = new ElementaryStreamBox(1, 3, 5000, 0, 0, context);
        streamConfig = new TrackSettings();
        if (minSceneId != 0) {
            // When a scene track exists, the scene stream entry also carries its id.
            sceneStream = new EntryExtension(sceneId, ElementaryStream, streamConfig, minSceneId);
        } else {
            sceneStream = new EntryExtension(sceneId, ElementaryStream, streamConfig);
        }

        // OD stream
        ElementaryStream = new ElementaryStreamBox(255, 1, 5000, 0, 0, null);
        streamConfig = new TrackSettings();
        odStream = new EntryExtension(odId, ElementaryStream, streamConfig);
        // Both entries go into one box list, which becomes the public sceneBytes.
        return new BoxList(1, sceneStream, odStream).toBytes();
    }

    private byte[] buildOdStreams() {
        ElementList odCommands = new ElementList();
        for (int i = 0; i < tracks.length; i++) {
            int odType = 0;
            int id = tracks[i].id;
            EntryExtension stream;
			
            // Compute od type
            if (tracks[i].objectType == 32 || tracks[i].objectType == 194) {
                odType = 1;
                // After computeDefaults this default is set whenever a box track exists, so every
                // box track uses the first one's id. For example, box tracks 4 and 6 with no given
                // default both get id 4.
                if (minDefaultTrack != 0) {
                    id = minDefaultTrack;
                }
            } else if (tracks[i].streamType == 5) {
                odType = 2;
                if (minDefaultId != 0) {
                    id = minDefaultId;
                }
            } else if (tracks[i].objectType == 108 || tracks[i].objectType == 109) {
                odType = 3;
            } else {
                // Tracks of no known kind get no entry, as in buildCommandStream.
                continue;
            }
            byte[] data = tracks[i].config;
            RawDataBox rawData = null;
            if (data != null) {
                rawData = new RawDataBox(data, 0, data.length);
            }
            ElementaryStreamBox descrip;
			descrip = new ElementaryStreamBox(tracks[i].objectType, tracks[i].streamType, tracks[i].bufferSize, 0, 0, rawData);
            TrackSettings streamConfig = new TrackSettings();
            // The scene track's id is added only when one exists, and only for tracks other than
            // the scene track itself.
            if (id == minSceneId || minSceneId == 0) {
                stream = new EntryExtension(id, descrip, streamConfig);

            } else {
                stream = new EntryExtension(id, descrip, streamConfig, minSceneId);
            }
			
            // Create the stream command wrappers
            Component2 cmd = new Component2(odType, stream);
            ComponentList streamList = new ComponentList(cmd);
            // All entries share time 0 and are encoded as one block.
            odCommands.add(0L, streamList);
        }

        return odCommands.encode();
    }

    //---------------------------------
    // Get the streams when requested
    //---------------------------------

    public Packet streamFor(int id) throws IOException {

        if (id == sceneId) {
            return sceneStreamDesc;
        }
        if (id == odId) {
            return odStreamDesc;
        }
        // Other ids come from the source, flagged when the id is the scene track's.
        return source.openStream(id, id == minSceneId);
    }

    public boolean isSceneStream(int id) {
        return (id == minSceneId);
    }

    /**
     * Sets the default track ids that were not given, from the first matching track.
     */
    private void computeDefaults() {
        for (int i = 0; i < tracks.length; i++) {
            int id = tracks[i].id;
            if (tracks[i].objectType == 32 || tracks[i].objectType == 194) {
                if (minDefaultTrack == 0) {
                    minDefaultTrack = id;
                }
            } else if (tracks[i].streamType == 5)
            {
                if (minDefaultId == 0) {
                    minDefaultId = id;
                }
            } else if (tracks[i].objectType == 108 || tracks[i].objectType == 109)
            {
                if (minAudioId == 0) {
                    minAudioId = id;
                }
            }
        }
    }

    /**
     * Picks the last track of stream type 5, or else the first track.
     */
    private void computeSceneId() {
        minSceneId = 0;
        for (int i = 0; i < tracks.length; i++) {
            int id = tracks[i].id;
            // The first track is the fallback, and each later track of stream type 5 overwrites
            // it. For example, a box track 1 and stream-type-5 tracks 3 and 5 give 5.
            if (minSceneId == 0) {
                minSceneId = id;
            }
            if (tracks[i].objectType == 32 || tracks[i].objectType == 194) {
            } else if (tracks[i].streamType == 5)
            {
                minSceneId = id;
            } else if (tracks[i].objectType == 108 || tracks[i].objectType == 109) {
            }
        }
    }
}
