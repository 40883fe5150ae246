package unnamed;

import java.io.File;

/**
 * The application's root directory, where its profile and log files live.
 */
public class AppDirectory {

    /**
     * @return the directory the program runs in, ending with a separator
     */
    public static String getDirectory() {
        // Taken from the working directory at call time: /work gives /work/, and a path that
        // already ends in a separator, such as /, is kept as it is.
        String dir = System.getProperty("user.dir");
        if (!dir.endsWith(File.separator))
            dir += File.separator;
        return dir;
    }
}
