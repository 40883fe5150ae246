package unnamed;

/**
 * What RtpHintTrackWriter reports for one written hint sample: its composition and decoding time
 * in seconds, its size and file offset, the base its offset is counted from, and whether it holds
 * a key frame.
 */
public class HintSample {
   /**
    * Both times are in seconds, not in media timescale units.
    */
   public double time;
   public double decodeTime;
   public int size;
   public long offset;
   public LongValue base;
   public boolean keyFrame;

   /**
    * The arguments are stored as given, without checks.
    */
   public HintSample(double time, double decodeTime, int size, long offset, LongValue base, boolean keyFrame) {
      this.time = time;
      this.decodeTime = decodeTime;
      this.size = size;
      this.offset = offset;
      this.base = base;
      this.keyFrame = keyFrame;
   }
}
