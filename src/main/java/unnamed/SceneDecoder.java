package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The MP4 to XMT-A engine: decodes each access unit of the scene track under the track's BIFS
 * config, prints its commands as XMT-A (the first unit straight in the Body, later ones in a par
 * at their time) and reads that text into the document. The other media tracks are saved as
 * files of their samples, which the OD track's ObjectDescriptorUpdates name.
 */
public class SceneDecoder implements Mp4Decoder {
    /**
     * volatile: cancel and getProgress may run on another thread than decode.
     */
    private volatile boolean cancelled;
    private volatile int progress;

    public void cancel() {
        cancelled = true;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Returns false when cancelled; throws IOException when no scene track has a BIFS config.
     */
    public boolean decode(String input, ResourceLoader document, String mediaDirectory, String mediaFileNameStub) throws Exception {
        Mp4Reader reader = new Mp4Reader(input, false);
        try {
            int sceneTrack = 0;
            int odTrack = 0;
            EntryExtension scene = null;
            Vector media = new Vector();
            // Track ids are walked until getNextTrackId gives 0 or less.
            for (int id = reader.getNextTrackId(0); id > 0; id = reader.getNextTrackId(id)) {
                EntryExtension es;
                try {
                    es = reader.readSample(id);
                } catch (AtomException e) {
                    // a track whose sample entry holds no ES descriptor, as a hint track
                    continue;
                }
                if (es == null || es.streamHeader == null)
                    continue;
                // Only the first scene (3) and first OD (1) tracks are kept; later ones of those
                // types are dropped, not saved as media.
                if (es.streamHeader.streamType == 3 && scene == null) {
                    scene = es;
                    sceneTrack = id;
                } else if (es.streamHeader.streamType == 1 && odTrack == 0) {
                    odTrack = id;
                } else if (es.streamHeader.streamType != 1 && es.streamHeader.streamType != 3) {
                    media.addElement(es);
                }
            }
            // The scene config must have decoded as a FrameHeader, which holds the node and route
            // id widths.
            if (scene == null || !(scene.streamHeader.decoderSpecificInfo instanceof FrameHeader))
                throw new IOException("No scene track in " + input);
            Hashtable files = new Hashtable();
            // Media are saved before printing so the OD updates can name their files.
            for (int i = 0; i < media.size(); i++)
                files.put(new Integer(((EntryExtension)media.elementAt(i)).trackId),
                        saveMedia(reader, (EntryExtension)media.elementAt(i), mediaDirectory, mediaFileNameStub, input));
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            PrintStream out = new PrintStream(text, true, "UTF-8");
            // False only on cancel: the document is left unread, though the media files are
            // already written.
            if (!print(reader, sceneTrack, scene, odTrack, files, out))
                return false;
            out.close();
            read(text.toByteArray(), document);
            progress = 100;
            return true;
        } finally {
            // The reader closes on every path, cancel and errors included.
            reader.close();
        }
    }

    /**
     * The XMT-A text: a Header with the scene stream's descriptor, then a Body with the commands
     * of each access unit and the object descriptor updates.
     */
    private boolean print(Mp4Reader reader, int track, EntryExtension scene, int odTrack, Hashtable files, PrintStream out)
            throws Exception {
        FrameHeader header = (FrameHeader)scene.streamHeader.decoderSpecificInfo;
        out.println("<XMT-A xmlns=\"urn:mpeg:mpeg4:xmta:schema:2002\">");
        out.println("  <Header>");
        out.println("    <InitialObjectDescriptor objectDescriptorID=\"IOD1\">");
        out.println("      <Descr><esDescr><ES_Descriptor ES_ID=\"ES" + scene.trackId + "\"><decConfigDescr>");
        out.println("        <DecoderConfigDescriptor streamType=\"3\" objectTypeIndication=\"" + scene.streamHeader.objectType
                + "\"><decSpecificInfo><BIFSConfig nodeIDbits=\"" + header.width + "\" routeIDbits=\"" + header.height + "\">");
        out.println("          <commandStream pixelMetric=\"" + header.isInterlaced + "\"/>");
        out.println("        </BIFSConfig></decSpecificInfo></DecoderConfigDescriptor>");
        out.println("      </decConfigDescr></ES_Descriptor></esDescr></Descr>");
        out.println("    </InitialObjectDescriptor>");
        out.println("  </Header>");
        out.println("  <Body>");
        // One table for the whole track, so later units find names defined by earlier ones.
        Hashtable table = new Hashtable();
        int count = reader.getSampleCountPerChunk(track);
        double scale = reader.getMediaTimescale(track);
        long time = 0;
        for (int n = 0; n < count; n++) {
            if (cancelled)
                return false;
            EntryList unit = new EntryList(header, table);
            unit.read(new BitStream(reader.readSampleData(track, n)));
            // The first unit goes straight in the Body; every later one gets a par at its time.
            if (n == 0 && time == 0) {
                unit.printWithHeader(2, out);
            } else {
                // Seconds: media time over the timescale, e.g. 1800 at 600 gives 3.0.
                out.println("    <par begin=\"" + (time / scale) + "\">");
                unit.printWithHeader(4, out);
                out.println("    </par>");
            }
            time += reader.getTimeToSample(track, n);
            // The scene units fill 0 to 90; 100 is set only once the text is in the document.
            progress = 90 * (n + 1) / count;
        }
        if (odTrack != 0)
            printOds(reader, odTrack, files, out);
        out.println("  </Body>");
        out.println("</XMT-A>");
        return true;
    }

    /**
     * Each access unit of the OD track as ObjectDescriptorUpdates (in a par after time 0); an
     * ES_ID_Ref names its stream by the OD track's mpod reference, printed as the file it was
     * saved in.
     */
    private static void printOds(Mp4Reader reader, int track, Hashtable files, PrintStream out) throws Exception {
        double scale = reader.getMediaTimescale(track);
        long time = 0;
        for (int n = 0; n < reader.getSampleCountPerChunk(track); n++) {
            byte[] data = reader.readSampleData(track, n);
            ElementList commands = new ElementList(data, data.length);
            // Any unit at time 0 goes straight in the Body; others sit one level deeper in a par.
            String indent = time == 0 ? "    " : "      ";
            if (time != 0)
                out.println("    <par begin=\"" + (time / scale) + "\">");
            for (int i = 0; i < commands.size(); i++) {
                // Commands other than updates are skipped.
                if (!(commands.createElement(i) instanceof ComponentList))
                    continue;
                ComponentList update = (ComponentList)commands.createElement(i);
                out.println(indent + "<ObjectDescriptorUpdate><OD>");
                for (int c = 0; c < update.count; c++) {
                    Component2 od = update.components[c];
                    out.println(indent + "  <ObjectDescriptor objectDescriptorID=\"od" + od.id + "\" binaryID=\"" + od.id
                            + "\"><Descr><esDescr>");
                    for (int k = 0; k < od.getOperandCount(); k++) {
                        EntryExtension es = od.getOperand(k);
                        // A Literal16 operand is an index into the OD track's mpod references;
                        // other operands name their track directly.
                        int id = es instanceof Literal16 ? reader.getMpodReference(track, ((Literal16)es).value) : es.trackId;
                        // Streams with no saved file, the scene and OD tracks among them, are left
                        // out.
                        if (files.get(new Integer(id)) != null)
                            out.println(indent + "    <ES_Descriptor ES_ID=\"ES" + id + "\"><muxInfo><MuxInfo fileName=\""
                                    + files.get(new Integer(id)) + "\"/></muxInfo></ES_Descriptor>");
                    }
                    out.println(indent + "  </esDescr></Descr></ObjectDescriptor>");
                }
                out.println(indent + "</OD></ObjectDescriptorUpdate>");
            }
            if (time != 0)
                out.println("    </par>");
            time += reader.getTimeToSample(track, n);
        }
    }

    /**
     * Reads the XMT-A text into the document: the attributes of its root onto the document's
     * root, each element below it as a node of the document.
     */
    private static void read(byte[] text, final ResourceLoader document) throws Exception {
        ParserCallbackAdapter builder = new ParserCallbackAdapter() {
            // null until the root element arrives; afterwards the node that children attach to.
            private NodeField current = null;

            public void onElementAttributes(String uri, String localName, String qName, Attribute atts) {
                AttributeMap element;
                if (current == null) {
                    // The root's attributes go onto the document's existing root; no node is made
                    // for it.
                    element = document.getRoot();
                } else {
                    element = document.createNode(qName);
                    current.addNode(element);
                }
                for (int i = 0; i < atts.getLength(); i++)
                    element.setAttribute(atts.getName(i), atts.getValue(i));
                current = element;
            }

            public void onEndElement(String uri, String localName, String qName) {
                current = current.getParent();
            }
        };
        XmlParser parser = new XmlParser();
        parser.setFeature("http://xml.org/sax/features/namespaces", true);
        parser.addStartListener(builder);
        parser.addEndListener(builder);
        parser.process(new ParseNode(new ByteArrayInputStream(text)));
    }

    /**
     * Writes the samples of a media track, one after the other, to the file
     * &lt;stub&gt;&lt;track id&gt;.&lt;type&gt; in the media directory (the XMT-A file's; "" is the
     * working folder), beside the input when there is none. Gives the file's name as the XMT-A
     * text names it: bare in the XMT-A file's folder, else its whole path.
     */
    private static String saveMedia(Mp4Reader reader, EntryExtension es, String mediaDirectory, String stub, String input)
            throws Exception {
        int track = es.trackId;
        File in = new File(input);
        String base = in.getName();
        // Strips the extension only after the first character: "a.b.mp4" gives "a.b", ".hidden"
        // stays whole.
        if (base.lastIndexOf('.') > 0)
            base = base.substring(0, base.lastIndexOf('.'));
        // With no directory the file goes beside the input; "" resolves to the working folder.
        File dir = mediaDirectory == null ? in.getAbsoluteFile().getParentFile() : new File(mediaDirectory).getAbsoluteFile();
        // Example: input clip.mp4, no stub, AAC track 3 gives clip3.aac.
        String name = ((stub == null || stub.equals("")) ? base : stub) + track + "." + extensionOf(es.streamHeader);
        // A file of that name already there is overwritten.
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        try {
            int count = reader.getSampleCountPerChunk(track);
            for (int n = 0; n < count; n++)
                out.write(reader.readSampleData(track, n));
        } finally {
            out.close();
        }
        // The name is bare for a null or "" directory and the absolute path for any other.
        return (mediaDirectory == null || mediaDirectory.equals("")) ? name : new File(dir, name).getAbsolutePath();
    }

    /** The file type of a stream by its object type: MPEG-4 video, JPEG, PNG, AAC or MP3. */
    private static String extensionOf(ElementaryStreamBox stream) {
        switch (stream.objectType) {
            case 32: return "m4v";
            case 108: return "jpg";
            case 109: return "png";
            case 64: return "aac";
            // 105 and 107 are MPEG-2 and MPEG-1 audio.
            case 105:
            case 107: return "mp3";
            // Any other visual stream (type 4) is taken as MPEG-4 video; everything else is bin.
            default: return stream.streamType == 4 ? "m4v" : "bin";
        }
    }
}
