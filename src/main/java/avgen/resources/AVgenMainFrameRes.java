/*
 * Supplies the English texts of the AVgen main window as key-value pairs that ResourceBundle
 * lookups read. These cover the window title, panel labels and buttons, menu items each paired
 * with a mnemonic, file chooser descriptions and extensions, the about box and the warning
 * messages. Keys are short codes with no meaning of their own, so each caller and this table must
 * agree on every one. Mnemonics are Character objects, so they are read with getObject; getString
 * casts to String and fails on them with a ClassCastException.
 */
package avgen.resources;

import java.util.ListResourceBundle;

public class AVgenMainFrameRes extends ListResourceBundle
{
	/**
	 * Each row is a key and its value; keys are case-sensitive and must not repeat. Extensions
	 * such as "m4v" or "mp4" are stored without the dot. The {0} in "aw" and "bc" is a
	 * MessageFormat-style placeholder for the browser or help file name.
	 */
	public final static Object[][] contents =
	{
		// LOCALIZE THIS
		{ "h", "AVgen" },									// window title

		// panels and their controls
		{ "b", "Sources" },
		{ "e", "Video:" },
		{ "d", "Audio:" },
		{ "c", "Output" },
		{ "f", "File:" },
		{ "g", "Status" },
		{ "a", "Browse..." },
		{ "N", "Start" },
		{ "O", "Cancel" },
		{ "P", "Open Output" },

		// menus and their mnemonics
		{ "Q", "File" },						{ "7", new Character('F') },
		{ "R", "Video Source..." },				{ "8", new Character('V') },
		{ "S", "Audio Source..." },				{ "9", new Character('A') },
		{ "T", "Output File..." },				{ "aa", new Character('O') },
		{ "U", "Exit" },						{ "ab", new Character('x') },
		{ "V", "Tools" },						{ "ac", new Character('T') },
		{ "2", "Options..." },					{ "aj", new Character('O') },
		{ "W", "Conversion" },					{ "ad", new Character('C') },
		{ "X", "Start" },						{ "ae", new Character('S') },
		{ "Y", "Cancel" },						{ "af", new Character('C') },
		{ "Z", "Open Output" },					{ "ag", new Character('O') },
		{ "3", "Help" },						{ "ak", new Character('H') },
		{ "5", "Help Contents" },				{ "am", new Character('C') },
		{ "6", "Help on the Web" },				{ "an", new Character('W') },
		{ "4", "About AVgen..." },				{ "al", new Character('A') },

		// video source chooser: descriptions and extensions
		{ "t", "MPEG-4 video (*.m4v, *.cmp)" },
		{ "u", "H.263 video (*.263)" },
		{ "w", "MP4 files (*.mp4, *.avi, *.3gp, *.3g2, *.mov)" },
		{ "x", "All video files" },
		{ "v", "All supported files" },
		{ "y", "m4v" },
		{ "z", "cmp" },
		{ "A", "263" },

		// audio source chooser: descriptions and extensions
		{ "i", "AAC audio (*.aac, *.adts, *.adif)" },
		{ "j", "MP3 audio (*.mp3)" },
		{ "l", "MP4 files (*.mp4, *.avi, *.3gp, *.3g2, *.mov)" },
		{ "n", "All audio files" },
		{ "m", "All supported files" },
		{ "o", "aac" },
		{ "p", "adts" },
		{ "q", "adif" },
		{ "r", "mp3" },

		// extensions of container files
		{ "I", "mp4" },
		{ "J", "avi" },
		{ "K", "3gp" },
		{ "L", "3g2" },
		{ "M", "mov" },

		// output chooser: types and their extensions
		{ "ao", "Output File" },
		{ "B", "MP4 file" },
		{ "C", "ISMA streaming MP4 file (hinted)" },
		{ "D", "Streaming MP4 file (hinted)" },
		{ "E", "Encoded MP4 file" },
		{ "F", "MPEG-4 Multiplex file" },
		{ "G", "mp4" },
		{ "H", "m2t" },

		// about box
		{ "ap", "About AVgen" },
		{ "aq", "AVgen\nWrites a video and an audio file into one MP4 file." },

		// messages
		{ "ar", "Please choose an output file." },
		{ "as", "Please choose a video or an audio source file." },
		{ "at", "The video source file does not exist or holds no video." },
		{ "au", "The audio source file does not exist or holds no audio." },
		{ "ay", "The MP4 video source holds no video track." },
		{ "az", "The MP4 audio source holds no audio track." },
		{ "ba", "The output file is the video source. Please choose another output file." },
		{ "bb", "The output file is the audio source. Please choose another output file." },
		{ "aw", "Unable to start the web browser {0}. Please check the help settings in the options." },
		{ "ax", "Help" },
		{ "bc", "Unable to find the help file {0}." },
		{ "bd", "Help" },
		// END OF MATERIAL TO LOCALIZE
	};

	/**
	 * ListResourceBundle builds its key lookup from what this returns; the shared static array is
	 * handed over as is, not copied.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
