package unnamed;

/**
 * The bytes of an object descriptor access unit as the copied OD track of a hinted file stores
 * them. They are kept as read: the descriptors' ES_ID references are not rewritten.
 */
public class HintPayloadEncoder {
   private byte[] data;

   public HintPayloadEncoder(byte[] data, int offset, int length) {
      this.data = new byte[length];
      System.arraycopy(data, offset, this.data, 0, length);
   }

   public byte[] encode(int trackId, Mpeg4FileOutput file) {
      return data;
   }
}
