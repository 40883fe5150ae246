package unnamed;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * A convenience implementation of FileFilter that filters out
 * all files except for those type extensions that it knows about.
 *
 * Extensions are of the type ".foo". Case is ignored.
 *
 * Example - create a new filter that filerts out all files
 * but gif and jpg image files:
 *
 *     JFileChooser myJFC = new JFileChooser();
 *     ExtensionFileFilter filter = new ExtensionFileFilter(
 *                   new String{"gif", "jpg"}, "JPEG & GIF Images")
 *     myJFC.addChoosableFileFilter(filter);
 *     myJFC.showOpenDialog(this);
 *
 * @see FileFilter
 */
public class ExtensionFileFilter extends FileFilter {

  private static String unknownTypeLabel = "Type Unknown";
  private static String hiddenFileLabel = "Hidden File";

  /**
   * Values stored are just this filter; only the keys (lower-case extensions) matter.
   */
  private Hashtable extensions = null;
  public String description = null;
  private String fullDescription = null;
  /**
   * Starts true, so getDescription appends the extension list unless a caller sets this false.
   */
  public boolean descriptionOnly = true;

  /**
   * Creates a file filter. If no filters are added, then only
   * directories are accepted.
   *
   * @see #addExtension
   */
  public ExtensionFileFilter() {
    extensions = new Hashtable();
  }

  /**
   * Creates a file filter that will filter out all files except
   * for those type extensions that it knows about.
   *
   * Example - create a new filter that filerts out all files
   * but gif and jpg image files:
   *
   *     ExtensionFileFilter filter = new ExtensionFileFilter(
   *                   new String{"gif", "jpg"}, "JPEG & GIF Images")
   *     myJFC.addChoosableFileFilter(filter);
   *
   * @param filters the extensions to be accepted by this filter
   * @param description a text description for the filter
   */
  public ExtensionFileFilter(String[] filters, String description) {
    this();
    // A null filters array throws; a null entry throws in addExtension.
    for (int i=0; i<filters.length; i++) {
      // add filters one by one
      addExtension(filters[i]);
    }
    if (description != null) {
      setDescription(description);
    }
  }

  /**
   * Return <code>true</code> if this file should be shown in the
   * directory pane, <code>false</code> if it shouldn't.
   *
   * Files that begin with "." are ignored.
   *
   * @see #getExtension
   * @see FileFilter#accept
   */
    public boolean accept(File f) {
	// Directories are always accepted so the user can navigate; a null file is rejected.
	if(f != null) {
	    if(f.isDirectory()) {
		return true;
	    }
	    // getExtension is already lower case, and keys are stored lower case, so matching ignores
	    // case.
	    if(getExtension(f) != null && extensions.get(getExtension(f)) != null) {
		return true;
	    };
	}
	return false;
    }

  /**
   * Adds a filetype "dot" extension to filter against.
   *
   * For example: the following code will create a filter that filters
   * out all files except those that end in ".html":
   *
   *     ExtensionFileFilter filter = new ExtensionFileFilter();
   *     filter.addExtension("html");
   *
   * @param extension The extension to be added to the filter list.
   */
  public void addExtension(String extension) {
    // Guard for the case where the table was never created; the constructors always create it.
    if(extensions == null) {
      extensions = new Hashtable(5);
    }
    extensions.put(extension.toLowerCase(), this);
    // Clears the cached description so the next getDescription rebuilds it with the new extension.
    fullDescription = null;
  }

  /**
   * Returns the human readable description of this filter. For
   * example: "JPEG and GIF Image Files (.jpg, .gif)"
   *
   * @see #setDescription
   */
  public String getDescription() {
    // The description is built once and cached until setDescription or addExtension clears it.
    if(fullDescription == null) {
      if(description != null && !descriptionOnly) {
	fullDescription = description;
      } else {
	// With no description the text starts with "(" alone; e.g. description "Images" and extensions
	// jpg, gif gives "Images (.jpg, gif)" in table order, only the first extension with a dot.
	fullDescription = description == null ?
	  "(" : new StringBuffer(String.valueOf(description)).append(" (").toString();
	// build the description from the extension list
	Enumeration keys = extensions.keys();
	 if(keys.hasMoreElements()) {
	   fullDescription += ("." + (String) keys.nextElement());
	   while (keys.hasMoreElements()) {
	     fullDescription += (", " + (String)keys.nextElement());
	   }
	 }
	fullDescription = new StringBuffer(String.valueOf(fullDescription)).append(")").toString();
      }
    }
    return fullDescription;
  }

  /**
   * Returns the file extension normalized in lower case or <code>null</code> if
   * there isn't any.
   *
   * @see #getExtension
   * @see FileFilter#accept
   */
  public String getExtension(File f) {
    if(f != null) {
      String filename = f.getName();
      int i = filename.lastIndexOf('.');
      // A leading dot (i == 0) or a trailing dot gives no extension, so ".profile" and "name."
      // return null.
      if(i>0 && i<filename.length()-1) {
	return filename.substring(i+1).toLowerCase();
      };
    }
    return null;
  }

  /**
   * Sets the human readable description of this filter. For
   * example: filter.setDescription("Gif and JPG Images");
   *
   * @see #setDescription
   */
  public void setDescription(String description) {
    this.description = description;
    // Dropping the cache makes getDescription rebuild from the new text.
    fullDescription = null;
  }
} // End of class ExtensionFileFilter
