package unnamed;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.imageio.ImageIO;

/**
 * The pictures of an MP4's image tracks by the id of the object descriptor naming them: each
 * ObjectDescriptorUpdate of the OD track is read, an ES_ID_Ref resolved through the OD track's
 * mpod reference, and the one sample of each stream a picture is decoded from.
 */
public class TrackImages implements Provider {
    private final Hashtable images = new Hashtable();

    public TrackImages(Mp4Reader reader, int odTrack) throws IOException, ParseException {
        for (int n = 0; n < reader.getSampleCountPerChunk(odTrack); n++) {
            byte[] data = reader.readSampleData(odTrack, n);
            ElementList commands = new ElementList(data, data.length);
            for (int i = 0; i < commands.size(); i++) {
                // Only ComponentList commands carry descriptors; other commands are skipped.
                if (!(commands.createElement(i) instanceof ComponentList))
                    continue;
                ComponentList update = (ComponentList)commands.createElement(i);
                for (int c = 0; c < update.count; c++) {
                    Component2 od = update.components[c];
                    for (int k = 0; k < od.getOperandCount(); k++) {
                        EntryExtension es = od.getOperand(k);
                        // A Literal16 operand is an index resolved through the OD track's mpod
                        // reference; any other operand names its track directly.
                        int id = es instanceof Literal16 ? reader.getMpodReference(odTrack, ((Literal16)es).value) : es.trackId;
                        // Only sample 0 of each stream is decoded; ImageIO returns null when it
                        // knows no reader for the data, and those are skipped.
                        Image image = ImageIO.read(new ByteArrayInputStream(reader.readSampleData(id, 0)));
                        if (image != null)
                            images.put(new Integer(od.id), new StillImage(image));
                    }
                }
            }
        }
    }

    public Result getItem(int index) {
        // Null when no picture was decoded for that descriptor id.
        return (Result)images.get(new Integer(index));
    }

    public boolean isReady() {
        // All decoding happens in the constructor, so the pictures are always ready.
        return true;
    }

    public void refresh() {
    }
}
