/*
 * Keeps application options in one shared instance: a Properties profile loaded from "AVgen.ini"
 * in the application directory and chained to a defaults table built at start-up. Getters read the
 * profile, so a key missing there falls back to its default. Numeric getters parse the text and,
 * on failure, drop the profile entry and return a fixed value. Each setter ignores an unchanged
 * value, stores the new text, rewrites the whole profile file, and then notifies OptionsListener2
 * listeners through fireEvent with an IndexEvent whose number identifies the option.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.event.EventListenerList;

public class OptionsModel2 implements BasicOptions, CopyrightOptions,
		DirectoryOptions, HelpOptions {
	/**
	 * Gates the diagnostic printing in saveProfile, setMvrBufferSizeLimit and validateProfile.
	 */
	private static boolean debug = false;

	private EventListenerList listeners;

	/**
	 * Serves both as the fallback for profile lookups and as the set of keys validateProfile
	 * keeps.
	 */
	private Properties defaults;

	private Properties profile;

	private String profilePath;

	private String profileComment;

	private static OptionsModel2 instance = null;

	private ResourceBundle resources;

	/**
	 * Caches the OptionsListener2 class, resolved on first use in fireEvent.
	 */
	public static Class listenerClass;

	private OptionsModel2() {
		listeners = new EventListenerList();
		defaults = new Properties();
		profile = null;
		resources = ResourceBundle.getBundle(
				"avgen.resources.OptionsModelRes", Locale.getDefault());
		profilePath = new StringBuffer(String.valueOf(AppDirectory.getDirectory()))
				.append("AVgen.ini").toString();
		// resources must be loaded before this line and before initDefaults, which reads its
		// strings.
		profileComment = resources.getString("a");
		initDefaults();
		// Created only after initDefaults, so every lookup can fall back to a full defaults table.
		profile = new Properties(defaults);
		try {
			FileInputStream fileinputstream = new FileInputStream(profilePath);
			profile.load(fileinputstream);
			fileinputstream.close();
			// Runs only after a successful load. Any exception, such as a missing file, is
			// swallowed and leaves a profile holding nothing but its defaults.
			validateProfile();
		} catch (Exception exception) {
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
	 * message.
	 */
	public static Class classForName(String className) {
		Class loaded = null;
		try {
			loaded = Class.forName(className);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
		return loaded;
	}

	private void fireEvent(IndexEvent indexevent) {
		Object listenerArray[] = listeners.getListenerList();
		// The listener list holds pairs of class and listener, so the loop steps by two from the
		// end and calls the most recently added listener first.
		for (int i = listenerArray.length - 2; i >= 0; i -= 2) {
			Class listenerType;
			if (listenerClass != null)
				listenerType = listenerClass;
			else
				listenerType = listenerClass = classForName("unnamed.OptionsListener2");
			// Compares Class objects by identity, so listeners registered under any other class
			// are skipped.
			if (listenerType == listenerArray[i])
				((OptionsListener2) listenerArray[i + 1]).optionsChanged(indexevent);
		}

	}

	public int getBitRate() {
		int i = 0;
		try {
			// A key missing from the profile falls back to its default; text that does not parse
			// lands in the catch.
			i = new Integer(profile.getProperty("BitRate")).intValue();
		} catch (Exception exception) {
			// Removing the bad entry makes later reads see the default; 9437184 equals the
			// 0x900000 default.
			profile.remove("BitRate");
			i = 9437184;
		}
		return i;
	}

	/**
	 * Maximum memory has no key of its own and shares BitRate with getBitRate and setBitRate.
	 */
	public int getMaxMemory() {
		return getBitRate();
	}

	public void setMaxMemory(int i) {
		setBitRate(i);
	}

	public int getDefaultBitRate() {
		return 9437184;
	}

	public String getCopyright() {
		return profile.getProperty("Copyright");
	}

	public String getAudioDirectory() {
		return profile.getProperty("AudioDirectory");
	}

	public String getOutputDirectory() {
		return profile.getProperty("OutputDirectory");
	}

	public String getVideoDirectory() {
		return profile.getProperty("VideoDirectory");
	}

	public boolean isFilePreviewerAutoPreviewContent() {
		// Boolean parsing gives true only for "true" in any letter case; any other text reads as
		// false.
		return new Boolean(profile.getProperty("FilePreviewerAutoPreviewContent"))
				.booleanValue();
	}

	public String getHelpBrowser() {
		return profile.getProperty("HelpBrowser");
	}

	public String getDefaultHelpBrowser() {
		return defaults.getProperty("HelpBrowser");
	}

	public String getHelpDirectory() {
		return profile.getProperty("HelpDirectory");
	}

	public String getDefaultHelpDirectory() {
		return defaults.getProperty("HelpDirectory");
	}

	public String getHelpFileMain() {
		return profile.getProperty("HelpFileMain");
	}

	public String getDefaultHelpFileMain() {
		return defaults.getProperty("HelpFileMain");
	}

	public String getHelpWebPage() {
		return profile.getProperty("HelpWebPage");
	}

	public int getHintFormat() {
		int i = 0;
		try {
			i = new Integer(profile.getProperty("HintFormat"))
					.intValue();
		} catch (Exception exception) {
			profile.remove("HintFormat");
			i = 0;
		}
		return i;
	}

	public int getDefaultHintFormat() {
		return 0;
	}

	public int getHintPacketSize() {
		int i = 0;
		try {
			i = new Integer(profile.getProperty("HintPacketSize"))
					.intValue();
		} catch (Exception exception) {
			profile.remove("HintPacketSize");
			i = 1460;
		}
		return i;
	}

	public int getDefaultHintPacketSize() {
		return 1460;
	}

	public boolean isInsertCopyright() {
		return new Boolean(profile.getProperty("InsertCopyright"))
				.booleanValue();
	}

	public String getMvrBufferSizeLimit() {
		return profile.getProperty("MvrBufferSizeLimit");
	}

	public String getDefaultMvrBufferSizeLimit() {
		return "min 5.0 700K";
	}

	/**
	 * Created on the first call; later calls return the same object.
	 */
	public static OptionsModel2 getInstance() {
		if (instance == null)
			instance = new OptionsModel2();
		return instance;
	}

	public String getOutputFileType() {
		return profile.getProperty("OutputFileType");
	}

	/**
	 * Must run after resources is set and before profile is created.
	 */
	private void initDefaults() {
		String userDir = System.getProperty("user.dir");
		defaults.put("VideoDirectory", userDir);
		defaults.put("AudioDirectory", userDir);
		defaults.put("OutputDirectory", userDir);
		defaults.put("OutputFileType", "");
		defaults.put("Copyright", "");
		defaults.put("InsertCopyright", (new Boolean(false)).toString());
		defaults.put("HintPacketSize", String.valueOf(1460));
		defaults.put("HintFormat", String.valueOf(0));
		defaults.put("BitRate", String.valueOf(0x900000));
		defaults.put("MvrBufferSizeLimit", "min 5.0 700K");
		defaults.put("FilePreviewerAutoPreviewContent", "true");
		// Example: a working directory "/work" and a help subdirectory "help" give "/work/help/";
		// an empty subdirectory leaves "/work/".
		String dir = userDir;
		if (!dir.endsWith(File.separator))
			dir = new StringBuffer(dir).append(File.separator)
					.toString();
		String helpDirectory = dir;
		String helpSubdirectory = resources.getString("d");
		if (helpSubdirectory != null && !helpSubdirectory.equals(""))
			helpDirectory = new StringBuffer(helpDirectory).append(helpSubdirectory).append(
					File.separator).toString();
		defaults.put("HelpDirectory", helpDirectory);
		String browser = BrowserLauncher.findBrowser();
		// Properties, being a Hashtable, cannot hold null values, so a missing browser is stored
		// as an empty string.
		if (browser == null)
			browser = "";
		defaults.put("HelpBrowser", browser);
		defaults.put("HelpFileMain", resources.getString("c"));
		defaults.put("HelpWebPage", resources.getString("e"));
	}

	/**
	 * Properties.store writes only the profile's own entries, not the chained defaults, so unset
	 * options stay out of the file. Failures are silent unless debug is on.
	 */
	public void saveProfile() {
		try {
			FileOutputStream fileoutputstream = new FileOutputStream(
					profilePath);
			profile.store(fileoutputstream, profileComment);
			fileoutputstream.close();
		} catch (Exception exception) {
			if (debug) {
				System.out
						.println((new StringBuffer("OptionsModel.saveProfile() - unable to save the profile ")).append(profilePath).append(" with the exception=").append(exception).toString());
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Negative values and the current value are ignored. Otherwise the change is saved and
	 * announced with event number 110, which listeners use to tell options apart.
	 */
	public void setBitRate(int i) {
		if (i < 0)
			return;
		if (i == getBitRate())
			return;
		profile.put("BitRate", String.valueOf(i));
		saveProfile();
		fireEvent(new IndexEvent(this, 110));
	}

	/**
	 * s must not be null. A missing entry never equals s, so in that case the value is stored.
	 */
	public void setCopyright(String s) {
		if (s.equals(profile.getProperty("Copyright")))
			return;
		profile.put("Copyright", s);
		saveProfile();
		fireEvent(new IndexEvent(this, 108));
	}

	public void setAudioDirectory(String s) {
		if (s.equals(profile.getProperty("AudioDirectory")))
			return;
		profile.put("AudioDirectory", s);
		saveProfile();
		fireEvent(new IndexEvent(this, 101));
	}

	public void setOutputDirectory(String s) {
		if (s.equals(profile.getProperty("OutputDirectory")))
			return;
		profile.put("OutputDirectory", s);
		saveProfile();
		fireEvent(new IndexEvent(this, 102));
	}

	public void setVideoDirectory(String s) {
		if (s.equals(profile.getProperty("VideoDirectory")))
			return;
		profile.put("VideoDirectory", s);
		saveProfile();
		fireEvent(new IndexEvent(this, 100));
	}

	public void setFilePreviewerAutoPreviewContent(boolean flag) {
		// Compares with the stored flag, read the same way as the getter, so only real changes are
		// saved and announced.
		if (flag == Boolean.valueOf(
				profile.getProperty("FilePreviewerAutoPreviewContent"))
				.booleanValue())
			return;
		profile.put("FilePreviewerAutoPreviewContent", String.valueOf(flag));
		saveProfile();
		fireEvent(new IndexEvent(this, 114));
	}

	public void setHelpBrowser(String s) {
		if (s.equals(profile.getProperty("HelpBrowser")))
			return;
		profile.put("HelpBrowser", s);
		saveProfile();
		fireEvent(new IndexEvent(this, 104));
	}

	public void setHelpDirectory(String s) {
		if (s.equals(profile.getProperty("HelpDirectory")))
			return;
		profile.put("HelpDirectory", s);
		saveProfile();
		fireEvent(new IndexEvent(this, 103));
	}

	public void setHelpFileMain(String s) {
		if (s.equals(profile.getProperty("HelpFileMain")))
			return;
		profile.put("HelpFileMain", s);
		saveProfile();
		fireEvent(new IndexEvent(this, 105));
	}

	public void setHintFormat(int i) {
		if (i < 0 && i < 4)
			return;
		// Compares with the parsed current value, which may be the default after a bad entry was
		// dropped.
		if (i == getHintFormat())
			return;
		profile.put("HintFormat", String.valueOf(i));
		saveProfile();
		fireEvent(new IndexEvent(this, 113));
	}

	public void setHintPacketSize(int i) {
		if (i < 0)
			return;
		if (i == getHintPacketSize())
			return;
		profile.put("HintPacketSize", String.valueOf(i));
		saveProfile();
		fireEvent(new IndexEvent(this, 109));
	}

	public void setInsertCopyright(boolean flag) {
		if (flag == Boolean.valueOf(profile.getProperty("InsertCopyright"))
				.booleanValue())
			return;
		profile.put("InsertCopyright", String.valueOf(flag));
		saveProfile();
		fireEvent(new IndexEvent(this, 107));
	}

	public void setMvrBufferSizeLimit(String s) {
		if (s.equals(profile.getProperty("MvrBufferSizeLimit")))
			return;
		// An invalid limit is dropped without being stored, saved or announced.
		if (!(new EncodeParams()).isValidBufferSizeLimit(s)) {
			if (debug)
				System.out
						.println((new StringBuffer("OptionsModel.setMvrBufferSizeLimit() - invalid MVR buffer size limit=")).append(s).toString());
			return;
		} else {
			profile.put("MvrBufferSizeLimit", s);
			saveProfile();
			fireEvent(new IndexEvent(this, 111));
			return;
		}
	}

	public void setOutputFileType(String s) {
		if (s.equals(profile.getProperty("OutputFileType")))
			return;
		profile.put("OutputFileType", s);
		saveProfile();
		fireEvent(new IndexEvent(this, 106));
	}

	// Drops unparsable numeric entries, an invalid buffer limit and unknown keys
	private void validateProfile() {
		String keys[] = { "BitRate", "HintPacketSize", "HintFormat" };
		// Parses each numeric entry; one that fails is removed so its default shows through.
		for (int i = 0; i < keys.length; i++)
			try {
				(new Integer(profile.getProperty(keys[i]))).intValue();
			} catch (Exception exception) {
				if (debug) {
					System.out
							.println((new StringBuffer("OptionsModel.validateUserProfile() - invalid profile item for ")).append(keys[i]).toString());
					exception.printStackTrace();
				}
				profile.remove(keys[i]);
			}

		String s = profile.getProperty("MvrBufferSizeLimit");
		// Checks the value as seen through the defaults, so a missing entry is judged by the
		// default.
		if (!(new EncodeParams()).isValidBufferSizeLimit(s)) {
			if (debug)
				System.out
						.println("OptionsModel.validateUserProfile() - invalid profile item for KEY_MVR_BUFFER_SIZE_LIMIT");
			profile.remove("MvrBufferSizeLimit");
		}
		for (Enumeration keyIter = profile.keys(); keyIter
				.hasMoreElements();) {
			Object key = keyIter.nextElement();
			// profile.keys() lists only the profile's own entries, so any key absent from defaults
			// is removed.
			if (!defaults.containsKey(key)) {
				if (debug)
					System.out
							.println((new StringBuffer("OptionsModel.validateUserProfile() - removing key='")).append(key).append("' with value of='").append(profile.get(key)).append("'").toString());
				profile.remove(key);
			}
		}

	}

}
