package unnamed;

/**
 * The sample sizes (stsz) as Mp4Parser reads them: one size for all, or entrySizes when it is 0.
 */
public class SampleSizeAtom extends Atom {
    public int sampleSize;
    public int sampleCount;
    public int[] entrySizes;
}
