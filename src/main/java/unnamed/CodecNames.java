package unnamed;

/**
 * Names of the codecs an MPEG-4 stream type and object type indication stand for.
 */
public class CodecNames {

	/**
	 * Only the object type picks a name; the stream type appears only in the fallback text for an
	 * unknown object type.
	 */
	public static String getMp4Name(int streamType, int objectType) {
		switch (objectType) {
		case 0x20:
			return "MPEG-4 Visual";
		case 0x40:
			return "MPEG-4 Audio (AAC)";
		case 0x69:
			return "MPEG-2 Audio";
		case 0x6b:
			return "MPEG-1 Audio";
		case 0x6c:
			return "JPEG";
		case 0x6d:
			return "PNG";
		case 0xc1:
			return "G.723";
		case 0xc2:
			return "H.263";
		}
		return "stream type " + streamType + ", object type " + objectType;
	}

	public static String describe(int streamType, int objectType) {
		return getMp4Name(streamType, objectType);
	}
}
