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
		// The separator is appended so a file name can be joined on directly.
		return dir == null ? "" : dir + File.separator;
	}

	/** The file name a URL's path part stands for, with its %xx escapes decoded. */
	public static String toFileName(String urlPath)
	{
		try {
			// URLDecoder also turns + into a space.
			return java.net.URLDecoder.decode(urlPath, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this fallback is not reached.
			return urlPath;
		}
	}
}
