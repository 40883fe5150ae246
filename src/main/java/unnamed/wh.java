package unnamed;

import java.awt.Dimension;
import java.io.File;

import javax.swing.ImageIcon;

/** Represents a track of an mp4 file */
public class wh extends MediaFile {
	private static boolean debug = false;
	private Mp4Reader mp4File;  // The mp4file that this is a track of
	private int trackId;  // The track id in the mp4 file of this track

	// General information about the object
	private boolean dimensionKnown = false;
	/**
	 * dimensionKnown is never set, so determineDimension reruns on every getDimension call.
	 */
	private Dimension dimension = null;  // Last determined dimension of the track

	private boolean trackValid = false;


	private ImageIcon icon = null;

	/** Determines the size of the mediaFile*/
	public Dimension determineDimension() {
		if (dimensionKnown) {
			return dimension;
		}
		if (!super.isValid) {
			if (debug) {
				System.out.println("Mp4Track.determineDimension() - exiting not a valid"
					+ " file using default dimension=" + MediaFile.getDefaultDimension());
			}
			return MediaFile.getDefaultDimension();
		}

		try {
			// A null track dimension is replaced with the shared default instance.
			dimension = mp4File.getVideoDimension(trackId);
			if (dimension == null) {
				dimension = MediaFile.getDefaultDimension();
			}
			if (debug) {
				System.out.println("Mp4Track.determineDimension() - exiting file dimension ="
					+ dimension);
			}
			return dimension;

		} catch (Exception e) {
			if (debug) {
				System.out.println("Mp4Track.determineDimension() - Exception=" + e);
e.printStackTrace();
				System.out.println("Mp4Track.determineDimension() - exiting using default dimension="
					+ MediaFile.getDefaultDimension());
			}
			return MediaFile.getDefaultDimension();
		}
	}

	/** Determines the length of the mediaFile*/
	public long determineDuration() {
		if (!super.isValid) {
			if (debug) {
				System.out.println("Mp4Track.determineDuration() - exiting not a valid"
					+ " file using default duration=" + MediaFile.getDefaultDuration());
			}
			return MediaFile.getDefaultDuration();
		}

		try {
			// Track duration in time scale units converts to milliseconds; a time scale of 0
			// throws and yields the default.
			long fileDuration = mp4File.getMediaDuration(trackId) * 1000L
				/ mp4File.getMediaTimescale(trackId);
			if (debug) {
				System.out.println("Mp4Track.determineDuration() - exiting file duration ="
					+ fileDuration);
			}
			return fileDuration;

		} catch (Exception e) {
			if (debug) {
System.out.println("Mp4Track.determineDuration() - Exception=" + e);
e.printStackTrace();
System.out.println("Mp4Track.determineDuration() - exiting using default duration="
	+ MediaFile.getDefaultDuration());
			}
			return MediaFile.getDefaultDuration();
		}
	}

	/** Returns true if the file name names a valid track of an existing mp4 file
	 * called from MediaFile.open */
	public boolean determineIsValidFile() {
		if (debug) {
			System.out.println("Mp4Track.determineIsValidFile() - entered");
		}

		try {
			String fileName = super.fileName;
			if (fileName == null) {
				if (debug) {
					System.out.println("Mp4Track.determineIsValidFile() - exiting"
						+ " fileName=null isValidFile=false");
				}
				return false;
			}

			// Only track names are accepted; plain file names are invalid for this class.
			if (!Mp4Reader.isMp4Path(fileName)) {
				if (debug) {
					System.out.println("Mp4Track.determineIsValidFile() - exiting"
						+ " fileName isValidFile=false");
				}
				return false;
			}

			String parentName = Mp4Reader.stripTrackSuffix(fileName);
			File f = new File(parentName);
			// Only local files are accepted; URLs are not tried for tracks.
			if (!f.exists()) {
				if (debug) {
					System.out.println("Mp4Track.determineIsValidFile() - exiting"
						+ " fileName doesn't exist isValidFile=false");
				}
				return false;
			}

			mp4File = new Mp4Reader(f.getPath());
			trackId = mp4File.findTrackByName(fileName);
			if (trackId <= 0) {
				if (debug) {
					System.out.println("Mp4Track.determineIsValidFile() - exiting"
						+ " invalid track isValidFile=false");
				}
				return false;
			}

		} catch (Exception e) {
			if (debug) {
				System.out.println("Mp4Track.determineIsValidFromAU() "
					+ "- Exception=" + e);
				e.printStackTrace();
				System.out.println("Mp4Track.determineIsValidFromAU() - exiting"
					+ " isValidFile=false");
			}
			return false;
		}
		if (debug) {
			System.out.println("Mp4Track.determineIsValidFile() - exiting "
				+ "isValidFile=true");
		}
		return true;
	}

	/** Gets the dimension of the Mp4 track */
	public Dimension getDimension() {
		// Determine the correct dimension
		if (!dimensionKnown) {
			dimension = determineDimension();
		}
		return dimension;
	}

	/** Gets the width of the mp4 track */
	public int getWidth() {
		// Returns 0 when no file was opened or the lookup fails.
		int w = 0;
		try {
			w = mp4File.getSampleTypeCode(trackId);
		} catch (Exception e) {}
		return w;
	}

	/** Gets the height of the mp4 track */
	public int getHeight() {
		int w = 0;
		try {
			w = mp4File.getSampleGroupType(trackId);
		} catch (Exception e) {}
		return w;
	}

}
