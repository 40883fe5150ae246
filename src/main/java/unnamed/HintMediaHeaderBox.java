/*
 * Holds the five fields of an "hmhd" full box: two 16-bit packet sizes and three 32-bit bitrates,
 * making 16 bytes after the full-box header. The read method lets FullBox parse its header first
 * and then needs 16 more bytes of the given budget. The write and getSize methods follow the same
 * layout, so the three must change together. setValues fills the fields and resets the full-box
 * version with flags 0.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class HintMediaHeaderBox extends FullBox {

  private short maxPduSize = 0;

  private short avgPduSize = 0;

  private int maxBitrate = 0;

  private int avgBitrate = 0;

  private int slidingAvgBitrate = 0;

  public HintMediaHeaderBox() throws AtomException {
    init(null, "hmhd", null);
  }

  public long getSize() {
    // The 16 bytes are two shorts (2 + 2) and three ints (3 × 4), the same as read and write.
    return super.getSize() + 16L;
  }

  public long read(DataInput stream, long seekFrom, long bytesAvailable)
      throws IOException, AtomException {
    long nrBytes = super.read(stream, seekFrom, bytesAvailable);
    // Fails before reading the body when fewer than 16 bytes remain after the header; for example,
    // 20 bytes available with 8 used by the header leaves 12.
    if ((bytesAvailable - nrBytes) < 16L) throw new IOException();

    this.maxPduSize = stream.readShort();
    this.avgPduSize = stream.readShort();
    this.maxBitrate = stream.readInt();
    this.avgBitrate = stream.readInt();
    this.slidingAvgBitrate = stream.readInt();
    nrBytes += 16L;
    return nrBytes;
  }

  public void setValues(
      int version,
      short maxPduSize,
      short avgPduSize,
      int maxBitrate,
      int avgBitrate,
      int slidingAvgBitrate) {
    super.init(version, 0);
    this.maxPduSize = maxPduSize;
    this.avgPduSize = avgPduSize;
    this.maxBitrate = maxBitrate;
    this.avgBitrate = avgBitrate;
    this.slidingAvgBitrate = slidingAvgBitrate;
  }
  /**
   * Generate a human readable information string
   *
   * @return java.lang.String
   */
  public String toString() {
    StringBuffer buf = new StringBuffer("HintMedaiHeader");
    buf.append(super.toString());
    buf.append(" maxPDUsize: ").append(this.maxPduSize);
    buf.append(" avgPDUsize: ").append(this.avgPduSize);
    buf.append(" maxbitrate: ").append(this.maxBitrate);
    buf.append(" avgbitrate: ").append(this.avgBitrate);
    buf.append(" slidingavgbitrate: ").append(this.slidingAvgBitrate);
    buf.append(" ").append(super.toString());

    return buf.toString();
  }

  public void write(RandomAccessFile os) throws IOException, AtomException {
    // The header goes first so the body follows it in the order read expects.
    super.write(os);
    os.writeShort(this.maxPduSize);
    os.writeShort(this.avgPduSize);
    os.writeInt(this.maxBitrate);
    os.writeInt(this.avgBitrate);
    os.writeInt(this.slidingAvgBitrate);
  }
}
