package unnamed;

import java.awt.Dimension;
import java.io.File;
import java.net.URL;
import java.util.Vector;

/** Represents a media object and all of it's underlying files */
public class MediaObjectInformation {

	/**
	 * Debug output goes to standard out; every trace in this class is guarded by this flag.
	 */
	private static boolean debug = false;

	// General information about the object
	private MediaFile media = null;  // First valid file in the list of files that make
								   // up this object if there is a valid file
								   // null means invalid media object

	// All the classes that can handle MPEG files
	// This list needs to be updated if any new classes that handle media objects
	// are created
	private static boolean initialized = false;
	/**
	 * Parallel to fileClasses: entry i of extensions is tried with the class at entry i of
	 * fileClasses, so both must always be appended together.
	 */
	private static Vector extensions = new Vector();
	private static Vector fileClasses = new Vector();
	/**
	 * Classes tried by content alone, in order, when no extension match yields a valid file.
	 */
	private static Vector probeClasses = new Vector();


	/** Constructs an MediaObjectInformation based on a given file name */
	public MediaObjectInformation(String fileName) {
		if (debug) {
			System.out.println("MediaObjectInformation constructor - Entered name="
				+ fileName);
		}

		// Fill the class list
		initializeClassLists();

		// Handle null files
		if (fileName == null) {
			if (debug) {
				System.out.println("MediaObjectInformation constructor - Exiting"
					+ " name=null");
			}
			// A null name leaves media null, so every getter falls back to defaults or zero.
			return;
		}

		// If the file is an MP4 file and actually refers to a specific track,
		// then use the file's name
		String path = fileName;
		// For a track name, existence is checked on the containing file, but the classes below
		// still open the full track name.
		if (Mp4Reader.isMp4Path(fileName)) {
			try  {
				path = Mp4Reader.stripTrackSuffix(fileName);
			} catch (Exception e) {
				if (debug) {
					System.out.println("MediaObjectInformation constructor - Exiting"
						+ " invalid mp4 name");
				}
				// An unparseable track name leaves this object with no media.
				return;
			}
		}

		// Verify that a readable file exists at that file name
		File f = new File(path);
		// A name that is not a local file may still be a URL; it counts as readable only if a
		// parser can be built on its stream.
		if (!f.exists()) {  // First see if the file itself exists

			// Second see if a parser can read this url
			boolean readable = false;
			try {
				URL url = new URL(path);
				// Test by creating a parser.  URL may throw an exception
				MediaReader parser = MediaReader.createParser(
					PathUtil.toFileName(url.getFile()), url.openStream());
				parser.close();
				readable = true;
			} catch (Exception e) {readable = false;}
			if (!readable) {
				if (debug) {
					System.out.println("MediaObjectInformation constructor - Exiting"
						+ " file doesn't exist");
				}
				return;
			}
			if (debug) {
				System.out.println("MediaObjectInformation constructor - Found parser");
			}

		}

		media = null;
		// Extensions are stored upper case, so matching ignores the case of the path.
		String upperPath = path.toUpperCase();
		boolean matched = false;
		boolean success = false;

		// By extension and file type based classes
		// Only the first class whose extension matches is tried
		for (int ii=0; ii<extensions.size() && matched==false; ii++) {
			if (upperPath.endsWith((String)extensions.elementAt(ii))) {
				matched = true;
				try {
					media = (MediaFile)((Class)fileClasses.elementAt(ii)).newInstance();
					// open stores the name and sets isValid; a false result or an invalid file
					// discards the instance.
					success = media.open(fileName);
					if (!success) {
						media = null;
					} else {
						success = media.isValid;
					}
					if (!success) {
						media = null;
					}
				} catch (Exception e) {}
			}
		}


		// By media file header based classes
		// Every probe class is tried in turn
		if (media == null || !media.isValid) {
			boolean found = false;

			// Probe classes are tried in order until the first one yields a valid file.
			for (int ii=0; ii<probeClasses.size() && found==false; ii++) {
				try {
					media = (MediaFile)((Class)probeClasses.elementAt(ii)).newInstance();
					success = media.open(fileName);
					if (!success) {
						media = null;
					} else {
						success = media.isValid;
					}
					if (!success) {
						media = null;
					}
					found = success;
				} catch (Exception e) {}
			}
		}

		if (debug) {
			String io;
			// The debug trace reads height before width when formatting.
			if (media == null || !media.isValid) {
				io = "false";
			} else {
				io = "true " + FormatUtil.format(media.getHeight(), media.getWidth());
			}
			System.out.println("MediaObjectInformation constructor - Exiting valid"
				+ " media file=" + io);
		}
	}

	/** Gets the dimensions of the object */
	public Dimension getDimension() {
		if (media == null) {
			return MediaFile.getDefaultDimension();
		} else {
			return media.getDimension();
		}
	}

	/** Gets the duration of the object in milliseconds */
	public long getDuration() {
		if (media == null) {
			// With no media, duration is the default of 0.
			return MediaFile.getDefaultDuration();
		} else {
			return media.getDuration();
		}
	}

	/** Gets the width of the object */
	public int getWidth() {
		if (media == null) {
			return 0;
		} else {
			return media.getWidth();
		}
	}

	/** Gets the height of the object */
	public int getHeight() {
		if (media == null) {
			return 0;
		} else {
			return media.getHeight();
		}
	}

	/** Gets the mediaType of the object */
	public int getMediaType() {
		// Only the height and width values decide the type: height 4 with width 108 or 109 gives
		// 3, other height-4 gives 1, height 5 gives 2, anything else 0.
		switch (getHeight()) {
			case 4:
				switch (getWidth()) {
					case 108 : case 109 :  return 3;
					default : return 1;
				}
			case 5 : return 2;
			default : return 0;
		}
	}


	/** Initializes the classes that describe the supported media */
	private static void initializeClassLists() {
		// The lists are static and filled once per class loader; the flag is not synchronized.
		if (initialized) {
			return;
		}
		// Set before loading so a failed load is never retried.
		initialized = true;

		Class videoMediaClass = null;
		try {
			videoMediaClass = Class.forName("unnamed.wc");
		} catch (Exception e) {
			if (debug) {
				System.out.println("MediaObjectInformation.initializeClassLists()"
					+ " - Unable to create classes for Mpeg4VideoFile exception="
					+ e);
			}
		}

		Class imageMediaClass = null;
		try {
			imageMediaClass = Class.forName("unnamed.wg");
		} catch (Exception e) {
			if (debug) {
				System.out.println("MediaObjectInformation.initializeClassLists()"
					+ " - Unable to create classes for ImageFile exception="
					+ e);
			}
		}

		Class audioVideoMediaClass = null;
		try {
			audioVideoMediaClass = Class.forName("unnamed.wh");
		} catch (Exception e) {
			if (debug) {
				System.out.println("MediaObjectInformation.initializeClassLists()"
					+ " - Unable to create classes for Mp4Track exception="
					+ e);
			}
		}

		Class audioMediaClass = null;
		try {
			audioMediaClass = Class.forName("unnamed.wi");
		} catch (Exception e) {
			if (debug) {
				System.out.println("MediaObjectInformation.initializeClassLists()"
					+ " - Unable to create classes for AudioFile exception=" + e);
			}
		}

		// A class that cannot be loaded contributes no extensions, so its files go unmatched.
		if (videoMediaClass != null) {
			extensions.add("263"); fileClasses.add(videoMediaClass);
			extensions.add("CMP"); fileClasses.add(videoMediaClass);
			extensions.add("M4V"); fileClasses.add(videoMediaClass);
		}
		if (imageMediaClass != null) {
			extensions.add("JPG"); fileClasses.add(imageMediaClass);
			extensions.add("PNG"); fileClasses.add(imageMediaClass);
		}
		if (audioVideoMediaClass != null) {
			// MP4 names are handled by the track class, which expects a track name.
			extensions.add("MP4"); fileClasses.add(audioVideoMediaClass);
		}
		if (audioMediaClass != null) {
			extensions.add("723"); fileClasses.add(audioMediaClass);
			extensions.add("MP3"); fileClasses.add(audioMediaClass);
			extensions.add("AAC"); fileClasses.add(audioMediaClass);
			extensions.add("ADIF"); fileClasses.add(audioMediaClass);
			extensions.add("ADTS"); fileClasses.add(audioMediaClass);
		}


		// Order here matters: image first, then video, then audio
		if (imageMediaClass != null) {
			probeClasses.add(imageMediaClass);
		}
		if (videoMediaClass != null) {
			probeClasses.add(videoMediaClass);
		}
		if (audioMediaClass != null) {
			probeClasses.add(audioMediaClass);
		}
	}
}
