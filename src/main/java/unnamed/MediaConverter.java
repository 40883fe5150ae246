package unnamed;

import java.awt.Dimension;
import java.io.File;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

// Converts video and audio input files into an MP4/ISMA/3GPP file.
// Modes: 0 plain output, 1 and 2 add hint tracks, 3 encodes to MP4, 4 encodes to M2T.
public class MediaConverter implements Runnable, ProgressListener {

	// If debug_ is true, debug messages are written
	private static boolean debug_ = false;

	// Resource bundle is used for support of multiple languages
	private ResourceBundle bundle_ = ResourceBundle.getBundle("avgen.resources.AVgenRes", Locale.getDefault());

	private int blockSize = 1000;			// time units per second of the current track

	private String[] inputFiles_ = null;	// input files
	private String outputPath_ = null; 		// file written by the MP4 writer (a temporary file in modes 3 and 4)
	private File tempFile_ = null;       	// temporary file receiving the converted MP4 in modes 3 and 4
	private String mp4Path_ = null;			// name of the MP4 file in mode 3
	private String aviPath_ = null;			// name of the M2T file in mode 4
	private int mode_ = 0;					// conversion mode, 0 to 4
	private int bitrate_ = 1024;			// bitrate for hint track creation in modes 1 and 2
	private int mp4MaxSize_ = 100 << 20;	// (default 100Mb)
	private int aviMaxSize_ = 100 << 20; 	// (default 100Mb)
	private EncodeParams mp4Options_ = null;	// setup for MP4 encoder
	private EncodeParams aviOptions_ = null; // setup for MPEG-2 encoder
	private MediaReader[] mediaFiles = null; // readers for the input files
	private Vector listeners_ = new Vector();		// vector of listeners to monitor conversion progress
	private volatile boolean cancelled = false;		// set true to stop the conversion
	private Mpeg4FileOutput writer = null;	// object used to write the MP4 file
	private String notes_ = null;			// optional notes, shown as a message and passed to the writer
	private int ismaResult_ = -1;			// ISMA value for the resulting file, or -1
	private boolean ismaEnabled_ = false;	// true in modes 0 and 1: report ISMA values
	private int nextTrackId = 3;			// next track id to assign

	private static int maxProgress_ = 100;	// maximum value for progress parameter

	// Fraction of the progress reserved for hint track creation in modes 1 and 2.
	private static double reservedFraction_ = 0.1;
	private static int baseProgress_ = 0;	// units of 'maxProgress_' shared by the input files

	private int fileShare_ = 0;				// units of 'maxProgress_' granted to each file
	public int progress = 0;				// current progress, between 0 and maxProgress_

	private long fileSize = 0;				// length of the most recently measured input
	private boolean timeBased_ = true;		// true==>time-based input, false==>byte-based input
	private double sizeRatio_ = 0;			// units-of-progress/bytes for byte-based (fileShare_/fileSize)

	private int errorLevel_ = 0;			// highest message level (1 or 2) received
	private static boolean mp4Supported_ = false;
	private static boolean m2tSupported_;

	static {
		// Stays false if the class lookup throws, so mode 4 is rejected by configure() and
		// process().
		m2tSupported_ = false;
		try {
			// M2T conversion is available only if the encoder class can be loaded
			m2tSupported_ = Class.forName("unnamed.Mp4Multiplexer") != null;
			if (debug_)
				System.out.println("AVgenConverter static init - m2tSupported_=" + m2tSupported_);
		}
		catch (Throwable e) {
			if (debug_)
				System.out.println("AVgenConverter static init - m2tSupported_=" + m2tSupported_ + " throwable=" + e);
		}
	}

	public static String addExtension(String path, String extension) {
		// Appends the extension if the path has none or ends with a dot. Quoted paths are left alone.
		if (path == null) return null;
		if (path.endsWith("\"")) return path;
		String separator = ".";
		if (extension.startsWith("."))
			separator = "";
		// A dot anywhere, even in a directory name, counts as an extension, so "dir.x/file" is
		// returned unchanged.
		int dot = path.lastIndexOf('.');
		if (dot < 0)
			return path + separator + extension;
		if (dot == path.length() - 1)
			return path + separator + extension;
		return path;
	}

	public static boolean fileExists(String path) {
		// Returns true if the given file exists. Path may include a fragment.
		if (path == null) return false;
		File file = new File(stripFragment(path));
		return file.exists();
	}

	public static String getExtension(String path) {
		// Extracts and returns the extension from a path name or URL.
		if (path == null) return null;
		String extension = "";
		// An extension ends at a '#' after the dot, so "a.mp4#1" gives "mp4"; a path with no dot
		// gives an empty string.
		int pound = path.lastIndexOf("#");
		int dot = path.lastIndexOf(".");
		if (dot >= 0) {
			if (pound > dot)
				extension = path.substring(dot + 1, pound);
			else
				extension = path.substring(dot + 1);
		}
		return extension;
	}

	 public void addListener(ProgressListener listener) {
		// Registers a listener to monitor conversion progress.
		if (!listeners_.contains(listener)) listeners_.add(listener);
	 }

	 public void onMessage(Object source, int level, String description) {
		if (level == 1)
			{
			if (errorLevel_ < 1) errorLevel_ = 1;
			}
		else if (level == 2)
			{
			if (errorLevel_ < 2) errorLevel_ = 2;
			}

		// If MediaConverter issued this message, print it to the console.
		if (source == this)
			System.out.println(description);
	 }

	// Returns the maximum progress value.
	public int getMaxProgress() {
		return maxProgress_;
	}

	// Call this to arrange early termination.
	public void cancel() {
		cancelled = true;
	}

	/**
	 * Safe to call more than once: writer and tempFile_ are set to null after use.
	 */
	private void cleanUp() {
		// Closes the output file and deletes temporary files, if any.
		if (writer != null)
			{
			try { writer.closeFile(); }
			catch (Exception e) {}
			writer = null;
			// Garbage collection and the retry loop below give the system a chance to release
			// handles still open on the temporary file before deleting it.
			System.gc();
			}
		if (tempFile_ != null)
			{
			try
				{
				String path = tempFile_.getAbsolutePath();
				boolean deleted = tempFile_.delete();
				if (deleted == false)
					{
					// Up to ten more attempts, 100 ms apart, so about one second at most before a
					// level 2 message is issued.
					int tries = 10;
					while (deleted == false && tries > 0)
						{
						tries--;
						System.gc();
						deleted = tempFile_.delete();
						if (deleted == false)
							{
							try { Thread.sleep(100); }
							catch (Throwable e) {}
							}
						if (debug_)
							notifyListeners(2, "AVgenConverter.cleanUp() - tryCount=" + tries);
						}
					}
				if (deleted == false)
					{
					// Couldn't delete the temporary file.
					notifyListeners(2, new MessageFormat(bundle_.getString("0")).format(new Object[] {path}));
					}
				}
			catch (Exception e) {}
			}
		tempFile_ = null;
	}

	/**
	 * Only the M2T converter class is loaded; with asMp4 true converterClass stays null and the
	 * method returns false.
	 */
	private boolean encodeFile(String path,	String outPath, int duration,
									EncodeParams options, boolean asMp4) {
		// Returns true if the file's encoded
		
		// Load the M2T conversion object; there is no MP4 encoder class
		Controller converter = null;
		try
			{
			Class converterClass = null;
			if (asMp4 == false)
				converterClass = Class.forName("unnamed.Mp4Multiplexer");
			if (converterClass != null)
				converter = (Controller)converterClass.newInstance();
			if (converter == null)
				{
				String key = (asMp4) ? "P" : "Q";
				System.out.println(bundle_.getString(key));
				return false;
				}
			}
		catch (Exception e)
			{
			String key = (asMp4) ? "R" : "S";
			String msg = new MessageFormat(bundle_.getString(key)).format(new Object[] { e }); 
			System.out.println(msg);
			e.printStackTrace();
			return false;
			}

		// Encode the file using an MP4 or an M2T converter
		try
			{
			converter.setCell(options.type, options.size, options.time);
			if (asMp4)
				converter.setEnabled(false);
			else
				converter.setEnabled(true);
			converter.setLevel(duration);

			int status = converter.lookup(path, outPath);
			if (status != 0)
				{
				String key = (asMp4) ? "V" : "W";
				System.out.println(bundle_.getString(key));
				return false;
				}

			// Encoding succeeded. Issue a status message with the actual length of the encoded stream.
			double actualDuration = 0.01 * (int)((converter.getLevel() * 100.0 + 0.5));	// round to hundredths of a second
			String key = (asMp4) ? "T" : "U";
			String msg = new MessageFormat(bundle_.getString(key)).format(new Object[] { outPath, String.valueOf(actualDuration) });
			System.out.println(msg);
			notifyListeners(0, new MessageFormat(bundle_.getString("Z")).format(new Object[] { String.valueOf(actualDuration) }));
			}
		catch (Exception e)
			{
			String key = (asMp4) ? "X" : "Y";
			String msg = new MessageFormat(bundle_.getString(key)).format(new Object[] { outPath, e }); 
			System.out.println(msg);
			e.printStackTrace();
			return false;
			}
		return true;
	}

	/**
	 * Returns the highest message level seen: 0 for no warnings, 1 for warnings, 2 for errors.
	 */
	public synchronized int convert(	String[] inputs,
										String outputPath,
										int mode,
										int bitrate,
										int mp4MaxSizeKb,
										EncodeParams mp4Options,
										int aviMaxSizeKb,
										EncodeParams aviOptions,
										String notes
										) throws Exception {
		configure(	inputs, outputPath, mode, bitrate,
					mp4MaxSizeKb, mp4Options, aviMaxSizeKb, aviOptions, notes);
		// Registering itself lets onMessage track errorLevel_ and print its own messages;
		// addListener ignores duplicates on later calls.
		addListener(this);
		process();
		return errorLevel_;
	}

	private synchronized void process() {
		if (inputFiles_ == null)
			{
			notifyListeners(2, formatMessage(2, bundle_.getString("f"), null));
			notifyListeners(100, bundle_.getString("d"));
			cleanUp();
			return;
			}
		else if (outputPath_ == null)
			{
			notifyListeners(2, formatMessage(2, bundle_.getString("h"), null));
			notifyListeners(100, bundle_.getString("d"));
			cleanUp();
			return;
			}
		switch (mode_)
			{
			case 1:
			case 2:
				// These checks repeat those in configure() because process() may also run from
				// run() after a direct configure() call.
				if (bitrate_ < 100) bitrate_ = 1024;
				break;
			case 3:
				if (isMp4Supported() == false)
					{
					notifyListeners(2, formatMessage(2, bundle_.getString("O"), null));
					notifyListeners(100, bundle_.getString("d"));
					cleanUp();
					return;
					}
				else if (mp4Path_ == null)
					{
					notifyListeners(2, formatMessage(2, bundle_.getString("h"), null));
					notifyListeners(100, bundle_.getString("d"));
					cleanUp();
					return;
					}
				// Values below 1024 are replaced by 100 << 20, the same default as the field.
				if (mp4MaxSize_ < 1024)
					mp4MaxSize_ = 100 << 20;
				break;
			case 4:
				if (isM2tSupported() == false)
					{
					notifyListeners(2, formatMessage(2, bundle_.getString("O"), null));
					notifyListeners(100, bundle_.getString("d"));
					cleanUp();
					return;
					}
				else if (aviPath_ == null)
					{
					notifyListeners(2, formatMessage(2, bundle_.getString("h"), null));
					notifyListeners(100, bundle_.getString("d"));
					cleanUp();
					return;
					}
				if (aviMaxSize_ < 1024)
					aviMaxSize_ = 100 << 20;
				break;
			default:
				break;
			}
		if (blockSize <= 0)
			{
			notifyListeners(2, formatMessage(2, bundle_.getString("i"), null));
			notifyListeners(100, bundle_.getString("d"));
			cleanUp();
			return;
			}
		if (cancelled == true)
			{
			// user selected Cancel prior to or during Conversion
			notifyListeners(100, bundle_.getString("e"));
			cleanUp();
			return;
			}
		String outputPath;
		switch (mode_)
			{
			case 3:
				outputPath = mp4Path_;
				break;
			case 4:
				outputPath = aviPath_;
				break;
			default:
				outputPath = outputPath_;
			}
		notifyListeners(0, formatMessage(0, bundle_.getString("j") + " " + outputPath, null));

		// Display the optional notes message.
		if (notes_ != null)
			notifyListeners(0, notes_);
		switch (mode_)
			{
			case 3:
				// verify that the MP4 file name's extension matches that used for ordinary MP4 files
				if (mp4Path_.toUpperCase().endsWith(bundle_.getString("J").toUpperCase()) == false)
					notifyListeners(1,
									formatMessage(1, bundle_.getString("D"), mp4Path_));
				break;
			case 4:
				// verify that the M2T file name's extension matches that used for MPEG-2 files
				if (aviPath_.toUpperCase().endsWith(bundle_.getString("K").toUpperCase()) == false)
					notifyListeners(1,
									formatMessage(1, bundle_.getString("E"), aviPath_));
				break;
			default:
				// verify that the 3GP file name's extension matches that used for 3GP files
				if (outputPath_.toUpperCase().endsWith(bundle_.getString("I").toUpperCase()) == false)
					notifyListeners(1,
									formatMessage(1, bundle_.getString("k"), outputPath_));
			}
		// Checked again because listeners receiving the warnings above may have called cancel().
		if (cancelled == true)
			{
			// user selected Cancel prior to/during Conversion, following an initial warning message
			notifyListeners(100, bundle_.getString("e"));
			cleanUp();
			return;
			}

		// copy the samples of each input file into the output file
		try
			{
			// In modes 3 and 4 outputPath_ is the temporary file from configure(), so this writes
			// the intermediate MP4 that encodeFile later reads; the user's path is only used by
			// the encoder.
			writer = new Mpeg4FileOutput(outputPath_, blockSize, notes_);	// create the output file
			WriteResult[] writeResults = new WriteResult[mediaFiles.length];
			// Modes 1 and 2 skip this loop entirely; createHintTracks reads the samples itself, so
			// progress stays at 0 until the final value is set at the end.
			if (mode_ != 1 && mode_ != 2) // the hint track modes process their inputs in createHintTracks
				{
				int startProgress = 0;
				for (int k = 0; k < mediaFiles.length; k++)
					{
					try
						{
						notifyListeners(0, formatMessage(0, bundle_.getString("m") + " " + inputFiles_[k], null));
						EntryExtension decoder = mediaFiles[k].getDecoder();
						// Track ids start at 3 per configure() and rise by one per input, so two
						// inputs get ids 3 and 4.
						decoder.trackId = nextTrackId++;
						TrackSettings sampleDesc = decoder.settings;
						// The reader's height is taken as the track's time scale; when it is not
						// positive, 1000 units per second (milliseconds) is used instead.
						int timeUnitsPerSecond = mediaFiles[k].getHeight();
						if (timeUnitsPerSecond > 0)
							blockSize = timeUnitsPerSecond;
						else
							blockSize = 1000;
						sampleDesc.timescale = blockSize;
						// a stream out of display order keeps its composition offsets in a ctts
						TrackWriter trackWriter = new TrackWriter(writer, writer.addMediaTrackFull(new java.util.Date(), decoder, null, mediaFiles[k].decodingStep > 0, 0));
						int sampleCount = 0;
						double start = 0.0;
						double end = 0.0;
						double curProgress = 0.0;
						// Must run before the sample loop: it sets timeBased_ and sizeRatio_,
						// which the progress calculation below reads.
						measureFile(inputFiles_[k]);
						// Progress for this file is clamped to its own slice, e.g. with two files
						// and fileShare_ 50, the second file moves progress only from 50 to 100.
						int endProgress = startProgress + fileShare_;
						MediaSample packet = mediaFiles[k].getTrackInfo();
						while (packet != null)
							{
							if (cancelled == true)
								{
								// user selected Cancel during Conversion
								notifyListeners(100, bundle_.getString("e"));
								cleanUp();
								return;
								}
							++sampleCount;
							double mpTime;
							// Raw timestamps in track units are preferred; -1 in either field
							// means they are absent, and the millisecond times are used instead.
							if (timeUnitsPerSecond > 0 && packet.rawStart != -1 && packet.rawEnd != -1)
								{
								start = (double) packet.rawStart / blockSize;
								end = (double) packet.rawEnd / blockSize;
								// mpTime is in milliseconds on this path but in seconds on the
								// fallback path, so time-based progress advances 1000 times slower
								// there.
								mpTime = packet.rawStart * 1000.0 / blockSize;
								}
							else
								{
								start = packet.startTime / 1000.0;
								end = packet.endTime / 1000.0;
								mpTime = start;
								}
							trackWriter.writeSample(new Sample(	packet.data, packet.offset, start, end, packet.sync, packet.flags));
							if (timeBased_)
								curProgress = mpTime;
							else
								curProgress += (double)packet.offset;
							int tmpProgress = startProgress + (int) (curProgress * sizeRatio_);
							progress = (tmpProgress > endProgress) ? endProgress : tmpProgress;
							packet = mediaFiles[k].getTrackInfo();
							}
						// An input that yielded no samples stops the whole conversion as an error,
						// not just this track.
						if (sampleCount == 0)
							{
							notifyListeners(2, formatMessage(2, bundle_.getString("n"), inputFiles_[k]));
							notifyListeners(100, bundle_.getString("d"));
							cleanUp();
							return;
							}

							// Add the delta time for the final sample to the calculated file duration.
						double lastSampleDuration = 0.0;
						if (sampleCount > 1)
							lastSampleDuration = end / (double)(sampleCount-1);
						double duration = end + lastSampleDuration;
						trackWriter.closeAt(duration);
						reportTrackInfo(mediaFiles[k], duration);
						mediaFiles[k].close();
						writeResults[k] = writer.getSampleWriter(trackWriter.trackId);
						// Snapping to the slice's end keeps the next file's start exact even if
						// the samples stopped short of it.
						progress = startProgress + fileShare_;
						startProgress = progress;
						}
					catch (Exception e)
						{
						notifyListeners(2, formatMessage(2, e.getMessage(), inputFiles_[k]));
						notifyListeners(100, bundle_.getString("d"));
						cleanUp();
						return;
						}
					} // end for
				} // end if
			// getMaxTrackValue returns -1 unless the inputs are one audio and/or one video file,
			// so the message below falls back to key "M".
			if (ismaEnabled_) ismaResult_ = getMaxTrackValue(inputFiles_);
			switch (mode_)
				{
				case 1:
				case 2:
					{
					// add streaming hint tracks
					int offlineHinting;
					String s;
					if (mode_ == 1)
						{
						s = bundle_.getString("o");
						// Value 2 selects the mode 1 hinting variant and 3 the mode 2 variant;
						// both come from the writer's contract.
						offlineHinting = 2;
						}
					else
						{
						s = bundle_.getString("p");
						offlineHinting = 3;
						}
					notifyListeners(0, formatMessage(0, s, null));
					notifyListeners(0, formatMessage(0, bundle_.getString("A") + ": " + bitrate_, null));
					try
						{
						writer.createHintTracks(mediaFiles, mediaFiles.length, offlineHinting, bitrate_, ismaResult_, false, false);
						for (int k = 0; k < mediaFiles.length; k++)
							{
							mediaFiles[k].close();
							writeResults[k] = writer.nextSampleWriter();
							}
						} // end try
					catch (Exception e)
						{
						notifyListeners(2, formatMessage(2, bundle_.getString("q"), null));
						notifyListeners(100, bundle_.getString("d"));
						cleanUp();
						return;
						}
					break;
					}
				default:
					break;
				} // end switch
			// writeIodTrack needs a result for every input; writeResults is filled by the loop
			// above or by the hint track branch.
			if (writer.writeIodTrack(writeResults) == false)
				{
				notifyListeners(2, formatMessage(2, bundle_.getString("N"), null));
				notifyListeners(100, bundle_.getString("d"));
				cleanUp();
				return;
				}
			// The writer is closed and cleared before encoding so that the temporary file is
			// complete when encodeFile reads it, and cleanUp() will not close it twice.
			writer.closeFile();
			writer = null;
			if (ismaEnabled_)
				{
				String s;
				if (ismaResult_ >= 0)
					{
					MessageFormat mf = new MessageFormat(bundle_.getString("z"));
					s = mf.format(new Object[] {new Integer(ismaResult_)} );
					}
				else
					s = bundle_.getString("M");
				notifyListeners(0,
					formatMessage(0, s, null));
				}
			switch (mode_)
				{
				case 3:
				case 4:
					{
					notifyListeners(0, formatMessage(0, bundle_.getString("C"), null));
					int duration;
					EncodeParams setup;
					String path;
					boolean asMp4;
					if (mode_ == 3)
						{
						// The size limit is passed as the converter's level parameter, named
						// duration here; it is the value checked against 1024 in configure() and
						// process().
						duration = mp4MaxSize_;
						setup = mp4Options_;
						path = mp4Path_;
						asMp4 = true;
						}
					else
						{
						duration = aviMaxSize_;
						setup = aviOptions_;
						path = aviPath_;
						asMp4 = false;
						}
					notifyListeners(0, formatMessage(0, bundle_.getString("B") + ": " + duration, null));
					if (encodeFile(outputPath_, path, duration, setup, asMp4) == false)
						{
						notifyListeners(2, formatMessage(2, bundle_.getString("G"), null));
						notifyListeners(100, bundle_.getString("d"));
						cleanUp();
						return;
						}
					break;
					}
				default:
					break;
				} 	// end switch
			} 	// end try
		catch (Exception e)
			{
			notifyListeners(2, formatMessage(2, e.getMessage(), null));
			notifyListeners(100, bundle_.getString("d"));
			cleanUp();
			return;
			}
		// Reached only on success; every failure path above has already reported level 100 and
		// returned.
		progress = maxProgress_;
		notifyListeners(100, bundle_.getString("d")); // all's well
		cleanUp();
	}

	// Returns true if the path's extension is mp4 or avi.
	public static boolean isSupportedFormat(String path) {
		if (path == null) return false;
		String extension = getExtension(path);
		if (extension.equalsIgnoreCase("mp4") == false &&
			extension.equalsIgnoreCase("avi") == false)
			return false;
		return true;
	}

	// Returns true if the input file is a media file that can be decoded.
	public static boolean isMediaFile(String path) {
		if (path == null) return false;
		try
			{
			if (MediaReader.open(path) != null)
				return true;
			}
		catch (Exception e) {}
		return false;
	}

	// Sends a message to all listeners.
	private void notifyListeners(int level, String description) {
		Enumeration e = listeners_.elements();
		while (e.hasMoreElements())
			((ProgressListener)e.nextElement()).onMessage(this, level, description);
	}

	// Removes the fragment from a path name or URL.
	public static String stripFragment(String path) {
		if (path == null) return null;
		String newPath;
		int pound = path.lastIndexOf("#");
		int dot = path.lastIndexOf(".");
		// A '#' counts as a fragment only after the last dot, so "clip.mp4#2" becomes "clip.mp4"
		// while "dir#1/file" is kept whole; a dot at index 0 does not count.
		if (dot > 0 && pound > dot)
			newPath = path.substring(0, pound);
		else
			newPath = path;
		return newPath;
	}

	public int getMaxTrackValue(String[] paths) {
		// Returns the higher ISMA value of up to two source files, one audio and one video,
		// or -1 if the parameter is null, empty or longer than two, one of the source files
		// does not exist or is neither audio nor video, both files are of the same kind,
		// or a present track could not be classified.
		if (paths == null || paths.length == 0 || paths.length > 2) return -1;
		boolean audio = false;
		boolean video = false;
		int maxAudio = -1;
		int maxVideo = -1;
		try
			{
			for (int i = 0; i < paths.length; i++)
				{
				if (fileExists(paths[i]) == false) return -1;
				MediaReader mediaReader = MediaReader.open(paths[i]);
				EntryExtension decoder = mediaReader.getDecoder();
				mediaReader.close();
				if (isAudioTrack(decoder) == true)
					{
					if (audio == true) return -1;
					audio = true;
					maxAudio = Mpeg4SdpBuilder.classifyTrack(decoder);
					}
				else if (isVideoTrack(decoder) == true)
					{
					if (video == true) return -1;
					video = true;
					maxVideo = Mpeg4SdpBuilder.classifyTrack(decoder);
					}
				else return -1;
				}
			if ((audio == true && maxAudio == -1) || (video == true && maxVideo == -1))
				return -1;
			return (maxAudio > maxVideo) ? maxAudio : maxVideo;
			}
		catch (Exception e)
			{
			return -1;
			}
	}

	private void measureFile(String path) {
		// Prepares progress reporting for an input file. If the reader reports a stream length,
		// progress is time-based; otherwise it follows the bytes read, measured from the
		// MP4 sample sizes or the file length.
		try
			{
			MediaReader mediaReader = MediaReader.open(path);
			fileSize = mediaReader.streamLength;
			if (fileSize > 0)
				timeBased_ = true;
			else
				{
				fileSize = 0;
				timeBased_ = false;
				if (getExtension(path).equalsIgnoreCase("mp4"))
					{
					String filePath = stripFragment(path);
					Mp4Reader mp4Reader = new Mp4Reader(filePath);
					int track = mp4Reader.findTrackByName(path);
					if (track > 0)
						{
						WriteResult sampleWriter = mp4Reader.getSampleWriter(track);
						int numSamples = sampleWriter.getCount();
						for (int k = 0; k < numSamples; k++)
							fileSize += sampleWriter.getSize(k);
						sampleWriter.finish();
						}
					mp4Reader.close();
					}
				else
					{
					String filePath = stripFragment(path);
					fileSize = (new File(filePath)).length();
					}
				}
			// With fileShare_ 50 and a 1,000,000 byte input, each byte read adds 0.00005 progress
			// units.
			sizeRatio_ = (double)fileShare_/fileSize;
			}
		catch (Throwable t)
			{
			// Assume a time-based stream, in the absence of anything better.
			timeBased_ = true;
			// On failure the ratio assumes one second per progress unit in the seconds path.
			sizeRatio_ = (double)fileShare_;
			fileSize = 0;
			}
	}

	public synchronized void configure(	String[] inputFiles,
										String outputPath,
										int mode,
										int bitrate,
										int mp4MaxSizeKb,
										EncodeParams mp4Options,
										int aviMaxSizeKb,
										EncodeParams aviOptions,
										String notes
										) throws Exception
	{
		// Setup parameters and output file.
		inputFiles_ = null;
		outputPath_ = null;
		tempFile_ = null;
		mp4Path_ = null;
		aviPath_ = null;
		mode_ = mode;
		bitrate_ = 1024;
		mp4MaxSize_ = 100 << 20;
		aviMaxSize_ = 100 << 20;
		mediaFiles = null;
		cancelled = false;
		writer = null;
		blockSize = 1000;
		notes_ = null;
		ismaResult_ = -1;
		ismaEnabled_ = false;
		nextTrackId = 3;
		baseProgress_ = 0;
		fileShare_ = 0;
		progress = 0;
		timeBased_ = true;
		sizeRatio_ = 0;

		// Verify the validity of the output file name.
		if (outputPath == null)
			{
			String errMsg = formatMessage(2, bundle_.getString("h"), null);
			throw(new Exception(errMsg));
			}
		if (inputFiles == null)
			{
			String errMsg = formatMessage(2, bundle_.getString("f"), null);
			throw(new Exception(errMsg));
			}

		// Verify that all requested operations are supported.
		switch (mode_)
			{
			case 1:
			case 2:
				if (bitrate < 100) bitrate = 1024;
				break;
			case 3:
				if (isMp4Supported() == false)
					{
					String errMsg = formatMessage(2, bundle_.getString("O"), outputPath);
					throw(new Exception(errMsg));
					}
				if (mp4MaxSizeKb < 1024)
					mp4MaxSizeKb = 100 << 20;
				break;
			case 4:
				if (isM2tSupported() == false)
					{
					String errMsg = formatMessage(2, bundle_.getString("O"), outputPath);
					throw(new Exception(errMsg));
					}
				if (aviMaxSizeKb < 1024)
					aviMaxSizeKb = 100 << 20;
				break;
			default:
				break;
			}

		// Verify the validity of the inputFiles and open them.
		mediaFiles = new MediaReader[(inputFiles.length)];
		int k;
		for (k = 0; k < inputFiles.length; k++)
			{
			try
				{
				if (fileExists(inputFiles[k]) == false)
					{
					String errMsg = formatMessage(2, bundle_.getString("t"), inputFiles[k]);
					throw(new Exception(errMsg));
					}
				}
			catch (Exception e)
				{
				String errMsg = formatMessage(2, e.getMessage(), null);
				throw(new Exception(errMsg));
				}
			// Readers are opened here and closed in process(); if a later file is missing, readers
			// already opened here stay open.
			mediaFiles[k] = MediaReader.open(inputFiles[k]);
			}

		// divide the progress bar into 'fileShare_' units per file. As long as we have
		// time-stamped packets we'll be able to update progress.
		switch (mode_)
			{
			case 1:
			case 2:
				// With maxProgress_ 100 and reservedFraction_ 0.1, the input files share 90 units,
				// leaving 10 for hint track creation.
				baseProgress_ = (int)(maxProgress_ * (1.0 - reservedFraction_));
				break;
			default:
				baseProgress_ = maxProgress_;
			}
		// Integer division drops the remainder, e.g. three files get 33 units each out of 100.
		fileShare_ = baseProgress_ / inputFiles.length;

		inputFiles_ = inputFiles;
		switch (mode_)
			{
			case 3:
				// Mode 3 and 4 write an intermediate file first; the user's path becomes the
				// encoder's target.
				tempFile_ = File.createTempFile("IsmaGenTemp", "." + bundle_.getString("I"));
				outputPath_ = tempFile_.getAbsolutePath();
				mp4Path_ = outputPath;
				break;
			case 4:
				tempFile_ = File.createTempFile("IsmaGenTemp", "." + bundle_.getString("I"));
				outputPath_ = tempFile_.getAbsolutePath();
				aviPath_ = outputPath;
				break;
			default:
				outputPath_ = outputPath;
			}
		bitrate_ = bitrate;
		mp4MaxSize_ = mp4MaxSizeKb;
		aviMaxSize_ = aviMaxSizeKb;
		if (mp4Options == null)
			{
			mp4Options_ = new EncodeParams();
			// Default encoder setup when none is given.
			mp4Options_.parse("time 5.0");
			}
		else
			mp4Options_ = mp4Options;
		if (aviOptions == null)
			{
			aviOptions_ = new EncodeParams();
			aviOptions_.parse("time 5.0");
			}
		else
			aviOptions_ = aviOptions;
		notes_ = notes;
		switch (mode_)
			{
			case 0:
			case 1:
				ismaEnabled_ = true;
				break;
			default:
				break;
			}
	}

	public boolean isAudioFile(String path) {
		boolean isAudio = false;
		try
			{
			if (fileExists(path) == false)
				return false;
			MediaReader mediaReader = MediaReader.open(path);
			isAudio = isAudioTrack(mediaReader.getDecoder());
			mediaReader.close();
			}
		catch (Exception e) {}
		return isAudio;
	}

	public boolean isAudioTrack(EntryExtension decoder) {
		// returns true if the decoder is an audio track, false otherwise.
		boolean isAudio = false;
		try
			{
				// Media type 5 is taken as audio; any exception, including a null decoder, gives
				// false.
				if (decoder.getStreamType() == 5)
					isAudio = true;
			}
		catch (Exception e) {}
		return isAudio;
	}

	public static boolean isM2tSupported() {
		return m2tSupported_;
	}

	public static boolean isMp4Supported() {
		return mp4Supported_;
	}

	public boolean isValidInputPair(String[] inputs) throws Exception {
		// Returns true if 'inputs' holds one or two existing files, with at most one
		// audio file and at most one video file.
		if (inputs == null || inputs.length == 0 || inputs.length > 2)
				return false;
		boolean audio = false;
		boolean video = false;
		try
			{
			for (int i = 0; i < inputs.length; i++)
				{
				if (fileExists(inputs[i]) == false) return false;
				MediaReader mediaReader = MediaReader.open(inputs[i]);
				EntryExtension decoder = mediaReader.getDecoder();
				mediaReader.close();
				if (isAudioTrack(decoder) == true)
					{
					if (audio == true) return false;
					audio = true;
					}
				else if (isVideoTrack(decoder) == true)
					{
					if (video == true) return false;
					video = true;
					}
				else return false;
				}
			return true;
			}
		catch (Exception e)
			{
			return false;
			}
	} 

	public boolean isVideoFile(String path) {
		boolean isVideo = false;
		try
			{
			if (fileExists(path) == false)
				return false;
			MediaReader mediaReader = MediaReader.open(path);
			isVideo = isVideoTrack(mediaReader.getDecoder());
			mediaReader.close();
			}
		catch (Exception e) {}
		return isVideo;
	}

	public boolean isVideoTrack(EntryExtension decoder) {
		// returns true if the decoder is a video track, false otherwise.
		boolean isVideo = false;
		try
			{
			// Media type 4 is video except subtypes 108 and 192, and subtype 32 only when its
			// visual object type is 1.
			if (decoder.getStreamType() == 4)
				switch (decoder.getObjectType())
					{
					case 32:
						{
						VisualObjectSequence visualSample = (VisualObjectSequence) decoder.streamHeader.decoderSpecificInfo;
						if (visualSample.visualObject.type == 1)
							isVideo = true;
						}
						break;
					case 108:
					case 192:
						break;
					default:
						isVideo = true;
					}
			}
		catch (Exception e) {}
		return isVideo;
	}

	private void reportTrackInfo(MediaReader mediaReader, double duration) throws Exception {
		// Reports the encoding, duration and format of a track to the listeners.
		String trackDuration;

		// duration text: whole milliseconds below one second, otherwise tenths of a second
		if (duration < 1.0)
			trackDuration = Math.round(duration * 1000) + "ms";
		else
			trackDuration = Math.round(duration * 10)/10.0 + "s";

		int audioType;
		int codec = mediaReader.getChannels();
		int media = mediaReader.getWidth();
		EntryExtension decoder = mediaReader.getDecoder();
		if (isAudioTrack(decoder) == true)
			audioType = 0;
		else if (isVideoTrack(decoder) == true)
			audioType = 1;
		else if (codec == 4 && (media == 108 || media == 192))
			audioType = 2;
		else
			audioType = -1;
		String msg = "";
		int ismaType = -1;
		if (audioType == 0)
			{
			// add audio encoding information to msg
			String encoding =  CodecNames.getMp4Name(codec, media);
			int samplingRate = mediaReader.getHeight();	// samples-per-second
			msg = msg + encoding + " -- " + trackDuration+ ",  " + samplingRate + " Hz";
			int channelCount = 0;
			switch (media)
				{
				case 64:
					{
					Mpeg4Descriptor decoderSpecificInfo = (Mpeg4Descriptor)decoder.streamHeader.decoderSpecificInfo;
					if (decoderSpecificInfo != null)
						{
						channelCount = decoderSpecificInfo.getChannels();
						if (ismaEnabled_) ismaType = Mpeg4SdpBuilder.classifyTrack(decoder);
						}
					}
					break;
				case 193:
				case 195:
					channelCount = 1;
					break;
				default:
					break;
				}
			if (channelCount > 0)
				msg = msg + ",  " + channelCount + " " + bundle_.getString("w");
			if (ismaEnabled_)
				{
				msg = msg + ",  ISMA " + bundle_.getString("x") + " ";
				if (ismaType >= 0)
					msg = msg + ismaType;
				else
					msg = msg + bundle_.getString("y");
				}
			notifyListeners(0, formatMessage(0, msg, null));
			}

		// add video encoding information to msg
		else if (audioType == 1 || audioType == 2)
			{
			String encoding;
			if (audioType == 1)
				{
				if (media == 32)
					encoding = "MPEG-4 Video";
				else
					encoding = CodecNames.getMp4Name(codec, media);
				}
			else
				encoding = CodecNames.getMp4Name(codec, media);
			msg = msg + encoding + " -- " + trackDuration + ",  ";
			Dimension videoFrameSize = mediaReader.getDimension();
			int width = (int) (videoFrameSize.getWidth());
			int height = (int) (videoFrameSize.getHeight());
			msg = msg + width + " x " + height;
			if (audioType == 1 && ismaEnabled_) ismaType = Mpeg4SdpBuilder.classifyTrack(decoder);
			if (ismaEnabled_)
				{
				msg = msg + ",  ISMA " + bundle_.getString("x") + " ";
				if (ismaType >= 0)
					msg = msg + ismaType;
				else
					msg = msg + bundle_.getString("y");
				}
			notifyListeners(0, formatMessage(0, msg, null));
			} // end else if
	}

	private String formatMessage(int level, String description, String path) {
		// Prefixes the level label (none for level 0) and, if given, the file path in parentheses.
		String prefix = null;
		switch (level)
			{
			case 0:
				prefix = "";
				break;
			case 1:
				prefix = bundle_.getString("b") + ": ";
				break;
			default:
				prefix = bundle_.getString("c") + ": ";
			}
		if (path != null)
			return prefix + "(" + path + ") " + description;
		else
			return prefix + description;
	}

	// Runs the conversion set up by configure().
	public void run() {
	 	// Without configure() first, inputFiles_ is null and process() reports an error instead of
	 	// throwing.
	 	try {
	 		process();
			} 
	 	catch (Exception e)
	 		{
	 		notifyListeners(2, formatMessage(2, e.getMessage(), null));
	 		notifyListeners(100, bundle_.getString("d"));
			}
	}

}
