/*
 * Holds the payload parameters of an MPEG-4 stream and can be filled in two ways. The first
 * constructor takes a payload type number and a config box, and fills the fields from fixed
 * per-type tables in getBufferSizeFor and applyTypeDefaults. The second reads each named parameter
 * from an rtpmap's table, then derives the clock rate and frame size from the mode.
 * writeParameters puts non-zero and non-null fields back under the same keys, so a round trip
 * keeps them, while zeros simply stay absent. typeForMode maps a mode name to the type numbers
 * that applyTypeDefaults understands.
 */
package unnamed;

import java.util.Hashtable;

public class Mpeg4Format { 

    /**
     * Payload type number: the ptype argument in the first constructor, and the rtpmap's payload
     * type in the second.
     */
    public int codecId;

    /** clock rate in Hz */
    public int clockRate;

    /** number of audio samples per frame */
    public int samplesPerFrame;

    /** codec configuration data */
    private RawDataBox config;

    /** bitrate taken from the rtpmap */
    public int maxBitrate;

    /** MPEG-4 stream type */
    public int streamType;

    /** Profile-level-id parameter, see MPEG-4 specification */
    public int profileLevelId;

    /** Mode parameter (i.e. AAC-hbr, etc.) */
    public String mode;

    /** objectType parameter */
    public int objectType;

    /** Size of access units if constant */
    public int constantSize;

    /** default size of access units if variable size access units */
    public int sizeFallback;

    /** number of bits in the AU size value */
    public int sizeLength;

    /**
     * Read from "IndexLength" with a default of 0; the type table sets it to 3 for types 9, 16 and
     * 17.
     */
    public int indexLength;

    /**
     * Read from "IndexDeltaLength" with a default of 0; like indexLength, the type table sets it
     * to 3 for types 9, 16 and 17.
     */
    public int indexDeltaLength;

    /**
     * Every row of the type table sets this to 0, so only the rtpmap constructor can make it
     * non-zero.
     */
    public int ctsDeltaLength;

    public int dtsDeltaLength;

    /**
     * Zero in every type table row; only the "RandomAccessIndication" parameter can set it.
     */
    public int randomAccessIndication;

    /** Stream state indication parameter */
    public int streamStateIndication;

    /**
     * The first constructor forces this and the next four encryption fields to 0, except ivLength,
     * which comes from the type table.
     */
    public int selectiveEncryption;

    /** ISMACryp initialization vector length */
    public int ivLength;

    public int deltaIvLength;

    public int keyIndicatorLength;

    /**
     * Read and written under the same key, "IMSACrypKeyIndicatorPerAU", so a value written out is
     * found again when read back.
     */
    public int keyIndicatorPerAu;

    public int auxiliaryDataSizeLength;


    /** Construct an Mpeg4Format from a codec-defined payload type and
        a specific configuration data box */
    public Mpeg4Format(int ptype,
                       RawDataBox config) {
        this.codecId = ptype;
        this.config = config;
        // Stream and object type come from lookups on the payload type, not from the config box.
        this.streamType = RtpPayloadTypes.getPayloadFlags(ptype);
        this.objectType = RtpPayloadTypes.getCodecId(ptype);
        // Example: ptype 9 gives 0x0f, and ptype 8 takes profileAndLevel from a
        // VisualObjectSequence config, or 0 for any other config.
        this.profileLevelId = getBufferSizeFor(ptype, config);
        // Overwrites mode, the size and index fields, streamStateIndication and ivLength with the
        // table row for this type.
        applyTypeDefaults(ptype);
        // The type table does not touch these fields, so they are cleared here explicitly.
        this.selectiveEncryption = 0;
        this.deltaIvLength = 0;
        this.keyIndicatorLength = 0;
        this.keyIndicatorPerAu = 0;
        this.auxiliaryDataSizeLength = 0;
    }


    /** Construct an Mpeg4Format from the attributes of an rtpmap or sdp parameter */
    public Mpeg4Format(BoxHeader rtpmap) {
        // getStringParameter lowercases each key before looking it up, so this table has to hold
        // lowercase keys for any value to be found.
        Hashtable fmt = rtpmap.parameters;

        // streamType
        this.streamType = getIntParameter(fmt, "StreamType", 0);
        // profile-level-id
        this.profileLevelId = getIntParameter(fmt, "Profile-level-id", 0);

        // mode		S
        this.mode = getStringParameter(fmt, "Mode");
        // objectType
        this.objectType = getIntParameter(fmt, "ObjectType", 0);

        // constantSize
        this.constantSize = getIntParameter(fmt, "ConstantSize", 0);
        // With no constant size, sizeFallback becomes 16; any non-zero ConstantSize makes it 0.
        this.sizeFallback = (this.constantSize != 0) ? 0 : 16;

        // sizeLength
        this.sizeLength = getIntParameter(fmt, "SizeLength", 0);

        // indexLength
        this.indexLength = getIntParameter(fmt, "IndexLength", 0);

        // indexDeltaLength
        this.indexDeltaLength = getIntParameter(fmt, "IndexDeltaLength", 0);

        // ctsDeltaLength
        this.ctsDeltaLength = getIntParameter(fmt, "CTSDeltaLength", 0);

        // dtsDeltaLength
        this.dtsDeltaLength = getIntParameter(fmt, "DTSDeltaLength", 0);

        // randomaccess
        this.randomAccessIndication = getIntParameter(fmt, "RandomAccessIndication", 0);

        // Stream state indication parameter
        this.streamStateIndication = getIntParameter(fmt, "StreamStateIndication", 0);

        // Encryption parameters
        this.selectiveEncryption = getIntParameter(fmt, "ISMACrypSelectiveEncryption", 0);
        this.ivLength = getIntParameter(fmt, "ISMACrypIVLength", 0);
        this.deltaIvLength = getIntParameter(fmt, "ISMACrypDeltaIVLength", 0);
        this.keyIndicatorLength = getIntParameter(fmt, "ISMACrypKeyIndicatorLength", 0);
        this.keyIndicatorPerAu = getIntParameter(fmt, "IMSACrypKeyIndicatorPerAU", 0);
        this.auxiliaryDataSizeLength = getIntParameter(fmt, "AuxiliaryDataSizeLength", 0);

        this.codecId = rtpmap.getPayloadType();
        // Config bytes for the stream; they are parsed only in the AAC modes.
        byte[] dsi = rtpmap.getConfigBytes();
        // mode is null when the parameter is absent; the comparisons below then match nothing
        // and no mode-specific fields are set.
        if ("AAC-hbr".equalsIgnoreCase(this.mode) || "AAC-lbr".equalsIgnoreCase(this.mode)) {

            Mpeg4Descriptor aacConfig = new Mpeg4Descriptor();
            // The AAC config is parsed from the config bytes, and the sample rate found there
            // becomes the clock rate.
            aacConfig.read(new BitStream(dsi));

            this.config = aacConfig;
            this.samplesPerFrame = 1024;

            this.clockRate = aacConfig.sampleRate;
        }
        else if ("MP3".equalsIgnoreCase(this.mode)) {
            // Missing channel count and sampling rate fall back to 2 and 22050. Example: with
            // those defaults, 1440000*72 = 103680000 divided by 44100 gives 2351 after integer
            // division; stereo at 44100 gives 1175.
            int channels = rtpmap.channels;
            if (channels == 0)
                channels = 2;
            int samplingRate = rtpmap.sampleRate;
            if (samplingRate == 0)
                samplingRate = 22050;
            // The MP3 clock rate is fixed at 90000 whatever the sampling rate.
            this.clockRate = 90000;
            this.samplesPerFrame = (1440000 * 72)/(channels * samplingRate);
        }
        // Copied in every mode, including when no mode matched.
        this.maxBitrate = rtpmap.bitrate;
    }

    /**
     * Zero values are skipped, so a zero field and an absent parameter look the same, and reading
     * back yields the default 0 either way.
     */
    private void writeIntParameter(BoxHeader rtpmap, String key, int value) {
        if (value != 0) {
            rtpmap.put(key, String.valueOf(value));
        }
    }

    /**
     * Writes the mode and the integer parameters only; codecId, clock rate, samples per frame,
     * bitrate, sizeFallback and the config are not written.
     */
    public void writeParameters(BoxHeader rtpmap) {
        writeIntParameter(rtpmap, "StreamType", this.streamType);
        writeIntParameter(rtpmap, "Profile-level-id", this.profileLevelId);
        writeStringParameter(rtpmap, "Mode", this.mode);
        writeIntParameter(rtpmap, "ConstantSize", this.constantSize);
        writeIntParameter(rtpmap, "SizeLength", this.sizeLength);
        writeIntParameter(rtpmap, "IndexLength", this.indexLength);
        writeIntParameter(rtpmap, "IndexDeltaLength", this.indexDeltaLength);
        writeIntParameter(rtpmap, "ObjectType", this.objectType);
        writeIntParameter(rtpmap, "CTSDeltaLength", this.ctsDeltaLength);
        writeIntParameter(rtpmap, "DTSDeltaLength", this.dtsDeltaLength);
        writeIntParameter(rtpmap, "RandomAccessIndication", this.randomAccessIndication);
        writeIntParameter(rtpmap, "StreamStateIndication", this.streamStateIndication);
        writeIntParameter(rtpmap, "ISMACrypSelectiveEncryption", this.selectiveEncryption);
        writeIntParameter(rtpmap, "ISMACrypIVLength", this.ivLength);
        writeIntParameter(rtpmap, "ISMACrypDeltaIVLength", this.deltaIvLength);
        writeIntParameter(rtpmap, "ISMACrypKeyIndicatorLength", this.keyIndicatorLength);
        writeIntParameter(rtpmap, "IMSACrypKeyIndicatorPerAU", this.keyIndicatorPerAu);
        writeIntParameter(rtpmap, "AuxiliaryDataSizeLength", this.auxiliaryDataSizeLength);
    }

    private void writeStringParameter(BoxHeader rtpmap, String key, String value) {
        if (value != null) {
            rtpmap.put(key, value);
        }
    }

    /**
     * Returns 17 for MP3, 15 for enc-mp4v, 16 for the two AAC and two CELP modes, and -1
     * otherwise. Feeding the result to applyTypeDefaults turns every 16 into mode "AAC-hbr",
     * including for the CELP modes.
     */
    public final static int typeForMode(String packetType) {
        if (Strings.matches(packetType, "MP3"))
            return 17;
        if (Strings.matches(packetType, "enc-mp4v")) {
            return 15;
        }
        else if (Strings.matches(packetType, "AAC-hbr"))
            return 16;
        else if (Strings.matches(packetType, "AAC-lbr"))
            return 16;
        else if (Strings.matches(packetType, "CELP-vbr"))
            return 16;
        else if (Strings.matches(packetType, "CELP-cbr"))
            return 16;
        return -1;
    }


    /**
     * A missing or unparseable value returns the default. Example: "13" gives 13, while "abc"
     * leaves the default of 0.
     */
    private int getIntParameter(Hashtable where, String key, int default_) {
        String s;
        s = getStringParameter(where, key);
        if (s == null)
            return default_;
        try {
            default_ = Integer.parseInt(s);
        } catch (NumberFormatException ignore) {
        }
        return default_;
    }

    /**
     * Gives the profile-level-id default for each payload type; any type not listed gets 0.
     */
    private int getBufferSizeFor(int ptype, RawDataBox config) {
        // default profile-level-id for the payload type
        switch (ptype) {
        case 8:
            if (config instanceof VisualObjectSequence)
                return ((VisualObjectSequence)config).profileAndLevel;
            return 0;
        case 9:
            return 0x0f;
        case 12:
            return 257;
        case 13:
            return 0xfe;
        case 14:
            return 0xfe;
        default:
            return 0;
        }
    }

    /**
     * The value is cast to String, so a non-String entry under the lowercased key would throw
     * ClassCastException.
     */
    private String getStringParameter(Hashtable where, String key) {
        return (String)where.get(key.toLowerCase());
    }


    /**
     * Example: ptype 16 gives mode "AAC-hbr" with sizeLength 13, index and delta lengths of 3, and
     * ivLength 5. Unknown types fall into the same "generic" row as 2, 3, 12, 13 and 14.
     */
    private void applyTypeDefaults(int ptype) {
        switch (ptype) {
        case 2:
        case 3:
            initFields("generic", 0, 10, 0, 0, 0, 0, 0, 0);
            return;
        case 8:
            initFields("enc-mp4v", 0, 0, 0, 0, 0, 0, 0, 0);
            return;
        case 9:
            initFields("AAC-hbr", 0, 13, 3, 3, 0, 0, 0, 0);
            return;
        case 12:
        case 13:
        case 14:
            initFields("generic", 0, 10, 0, 0, 0, 0, 0, 0);
            return;
        case 15:
            initFields("enc-mp4v", 0, 0, 0, 0, 0, 0, 0, 5);
            return;
        case 16:
            initFields("AAC-hbr", 0, 13, 3, 3, 0, 0, 0, 5);
            return;
        case 17:
            initFields("MP3", 0, 13, 3, 3, 0, 0, 0, 5);
            return;
        default:
            initFields("generic", 0, 10, 0, 0, 0, 0, 0, 0);
            return;
        }
    }


    /**
     * Also resets streamStateIndication and derives sizeFallback. Every table row passes a
     * constantSize of 0, so sizeFallback always ends up as 16 here.
     */
    private void initFields(String mode,
                            int constantSize, int sizeLength,
                            int indexLength, int indexDeltaLength,
                            int ctsDeltaLength, int dtsDeltaLength,
                            int randomAccessIndication, int ivLength) {
        this.mode = mode;
        this.constantSize = constantSize;
        this.sizeFallback = (constantSize != 0) ? 0 : 16;
        this.sizeLength = sizeLength;
        this.indexLength = indexLength;
        this.indexDeltaLength = indexDeltaLength;
        this.ctsDeltaLength = ctsDeltaLength;
        this.dtsDeltaLength = dtsDeltaLength;
        this.randomAccessIndication = randomAccessIndication;
        this.streamStateIndication = 0;
        this.ivLength = ivLength;
    }
} // End of class Mpeg4Format
