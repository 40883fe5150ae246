/*
 * Static table of 18 RTP payload entries, indexed by payload type number. Each entry has a media
 * type, encoding name, code, clock rate, codec id and flags, all filled in the static block.
 * lookupPayloadType maps a stream type and object type to an index, and the getters read one
 * column with range checks and fallbacks. isSupported treats an entry as supported only when its
 * code is not -1, which holds for indexes 0, 1, 2, 4 and 5. Adding an entry means growing every
 * array in step.
 */
package unnamed;

public class RtpPayloadTypes {
  private static final String[] mediaTypes = new String[18];

  private static final String[] encodingNames = new String[18];

  /**
   * -1 marks an unset entry; isSupported and indexOfMp4Code rely on that marker.
   */
  private static final int[] mp4Codes = new int[18];

  /**
   * -1 marks an unset clock rate, at the same indexes where the code is unset.
   */
  private static final int[] clockRates = new int[18];

  private static final int[] codecIds = new int[18];

  private static final int[] payloadFlags = new int[18];

  static {
    // Media types
    mediaTypes[0] = "audio"; // $NON-NLS-1$
    mediaTypes[1] = "audio"; // $NON-NLS-1$
    mediaTypes[2] = "image"; // $NON-NLS-1$
    mediaTypes[3] = "image"; // $NON-NLS-1$
    mediaTypes[4] = "video"; // $NON-NLS-1$
    mediaTypes[5] = "video"; // $NON-NLS-1$
    mediaTypes[6] = "video"; // $NON-NLS-1$
    mediaTypes[7] = "application"; // $NON-NLS-1$
    mediaTypes[8] = "video"; // $NON-NLS-1$
    mediaTypes[9] = "audio"; // $NON-NLS-1$
    mediaTypes[10] = "audio"; // $NON-NLS-1$
    mediaTypes[11] = "application"; // $NON-NLS-1$
    mediaTypes[12] = "application"; // $NON-NLS-1$
    mediaTypes[13] = "application"; // $NON-NLS-1$
    mediaTypes[14] = "application"; // $NON-NLS-1$
    mediaTypes[15] = "video"; // $NON-NLS-1$
    mediaTypes[16] = "audio"; // $NON-NLS-1$
    mediaTypes[17] = "audio"; // $NON-NLS-1$
    // Encoding Names
    encodingNames[0] = "G723"; // $NON-NLS-1$
    encodingNames[1] = "MPA"; // $NON-NLS-1$
    encodingNames[2] = "JPEG"; // $NON-NLS-1$
    encodingNames[3] = "PNG"; // $NON-NLS-1$
    encodingNames[4] = "H263"; // $NON-NLS-1$
    encodingNames[5] = "MPV"; // $NON-NLS-1$
    encodingNames[6] = "H263-1998"; // $NON-NLS-1$
    encodingNames[7] = "parityfec"; // $NON-NLS-1$
    encodingNames[8] = "MP4V-ES"; // $NON-NLS-1$
    encodingNames[9] = "mpeg4-generic"; // $NON-NLS-1$
    encodingNames[10] = "MP4A-LATM"; // $NON-NLS-1$
    encodingNames[11] = "mpeg4-flexmux"; // $NON-NLS-1$
    encodingNames[12] = "mpeg4-bifs"; // $NON-NLS-1$
    encodingNames[13] = "mpeg4-od"; // $NON-NLS-1$
    encodingNames[14] = "mpeg4-mpegj"; // $NON-NLS-1$
    encodingNames[15] = "enc-mpeg4-generic"; // $NON-NLS-1$
    encodingNames[16] = "enc-mpeg4-generic"; // $NON-NLS-1$
    encodingNames[17] = "enc-mpeg4-generic"; // $NON-NLS-1$
    // MP4 Codes
    mp4Codes[0] = 4;
    mp4Codes[1] = 14;
    mp4Codes[2] = 26;
    mp4Codes[3] = -1; // unset
    mp4Codes[4] = 32;
    mp4Codes[5] = 34;
    mp4Codes[6] = -1; // unset
    mp4Codes[7] = -1; // unset
    mp4Codes[8] = -1; // unset
    mp4Codes[9] = -1; // unset
    mp4Codes[10] = -1; // unset
    mp4Codes[11] = -1; // unset
    mp4Codes[12] = -1; // unset
    mp4Codes[13] = -1; // unset
    mp4Codes[14] = -1; // unset
    mp4Codes[15] = -1; // unset
    mp4Codes[16] = -1; // unset
    mp4Codes[17] = -1; // unset
    // Clock Rates
    clockRates[0] = 8000;
    clockRates[1] = 90000;
    clockRates[2] = 90000;
    clockRates[3] = -1; // unset
    clockRates[4] = 90000;
    clockRates[5] = 90000;
    clockRates[6] = -1; // unset
    clockRates[7] = -1; // unset
    clockRates[8] = -1; // unset
    clockRates[9] = -1; // unset
    clockRates[10] = -1; // unset
    clockRates[11] = -1; // unset
    clockRates[12] = -1; // unset
    clockRates[13] = -1; // unset
    clockRates[14] = -1; // unset
    clockRates[15] = -1; // unset
    clockRates[16] = -1; // unset
    clockRates[17] = -1; // unset
    // Codec Ids
    codecIds[0] = 193;
    codecIds[1] = 107;
    codecIds[2] = 108;
    codecIds[3] = 109;
    codecIds[4] = 106;
    codecIds[5] = 194;
    codecIds[6] = 194;
    codecIds[7] = 0;
    codecIds[8] = 32;
    codecIds[9] = 64;
    codecIds[10] = 64;
    codecIds[11] = 0;
    codecIds[12] = 255;
    codecIds[13] = 255;
    codecIds[14] = 255;
    codecIds[15] = 32;
    codecIds[16] = 64;
    codecIds[17] = 107;
    // Payload flags
    payloadFlags[0] = 5;
    payloadFlags[1] = 5;
    payloadFlags[2] = 4;
    payloadFlags[3] = 4;
    payloadFlags[4] = 4;
    payloadFlags[5] = 4;
    payloadFlags[6] = 4;
    payloadFlags[7] = 0;
    payloadFlags[8] = 4;
    payloadFlags[9] = 5;
    payloadFlags[10] = 5;
    payloadFlags[11] = 0;
    payloadFlags[12] = 3;
    payloadFlags[13] = 1;
    payloadFlags[14] = 9;
    payloadFlags[15] = 4;
    payloadFlags[16] = 5;
    payloadFlags[17] = 5;

  }

  /**
   * Out-of-range types give "unknown"; every in-range entry has a name.
   */
  public static String getEncodingName(int payloadType) {
    String name = null;

    if ((payloadType >= 0) && (payloadType < encodingNames.length)) name = encodingNames[payloadType];

    if (name == null) name = "unknown";

    return name;
  }

  /**
   * A linear scan that returns the first matching index; passing -1 returns 3, the first unset
   * entry.
   */
  public static int indexOfMp4Code(int mp4Code) {
    for (int i = 0; i < mp4Codes.length; i++) {
      if (mp4Codes[i] == mp4Code) return i;
    }
    return -1;
  }

  /**
   * Returns -1 for any combination not listed, including an inner switch with no match, which
   * falls through to break. For example, stream type 5 with object 0x40 gives 16 when extra,
   * otherwise 10 when multiplexed, otherwise 9. Stream types 1, 3 and 9 map to 13, 12 and 14
   * whatever the object type.
   */
  public static int lookupPayloadType(
      int streamType, int objectType, boolean isExtraStream, boolean isMultiplex) {
    switch (streamType) {
      case 0x05:
        // Audio frames
        switch (objectType) {
          case 0x40:
            if (isExtraStream) return 16;
            if (isMultiplex) return 10;
            return 9;
          case 0x66:
          case 0x67:
          case 0x68:
          case 0x69:
          case 0x6b:
            if (isExtraStream) return 17;
            return 1;
          case 0xc1:
            return 0;
        }
        break;

      case 0x04:
        // Video frames
        switch (objectType) {
          case 0x20:
            if (isExtraStream) return 15;
            return 8;

          case 0x60:
          case 0x61:
          case 0x62:
          case 0x63:
          case 0x64:
          case 0x65:
          case 0x6a:
            return 4;

          case 0x6c:
            return 2;

          case 0x6d:
            return 3;

          case 0xc2:
            return 6;
        }
        break;

      case 0x01:
        return 13;

      case 0x03:
        return 12;

      case 0x09:
        return 14;
    }
    return -1;
  }

  /**
   * Case-insensitive and returns the first match, so "enc-mpeg4-generic" gives 15 although three
   * entries share that name. A null argument returns -1, because equalsIgnoreCase(null) is false.
   */
  public static int indexOfEncoding(String encoding) {
    for (int i = 0; i < encodingNames.length; i++) {
      if (encodingNames[i].equalsIgnoreCase(encoding)) return i;
    }
    return -1;
  }

  public static String getMediaTypeName(int payloadType) {
    String mediaType = null;

    // The bound uses encodingNames.length; all six arrays have 18 entries, so the check is the
    // same for each column.
    if ((payloadType >= 0) && (payloadType < encodingNames.length))
      mediaType = mediaTypes[payloadType];

    if (mediaType == null) mediaType = "unknown";

    return mediaType;
  }

  /**
   * Out-of-range gives 0, which is also the stored id for entries 7 and 11.
   */
  public static int getCodecId(int payloadType) {
    int codecId = 0;

    if ((payloadType >= 0) && (payloadType < encodingNames.length))
      codecId = codecIds[payloadType];

    return codecId;
  }

  /**
   * Out-of-range gives 0, the same value as entries 7 and 11.
   */
  public static int getPayloadFlags(int payloadType) {
    int flags = 0;

    if ((payloadType >= 0) && (payloadType < encodingNames.length))
      flags = payloadFlags[payloadType];

    return flags;
  }

  /**
   * Out-of-range gives -1, the same value as unset entries.
   */
  public static int getClockRate(int payloadType) {
    int clockRate = -1;

    if ((payloadType >= 0) && (payloadType < encodingNames.length))
      clockRate = clockRates[payloadType];

    return clockRate;
  }

  public static int getMp4Code(int payloadType) {
    int mp4Code = -1;
    if ((payloadType >= 0) && (payloadType < encodingNames.length))
      mp4Code = mp4Codes[payloadType];

    return mp4Code;
  }

  /**
   * For example, type 4 has code 32 and gives true; type 8 has -1 and -5 is out of range, so both
   * give false.
   */
  public static boolean isSupported(int payloadType) {
    return (getMp4Code(payloadType) != -1);
  }
}
