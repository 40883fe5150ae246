/*
 * Consumes one flag bit and throws DecodeException when it is set.
 */
package unnamed;

public class ReservedFlagCheck {
	 public ReservedFlagCheck(BitStream bitstream, FrameHeader frameheader) throws DecodeException {
		 if (bitstream.readBoolean())
			 throw new DecodeException();
	 }	
}
