package unnamed;

import java.io.IOException;

/**
 * Turns an object descriptor access unit into the form an MP4 file stores: each whole ES
 * descriptor its object descriptors and descriptor updates hold (as AVgen writes them) becomes an
 * ES_ID_Ref to the stream's track, through the OD track's mpod reference; ES_ID_Refs stay.
 */
public class HintPayloadEncoder {
   private byte[] data;

   public HintPayloadEncoder(byte[] data, int offset, int length) {
      // Copies the given range, so later changes to the caller's array do not affect the result.
      this.data = new byte[length];
      System.arraycopy(data, offset, this.data, 0, length);
   }

   /** The access unit of the OD track trackId of file */
   public byte[] encode(int trackId, Mpeg4FileOutput file) throws IOException {
      try {
         ElementList commands = new ElementList(data, data.length);
         for (int i = 0; i < commands.size(); i++) {
            Descriptor command = commands.createElement(i);
            if (command instanceof ComponentList) {
               ComponentList update = (ComponentList) command;
               for (int c = 0; c < update.count; c++) {
                  Component2 od = update.createElement(c);
                  for (int op = 0; op < od.getOperandCount(); op++)
                     od.setOperand(op, reference(od.getOperand(op), trackId, file));
               }
            } else if (command instanceof InstructionTable) {
               InstructionTable update = (InstructionTable) command;
               for (int m = 0; m < update.count; m++)
                  update.setOperand(m, reference(update.createElement(m), trackId, file));
            }
         }
         // Other command types are re-encoded as parsed.
         return commands.encode();
      } catch (ParseException e) {
         // A parse failure is reported as an IOException that carries its text.
         throw new IOException(e.toString());
      }
   }

   private static EntryExtension reference(EntryExtension es, int trackId, Mpeg4FileOutput file) throws IOException {
      // A Literal16 is already an ES_ID_Ref and is kept, so references pass through unchanged.
      if (es instanceof Literal16) return es;
      // The value is the index of es's track in the mpod reference of OD track trackId.
      return new Literal16(file.getMpodReferenceIndex(trackId, es.trackId));
   }
}
