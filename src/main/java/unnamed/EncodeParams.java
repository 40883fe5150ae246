package unnamed;

import java.util.StringTokenizer;

/**
 * A download buffer size limit, written as "minBuffer", "maxBuffer", "time &lt;t&gt;",
 * "size &lt;s&gt;", "min &lt;t&gt; &lt;s&gt;" or "max &lt;t&gt; &lt;s&gt;": t is a playback time in seconds
 * (e.g. 5.0), s a size in bytes (e.g. 10000 or 700K).
 */
public class EncodeParams {

    public static final int MIN_BUFFER = 0;
    public static final int MAX_BUFFER = 1;
    public static final int TIME = 2;
    public static final int SIZE = 3;
    public static final int MIN = 4;
    public static final int MAX = 5;

    private static final String[] NAMES = { "minBuffer", "maxBuffer", "time", "size", "min", "max" };

    /** one of MIN_BUFFER ... MAX */
    public int type;
    /** the size limit in bytes (SIZE, MIN, MAX) */
    public int size;
    /** the playback time limit in seconds (TIME, MIN, MAX) */
    public double time;

    public EncodeParams() {
    }

    public EncodeParams(EncodeParams other) {
        type = other.type;
        size = other.size;
        time = other.time;
    }

    /**
     * Takes the limit from its text; on a text of the wrong form nothing changes.
     *
     * @return true if the text is a valid limit
     */
    public boolean parse(String text) {
        if (text == null)
            return false;
        StringTokenizer tok = new StringTokenizer(text);
        if (!tok.hasMoreTokens())
            return false;
        String name = tok.nextToken();
        int newType = -1;
        for (int i = 0; i < NAMES.length; i++)
            if (NAMES[i].equalsIgnoreCase(name))
                newType = i;
        double newTime = 0;
        int newSize = 0;
        try {
            if (newType == TIME || newType == MIN || newType == MAX)
                newTime = Double.parseDouble(tok.nextToken());
            if (newType == SIZE || newType == MIN || newType == MAX) {
                newSize = BaseOptions.parseSize(tok.nextToken());
                // A size of 0 is no valid limit.
                if (newSize == 0)
                    return false;
            }
        } catch (RuntimeException exc) {
            return false;
        }
        // Rejects an unknown name or tokens left over, as in "time 5 6".
        if (newType < 0 || tok.hasMoreTokens())
            return false;
        // Fields change only after every check passed, so a failed parse leaves them as they were.
        type = newType;
        time = newTime;
        size = newSize;
        return true;
    }

    public boolean isValidBufferSizeLimit(String text) {
        // Checks on a fresh object, so this one keeps its values.
        return new EncodeParams().parse(text);
    }

    public String toString() {
        switch (type) {
        case TIME:
            return NAMES[type] + " " + time;
        case SIZE:
            return NAMES[type] + " " + size;
        case MIN:
        case MAX:
            return NAMES[type] + " " + time + " " + size;
        default:
            return NAMES[type];
        }
    }
}
