package unnamed;

import java.util.Vector;

/**
 * The hinted MPEG-4 engine: reads every non-hint track of the input that has samples, writes it
 * with an RTP hint track through Mpeg4FileOutput.createHintTracks, copies the tracks without
 * samples as they are, and keeps the input's initial object descriptor. The hint format is
 * createHintTracks' SDP style (3 sends MPEG-4 audio as MP4A-LATM); the packet size bounds the RTP
 * packets.
 */
public class Mp4HintEngine implements Mp4Hinter {
    private String input;
    private String output;
    private int hintFormat;
    private int packetSize;

    public void setInput(String path) {
        this.input = path;
    }

    public void setOutput(String path, int hintFormat, int packetSize) {
        this.output = path;
        this.hintFormat = hintFormat;
        this.packetSize = packetSize;
    }

    public void run() throws Exception {
        Mp4Reader reader = new Mp4Reader(input);
        Vector sources = new Vector();
        Vector empty = new Vector();
        // getNextTrackId(0) gives the first track, and 0 ends the walk.
        for (int id = reader.getNextTrackId(0); id != 0; id = reader.getNextTrackId(id)) {
            // Hint tracks of the input are dropped, since createHintTracks writes new ones.
            if (reader.isHintTrack(id)) continue;
            if (reader.getSampleCountPerChunk(id) == 0) {
                // For a track without samples, readSample gives its EntryExtension, which is cast
                // back below.
                empty.add(reader.readSample(id));
                continue;
            }
            MediaDecoderStream source = new MediaDecoderStream();
            // the track's own samples: getTrackWriter would regroup an object descriptor track by send time
            source.setup(id, new TrackInputStream(reader, id));
            sources.add(source);
        }
        MediaDecoderStream[] parsers = (MediaDecoderStream[]) sources.toArray(new MediaDecoderStream[sources.size()]);
        Mpeg4FileOutput writer = new Mpeg4FileOutput(output, reader.getMovieTimescale());
        writer.createHintTracks(parsers, parsers.length, hintFormat, packetSize, packetSize, false, false);
        // a track without samples has nothing to send, but the initial object descriptor may name it
        for (int i = 0; i < empty.size(); i++) writer.createSampleWriter((EntryExtension) empty.get(i)).closeAt(0.0);
        // the ES_ID_Refs an object descriptor track's samples keep index its mpod references
        for (int id = reader.getNextTrackId(0); id != 0; id = reader.getNextTrackId(id))
            if (reader.getTrackType(id) == 0x6f64736d && reader.hasTrackReferences(id))
                writer.getTrack(id).addChild(reader.getTrack(id).references);
        byte[] iod = reader.getHeaderBytes();
        // With no initial object descriptor in the input, the output gets none.
        if (iod != null) writer.writeRawSample(iod, iod.length);
        writer.closeFile();
        // The parsers are closed only after closeFile, because writing reads from them.
        for (int i = 0; i < parsers.length; i++) parsers[i].close();
        reader.close();
    }
}
