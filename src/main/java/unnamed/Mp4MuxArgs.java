/*
 * Reads the -y bitrate and -z buffer-limit flags from a command line into this object, with a
 * boolean for each that records whether it was given. applySettings later writes only the given
 * values into a BasicOptions. loadSettings pulls both values from a BasicOptions and marks both as
 * given. parseArgs returns the indexes of the tokens it consumed, and the print and line methods
 * supply help text for the two flags.
 */
package unnamed;

import java.util.Vector;

public class Mp4MuxArgs extends ConvertOptions {
    /**
     * Set to false in the static block, and nothing shown changes it; only when it is true does
     * parseArgs print its error lines for rejected values.
     */
    private static boolean debugEnabled;
    /**
     * Fixed once in the static block from BaseOptions.parseSize("100M"); used as the starting
     * bitrate and quoted in the error and help text.
     */
    private static final int defaultBitrate;
    /**
     * Becomes true only through setBitrate, so applySettings pushes a bitrate only when one was
     * parsed or loaded.
     */
    public boolean bitrateSet;
    /**
     * Becomes true only through setBufferConfig and gates the buffer write in applySettings the
     * same way.
     */
    public boolean bufferSet;
    public int bitrate;
    public EncodeParams bufferConfig;

    /**
     * Starts with the default bitrate and a buffer config parsed from "time 5.0", with both flags
     * false, so applySettings writes nothing until a value is set.
     */
    public Mp4MuxArgs() {
        super();
        this.bitrateSet = false;
        this.bufferSet = false;
        this.bitrate = Mp4MuxArgs.defaultBitrate;
        (this.bufferConfig = new EncodeParams()).parse("time 5.0");
    }

    /**
     * Copies values and flags from other; bufferConfig gets its own new EncodeParams built from
     * other's rather than the same reference.
     */
    public Mp4MuxArgs(final Mp4MuxArgs other) {
        super(other);
        this.bitrateSet = false;
        this.bufferSet = false;
        this.bitrate = Mp4MuxArgs.defaultBitrate;
        this.bufferConfig = new EncodeParams();
        this.bitrate = other.bitrate;
        this.bitrateSet = other.bitrateSet;
        this.bufferConfig = new EncodeParams(other.bufferConfig);
        this.bufferSet = other.bufferSet;
    }

    @Override
    public boolean applySettings(final Element2 settings) {
        if (settings instanceof BasicOptions) {
            if (this.bitrateSet) {
                ((BasicOptions)settings).setMaxMemory(this.bitrate);
            }
            if (this.bufferSet) {
                ((BasicOptions)settings).setMvrBufferSizeLimit(this.bufferConfig.toString());
            }
        }
        return true;
    }

    @Override
    public Vector getNoteLines() {
        final Vector vector = new Vector();
        vector.add("-z minBuffer|maxBuffer|time <t>|size <s>|min <t> <s>|max <t> <s> M4Mux buffSize");
        return vector;
    }

    @Override
    public Vector getUsageLines() {
        final Vector vector = new Vector();
        vector.add("-y <bitrate>   M4Mux bitrate           ");
        return vector;
    }

    /**
     * Each recognised flag and each value it takes is added as an Integer index, so a caller can
     * tell which tokens were used. Indexes of rejected values are still added.
     */
    @Override
    public Vector parseArgs(final String[] args) {
        final Vector vector = new Vector();
        if (args.length == 0) {
            return vector;
        }
        // Scanning starts at index 1, so args[0] is never examined.
        int i = 1;
        while (i < args.length) {
            final String upperCase = args[i].toUpperCase();
            if (upperCase.charAt(0) != '-') {
                ++i;
            }
            else {
                // Flags are matched case-insensitively and must be exactly a dash plus one letter;
                // longer tokens such as "-yy" are skipped.
                if (upperCase.length() != 2) {
                    ++i;
                }
                else {
                    switch (upperCase.charAt(1)) {
                        case 'Y': {
                            // A -y with nothing after it ends parsing and returns the indexes
                            // gathered so far.
                            if (i + 1 >= args.length) {
                                return vector;
                            }
                            // parseSize returning 0 counts as invalid; the previous bitrate and
                            // its flag stay as they were.
                            final int size = BaseOptions.parseSize(args[i + 1]);
                            if (size != 0) {
                                this.setBitrate(size);
                            }
                            else if (Mp4MuxArgs.debugEnabled) {
                                System.out.println(new StringBuffer().append("ArgMp42Trif.parseArgs() - ERROR invalid M4Mux bit rate of \"").append(args[i + 1]).append("\" using default of ").append(Mp4MuxArgs.defaultBitrate).toString());
                            }
                            vector.add(new Integer(i));
                            vector.add(new Integer(i + 1));
                            i += 2;
                            break;
                        }
                        // Takes up to three following tokens that do not start with '-', joined by
                        // spaces. For example, {"x","-z","min","2.0","5000","-y","1M"} records 1,
                        // 2, 3, 4 and builds "min 2.0 5000", then -y records 5 and 6.
                        case 'Z': {
                            // A -z in the last position also ends parsing, without recording its
                            // index.
                            if (i + 1 >= args.length) {
                                return vector;
                            }
                            vector.add(new Integer(i));
                            ++i;
                            final StringBuffer sb = new StringBuffer();
                            // A dash right after -z means no value: only the flag's index is kept,
                            // and scanning resumes on that dash token.
                            if (i >= args.length || args[i].charAt(0) == '-') {
                                break;
                            }
                            sb.append(args[i]);
                            vector.add(new Integer(i));
                            if (++i < args.length && args[i].charAt(0) != '-') {
                                sb.append(" ").append(args[i]);
                                vector.add(new Integer(i));
                                ++i;
                            }
                            if (i < args.length && args[i].charAt(0) != '-') {
                                sb.append(" ").append(args[i]);
                                vector.add(new Integer(i));
                                ++i;
                            }
                            // If EncodeParams rejects the joined text, the current buffer config
                            // and its flag are kept.
                            final EncodeParams encodeParams = new EncodeParams();
                            if (encodeParams.parse(sb.toString())) {
                                this.setBufferConfig(encodeParams);
                                break;
                            }
                            if (Mp4MuxArgs.debugEnabled) {
                                System.out.println(new StringBuffer().append("ArgMp42Trif.parseArgs() - ERROR invalid M4X buffer size of \"").append((Object)sb).append("\" using default of ").append("time 5.0").toString());
                                break;
                            }
                            break;
                        }
                        default: {
                            ++i;
                            break;
                        }
                    }
                }
            }
        }
        return vector;
    }

    /**
     * The only place shown that sets bitrateSet.
     */
    private void setBitrate(final int bitrate) {
        this.bitrate = bitrate;
        this.bitrateSet = true;
    }

    /**
     * Stores a fresh EncodeParams built from the argument rather than the argument itself, then
     * marks the buffer as set.
     */
    private void setBufferConfig(final EncodeParams bufferConfig) {
        this.bufferConfig = new EncodeParams(bufferConfig);
        this.bufferSet = true;
    }

    @Override
    public boolean loadSettings(final Element2 settings) {
        if (settings instanceof BasicOptions) {
            this.setBitrate(((BasicOptions)settings).getMaxMemory());
            final EncodeParams bufferConfig = new EncodeParams();
            bufferConfig.parse(((BasicOptions)settings).getMvrBufferSizeLimit());
            this.setBufferConfig(bufferConfig);
        }
        return true;
    }

    @Override
    public void printOptionHelp() {
        System.out.println(" -y <bitRate>   - Anticipated client connection speed for MPEG-4 Multiplex     ");
        System.out.println(new StringBuffer().append("                  file.  This parameter is optional. The default is ").append(Mp4MuxArgs.defaultBitrate).toString());
        System.out.println("                  bit/sec LAN).                                                ");
        System.out.println(" -z (minBuffer| - Set constraints for the download buffering. A minimum amount ");
        System.out.println("     maxBuffer|   of buffering offers a just-in-time delivery of content. A    ");
        System.out.println("     time <t>|    maximum amount of buffering provides the earliest possible   ");
        System.out.println("     size <s>|    delivery of media content.  This would fill up a buffer to   ");
        System.out.println("     min <t> <s>| the extent of the maximum possible bandwidth.  This will help");
        System.out.println("     max <t> <s>) mask network glitches which would not be possible in the     ");
        System.out.println("                  just-in-time delivery, but could create extremely large      ");
        System.out.println("                  buffers in networks with large bandwidth.  Within these      ");
        System.out.println("                  minimum and maximum buffer sizes, limits can be set on the   ");
        System.out.println("                  amount of buffer space used.  Buffer size can be limited     ");
        System.out.println("                  based on a size limit value or an estimated playback time    ");
        System.out.println("                  limit value.  Both of these buffer size limiting values are  ");
        System.out.println("                  constrained by the minimum and maximum buffer amount values. ");
        System.out.println("                    minBuffer   - minimum buffer size                          ");
        System.out.println("                    maxBuffer   - maximum buffer size                          ");
        System.out.println("                    time <t>    - buffer size limit based on an estimated      ");
        System.out.println("                                  playback time. The default with a 5 second   ");
        System.out.println("                                  buffer (time 5.0).    ");
        System.out.println("                    size <k>    - buffer size limit based on a maximum size    ");
        System.out.println("                                  value.                                       ");
        System.out.println("                    min <t> <s> - buffer size limit based on the lesser of an  ");
        System.out.println("                                  estimated playback time and maximum size     ");
        System.out.println("                                  value.                                       ");
        System.out.println("                    max <t> <s> - buffer size limit based on the greater of an ");
        System.out.println("                                  estimated playback time and maximum size     ");
        System.out.println("                                  value.                                       ");
        System.out.println("                  The time and size values are in the form:                    ");
        System.out.println("                    <t> - Time in seconds as a decimal value. e.g. \"time 5.3\"");
        System.out.println("                    <s> - Size in bytes as a integer value. e.g. \"size 10000\"");
    }

    @Override
    public void printSynopsis() {
        System.out.println("                         [-y <bitRate>]                                        ");
        System.out.println("                         [-z minBuffer|maxBuffer|time <t>|size <k>|min <t> <k>|");
        System.out.println("                             max <t> <k>]]                                     ");
    }

    static {
        // Runs once when the class loads, before any instance can read these fields.
        Mp4MuxArgs.debugEnabled = false;
        defaultBitrate = BaseOptions.parseSize("100M");
    }
}
