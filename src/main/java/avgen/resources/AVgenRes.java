/*
 * Holds the texts the AVgen conversion reports: warning and error titles, progress words put
 * before a file path, failure messages, output extensions and encoder results. Values with {0} and
 * {1} are MessageFormat-style patterns, as in "T", where {0} is what the MP4 encoder wrote and {1}
 * a time in seconds.
 */
package avgen.resources;

import java.util.ListResourceBundle;

public class AVgenRes extends ListResourceBundle
{
	/**
	 * Keys are case-sensitive, so "i" and "I" are different entries. Some entries repeat another's
	 * text, as "k" and "D" or "I" and "J", and each can be changed on its own. If a value with
	 * placeholders goes through MessageFormat, a literal single quote in it must be written twice.
	 */
	public final static Object[][] contents =
	{
		// LOCALIZE THIS
		{ "b", "Warning" },
		{ "c", "Error" },
		{ "d", "Conversion finished." },
		{ "e", "Conversion cancelled." },
		{ "f", "No source file was given." },
		{ "h", "No output file was given." },
		{ "i", "The time scale must be greater than zero." },
		{ "j", "Writing" },								// followed by the output path
		{ "k", "The output file name does not end in the MP4 extension." },
		{ "m", "Reading" },								// followed by the source path
		{ "n", "The source file holds no samples." },
		{ "o", "Adding ISMA hint tracks" },
		{ "p", "Adding hint tracks" },
		{ "q", "Unable to add the hint tracks." },
		{ "t", "The source file does not exist." },
		{ "w", "channel(s)" },
		{ "x", "profile" },								// ISMA profile <n>
		{ "y", "none" },
		{ "z", "The output conforms to ISMA profile {0}." },
		{ "A", "Hint bit rate" },
		{ "B", "Size limit" },
		{ "C", "Encoding the output file" },
		{ "D", "The output file name does not end in the MP4 extension." },
		{ "E", "The output file name does not end in the M2T extension." },
		{ "G", "Encoding failed." },
		{ "I", "mp4" },									// extension of the MP4 and streaming outputs
		{ "J", "mp4" },									// extension of the encoded MP4 output
		{ "K", "m2t" },									// extension of the M2T output
		{ "M", "The output conforms to no ISMA profile." },
		{ "N", "Unable to write the object descriptor and scene description tracks." },
		{ "O", "This output type is not supported." },
		{ "P", "No MP4 encoder is available." },
		{ "Q", "No M2T encoder is available." },
		{ "R", "Unable to load the MP4 encoder: {0}" },
		{ "S", "Unable to load the M2T encoder: {0}" },
		{ "T", "The MP4 encoder wrote {0} ({1} s)." },
		{ "U", "The M2T encoder wrote {0} ({1} s)." },
		{ "V", "The MP4 encoder failed." },
		{ "W", "The M2T encoder failed." },
		{ "X", "The MP4 encoder failed on {0}: {1}" },
		{ "Y", "The M2T encoder failed on {0}: {1}" },
		{ "Z", "Length of the encoded stream: {0} s" },
		{ "0", "Unable to delete the temporary file {0}." },
		// END OF MATERIAL TO LOCALIZE
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
