/*
 * Command-line options of the hinted MPEG-4 output. parseArgs reads -f and -p pairs from the
 * arguments, and loadSettings copies both values from a BasicOptions profile. applySettings writes
 * back only the values the command line set. The copy constructor carries the values and their
 * flags over.
 */
package unnamed;

import java.util.Vector;

/**
 * Options of the hinted MPEG-4 output: the hint format (-f) and the RTP packet size (-p). The *Set
 * flags record whether a value was given, and applySettings writes back only those.
 */
public class HintedMp4Options extends ConvertOptions {
    public boolean hintFormatSet;
    public boolean hintPacketSizeSet;
    public int hintFormat;
    public int hintPacketSize;

    public HintedMp4Options() {
        super();
        this.hintFormat = 0;
        // 1460 is the default the help text gives for -p.
        this.hintPacketSize = 1460;
    }

    public HintedMp4Options(final HintedMp4Options other) {
        super(other);
        this.hintFormat = other.hintFormat;
        this.hintFormatSet = other.hintFormatSet;
        this.hintPacketSize = other.hintPacketSize;
        this.hintPacketSizeSet = other.hintPacketSizeSet;
    }

    @Override
    public boolean applySettings(final Element2 settings) {
        // A settings object of any other type is ignored, and both methods still return true.
        if (settings instanceof BasicOptions) {
            if (this.hintFormatSet) {
                ((BasicOptions)settings).setHintFormat(this.hintFormat);
            }
            if (this.hintPacketSizeSet) {
                ((BasicOptions)settings).setHintPacketSize(this.hintPacketSize);
            }
        }
        return true;
    }

    @Override
    public boolean loadSettings(final Element2 settings) {
        if (settings instanceof BasicOptions) {
            this.hintFormat = ((BasicOptions)settings).getHintFormat();
            this.hintPacketSize = ((BasicOptions)settings).getHintPacketSize();
        }
        return true;
    }

    @Override
    public Vector parseArgs(final String[] args) {
        final Vector vector = new Vector();
        // Starts at 1, so args[0] is never read as a switch. The bound i + 1 < args.length ensures
        // a value follows, so a switch in the last place is ignored.
        for (int i = 1; i + 1 < args.length; i++) {
            final String upperCase = args[i].toUpperCase();
            // The upper-case comparison lets both -f and -F match.
            if (!upperCase.equals("-F") && !upperCase.equals("-P")) {
                continue;
            }
            // A value that is not a number is skipped, and the switch keeps its value.
            final int value = BaseOptions.parseSize(args[i + 1]);
            // The format must be a single character from 0 to 3, so "2" is taken and "02" or "4"
            // are not.
            if (upperCase.equals("-F") && value >= 0 && value <= 3 && args[i + 1].trim().length() == 1) {
                this.hintFormat = value;
                this.hintFormatSet = true;
            }
            else if (upperCase.equals("-P") && value > 12) {
                this.hintPacketSize = value;
                this.hintPacketSizeSet = true;
            }
            // Both the switch and its value are reported as consumed even when the value was
            // rejected; ++i moves past the value so it is not read as a switch.
            vector.add(new Integer(i));
            vector.add(new Integer(++i));
        }
        return vector;
    }

    @Override
    public Vector getUsageLines() {
        final Vector vector = new Vector();
        vector.add("-f <0-3>       hint format             ");
        vector.add("-p <size>      hint packet size        ");
        return vector;
    }

    @Override
    public void printOptionHelp() {
        System.out.println(" -f <0-3>      - Hint format of the hinted MPEG-4 file. 0, 1 and 2 send MPEG-4 ");
        System.out.println("                  audio as mpeg4-generic, 3 as MP4A-LATM. The default is 0.    ");
        System.out.println(" -p <size>     - Largest RTP packet of the hint tracks in bytes. The default is");
        System.out.println("                  1460.                                                        ");
    }

    @Override
    public void printSynopsis() {
        System.out.println("                         [-f <0-3>] [-p <size>]                                ");
    }
}
