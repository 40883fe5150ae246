package unnamed;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.net.URL;

/** Represents a single mediaFile
 * Build the new media file constructor, extend this class */
public abstract class SingleFile extends MediaFile {
	private static boolean debug = false;

	// Information about the mediaFile
	private int width = 0;
	private int height = 0;
	private Dimension dimension = new Dimension(0,0);

	/** Determines the length of the media file */
	public long determineDuration() {
		// Invalid files report the default duration without opening a parser.
		if (!super.isValid) {
			if (debug) {
				System.out.println("MediaFile.determineDuration() - exiting not a valid"
					+ " file using default duration=" + MediaFile.getDefaultDuration());
			}
			return MediaFile.getDefaultDuration();
		}

		MediaReader parser = null;
		try {
			File f = new File(super.fileName);
			// Local files open directly; anything else is treated as a URL.
			if (f.exists()) {
				parser = MediaReader.open(super.fileName);
			} else {
				URL url = new URL(super.fileName);
				parser = MediaReader.createParser(
					PathUtil.toFileName(url.getFile()), url.openStream());
			}

			// Get the last access unit's timestamp
			long lastTimeStamp = 0L;
			int auCount = 0;
			MediaSample frame = parser.getTrackInfo();
			while (frame!=null) {
				lastTimeStamp = frame.startTime;
				auCount++;
				frame = parser.getTrackInfo();
			}
			parser.close();
			if (auCount == 0) {
				if (debug) {
System.out.println("MediaFile.determineDuration() - exiting no access units"
	+ " using default duration=" + MediaFile.getDefaultDuration());
				}
				return MediaFile.getDefaultDuration();
			}

			if (debug) {
System.out.println("MediaFile.determineDuration() - AccessUnit count="
	+ auCount + " compositionTime=" + lastTimeStamp);
			}

			// Calculate the additional duration for the last frame
			double lastFrameInterval = 0;
			if (auCount > 1) {
				// Average gap between units, added for the last frame. Example: 11 units with the
				// last at 1000 give an interval of 100 and a duration of 1100.
				lastFrameInterval = (double)lastTimeStamp / (double)(auCount-1);
			}

			long fileDuration = lastTimeStamp + (long)lastFrameInterval;
			if (debug) {
System.out.println("MediaFile.determineDuration() - exiting file duration ="
	+ fileDuration);
			}
			return fileDuration;

		} catch (IOException e) {
			if (debug) {
System.out.println("MediaFile.determineDuration() - IOException=" + e);
e.printStackTrace();
System.out.println("MediaFile.determineDuration() - exiting using default duration="
	+ MediaFile.getDefaultDuration());
			}
			if (parser != null) {	try {parser.close(); } catch (Exception e2) {} }
			return MediaFile.getDefaultDuration();
		}
	}

	/** Returns true if a parser can read the file
	 * - determines width, height and dimension from the parser
	 * called from MediaFile.open */
	public boolean determineIsValidFile() {
		if (debug) {
			System.out.println("SingleFile.determineIsValidFile() - entered");
		}

		try {
			String fn = super.fileName;
			if (fn == null) {
				if (debug) {
					System.out.println("SingleFile.determineIsValidFile() - exiting"
						+ " fileName=null isValidFile=false");
				}
				return false;
			}

			File f = new File(fn);
			MediaReader parser = null;
			if (f.exists()) {
				parser = MediaReader.open(fn);
			} else {
				URL url = new URL(fn);
				parser = MediaReader.createParser(
					PathUtil.toFileName(url.getFile()), url.openStream());
			}
			width = parser.getWidth();
			// Height is taken from the parser's channel count.
			height = parser.getChannels();
			dimension = parser.getDimension();
			parser.close();

		} catch (Exception e) {
			if (debug) {
				System.out.println("SingleFile.determineIsValidFromAU() "
					+ "- Exception=" + e);
				e.printStackTrace();
				System.out.println("SingleFile.determineIsValidFromAU() - exiting"
					+ " isValidFile=false");
			}
			// Any exception, including a malformed URL, makes the file invalid.
			return false;
		}
		if (debug) {
			System.out.println("SingleFile.determineIsValidFile() - exiting "
				+ "isValidFile=true");
		}
		return true;
	}

	/** Gets the dimensions of the object */
	public Dimension getDimension() {
		return dimension;
	}

	/** Gets the width of the object */
	public int getWidth() {
		return width;
	}

	/** Gets the height of the object */
	public int getHeight() {
		return height;
	}
}
