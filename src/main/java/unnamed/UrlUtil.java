package unnamed;

import java.io.File;

/**
 * Path helpers for the media references that move from an XMT-O document to its XMT-A file.
 */
public class UrlUtil {

    /**
     * The prefix that makes a media reference relative to the document valid from the media
     * source's location: the path from the source's folder to the document's folder, with a
     * trailing "/", or "" when both lie in the same folder. Example: "a/doc.xml" and "b/out.xml"
     * give "../a/".
     */
    public static String combine(String documentPath, String mediaSrc) {
        File document = new File(documentPath).getAbsoluteFile().getParentFile();
        File source = new File(mediaSrc).getAbsoluteFile().getParentFile();
        // Both paths are normalized first, so "." and ".." steps do not carry into the result.
        String relative = source.toPath().normalize().relativize(document.toPath().normalize()).toString();
        // When both files share a folder, the prefix is empty. Separators become "/" so the prefix
        // works in a URL.
        return relative.equals("") ? "" : relative.replace(File.separatorChar, '/') + "/";
    }
}
