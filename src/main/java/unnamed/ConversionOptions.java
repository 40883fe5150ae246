package unnamed;

import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Options of a whole conversion: the input, the output files and the logging. The command line
 * fills them through parseArgs, the converter window through its fields and setters.
 */
public class ConversionOptions extends BaseOptions {

	public boolean verbose = false;
	public String inputPath = null;
	public String xmtoPath = null;
	public String xmtaPath = null;
	public String mp4Path = null;
	public String m2hPath = null;
	public String m2vPath = null;
	public String m2tPath = null;
	public String logFile = null;
	public Vector debugClasses = new Vector();
	public int priority = 3;
	public boolean verifyXmto = false;
	public boolean verifyXmta = false;
	public boolean continueConversion = true;
	/** true when existing output files may be overwritten */
	public boolean fileMode = true;
	/**
	 * the XMT-O schema's file name and directory, then the XMT-A schema's directory and file name;
	 * the window sets them from its XML settings, the command line sets none
	 */
	public String xmtoSchemaFilename = null;
	public String xmtoSchemaDirectory = null;
	public String xmtaSchemaDirectory = null;
	public String xmtaSchemaFilename = null;
	/** the options handed to the XMT-O and XMT-A documents a conversion creates */
	public ConversionOptions xmtoParameters = this;
	/**
	 * In a copy these point at the copy itself, because the copy constructor leaves them to their
	 * initializers.
	 */
	public ConversionOptions xmtaParameters = this;

	private ResourceBundle messages = ResourceBundle.getBundle(
			"norlevan.resources.ArgBatchRes", Locale.getDefault());

	public ConversionOptions() {
	}

	public ConversionOptions(ConversionOptions o) {
		super(o);
		verbose = o.verbose;
		inputPath = o.inputPath;
		xmtoPath = o.xmtoPath;
		xmtaPath = o.xmtaPath;
		mp4Path = o.mp4Path;
		m2hPath = o.m2hPath;
		m2vPath = o.m2vPath;
		m2tPath = o.m2tPath;
		logFile = o.logFile;
		// The copy gets its own Vector, so adding debug classes to one object leaves the other
		// unchanged.
		debugClasses = new Vector(o.debugClasses);
		priority = o.priority;
		verifyXmto = o.verifyXmto;
		verifyXmta = o.verifyXmta;
		continueConversion = o.continueConversion;
		fileMode = o.fileMode;
		xmtoSchemaFilename = o.xmtoSchemaFilename;
		xmtoSchemaDirectory = o.xmtoSchemaDirectory;
		xmtaSchemaDirectory = o.xmtaSchemaDirectory;
		xmtaSchemaFilename = o.xmtaSchemaFilename;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public void setOverwrite(boolean overwrite) {
		fileMode = overwrite;
	}

	public void setConversionFlag(boolean flag) {
		continueConversion = flag;
	}

	public void setLogErrorLevel(int level) {
		priority = level;
	}

	public void setXmtaValidationFlag(boolean flag) {
		verifyXmta = flag;
	}

	public void setXmtoValidationFlag(boolean flag) {
		verifyXmto = flag;
	}

	public void setXmtoSchemaFilename(String filename) {
		xmtoSchemaFilename = filename;
	}

	public void setXmtaSchemaFilename(String xmtaSchemaFilename) {
		this.xmtaSchemaFilename = xmtaSchemaFilename;
	}

	/** The XMT-O (or XMT-A) schema these options name, as a URI; null when they name none. */
	public String schema(boolean xmto) {
		String file = xmto ? xmtoSchemaFilename : xmtaSchemaFilename;
		// A null or empty file name gives null. The file is made absolute through toURI, and a
		// null directory resolves it against the working directory.
		return file == null || file.equals("") ? null : new File(xmto ? xmtoSchemaDirectory : xmtaSchemaDirectory, file).toURI().toString();
	}

	/**
	 * The first argument is the input; a run with arguments is a command line run unless -g
	 * asks for the window.
	 */
	public Vector parseArgs(String[] args) {
		Vector parsed = new Vector();
		if (args.length == 0)
			return parsed;
		inputPath = args[0];
		// Any run with arguments is verbose. A -g anywhere after the input turns this off again.
		verbose = true;
		// The result lists the indexes of the arguments that were used, starting with the input at
		// 0.
		parsed.add(new Integer(0));
		for (int i = 1; i < args.length; i++) {
			// Flags are matched case-insensitively, so -o and -O are the same.
			String flag = args[i].toUpperCase();
			if (flag.equals("-G")) {
				verbose = false;
				parsed.add(new Integer(i));
				continue;
			}
			// Flags that are not two characters long, and a last flag with no value after it, are
			// skipped and left out of the result.
			if (flag.length() != 2 || flag.charAt(0) != '-' || i + 1 >= args.length)
				continue;
			String value = args[i + 1];
			switch (flag.charAt(1)) {
			case 'O':
				xmtoPath = value;
				break;
			case 'A':
				xmtaPath = value;
				break;
			case 'M':
				mp4Path = value;
				break;
			case 'H':
				m2hPath = value;
				break;
			case 'V':
				m2vPath = value;
				break;
			case 'T':
				m2tPath = value;
				break;
			case 'L':
				logFile = value;
				break;
			case 'X':
				debugClasses.add(value);
				break;
			case 'E':
				try {
					priority = Integer.parseInt(value);
				} catch (NumberFormatException exc) {
					// A non-numeric -E value is neither used nor skipped, so the next pass looks
					// at it as a flag.
					continue;
				}
				break;
			default:
				continue;
			}
			parsed.add(new Integer(i));
			parsed.add(new Integer(i + 1));
			// The value was used too, so the loop goes past it.
			i++;
		}
		return parsed;
	}

	public Vector getUsageLines() {
		Vector lines = new Vector();
		// The resource keys are single letters: a to i are the usage lines, j to s the option
		// help, and t to v the synopsis.
		for (char key = 'a'; key <= 'i'; key++)
			lines.add(messages.getString(String.valueOf(key)));
		return lines;
	}

	public void printSynopsis() {
		for (char key = 't'; key <= 'v'; key++)
			System.out.println(messages.getString(String.valueOf(key)));
	}

	public void printOptionHelp() {
		// Each help line's {0} is filled with 3, the initial value of priority.
		for (char key = 'j'; key <= 's'; key++)
			System.out.println(new MessageFormat(messages.getString(String.valueOf(key)))
					.format(new Object[] { "3" }));
	}
}
