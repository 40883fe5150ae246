package unnamed;

/**
 * The session-level SDP lines that carry a movie's initial object descriptor (ISMA style).
 */
public class SdpAttributes {

    public static String generate(byte[] iod) {
        // The IOD goes base64 encoded into a quoted data URL; the line ends in CRLF.
        return "a=mpeg4-iod: \"data:application/mpeg4-iod;base64," + Base64Encoder.encode(iod.length, iod) + "\"\r\n";
    }

    /** With the ISMA compliance line for the given IOD version. */
    public static String generate(byte[] iod, int version) {
        // The compliance line comes first; its last number is version + 1, so version 0 writes 1.
        return "a=isma-compliance:1,1.0," + (version + 1) + "\r\n" + generate(iod);
    }
}
