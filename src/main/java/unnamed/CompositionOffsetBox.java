package unnamed;

/**
 * The composition time to sample table (ctts): per sample, the offset of its composition time
 * from its decoding time, stored in runs like stts.
 */
public class CompositionOffsetBox extends TimeToSampleBox {

    public CompositionOffsetBox() throws AtomException {
        init(null, "ctts", null);
    }
}
