package unnamed;

import java.io.File;

/**
 * File path helpers.
 */
public class PathUtil
{
	/** The directory of a file path, ending in a separator; "" when it has none. */
	public static String getDirectory(String path)
	{
		if (path == null) {
			return "";
		}
		String dir = new File(path).getParent();
		return dir == null ? "" : dir + File.separator;
	}
}
