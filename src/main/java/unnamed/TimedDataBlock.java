/*
 * Chunk data that also keeps the byte array it was given and returns it from getData; j is passed
 * after the flag, in ChunkData's argument order.
 */
package unnamed;

public class TimedDataBlock extends ChunkData {
	private byte data2[];

	public TimedDataBlock(byte bytes[], int i, int j, double d, double d1,
			boolean flag) {
		super(bytes, i, d, d1, flag, j, 0L);
		data2 = bytes;
	}

	public byte[] getData() {
		return data2;
	}
}
