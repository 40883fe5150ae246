/*
 * Drives one conversion run from command-line arguments. "?" or "-?" prints usage and "-??" prints
 * full help; otherwise a Xerces parser class must load, and the arguments are validated. After
 * that, either the GUI opens or the conversion pipeline runs, with output optionally redirected to
 * a log file. A ConversionOptions object and up to eight ConvertOptions steps all parse the same
 * argument array; each step is created by reflection only when its ConversionManager support check
 * passes, and that same check gates every later use of the step. The exitCode field is reset by
 * run, raised by argument and log problems, and raised by the conversion listener, so the highest
 * level reached is returned.
 */
package unnamed;

import java.awt.Window;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class BatchRunner {

	/**
	 * Shared options read throughout: verbose picks batch over GUI, inputPath feeds detection,
	 * mp4Path and xmtaPath receive derived output names, and logFile, debugClasses and priority
	 * steer runWithLog.
	 */
	private ConversionOptions options;

	/**
	 * Each step stays null unless its support check passes and the named class loads and
	 * instantiates; every later use repeats the same support check before touching the step.
	 */
	private ConvertOptions stepOne;
	private ConvertOptions stepTwo;
	private ConvertOptions stepThree;
	private ConvertOptions stepFour;
	private ConvertOptions stepFive;
	private ConvertOptions stepSix;
	private ConvertOptions stepSeven;
	private ConvertOptions stepEight;

	/**
	 * Levels used here are 0, then 1 for unused arguments, a log file failure or an onOther event,
	 * 2 for onCompleted or an early failure, and 3 for onFailed; code in this class only raises
	 * it, except the reset at the start of run.
	 */
	private int exitCode;
	private ResourceBundle messages;

	/**
	 * Constructs a new BatchRunner object
	 */
	public BatchRunner() {

		options = new ConversionOptions();

		stepOne = null;
		stepTwo = null;
		stepThree = null;
		stepFour = null;
		stepFive = null;
		stepSix = null;
		stepSeven = null;
		stepEight = null;

		exitCode = 0;

		// getBundle throws MissingResourceException if the bundle cannot be found, so construction
		// fails rather than leaving messages null; every message below is looked up by a
		// one-character key.
		messages = ResourceBundle.getBundle(
				"norlevan.resources.MainBatchRes", Locale.getDefault());

		// Each block pairs one support check with one class name; newInstance needs an accessible
		// no-argument constructor, and any failure, including a missing class or a failed cast, is
		// swallowed, leaving the step null.
		if (ConversionManager.isW2oSupported()) {

			try {
				Class wta = Class.forName("unnamed.IxlaNorOptions");

				if (wta != null)
					stepOne = (ConvertOptions) wta.newInstance();
			} catch (Exception exc) {
			}

		}

		if (ConversionManager.isR2oSupported()) {

			try {
				Class wta = Class.forName("unnamed.Rap2XmtoOptions");
				if (wta != null)
					stepTwo = (ConvertOptions) wta.newInstance();
			} catch (Exception exc) {
			}

		}

		if (ConversionManager.isO2aSupported()) {

			try {
				Class wta = Class.forName("unnamed.SystemTestOptions");

				if (wta != null) {
					stepThree = (ConvertOptions) wta.newInstance();
				}
			} catch (Exception exc) {
			}
		}

		if (ConversionManager.isA2mSupported()) {
			try {
				Class wta = Class.forName("unnamed.DefaultTestOptions");
				if (wta != null)
					stepFour = (ConvertOptions) wta.newInstance();
			} catch (Exception exc) {
			}
		}

		if (ConversionManager.isM2hSupported()) {
			try {
				Class wta = Class.forName("unnamed.HintedMp4Options");

				if (wta != null)
					stepFive = (ConvertOptions) wta.newInstance();
			} catch (Exception exc) {
			}
		}

		if (ConversionManager.isM2vSupported()) {

			try {
				Class wta = Class.forName("unnamed.MvrOptions");
				if (wta != null)
					stepSix = (ConvertOptions) wta.newInstance();
			} catch (Exception exc) {
			}
		}

		if (ConversionManager.isM2tSupported()) {
			try {
				Class wta = Class.forName("unnamed.Mp4MuxArgs");

				if (wta != null)
					stepSeven = (ConvertOptions) wta.newInstance();
			} catch (Exception exc) {
			}
		}

		if (ConversionManager.isM2aSupported()) {
			try {
				Class wta = Class.forName("unnamed.FileLocation");

				if (wta != null)
					stepEight = (ConvertOptions) wta.newInstance();
			} catch (Exception exc) {
			}
		}
	}

	/**
	 * Static accessors taking the instance let the anonymous listener in runPipeline read and
	 * raise exitCode through BatchRunner.this.
	 */
	public static int getExitCode(BatchRunner runner) {
		return runner.exitCode;
	}

	public static void setExitCode(BatchRunner runner,int val){
		runner.exitCode=val;
	}
	/**
	 * Validates the command line arguments.
	 * 
	 * @return a <i>boolean<i> value indicating that arguments validate
	 */

	private boolean validateArgs(String[] args) {

		// Returns false only in verbose mode, when detection yields 0 or, with exactly one
		// argument, a code outside 1 to 5; an empty array turns verbose off so run opens the GUI.
		boolean retVal = true;

		// No args mean that the conversion will be done using a wizard/GUI and
		// therefore is valid

		if (args.length == 0) {
			options.setVerbose(false);
			retVal = true;
		}

		else {

			Vector list = new Vector();

			// Each parseArgs returns the Integer indices of the arguments it consumed; merging
			// them lets the verbose check below find arguments nobody claimed.
			list.addAll(options.parseArgs(args));

			if (ConversionManager.isW2oSupported())
				list.addAll(stepOne.parseArgs(args));

			if (ConversionManager.isR2oSupported())
				list.addAll(stepTwo.parseArgs(args));

			if (ConversionManager.isO2aSupported())
				list.addAll(stepThree.parseArgs(args));

			if (ConversionManager.isA2mSupported())
				list.addAll(stepFour.parseArgs(args));

			if (ConversionManager.isM2hSupported())
				list.addAll(stepFive.parseArgs(args));

			if (ConversionManager.isM2vSupported())
				list.addAll(stepSix.parseArgs(args));

			if (ConversionManager.isM2tSupported())
				list.addAll(stepSeven.parseArgs(args));

			if (ConversionManager.isM2aSupported())
				list.addAll(stepEight.parseArgs(args));

			// In verbose mode every index from 1 upward that no parser claimed is printed with
			// message "a" and raises exitCode to at least 1; index 0 is never reported. Example:
			// for {"in.xml", "-zz"} with nothing claiming index 1, "-zz" is reported.
			if (options.verbose) {

				boolean used[] = new boolean[args.length];

				for (int i = 0; i < used.length; i++)
					used[i] = false;

				Enumeration keys = list.elements();

				while (keys.hasMoreElements()) {

					try {
						// An index outside the array or a non-Integer element throws and is
						// ignored by the catch, so it cannot mark anything.
						used[((Integer) keys.nextElement()).intValue()] = true;

					} catch (Throwable thr) {
					}
				}

				for (int i = 1; i < used.length; i++) {

					if (!used[i]) {
						Format formatter = new MessageFormat(
								messages.getString("a"));

						Object[] myArr = { args[i] };

						System.out.println(formatter.format(myArr));

						if (exitCode < 1)
							exitCode = 1;

					}
				}

			}

			String fileToCheck = options.inputPath;

			ConversionManager convMgr = new ConversionManager();

			// The detection code is read as 0 for a failure, 1 to 5 to choose output naming, and
			// anything else as the default case below.
			int detectionCode = convMgr.detectInputType(fileToCheck);

			// With code 0, verbose mode prints message "b" and fails; otherwise inputPath is
			// cleared and validation succeeds, so the GUI opens with no input.
			if (detectionCode == 0) {

				if (options.verbose) {

					Format formatter = new MessageFormat(messages
							.getString("b"));

					Object[] myArr = { fileToCheck };

					System.out.println(formatter.format(myArr));

					retVal = false;
				}

				else {
					options.inputPath = null;
					retVal = true;
				}

			} else if (args.length == 1) {

				// Only a single-argument call derives a default output name: a known suffix is
				// replaced, and any other name gets the new suffix appended.
				String m2vSuffix = ".wmf";
				String m2aSuffix = ".rap";
				String xmtSuffix = ".xml";
				String m2hSuffix = ".mp4";

				// The suffix test uses the lowercased copy while substring cuts the original, so
				// "Clip.XML" becomes "Clip.mp4" with its case kept, and "clip.dat" becomes
				// "clip.dat.mp4".
				String temp = fileToCheck.toLowerCase();

				switch (detectionCode) {

				case 1:

					String out = null;

					if (temp.endsWith(xmtSuffix)) {

						int end = fileToCheck.length() - xmtSuffix.length();

						out = fileToCheck.substring(0, end) + m2hSuffix;

					}

					else {
						out = fileToCheck + m2hSuffix;
					}

					options.mp4Path = out;

					break;

				case 2:

					String outputVal = null;

					if (temp.endsWith(xmtSuffix)) {

						int end = fileToCheck.length() - xmtSuffix.length();

						outputVal = fileToCheck.substring(0, end) + m2hSuffix;

					}

					else {
						outputVal = fileToCheck + m2hSuffix;
					}

					options.mp4Path = outputVal;

					break;

				// This case runs in the other direction: "a.mp4" yields "a.xml", stored in
				// xmtaPath instead of mp4Path.
				case 3:

					String generatedName = null;

					if (temp.endsWith(m2hSuffix)) {

						int end = fileToCheck.length() - m2hSuffix.length();

						generatedName = fileToCheck.substring(0, end)
								+ xmtSuffix;

					}

					else {
						generatedName = fileToCheck + xmtSuffix;
					}

					options.xmtaPath = generatedName;

					break;

				case 4:

					String outFile = null;

					if (temp.endsWith(m2vSuffix)) {

						int end = fileToCheck.length() - m2vSuffix.length();

						outFile = fileToCheck.substring(0, end) + m2hSuffix;

					}

					else {
						outFile = fileToCheck + m2hSuffix;
					}

					options.mp4Path = outFile;

					break;

				case 5:

					String newName = null;

					if (temp.endsWith(m2aSuffix)) {

						int end = fileToCheck.length() - m2aSuffix.length();

						newName = fileToCheck.substring(0, end) + m2hSuffix;

					}

					else {
						newName = fileToCheck + m2hSuffix;
					}

					options.mp4Path = newName;

					break;

				// Detection codes with no naming rule fail only in verbose mode.
				default:
					if (options.verbose)
						retVal = false;
					else
						retVal = true;
					break;
				}
			}

			else
				retVal = true;
		}

		return retVal;
	}

	/**
	 * Runs the batch conversion process.
	 * 
	 * @return the exit code
	 */
	public int run(String[] args, boolean useExit) {
		// First re-set the exit code.
		exitCode = 0;

		// Get the first argument. Check if it is equal to
		// -? or ?
		
		 
		if (args.length > 0) {

			// Only the first argument is tested for the help switches; with useExit false, run
			// returns 0 instead of ending the JVM.
			String arg = args[0];

			if (arg.equals("?") || arg.equals("-?")) {
				printUsage();

				// Exit the program.
				if (!useExit)
					return 0;
				
				System.exit(0);
			}

			else if (arg.equals("-??")) {
				printHelp();

				// Exit the program.
				if (!useExit)
					return 0;
				
				System.exit(0);

			}

		}

		// The Xerces parser must load, in batch mode too; if it does not, the run stops with exit
		// code 2.
		boolean isUiAvailable = true;

		try {
			Class dummyClass = Class.forName("org.apache.xerces.parsers.XML11Configuration");

			if (dummyClass == null)
				isUiAvailable = false;

		} catch (Throwable out) {

			isUiAvailable = false;

		}

		// Each of the four messages "k" to "n" is printed unless it is empty, then the run ends
		// with code 2.
		if (!isUiAvailable) {

			String msg1 = messages.getString("k");
			String msg2 = messages.getString("l");
			String msg3 = messages.getString("m");
			String msg4 = messages.getString("n");

			if (!msg1.equals(""))
				System.out.println(msg1);

			if (!msg2.equals(""))
				System.out.println(msg2);

			if (!msg3.equals(""))
				System.out.println(msg3);

			if (!msg4.equals(""))
				System.out.println(msg4);

			if (!useExit)
				return 2;

			System.exit(2);

		}

		// A validation failure prints usage and ends with code 2, returned or passed to
		// System.exit depending on useExit.
		boolean retVal = validateArgs(args);

		if (!retVal) {
			printUsage();

			if (!useExit)
				return 2;

			System.exit(2);
		}

		// The non-verbose path, including an empty argument array, opens the GUI and returns 0
		// whatever useExit is; runGui itself calls System.exit(2) on an environment failure.
		if (!options.verbose) {

			runGui();

			return 0;

		}

		else {

			// Return the exit code of this method.
			int exitVal = runWithLog();

			// In verbose mode the log run's exit code is returned or used for System.exit.
			if (useExit)
				System.exit(exitVal);

			return exitVal;

		}

	}

	/**
	 * Runs the pipeline in batch mode with output optionally sent to a log file, returning the
	 * exit code accumulated in exitCode.
	 */
	private int runWithLog() {

		// On an environment check failure, each non-empty message "d" to "i" is printed and 2 is
		// returned without changing exitCode.
		if (EnvironmentCheck.checkFailed()) {

			String msg1 = messages.getString("d");
			String msg2 = messages.getString("e");
			String msg3 = messages.getString("f");
			String msg4 = messages.getString("g");
			String msg5 = messages.getString("h");
			String msg6 = messages.getString("i");

			if (!msg1.equals(""))
				System.out.println(msg1);

			if (!msg2.equals(""))
				System.out.println(msg2);

			if (!msg3.equals(""))
				System.out.println(msg3);

			if (!msg4.equals(""))
				System.out.println(msg4);

			if (!msg5.equals(""))
				System.out.println(msg5);

			if (!msg6.equals(""))
				System.out.println(msg6);

			return 2;
		}

		// Get the name of the output file.
		String outputFileName = options.logFile;

		// An existing log is deleted first so each run starts a fresh file; a failed delete or an
		// exception here is ignored.
		try {
			if (outputFileName != null) {
				File outFile = new File(outputFileName);

				if (outFile.exists())
					outFile.delete();

			}

		} catch (Exception exc) {
		}

		RandomAccessFile outputStream = null;

		PrintStream originalOutput = System.out;

		if (outputFileName != null) {

			try {
				// Redirect the output stream to a file.
				outputStream = new RandomAccessFile(outputFileName, "rw");

				// Seeking to the end means that if the delete did not succeed, new output is
				// appended rather than overwriting.
				outputStream.seek(outputStream.length());

				// Get the file descriptor
				FileDescriptor fd = outputStream.getFD();

				// Create a FileOutputStream
				FileOutputStream outStream = new FileOutputStream(fd);

				// Convert it to a PrintStream
				PrintStream logOutput = new PrintStream(outStream);

				// Redirect System.out to the outputStream
				System.setOut(logOutput);

			} catch (Exception exc) {

				// This message still goes to the original System.out because the redirect did not
				// happen; the run continues unlogged with exitCode at least 1.
				Format formatter = new MessageFormat(messages.getString("j"));

				Object[] myArr = { outputFileName };

				System.out.println(formatter.format(myArr));

				if (exitCode < 1)
					exitCode = 1;

			}

		}

		// First use the log file option to direct output.
		// Then enable log options
		applyDebug(options.debugClasses, true);

		// Debug switching brackets the conversion, so the listed classes are enabled only while it
		// runs; the value returned afterwards is exitCode, as set by the listener, not this
		// boolean.
		boolean success = runPipeline();

		// Disable log options.
		applyDebug(options.debugClasses, false);

		// If the file was redirected, close the RandomAccessFile , re-assign
		// System.out
		// to the original stream
		if (outputStream != null) {

			// The file is closed before System.out is restored to the stream saved before
			// redirection.
			try {
				outputStream.close();
				System.setOut(originalOutput);
			} catch (Exception exc) {
			}

		}

		return exitCode;

	}

	/**
	 * Registers a listener that prints events and raises exitCode, hands the shared options and
	 * each supported step to a new ConversionManager, then runs the conversion.
	 */
	private boolean runPipeline() {

		ConversionManager convMgr = new ConversionManager();

		// The priority is copied into a final local for the anonymous class. A lower value prints
		// more: progress at 0 to 1, other at 0 to 2, completed at 0 to 3, failed at 0 to 4, and
		// started always. Example: priority 2 prints every kind except progress, and a negative
		// value prints only started events.
		final int logLevel = options.priority;

		convMgr.addListener(new ConversionListener() {

			public void onCompleted(ConverterEvent evt) {

				if (logLevel >= 0
						&& logLevel <= 3)
					System.out.println(evt.message);

				// A completed event raises exitCode to at least 2.
				if (getExitCode(BatchRunner.this) < 2)
				    
				    setExitCode(BatchRunner.this,2);
			}

			public void onFailed(ConverterEvent evt) {

				if (logLevel >= 0
						&& logLevel <= 4)
					System.out.println(evt.message);

				// A failed event raises exitCode to 3; since levels only rise, one failure decides
				// the result.
				if (getExitCode(BatchRunner.this) < 3)
				setExitCode(BatchRunner.this,3);
			}

			public void onStarted(ConverterEvent evt) {
				System.out.println(evt.message);
			}

			public void onProgress(ConverterEvent evt) {
				if (logLevel >= 0
						&& logLevel <= 1)
					System.out.println(evt.message);
			}

			public void onOther(ConverterEvent evt) {
				if (logLevel >= 0
						&& logLevel <= 2)
					System.out.println(evt.message);

				// Other events raise exitCode to at least 1.
				if (getExitCode(BatchRunner.this) < 1)
					
					setExitCode(BatchRunner.this,1);

			}

		});

		// Arguments go to the manager in the same order the parsers ran in validateArgs.
		convMgr.setArguments(options);

		if (ConversionManager.isW2oSupported())
			convMgr.setArguments(stepOne);

		if (ConversionManager.isR2oSupported())
			convMgr.setArguments(stepTwo);

		if (ConversionManager.isO2aSupported())
			convMgr.setArguments(stepThree);

		if (ConversionManager.isA2mSupported())
			convMgr.setArguments(stepFour);

		if (ConversionManager.isM2hSupported())
			convMgr.setArguments(stepFive);

		if (ConversionManager.isM2vSupported())
			convMgr.setArguments(stepSix);

		if (ConversionManager.isM2tSupported())
			convMgr.setArguments(stepSeven);

		if (ConversionManager.isM2aSupported())
			convMgr.setArguments(stepEight);

		return convMgr.convert();

	}

	/**
	 * Shows a progress window during GUI setup, applies the stored settings to each supported
	 * step, opens the main frame, then keeps the progress window up for a minimum time.
	 */
	private void runGui() {
		Window sp = new ProgressWindow(WindowFactory.getIcon(0));

		Date date1 = new Date(System.currentTimeMillis());

		try {

			// The system look and feel is applied before any dialog or frame; if it cannot be set,
			// the default stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		} catch (Exception e) {
		}

		// On an environment failure, the non-empty messages "d" to "i" are shown in one error
		// dialog titled with message "o", then the JVM exits with 2 even if run was called with
		// useExit false.
		if (EnvironmentCheck.checkFailed()) {

			String msg1 = messages.getString("d");
			String msg2 = messages.getString("e");
			String msg3 = messages.getString("f");
			String msg4 = messages.getString("g");
			String msg5 = messages.getString("h");
			String msg6 = messages.getString("i");

			Vector pglist = new Vector();

			if (!msg1.equals(""))
				pglist.add(msg1);

			if (!msg2.equals(""))
				pglist.add(msg2);

			if (!msg3.equals(""))
				pglist.add(msg3);

			if (!msg4.equals(""))
				pglist.add(msg4);

			if (!msg5.equals(""))
				pglist.add(msg5);

			if (!msg6.equals(""))
				pglist.add(msg6);

			JOptionPane.showMessageDialog(null, (String[]) pglist
					.toArray(new String[pglist.size()]), messages.getString("o"),
					JOptionPane.ERROR_MESSAGE);

			System.exit(2);
		}

		// Debug classes are switched on here and, unlike in runWithLog, are not switched off
		// again.
		applyDebug(options.debugClasses, true);

		// The single OptionsModel instance is shared by every supported step, in the same step
		// order as elsewhere.
		OptionsModel cfg = OptionsModel.getInstance();

		if (ConversionManager.isW2oSupported())
			stepOne.applySettings(cfg);

		if (ConversionManager.isR2oSupported())
			stepTwo.applySettings(cfg);

		if (ConversionManager.isO2aSupported())
			stepThree.applySettings(cfg);

		if (ConversionManager.isA2mSupported())
			stepFour.applySettings(cfg);

		if (ConversionManager.isM2hSupported())
			stepFive.applySettings(cfg);

		if (ConversionManager.isM2vSupported())
			stepSix.applySettings(cfg);

		if (ConversionManager.isM2tSupported())
			stepSeven.applySettings(cfg);

		if (ConversionManager.isM2aSupported())
			stepEight.applySettings(cfg);

		new MainFrame(options);

		Date date2 = new Date(System.currentTimeMillis());

		// Elapsed setup time in milliseconds; for example, 1200 ms elapsed means a 1800 ms sleep
		// so the window shows for 3000 ms in total.
		long time = date2.getTime() - date1.getTime();

		// Keep the progress window up for at least three seconds
		if (time < 3000) {
			try {
				Thread.sleep(3000 - time);
			} catch (Exception e) {
			}
		}

		// The progress window is disposed only after the main frame has been constructed and the
		// minimum time has passed.
		sp.dispose();
	}

	/**
	 * Disables/Enables Debug Options for the classes listed in the
	 * debugClasses argument.
	 * 
	 */
	private void applyDebug(Vector debugClasses, boolean active) {

		// A null or empty list means there is nothing to switch.
		if (debugClasses == null || debugClasses.isEmpty())
			return;

		Enumeration keys = debugClasses.elements();

		while (keys.hasMoreElements()) {

			// Names are trimmed so surrounding spaces from the option value do not break
			// Class.forName.
			final String className = ((String) keys.nextElement()).trim();

			try {
				// Look up the static setDebug(boolean) method.
				Class c = Class.forName(className);
				Class paramClasses[] = new Class[1];
				paramClasses[0] = Boolean.TYPE;
				// getDeclaredMethod finds only a setDebug(boolean) declared on that class itself,
				// not an inherited one.
				Method setDebug = c.getDeclaredMethod("setDebug",
						paramClasses);

				Object args[] = new Object[1];

				args[0] = active ? Boolean.TRUE : Boolean.FALSE;

				// Invoking with a null receiver works only for a static method; any lookup or
				// invocation failure prints message "c" with the class name, and the loop
				// continues with the next class.
				setDebug.invoke(null, args);

			} catch (Exception exc) {

				Format formatter = new MessageFormat(messages.getString("c"));

				Object[] myArr = { className };

				System.out.println(formatter.format(myArr));

			}

		}
	}

	/**
	 * Prints the long help: header "p", a blank line, "s", every synopsis, a blank line, example
	 * lines chosen by which conversions are supported, then each option's help text.
	 */
	private void printHelp() {

		System.out.println(messages.getString("p"));
		System.out.println("");
		System.out.println(messages.getString("s"));

		options.printSynopsis();

		if (ConversionManager.isW2oSupported())
			stepOne.printSynopsis();

		if (ConversionManager.isR2oSupported())
			stepTwo.printSynopsis();

		if (ConversionManager.isO2aSupported())
			stepThree.printSynopsis();

		if (ConversionManager.isA2mSupported())
			stepFour.printSynopsis();

		if (ConversionManager.isM2hSupported())
			stepFive.printSynopsis();

		if (ConversionManager.isM2vSupported())
			stepSix.printSynopsis();

		if (ConversionManager.isM2tSupported())
			stepSeven.printSynopsis();

		if (ConversionManager.isM2aSupported())
			stepEight.printSynopsis();

		System.out.println("");

		Vector out = new Vector();

		out.add(messages.getString("t"));

		out.add(messages.getString("u"));

		// Each group picks different message keys depending on combinations of support checks, so
		// the examples shown match the conversions actually available.
		if (ConversionManager.isW2oSupported()) {

			if (ConversionManager.isO2aSupported()
					&& ConversionManager.isA2mSupported()) {

				out.add(messages.getString("v"));
				out.add(messages.getString("w"));
				out.add(messages.getString("x"));
				out.add(messages.getString("y"));

			}

			else {

				out.add(messages.getString("z"));
				out.add(messages.getString("0"));
				out.add(messages.getString("1"));
				out.add(messages.getString("2"));

			}
		}

		if (ConversionManager.isR2oSupported()) {

			if (ConversionManager.isO2aSupported()
					&& ConversionManager.isA2mSupported()) {

				out.add(messages.getString("3"));
				out.add(messages.getString("4"));
				out.add(messages.getString("5"));
				out.add(messages.getString("6"));

			}

			else {

				out.add(messages.getString("7"));
				out.add(messages.getString("8"));
				out.add(messages.getString("9"));
				out.add(messages.getString("A"));

			}
		}

		if (ConversionManager.isO2aSupported()) {

			if (ConversionManager.isA2mSupported()) {

				out.add(messages.getString("B"));
				out.add(messages.getString("C"));
				out.add(messages.getString("D"));
				out.add(messages.getString("E"));

			}

			else {

				out.add(messages.getString("F"));
				out.add(messages.getString("G"));

			}

		}

		else {

			out.add(messages.getString("H"));
			out.add(messages.getString("I"));

		}

		if (ConversionManager.isA2mSupported()) {

			out.add(messages.getString("J"));
			out.add(messages.getString("K"));
			out.add(messages.getString("L"));
			out.add(messages.getString("M"));

		}

		else {

			out.add(messages.getString("N"));
			out.add(messages.getString("O"));

		}

		if (ConversionManager.isM2aSupported()) {

			out.add(messages.getString("P"));
			out.add(messages.getString("Q"));
			out.add(messages.getString("R"));
			out.add(messages.getString("S"));

		}

		else if (ConversionManager.isM2hSupported()
				|| ConversionManager.isM2vSupported()
				|| ConversionManager.isM2tSupported()) {

			out.add(messages.getString("T"));
			out.add(messages.getString("U"));

		}

		// Empty messages are dropped, so a blank bundle entry prints nothing instead of an empty
		// line.
		Vector helpLines = new Vector();

		Enumeration keys = out.elements();

		while (keys.hasMoreElements()) {

			String msg = (String) keys.nextElement();

			if (!msg.equals(""))
				helpLines.add(msg);

		}

		keys = helpLines.elements();

		while (keys.hasMoreElements())
			System.out.println(keys.nextElement());

	

		// Option help follows the same order as parsing: the shared options first, then each
		// supported step.
		options.printOptionHelp();

		if (ConversionManager.isW2oSupported())
			stepOne.printOptionHelp();

		if (ConversionManager.isR2oSupported())
			stepTwo.printOptionHelp();

		if (ConversionManager.isO2aSupported())
			stepThree.printOptionHelp();

		if (ConversionManager.isA2mSupported())
			stepFour.printOptionHelp();

		if (ConversionManager.isM2hSupported())
			stepFive.printOptionHelp();

		if (ConversionManager.isM2vSupported())
			stepSix.printOptionHelp();

		if (ConversionManager.isM2tSupported())
			stepSeven.printOptionHelp();

		if (ConversionManager.isM2aSupported())
			stepEight.printOptionHelp();

	}

	/**
	 * Collects usage and note lines from the shared options and each supported step in step order,
	 * prints headers "p", "q" and "r", then the usage lines two per row, then the notes one per
	 * line.
	 */
	private void printUsage() {

		Vector usageLines = new Vector();

		Vector noteLines = new Vector();

		int count = 0;

		usageLines.addAll(options.getUsageLines());

		noteLines.addAll(options.getNoteLines());

		if (ConversionManager.isW2oSupported()) {

			usageLines.addAll(stepOne.getUsageLines());

			noteLines.addAll(stepOne.getNoteLines());

		}

		if (ConversionManager.isR2oSupported()) {

			usageLines.addAll(stepTwo.getUsageLines());

			noteLines.addAll(stepTwo.getNoteLines());

		}

		if (ConversionManager.isO2aSupported()) {
			usageLines.addAll(stepThree.getUsageLines());

			noteLines.addAll(stepThree.getNoteLines());

		}

		if (ConversionManager.isA2mSupported()) {

			usageLines.addAll(stepFour.getUsageLines());

			noteLines.addAll(stepFour.getNoteLines());
		}

		if (ConversionManager.isM2hSupported()) {

			usageLines.addAll(stepFive.getUsageLines());
			noteLines.addAll(stepFive.getNoteLines());

		}

		if (ConversionManager.isM2vSupported()) {

			usageLines.addAll(stepSix.getUsageLines());
			noteLines.addAll(stepSix.getNoteLines());
		}

		if (ConversionManager.isM2tSupported()) {

			usageLines.addAll(stepSeven.getUsageLines());
			noteLines.addAll(stepSeven.getNoteLines());
		}

		if (ConversionManager.isM2aSupported()){

			usageLines.addAll(stepEight.getUsageLines());
			noteLines.addAll(stepEight.getNoteLines());
		}

		System.out.println(messages.getString("p"));
		System.out.println("");
		System.out.println(messages.getString("q"));
		System.out.println("");
		System.out.println(messages.getString("r"));

		// Print the usage lines two to a row
		while (count < usageLines.size()) {

			// Each row takes up to two usage lines separated by a space; with five lines the rows
			// are 1 2, 3 4, and 5 alone.
			StringBuffer buffer = new StringBuffer();

			buffer.append(usageLines.get(count++));

			if (count < usageLines.size())
				buffer.append(" ").append(usageLines.get(count++));

			System.out.println(buffer.toString());

		}

		for (int i = 0; i < noteLines.size(); i++)
			System.out.println(noteLines.get(i));

	}

}
