/*
 * Encoding runs in two phases held together by shared tables. First encode walks the Body, and add
 * or addOd file each command into a time-sorted unit. Meanwhile commands, node, value and route
 * turn elements into command objects, give DEF names ids through nodeIds, routeIds and table, and
 * open each named media file once. Then encode writes the scene track, one track per opened media
 * file, the OD track with its stream references rewritten to mpod indexes, and finally the
 * descriptor bytes. The header field is set only by buildScene, so that call has to come before
 * encode.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The XMT-A to MP4 engine: reads the Body of an XMT-A document into BIFS commands, one access
 * unit per begin time, codes them under the scene header of SceneEncoder and writes them with
 * SceneEncoder's initial object descriptor to an MP4 file. The Header's InitialObjectDescriptor
 * sets that descriptor's id, profiles, stream settings and BIFS config. Each
 * ObjectDescriptorUpdate goes into the OD track at its time; the media file its ES_Descriptor's
 * muxInfo names (relative to the XMT-A file) becomes a track of its own, which the object
 * descriptor refers to. DEF names get numeric ids in document order and go into the stream too.
 */
public class XmtaBifsEncoder implements XmtaEncoder, SceneSource {
    /**
     * Both are volatile so that cancel and getProgress, when called from another thread, see the
     * latest value; encode checks cancelled only between Body elements.
     */
    private volatile boolean cancelled;
    private volatile int progress;
    /**
     * The scene header handed over in buildScene; readIod fills it from BIFSConfig, and every
     * coded unit and parsed node uses it.
     */
    private FrameHeader header;
    private String xmtaPath;
    /**
     * DEF'd nodes by their Integer id, passed to the writers so that USE references and node
     * commands can find their targets.
     */
    private final Hashtable table = new Hashtable();
    /**
     * DEF name to Integer node id; ids count up from 1 as DEFs are read.
     */
    private final Hashtable nodeIds = new Hashtable();
    /**
     * Route DEF name to Integer route id, numbered the same way as nodeIds.
     */
    private final Hashtable routeIds = new Hashtable();
    /**
     * Holds sorted, distinct begin times as Double; units at the same index holds that time's
     * EntryList.
     */
    private final Vector times = new Vector();
    private final Vector units = new Vector();
    /** The object descriptor updates, one ComponentList per time, in time order. */
    private final Vector odTimes = new Vector();
    /**
     * Parallel to odTimes: the ComponentList for the time at the same index.
     */
    private final Vector odUnits = new Vector();
    /** The readers of the media files, and their streams by ES_ID. */
    private final Vector readers = new Vector();
    /**
     * ES_ID text to the descriptor read from its media file; readers gets one entry per distinct
     * ES_ID, so each file is muxed once.
     */
    private final Hashtable streams = new Hashtable();

    /** Media file names are taken relative to this file. */
    public void setXmtaPath(String path) {
        // With no path set, stream passes relative media names on unchanged.
        xmtaPath = path;
    }

    public void cancel() {
        cancelled = true;
    }

    public int getProgress() {
        // Runs from 0 to 50 while the Body is read, 50 to 90 while scene units are written, then
        // reaches 100 once the file is closed.
        return progress;
    }

    public void encode(ResourceLoader document, String output) throws Exception {
        SceneEncoder descriptors = new SceneEncoder(this);
        // header is non-null only after buildScene has run, and it is written to here.
        header.isDirty = true; // the stream carries the DEF names
        BoxList iod = new BoxList(descriptors.sceneBytes);
        // Only the first two operands are looked at: whichever has stream type 3 becomes the scene
        // stream, and the next line takes the other as the OD stream.
        EntryExtension scene = iod.getOperand(0).getStreamType() == 3 ? iod.getOperand(0) : iod.getOperand(1);
        EntryExtension od = scene == iod.getOperand(0) ? iod.getOperand(1) : iod.getOperand(0);
        AttributeMap head = child(document.getRoot(), "Header");
        if (head != null && child(head, "InitialObjectDescriptor") != null)
            readIod(child(head, "InitialObjectDescriptor"), iod);
        // Set after readIod, so the BIFSConfig values written into header travel with the scene
        // stream's decoder config.
        scene.streamHeader.decoderSpecificInfo = header;
        Vector body = elements(child(document.getRoot(), "Body"));
        // Elements outside a par start at time 0; each child of a par gets the par's begin time,
        // so the commands of one par share one access unit.
        for (int i = 0; i < body.size() && !cancelled; i++) {
            AttributeMap element = (AttributeMap) body.elementAt(i);
            if (element.getElementName().equals("par")) {
                Vector commands = elements(element);
                for (int j = 0; j < commands.size(); j++)
                    add(time(element.getAttribute("begin")), (AttributeMap) commands.elementAt(j));
            } else {
                add(0.0, element);
            }
            // Example: with 4 Body elements, progress reads 25 after the second one.
            progress = 50 * (i + 1) / body.size();
        }
        // Cancellation is seen only between Body elements; once writing starts it runs to the end.
        if (cancelled)
            throw new InterruptedException("conversion cancelled");
        Mpeg4FileOutput file = new Mpeg4FileOutput(output, 1000, null);
        TrackWriter sceneTrack = file.createSampleWriter(scene);
        // The scene descriptor gets its track id before the descriptor bytes are serialised at the
        // end.
        scene.trackId = sceneTrack.trackId;
        double last = 0.0;
        for (int i = 0; i < units.size(); i++) {
            BitStream bits = new BitStream(256);
            ((EntryList) units.elementAt(i)).write(bits, header, table);
            // Only the written length of bits.data is copied, so the sample holds exactly the
            // coded unit.
            byte[] data = new byte[bits.getLength()];
            System.arraycopy(bits.data, 0, data, 0, data.length);
            last = ((Double) times.elementAt(i)).doubleValue();
            // The unit's begin time, in seconds, is passed as both times.
            sceneTrack.writeSample(new Sample(data, data.length, last, last, true, 0));
            progress = 50 + 40 * (i + 1) / units.size();
        }
        // The track ends at the last unit's time, or at 0.0 when no unit was made.
        sceneTrack.closeAt(last);
        // Media tracks are written before the OD track because the mpod lookups below need every
        // stream's trackId, which mux sets.
        for (int i = 0; i < readers.size(); i++)
            mux(file, (MediaReader) readers.elementAt(i));
        TrackWriter odTrack = file.createSampleWriter(od);
        od.trackId = odTrack.trackId;
        // In the file an object descriptor names its streams by ES_ID_Ref, an index into the OD
        // track's mpod reference.
        last = 0.0;
        for (int i = 0; i < odUnits.size(); i++) {
            ComponentList update = (ComponentList) odUnits.elementAt(i);
            // Every operand of every object descriptor, which addOd set to a stream descriptor, is
            // swapped for a Literal16 holding the mpod index of that stream's track.
            for (int c = 0; c < update.count; c++)
                for (int op = 0; op < update.components[c].getOperandCount(); op++)
                    update.components[c].setOperand(op, new Literal16(
                            file.getMpodReferenceIndex(odTrack.trackId, update.components[c].getOperand(op).trackId)));
            byte[] data = update.toBytes();
            last = ((Double) odTimes.elementAt(i)).doubleValue();
            odTrack.writeSample(new Sample(data, data.length, last, last, true, 0));
        }
        odTrack.closeAt(last);
        // Serialised last, once both scene.trackId and od.trackId are known.
        byte[] iodData = iod.toBytes();
        file.writeRawSample(iodData, iodData.length);
        file.closeFile();
        progress = 100;
    }

    /** The Header's descriptor: its id and profiles, its streams' settings and the BIFS config. */
    private void readIod(AttributeMap element, BoxList iod) {
        // binaryID takes precedence over objectDescriptorID; see id.
        iod.id = id(element, "objectDescriptorID");
        AttributeMap profiles = child(element, "Profiles");
        // iod.profiles is indexed in this order, from 0 for OD to 4 for graphics; a missing
        // attribute keeps the existing value.
        String[] names = {"OD", "scene", "audio", "visual", "graphics"};
        for (int i = 0; profiles != null && i < names.length; i++)
            if (profiles.getAttribute(names[i] + "ProfileLevelIndication") != null)
                iod.profiles[i] = Integer.parseInt(profiles.getAttribute(names[i] + "ProfileLevelIndication"));
        // No Profiles element, or any value but exactly "true", clears the flag.
        iod.inlineProfiles = profiles != null && "true".equals(profiles.getAttribute("includeInlineProfileLevelFlag"));
        // DecoderConfigDescriptors are found at any depth. Each one updates every descriptor
        // stream whose streamType, written as decimal text, equals its streamType attribute, and
        // only for the attributes it has.
        Vector configs = find(element, "DecoderConfigDescriptor", new Vector());
        for (int i = 0; i < configs.size(); i++) {
            AttributeMap config = (AttributeMap) configs.elementAt(i);
            for (int k = 0; k < iod.getOperandCount(); k++) {
                ElementaryStreamBox stream = iod.getOperand(k).streamHeader;
                if (String.valueOf(stream.streamType).equals(config.getAttribute("streamType"))) {
                    if (config.getAttribute("bufferSizeDB") != null)
                        stream.bufferSize = Integer.parseInt(config.getAttribute("bufferSizeDB"));
                    if (config.getAttribute("maxBitrate") != null)
                        stream.maxBitrate = Long.parseLong(config.getAttribute("maxBitrate"));
                    if (config.getAttribute("avgBitrate") != null)
                        stream.avgBitrate = Long.parseLong(config.getAttribute("avgBitrate"));
                }
            }
        }
        // Only the first BIFSConfig found counts: nodeIDbits goes to header.width, routeIDbits to
        // header.height, and commandStream's pixelMetric to header.isInterlaced.
        Vector bifs = find(element, "BIFSConfig", new Vector());
        if (bifs.size() > 0) {
            AttributeMap config = (AttributeMap) bifs.elementAt(0);
            if (config.getAttribute("nodeIDbits") != null)
                header.width = Integer.parseInt(config.getAttribute("nodeIDbits"));
            if (config.getAttribute("routeIDbits") != null)
                header.height = Integer.parseInt(config.getAttribute("routeIDbits"));
            if (child(config, "commandStream") != null && child(config, "commandStream").getAttribute("pixelMetric") != null)
                header.isInterlaced = "true".equals(child(config, "commandStream").getAttribute("pixelMetric"));
        }
    }

    /**
     * An ObjectDescriptorUpdate: its object descriptors join the OD access unit of its time. Each
     * stream is read from the media file its ES_Descriptor names, once per ES_ID.
     */
    private void addOd(double time, AttributeMap update) throws IOException {
        // Finds the first time not below the new one. An equal time reuses its unit; otherwise a
        // new unit is inserted there, so odTimes stays sorted without duplicates. Example: times 0
        // and 2 with a new 1 give i = 1 and a new unit between them.
        int i = 0;
        while (i < odTimes.size() && ((Double) odTimes.elementAt(i)).doubleValue() < time)
            i++;
        if (i == odTimes.size() || ((Double) odTimes.elementAt(i)).doubleValue() != time) {
            odTimes.insertElementAt(new Double(time), i);
            odUnits.insertElementAt(new ComponentList(), i);
        }
        Vector ods = find(update, "ObjectDescriptor", new Vector());
        // Every ObjectDescriptor below the update, nested or not, is added with one operand per
        // ES_Descriptor found below it.
        for (int k = 0; k < ods.size(); k++) {
            AttributeMap element = (AttributeMap) ods.elementAt(k);
            Vector descriptors = find(element, "ES_Descriptor", new Vector());
            EntryExtension[] operands = new EntryExtension[descriptors.size()];
            for (int j = 0; j < operands.length; j++)
                operands[j] = stream((AttributeMap) descriptors.elementAt(j));
            // The numeric id comes from binaryID or from the digits that end objectDescriptorID.
            Component2 od = new Component2(17, id(element, "objectDescriptorID"), null);
            od.operands = operands;
            od.count = operands.length;
            // ComponentList.add signals a full list with ParseException, which is reported here
            // with the update's time.
            try {
                ((ComponentList) odUnits.elementAt(i)).add(od);
            } catch (ParseException e) {
                throw new IOException("XMT-A ObjectDescriptorUpdate at " + time + "s holds more than 255 object descriptors");
            }
        }
    }

    private EntryExtension stream(AttributeMap descriptor) throws IOException {
        String esId = descriptor.getAttribute("ES_ID");
        // A repeated ES_ID returns the cached descriptor without opening its file again.
        if (streams.get(esId) != null)
            return (EntryExtension) streams.get(esId);
        // The first descendant with a fileName attribute, in document order, names the media file.
        Vector named = find(descriptor, null, new Vector());
        if (named.size() == 0)
            throw new IOException("XMT-A ES_Descriptor " + esId + " names no media file");
        String name = ((AttributeMap) named.elementAt(0)).getAttribute("fileName");
        // Example: xmtaPath scenes/a.xmt and fileName v.mp4 give v.mp4 inside the absolute scenes
        // directory; absolute names are kept as they are.
        if (xmtaPath != null && !new File(name).isAbsolute())
            name = new File(new File(xmtaPath).getAbsoluteFile().getParentFile(), name).getPath();
        MediaReader reader = MediaReader.open(name);
        EntryExtension stream;
        // A reader whose decoder cannot be built is not kept, so mux never sees it.
        try {
            stream = reader.getDecoder();
        } catch (ParseException e) {
            throw new IOException("Unsupported media file: " + name);
        }
        // Registered only after success, in first-use order; mux follows that order.
        readers.addElement(reader);
        streams.put(esId, stream);
        return stream;
    }

    /** The samples of a media file as a track of their own, timed as MediaConverter times them. */
    private static void mux(Mpeg4FileOutput file, MediaReader reader) throws Exception {
        EntryExtension stream = reader.getDecoder();
        TrackWriter track = new TrackWriter(file, file.addMediaTrackFull(new java.util.Date(), stream, null, reader.decodingStep > 0, 0));
        // This trackId is what the OD rewrite in encode looks up.
        stream.trackId = track.trackId;
        int count = 0;
        double start = 0.0, end = 0.0;
        // count rises after each packet in the update step, so it ends equal to the number of
        // packets read.
        for (MediaSample packet = reader.getTrackInfo(); packet != null; packet = reader.getTrackInfo(), count++) {
            // When getHeight() is positive and both raw times are known, times are the raw values
            // divided by getHeight(); otherwise startTime and endTime are taken as milliseconds.
            // Example: rawStart 9000 with getHeight() 90000 gives 0.1 s.
            if (reader.getHeight() > 0 && packet.rawStart != -1 && packet.rawEnd != -1) {
                start = (double) packet.rawStart / reader.getHeight();
                end = (double) packet.rawEnd / reader.getHeight();
            } else {
                start = packet.startTime / 1000.0;
                end = packet.endTime / 1000.0;
            }
            track.writeSample(new Sample(packet.data, packet.offset, start, end, packet.sync, packet.flags));
        }
        // With more than one packet, the track runs past the last end by end / (count - 1).
        // Example: 3 packets with a last end of 2.0 close at 3.0.
        track.closeAt(count > 1 ? end + end / (count - 1) : end);
        reader.close();
    }

    /** A numeric id: the binaryID attribute, else the digits that end the XMT-A ID ("od3" is 3). */
    private static int id(AttributeMap element, String name) {
        String value = element.getAttribute("binaryID");
        // The reluctant prefix leaves the greedy digit group all the trailing digits, so "obj12"
        // gives 12. An ID with no trailing digits leaves an empty string, which Integer.parseInt
        // rejects with NumberFormatException.
        return Integer.parseInt(value != null ? value : element.getAttribute(name).replaceFirst("^.*?(\\d*)$", "$1"));
    }

    /** The elements of that name below element, in document order; a null name asks for those with a fileName. */
    private static Vector find(AttributeMap element, String name, Vector found) {
        Vector children = elements(element);
        for (int i = 0; i < children.size(); i++) {
            AttributeMap child = (AttributeMap) children.elementAt(i);
            // A match is still searched below, so nested matches follow their ancestor in found
            // (pre-order).
            if (name == null ? child.getAttribute("fileName") != null : child.getElementName().equals(name))
                found.addElement(child);
            find(child, name, found);
        }
        return found;
    }

    /** The commands of one Body element go into the access unit of their time, kept in time order. */
    private void add(double time, AttributeMap element) throws IOException {
        // ObjectDescriptorUpdates bypass the scene units and go to the OD track.
        if (element.getElementName().equals("ObjectDescriptorUpdate")) {
            addOd(time, element);
            return;
        }
        // Same sorted insert as in addOd, against times and units.
        int i = 0;
        while (i < times.size() && ((Double) times.elementAt(i)).doubleValue() < time)
            i++;
        if (i == times.size() || ((Double) times.elementAt(i)).doubleValue() != time) {
            times.insertElementAt(new Double(time), i);
            units.insertElementAt(new EntryList(), i);
        }
        // One element can yield several commands, all appended to the same unit in order.
        Vector commands = commands(element);
        for (int j = 0; j < commands.size(); j++)
            ((EntryList) units.elementAt(i)).add((Command) commands.elementAt(j));
    }

    private static double time(String begin) {
        if (begin == null)
            return 0.0;
        // A trailing s is dropped: "2.5s" gives 2.5 and "3" gives 3.0; any other unit suffix makes
        // parseDouble throw.
        return Double.parseDouble(begin.endsWith("s") ? begin.substring(0, begin.length() - 1) : begin);
    }

    private Vector commands(AttributeMap element) throws IOException {
        Vector commands = new Vector();
        String name = element.getElementName();
        String atNode = element.getAttribute("atNode");
        String atField = element.getAttribute("atField");
        String position = element.getAttribute("position");
        String atRoute = element.getAttribute("atRoute");
        Vector content = elements(element);
        Vector routeElements = new Vector();
        // ROUTE children are taken out of content, walking backward so removals don't shift
        // unvisited indexes and inserting at 0 to keep document order; content then holds only the
        // other elements.
        for (int i = content.size() - 1; i >= 0; i--)
            if (((AttributeMap) content.elementAt(i)).getElementName().equals("ROUTE"))
                routeElements.insertElementAt(content.remove(i), 0);
        // The branches are tried in this order, so the first match decides the command.
        if (name.equals("Replace") && child(element, "Scene") != null) {
            AttributeMap sceneElement = child(element, "Scene");
            Vector items = elements(sceneElement);
            Node root = null;
            RouteList routes = new RouteList();
            // In a Scene, ROUTEs are collected wherever they stand, and only the first other
            // element becomes the root; later non-ROUTE elements are skipped.
            for (int i = 0; i < items.size(); i++) {
                AttributeMap item = (AttributeMap) items.elementAt(i);
                if (item.getElementName().equals("ROUTE"))
                    routes.add(route(item));
                else if (root == null)
                    root = node(item, null, 27);
            }
            commands.addElement(routes.count == 0 ? new en(root) : new en(root, routes));
        } else if (atRoute != null && name.equals("Delete")) {
            RouteDeletion command = new RouteDeletion();
            // define is false here: an atRoute name must already have come from a ROUTE DEF, or
            // routeId throws.
            command.routeId = routeId(atRoute, false);
            commands.addElement(command);
        } else if (atRoute != null && name.equals("Replace")) {
            RouteReplacement command = new RouteReplacement();
            // Takes the first ROUTE child and gives it the id of the route it replaces.
            command.route = route((AttributeMap) routeElements.elementAt(0));
            command.route.hasId = true;
            command.route.id = routeId(atRoute, false);
            commands.addElement(command);
        } else if (atNode == null && name.equals("Insert")) {
            // only routes, added below
        } else if (atNode != null && atField == null && name.equals("Delete")) {
            NodeDeletion command = new NodeDeletion();
            command.nodeId = nodeId(atNode);
            commands.addElement(command);
        } else if (atNode != null && atField == null && name.equals("Replace")) {
            NodeReplacement command = new NodeReplacement();
            command.nodeId = nodeId(atNode);
            command.node = node((AttributeMap) content.elementAt(0), null, 30);
            commands.addElement(command);
        } else if (atNode != null && name.equals("Insert") && isChildren(target(atNode), atField)) {
            for (int i = 0; i < content.size(); i++) {
                ey command = new ey();
                command.nodeId = nodeId(atNode);
                setPosition(command, position);
                // Trace: position 5 with three children gives indexes 5, 6, 7. BEGIN keeps code 2
                // only for the first child and gives the next ones code 0 with index 1 and 2, so
                // they follow it. END leaves code 3 for all of them.
                if (command.position == 0)
                    command.index += i;
                else if (command.position == 2 && i > 0) {
                    command.position = 0;
                    command.index = i;
                }
                command.node = node((AttributeMap) content.elementAt(i), target(atNode), 0);
                commands.addElement(command);
            }
        } else if (atNode != null && atField != null) {
            // Delete and Insert pick the indexed deletion and insertion; Replace with a position
            // replaces one indexed value, and Replace without one replaces the whole field.
            FieldCommand command = name.equals("Delete") ? (FieldCommand) new IndexedValueDeletion()
                    : name.equals("Insert") ? (FieldCommand) new IndexedValueInsertion()
                    : position != null ? (FieldCommand) new IndexedValueReplacement() : new FieldReplacement();
            Node node = target(atNode);
            command.nodeId = node.id;
            command.field = slot(node.type, atField, element);
            // Positions are set for Insert and for a Replace that has a position attribute.
            if (name.equals("Insert") || position != null) {
                int[] code = positionCode(position);
                command.position = code[0];
                command.index = code[1];
            }
            if (!name.equals("Delete"))
                command.value = content.size() > 0 ? nodes(content, node, command.field, name.equals("Replace") && position == null)
                        : value(node.type, command.field, element.getAttribute("value"), !(command instanceof FieldReplacement));
            commands.addElement(command);
        } else {
            throw new IOException("XMT-A element <" + name + "> names no command");
        }
        // Route insertions follow the command, and only for Insert; under other commands the
        // removed ROUTE children are used only by a route Replace.
        for (int i = 0; name.equals("Insert") && i < routeElements.size(); i++) {
            RouteInsertion command = new RouteInsertion();
            command.route = route((AttributeMap) routeElements.elementAt(i));
            commands.addElement(command);
        }
        return commands;
    }

    private static boolean isChildren(Node node, String field) {
        // True for IndexedBlock nodes when no field is named, or when the name matches the block's
        // own index field.
        return node instanceof IndexedBlock
                && (field == null || field.equals(CodeTables.fieldName(node.type, ((IndexedBlock) node).index)));
    }

    private static void setPosition(ey command, String position) {
        int[] code = positionCode(position);
        command.position = code[0];
        command.index = code[1];
    }

    /** XMT-A positions: BEGIN is code 2, END (the default) code 3, a number code 0 with that index. */
    private static int[] positionCode(String position) {
        if (position == null || position.equals("END"))
            return new int[] {3, 0};
        if (position.equals("BEGIN"))
            return new int[] {2, 0};
        // Any other text must be an integer, as "4" gives {0, 4}; otherwise parseInt throws.
        return new int[] {0, Integer.parseInt(position)};
    }

    /** A node element, or a USE of a DEF'd node, read into its node type's slots. */
    private Node node(AttributeMap element, Node parent, int depth) throws IOException {
        String use = element.getAttribute("USE");
        // A USE makes a reference node carrying the DEF'd id; the name must already be defined, or
        // nodeId throws.
        if (use != null)
            return new Node(nodeId(use), header, table, parent, depth);
        String name = element.getElementName();
        int type = CodeTables.typeOf(name);
        // Unknown element names, and types for which NodeBits.countFor gives 0, are rejected.
        if (type == -1 || NodeBits.countFor(type) == 0)
            throw new IOException("XMT-A element <" + name + "> names no node");
        Node node = Node.create(type);
        node.init(header, table, parent, depth);
        NodeAttributes attributes = element.getAttributes();
        for (int i = 0; i < attributes.getFieldCount(); i++) {
            NodeField attribute = attributes.getField(i);
            if (attribute.getName().equals("DEF")) {
                node.hasId = true;
                // Ids follow the order in which DEFs are read, starting at 1; the node goes into
                // table before its field elements are read.
                node.id = nodeIds.size() + 1;
                node.name = attribute.getValue();
                nodeIds.put(attribute.getValue(), new Integer(node.id));
                table.put(new Integer(node.id), node);
            } else {
                // Any other attribute names a field and is parsed from its text value, as a list
                // for list fields.
                int slot = slot(type, attribute.getName(), element);
                node.children[slot] = value(type, slot, attribute.getValue(), false);
            }
        }
        Vector fields = elements(element);
        for (int i = 0; i < fields.size(); i++) {
            AttributeMap field = (AttributeMap) fields.elementAt(i);
            int slot = slot(type, field.getElementName(), element);
            // Fields of kind 2 hold nested commands: these are built with commands, coded with the
            // current header and table, and stored as a ByteField.
            if (NodeBits.maxValueFor(type, slot) == 2) {
                EntryList buffer = new EntryList();
                Vector commands = elements(field);
                for (int j = 0; j < commands.size(); j++) {
                    Vector some = commands((AttributeMap) commands.elementAt(j));
                    for (int k = 0; k < some.size(); k++)
                        buffer.add((Command) some.elementAt(k));
                }
                BitStream bits = new BitStream(64);
                try {
                    buffer.write(bits, header, table);
                } catch (DecodeException e) {
                    throw new IOException("XMT-A element <" + field.getElementName() + "> cannot be coded");
                }
                byte[] data = new byte[bits.getLength()];
                System.arraycopy(bits.data, 0, data, 0, data.length);
                node.children[slot] = new ByteField(data);
            } else {
                // Other field elements hold child nodes; whole is true, so list fields keep every
                // child.
                node.children[slot] = nodes(elements(field), node, slot, true);
            }
        }
        return node;
    }

    /** The node elements of a node field: one node, or a list for a list field. */
    private FieldCodec nodes(Vector elements, Node parent, int slot, boolean whole) throws IOException {
        // The depth passed to each child is the value NodeBits.bitsForNode gives for this field.
        int depth = NodeBits.bitsForNode(parent.type, slot);
        if (NodeBits.maxValueFor(parent.type, slot) != 8)
            throw new IOException("XMT-A field <" + CodeTables.fieldName(parent.type, slot) + "> holds no nodes");
        // A field for which isFieldEnabled holds, or a partial value, takes only the first
        // element; the other elements are ignored.
        if (NodeBits.isFieldEnabled(parent.type, slot) || !whole)
            return node((AttributeMap) elements.elementAt(0), parent, depth);
        FieldList list = new FieldList();
        for (int i = 0; i < elements.size(); i++)
            list.add(node((AttributeMap) elements.elementAt(i), parent, depth));
        return list;
    }

    /** The slot of a field name; routes may also name an exposed field as set_x or x_changed. */
    private static int slot(int type, String name, AttributeMap element) throws IOException {
        int slot = CodeTables.fieldIndex(type, name);
        // Example: set_translation and translation_changed both fall back to translation; the
        // plain name is tried first.
        if (slot == -1 && name.startsWith("set_"))
            slot = CodeTables.fieldIndex(type, name.substring(4));
        if (slot == -1 && name.endsWith("_changed"))
            slot = CodeTables.fieldIndex(type, name.substring(0, name.length() - 8));
        if (slot == -1)
            throw new IOException("XMT-A element <" + element.getElementName() + "> has no field " + name);
        return slot;
    }

    /** A field value written as XMT-A text: a list for a list field unless one item is asked for. */
    private static FieldCodec value(int type, int slot, String text, boolean item) throws IOException {
        int kind = NodeBits.maxValueFor(type, slot);
        Vector items = new Vector();
        if (kind == 11 || kind == 13) {
            // String and URL kinds: text with no quote, or a kind 11 field for which
            // isFieldEnabled holds, is one item. Otherwise each quoted run is an item and a
            // backslash keeps the next character, so "a" "b\"c" gives a and b"c.
            if (text.indexOf('"') == -1 || (kind == 11 && NodeBits.isFieldEnabled(type, slot))) {
                items.addElement(text);
            } else {
                for (int i = text.indexOf('"'); i != -1; i = text.indexOf('"', i + 1)) {
                    StringBuffer s = new StringBuffer();
                    for (i++; i < text.length() && text.charAt(i) != '"'; i++) {
                        if (text.charAt(i) == '\\' && i + 1 < text.length())
                            i++;
                        s.append(text.charAt(i));
                    }
                    items.addElement(s.toString());
                }
            }
        } else {
            String trimmed = text.trim();
            // Other kinds split on whitespace and commas and group tokens by the kind's arity: 4
            // for kind 9, 3 for kinds 3 and 15, 2 for kind 14, else 1. Example: "1 0 0, 0 1 0" for
            // kind 15 gives two groups; leftover tokens that fill no group are dropped.
            String[] tokens = trimmed.length() == 0 ? new String[0] : trimmed.split("[\\s,]+");
            int arity = kind == 9 ? 4 : kind == 3 || kind == 15 ? 3 : kind == 14 ? 2 : 1;
            for (int i = 0; i + arity <= tokens.length; i += arity) {
                String[] group = new String[arity];
                System.arraycopy(tokens, i, group, 0, arity);
                items.addElement(group);
            }
        }
        // Empty text gives no items, which is an error for a single value and an empty FieldList
        // for a list.
        if (NodeBits.isFieldEnabled(type, slot) || item) {
            if (items.size() == 0)
                throw new IOException("XMT-A field " + CodeTables.fieldName(type, slot) + " has no value");
            return item(kind, items.elementAt(0), text);
        }
        FieldList list = new FieldList();
        for (int i = 0; i < items.size(); i++)
            list.add(item(kind, items.elementAt(i), text));
        return list;
    }

    private static BaseNode item(int kind, Object value, String text) throws IOException {
        if (kind == 11)
            return new SFString((String) value);
        if (kind == 13) {
            String url = (String) value;
            if (url.toLowerCase().startsWith("od:"))
                return new IdField(Integer.parseInt(url.substring(url.startsWith("od://") ? 5 : 3).trim()));
            return new IdField(url);
        }
        String[] t = (String[]) value;
        // kind decides the value class, which reads as many tokens as value grouped for that kind.
        switch (kind) {
            case 1:
                return new BooleanArgument(t[0].equalsIgnoreCase("true"));
            case 3:
                return new RgbValue(Float.parseFloat(t[0]), Float.parseFloat(t[1]), Float.parseFloat(t[2]));
            case 5:
                return new FloatField(Float.parseFloat(t[0]));
            case 7:
                return new IntField(Integer.parseInt(t[0]));
            case 9:
                return new Vector4F(Float.parseFloat(t[0]), Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3]));
            case 12:
                return new DoubleValue(Double.parseDouble(t[0]));
            case 14:
                return new Vector2F(Float.parseFloat(t[0]), Float.parseFloat(t[1]));
            case 15:
                return new Vector3F(Float.parseFloat(t[0]), Float.parseFloat(t[1]), Float.parseFloat(t[2]));
            default:
                throw new IOException("XMT-A value \"" + text + "\" cannot be coded");
        }
    }

    private Route route(AttributeMap element) throws IOException {
        if (!element.getElementName().equals("ROUTE"))
            throw new IOException("XMT-A element <" + element.getElementName() + "> is no ROUTE");
        Node from = target(element.getAttribute("fromNode"));
        Node to = target(element.getAttribute("toNode"));
        String def = element.getAttribute("DEF");
        // A DEF'd route gets a new id, or its existing one; without a DEF it gets no id and 0.
        // Both ends must be DEF'd nodes, and their fields may use set_ or _changed names.
        Route route = new Route(def != null, def == null ? 0 : routeId(def, true), from,
                slot(from.type, element.getAttribute("fromField"), element), to,
                slot(to.type, element.getAttribute("toField"), element));
        route.name = def;
        return route;
    }

    private int routeId(String name, boolean define) throws IOException {
        // With define, a new name gets the next number from 1, while an existing name keeps its
        // id.
        if (define && !routeIds.containsKey(name))
            routeIds.put(name, new Integer(routeIds.size() + 1));
        Integer id = (Integer) routeIds.get(name);
        if (id == null)
            throw new IOException("XMT-A route " + name + " is not defined");
        return id.intValue();
    }

    private int nodeId(String name) throws IOException {
        Integer id = (Integer) nodeIds.get(name);
        if (id == null)
            throw new IOException("XMT-A node " + name + " is not defined");
        return id.intValue();
    }

    private Node target(String name) throws IOException {
        // Goes through nodeIds, so an undefined name throws rather than returning null.
        return (Node) table.get(new Integer(nodeId(name)));
    }

    private static AttributeMap child(AttributeMap element, String name) {
        // Returns the first direct child element with that name, or null.
        Vector children = elements(element);
        for (int i = 0; i < children.size(); i++)
            if (((AttributeMap) children.elementAt(i)).getElementName().equals(name))
                return (AttributeMap) children.elementAt(i);
        return null;
    }

    private static Vector elements(AttributeMap element) {
        Vector elements = new Vector();
        ChildList children = element.getChildren();
        // Only AttributeMap children count; any other kind of child is skipped.
        for (int i = 0; i < children.size(); i++)
            if (children.get(i) instanceof AttributeMap)
                elements.addElement(children.get(i));
        return elements;
    }

    // The scene source that SceneEncoder builds the descriptors from: no media tracks of its own
    // (the object descriptor updates name them), and the scene itself is coded here under
    // SceneEncoder's header.

    public ChildDesc[] getTracks() {
        return new ChildDesc[0];
    }

    public boolean isSynchronized() {
        return false;
    }

    public boolean registerSceneStream(MediaStream stream) {
        return true;
    }

    public boolean registerOdStream(MediaStream stream) {
        return true;
    }

    public Node buildScene(FrameHeader header, Hashtable defNames) {
        // Kept for encode and for parsing; the method supplies no scene node and leaves defNames
        // untouched.
        this.header = header;
        return null;
    }

    /**
     * No packets are supplied; encode writes the scene samples itself.
     */
    public Packet openStream(int id, boolean isSync) {
        return null;
    }
}
