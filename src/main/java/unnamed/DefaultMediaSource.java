package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JPanel;

/**
 * The player the file previewer uses. An MP4 with a scene track shows its scene: the first access
 * unit is decoded into the runtime nodes and laid out and drawn by a LayoutEngine into the visual
 * component. Any other stream the media reader opens (audio, video, or a track "file#name") goes
 * to the stream player.
 */
public class DefaultMediaSource implements MediaSource {

    /**
     * 0 is stopped and 1 is playing.
     */
    private int state = 0;
    private String name = null;
    private ParameterSink sink = null;
    private LayoutEngine engine = null;
    private SceneRootField scene = null;
    private StreamPlayer stream = null;
    private JPanel display = new JPanel() {
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Draws only while playing; after stop the repaint leaves the panel blank.
            if (state != 0 && engine != null)
                g.drawImage(engine.layout.getImage(), 0, 0, null);
        }
    };

    public DefaultMediaSource() {
        display.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                // Lays out again at the new size without marking the scene changed.
                if (state != 0 && engine != null)
                    show(false);
            }
        });
    }

    public void setOption(boolean value) {
    }

    public void setInt(int value) {
    }

    public void setBoolean(boolean value) {
    }

    public void setSink(ParameterSink sink) {
        this.sink = sink;
    }

    public Component getVisualComponent() {
        return display;
    }

    public int getState() {
        return state;
    }

    public void open(String name) throws IOException {
        // Stops the current media first, so the old engine or stream is not left running.
        stop();
        engine = null;
        stream = null;
        // name stays null until the open succeeds, so play does nothing after a failed open.
        this.name = null;
        // A '#' after the last '.' marks a track, as in "clip.mp4#audio", which goes straight to
        // the stream player without reading a scene.
        NodeBase root = name.lastIndexOf('#') > name.lastIndexOf('.') ? null : readScene(name);
        if (root != null) {
            scene = new SceneRootField();
            scene.setTarget(root);
            engine = new LayoutEngine();
            engine.layout.view = display;
            engine.ividClock = new Clock(scene, engine, display);
            engine.ividClock.fixedSize = true;
            engine.setFitToWindow(true);
            engine.setRelayoutOnResize(true);
        } else
            stream = new StreamPlayer(MediaReader.open(name));
        this.name = name;
    }

    public void play() throws IOException {
        // Nothing is open, or the last open failed.
        if (name == null)
            return;
        state = 1;
        if (engine != null) {
            // The scene is handed to the engine again on each play, because stop clears the
            // layout.
            engine.onNodeReplaced(scene);
            show(true);
        } else
            stream.play();
    }

    /** Play on the controls: the sink opens a file it held back, else the opened one plays. */
    public void start() throws IOException {
        if (sink != null)
            sink.reset();
        if (state == 0)
            play();
    }

    public void stop() throws IOException {
        // Already stopped, so there is nothing to release.
        if (state == 0)
            return;
        state = 0;
        if (engine != null)
            engine.clearLayout();
        else
            stream.stop();
        display.repaint();
    }

    private void show(boolean changed) {
        // The viewport takes the panel's current size, so it follows resizes.
        engine.setViewport(display.getWidth(), display.getHeight());
        engine.renderFrame(changed);
        engine.commitLayout();
    }

    /**
     * The scene the first access unit of the file's scene track sets, its textures and
     * backgrounds bound to the pictures of the object descriptors they name, or null for a file
     * that is no MP4 or has no scene track.
     */
    static NodeBase readScene(String path) throws IOException {
        Mp4Reader reader;
        try {
            // A file the MP4 reader cannot open is treated as no MP4: the result is null, not an
            // error.
            reader = new Mp4Reader(path, false);
        } catch (Exception e) {
            return null;
        }
        try {
            FrameHeader header = null;
            int sceneTrack = 0;
            int odTrack = 0;
            // Walks every track; a non-positive id ends the walk.
            for (int id = reader.getNextTrackId(0); id > 0; id = reader.getNextTrackId(id)) {
                EntryExtension es;
                try {
                    // A track whose sample entry cannot be read is skipped, not fatal.
                    es = reader.readSample(id);
                } catch (AtomException e) {
                    continue;
                }
                if (es == null || es.streamHeader == null)
                    continue;
                // The first stream type 1 track is taken as the descriptor track. The first type 3
                // track with a FrameHeader is the scene track. Later ones are ignored.
                if (es.streamHeader.streamType == 1 && odTrack == 0)
                    odTrack = id;
                else if (es.streamHeader.streamType == 3 && header == null
                        && es.streamHeader.decoderSpecificInfo instanceof FrameHeader) {
                    header = (FrameHeader)es.streamHeader.decoderSpecificInfo;
                    sceneTrack = id;
                }
            }
            if (header == null)
                return null;
            EntryList unit = new EntryList(header, new Hashtable());
            // Only sample 0, the first access unit, is decoded.
            unit.read(new BitStream(reader.readSampleData(sceneTrack, 0)));
            // An empty unit throws ArrayIndexOutOfBoundsException. A first command of any kind
            // other than en gives no scene.
            Command first = unit.toArray()[0];
            NodeBase root = first instanceof en ? ClassFactory.readNode(((en)first).node) : null;
            if (root != null && odTrack != 0)
                bind(root, new TrackImages(reader, odTrack));
            return root;
        } catch (DecodeException e) {
            // Decode and parse errors reach the caller as IOException with the same message.
            throw new IOException(e.getMessage());
        } catch (ParseException e) {
            throw new IOException(e.getMessage());
        } finally {
            // The reader is closed on every path after it opened, the null returns included.
            reader.close();
        }
    }

    /** Textures and backgrounds, at the node or below it, load their pictures from the images. */
    private static void bind(NodeBase node, Provider images) {
        if (node instanceof ImageTexture || node instanceof ObjectElement)
            node.setLoader(images);
        for (Enumeration e = node.fields.elements(); e.hasMoreElements();) {
            Object field = e.nextElement();
            // A single-node field is followed when it holds a node; a list field is followed
            // through each child that holds one.
            if (field instanceof ChildWriter && ((ChildWriter)field).getTarget() != null)
                bind(((ChildWriter)field).getTarget(), images);
            else if (field instanceof NodeList)
                for (Enumeration c = ((NodeList)field).getChildren().elements(); c.hasMoreElements();) {
                    NodeBase child = ((ChildWriter)c.nextElement()).getTarget();
                    if (child != null)
                        bind(child, images);
                }
        }
    }
}
