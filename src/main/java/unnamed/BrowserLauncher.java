package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Finds a web browser and opens pages in it.
 */
public class BrowserLauncher {

    private static final String[] BROWSERS = { "xdg-open", "firefox", "mozilla", "open" };

    /**
     * @return the command of the first browser found on the PATH, or null if there is none
     */
    public static String findBrowser() {
        // On Windows, explorer is used without searching the PATH.
        if (System.getProperty("os.name").startsWith("Windows"))
            return "explorer";
        String path = System.getenv("PATH");
        if (path == null)
            return null;
        // Browsers are tried in list order, each across every PATH directory. xdg-open anywhere on
        // the PATH wins over firefox in an earlier directory.
        for (int i = 0; i < BROWSERS.length; i++) {
            StringTokenizer dirs = new StringTokenizer(path, File.pathSeparator);
            while (dirs.hasMoreTokens()) {
                // Only a file that exists and may be executed counts.
                if (new File(dirs.nextToken(), BROWSERS[i]).canExecute())
                    return BROWSERS[i];
            }
        }
        return null;
    }

    /**
     * Starts the browser on the page (a file path or URL).
     *
     * @throws IOException if the browser cannot be started
     */
    public static void launch(String browser, String page) throws IOException {
        // Passing an array keeps a page with spaces as one argument. The started process is not
        // waited on.
        Runtime.getRuntime().exec(new String[] { browser, page });
    }
}
