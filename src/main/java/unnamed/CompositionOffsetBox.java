package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The composition time to sample table (ctts): per sample, the offset of its composition time
 * from its decoding time, stored in runs like stts; a negative offset takes version 1.
 */
public class CompositionOffsetBox extends TimeToSampleBox {

    public CompositionOffsetBox() throws AtomException {
        init(null, "ctts", null);
    }

    public void write(RandomAccessFile out) throws IOException, AtomException {
        // Any negative offset needs version 1; nothing here sets it back to 0, so it stays 1 once
        // set.
        for (int i = 0; i < sampleCount; i++)
            if (getDelta(i) < 0)
                version = 1;
        super.write(out);
    }
}
