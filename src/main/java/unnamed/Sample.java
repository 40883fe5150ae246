/*
 * A plain holder for one sample: its bytes, valid length, two times in seconds, key-frame flag and
 * extra flags.
 */
package unnamed;

public class Sample {
    public boolean keyFrame;
    public double endTime;
    public byte[] data;
    public int size;
    public double startTime;
    public int flags;

    /**
     * Same as the full constructor with flags set to 0.
     */
    public Sample(byte[] b, int s, double d1, double d2, boolean kf) {
        this(b, s, d1, d2, kf, 0);
    }

    public Sample(byte[] b, int s, double d1, double d2, boolean kf, int flags2) {
        this.data = b;
        this.size = s;
        this.startTime = d1;
        this.endTime = d2;
        this.keyFrame = kf;
        this.flags = flags2;
    }
}
