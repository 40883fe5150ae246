package unnamed;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/** Represents a media file
 * Build the new media file constructor, extend this class */
public abstract class MediaFile {
	/**
	 * Set by open; subclasses read it when validating and measuring.
	 */
	public String fileName = "";
	/**
	 * Set only by open from determineIsValidFile.
	 */
	public boolean isValid = false;

	// Default image; none is set
	private static final ImageIcon defaultIcon = null;

	// The dimensions of the default image
	private static final Dimension defaultDimension = new Dimension(0,0);

	// General information about the object
	private long duration = 0L;  // Cached result of determineDuration
	/**
	 * Duration is computed once per instance, on first request, even if it failed and returned the
	 * default.
	 */
	private boolean durationKnown = false;

	/** Get the default item dimension */
	public static Dimension getDefaultDimension() {return defaultDimension;}

	/** Get the default item duration */
	public static long getDefaultDuration() {return 0L;}

	/** Determines if the initialized file is a valid media file
	 * called from MediaFile.open */
	public abstract boolean determineIsValidFile();

	/** Determines the length of the media file */
	public abstract long determineDuration();

	/** Gets the dimensions of the object */
	public abstract Dimension getDimension();

	/** Gets the length of the media file */
	public long getDuration() {
		if (!durationKnown) {
			duration = determineDuration();
			durationKnown = true;
		}
		return duration;
	}

	/** Gets the width of the object */
	public abstract int getWidth();

	/** Gets the height of the object */
	public abstract int getHeight();

	/** Opens a given file name */
	public boolean open(String fileName) {
		this.fileName = fileName;
		isValid = determineIsValidFile();
		return isValid;
	}
}
