/*
 * Serializes version, revision and timescale, followed by one to three 12-byte entries, each
 * holding the size 12, a four-character tag and a 32-bit value. toBytes sizes its buffer from
 * getSize, so getSize and writeBody must agree.
 */
package unnamed;

import java.io.IOException;

public class RtpTimingBox {

  private int version = 1;

  private int revision = 1;

  private int timescale;

  private int duration;

  private int optionalA;

  private int optionalB;

  public RtpTimingBox(int timescale, int duration) throws AtomException {
    this.timescale = timescale;
    this.duration = duration;
  }

  public byte[] toBytes() throws IOException {
    final BitStream instance = new BitStream(getSize());
    writeBody(instance);
    return instance.data;
  }

  private void writeBody(BitStream stream) throws IOException {
    int version = this.version;
    stream.writeBits(version, 16);
    stream.writeBits(this.revision, 16);
    stream.writeBits(this.timescale, 32);
    stream.writeBits(12, 32);
    stream.writeBits(0x74696d73, 32); // 'tims'
    stream.writeBits(this.duration, 32);
    // Optional entries are written only when their value is nonzero, matching the size additions
    // in getSize.
    if (this.optionalA != 0) {
      stream.writeBits(12, 32);
      stream.writeBits(0x7473726f, 32); // 'tsro'
      stream.writeBits(this.optionalA, 32);
    }
    if (this.optionalB != 0) {
      stream.writeBits(12, 32);
      stream.writeBits(0x736e726f, 32); // 'snro'
      stream.writeBits(this.optionalB, 32);
    }
  }

  public int getSize() {
    // The base is 20 bytes; with both optional values set it becomes 44.
    int size = 2 + 2 + 4 + 4 + 4 + 4;
    if (this.optionalA != 0) size += 4 + 4 + 4;
    if (this.optionalB != 0) size += 4 + 4 + 4;
    return size;
  }
}
