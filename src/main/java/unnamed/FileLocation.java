/*
 * Holds a directory and a base file name split from a path, on top of the ConvertOptions it
 * extends. setPath fills both fields, and the copy constructor copies them with the inherited
 * options. Both settings hooks do nothing but return true.
 */
package unnamed;

import java.io.File;

public class FileLocation extends ConvertOptions {
    public String directory;
    public String fileName;

    public FileLocation() {
        super();
        this.directory = null;
        this.fileName = null;
    }

    public FileLocation(final FileLocation other) {
        super(other);
        this.directory = null;
        this.fileName = null;
        this.directory = other.directory;
        this.fileName = other.fileName;
    }

    @Override
    public boolean applySettings(final Element2 element2) {
        return true;
    }

    /**
     * Returns everything up to and including the last separator: with '/' as separator,
     * "/a/b/c.txt" gives "/a/b/". With no separator, lastIndexOf gives -1, so the result is "".
     */
    private String extractDirectory(final String str) {
        String substring = "";
        if (str == null || str.equals("")) {
            return substring;
        }
        final int lastIndex = str.lastIndexOf(File.separatorChar);
        substring = str.substring(0, lastIndex + 1);
        return substring;
    }

    /**
     * Drops the directory part and the last extension: "/a/b/c.txt" gives "c". A dot at or before
     * the last separator, as in "/a.d/c", is not an extension, so the name runs to the end and
     * gives "c".
     */
    private String extractBaseName(final String s) {
        String substring = "";
        if (s == null || s.equals("")) {
            return substring;
        }
        final int lastIndex = s.lastIndexOf(File.separatorChar);
        int index = s.lastIndexOf('.');
        if (index <= lastIndex) {
            index = s.length();
        }
        substring = s.substring(lastIndex + 1, index);
        return substring;
    }

    /**
     * A null or empty path leaves both fields as they were.
     */
    public void setPath(final String str) {
        if (str == null || str.equals("")) {
            return;
        }
        final int lastIndex = str.lastIndexOf(File.separatorChar);
        int index = str.lastIndexOf('.');
        if (index <= lastIndex) {
            index = str.length();
        }
        this.directory = this.extractDirectory(str);
        this.fileName = this.extractBaseName(str);
    }

    public boolean loadSettings(final Element2 element2) {
        return true;
    }
}
