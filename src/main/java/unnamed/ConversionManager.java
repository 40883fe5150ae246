package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * <p>
 * Description: This class is the main XMT conversion manager class that runs
 * the conversion stages selected by the conversion options
 * </p>
 */
public class ConversionManager extends ConversionNotifier implements Runnable,
		ConversionListener {

	private static boolean debugEnabled = false;
	private ConversionOptions settings = null;
	private IxlaNorOptions wmfArguments = null;
	private Rap2XmtoOptions rapArguments = null;
	private SystemTestOptions sourceArguments = null;
	private DefaultTestOptions outputArguments = null;
	private FileLocation audioArguments = null;
	private HintedMp4Options overlayArguments = null;
	private MvrOptions videoArguments = null;
	private Mp4MuxArgs textArguments = null;
	public int progressScale = 100;
	private int completedProgress = 0;
	private volatile ConverterBase currentStage = null;
	private int totalStageUnits = 0;
	private volatile boolean cancelled = false;
	private static boolean w2oSupported = false; 
	private static boolean r2oSupported = false; 
	private static boolean o2aSupported = false;
	private static boolean a2mSupported = false;
	private static boolean m2hSupported = false; 
	private static boolean m2vSupported = false;  
	private static boolean m2tSupported = false;  
	private static boolean m2aSupported = false; 

	static {
        try {
			// Each conversion is enabled only when its class can be loaded; Class.forName never
			// returns null, so the catch path is what leaves a flag false.
			w2oSupported = (Class.forName("unnamed.IxlaNorConverter") != null);  
		if (debugEnabled) System.out.println("ConversionManager static init - w2oSupported_=" + w2oSupported);
        }
        catch (Throwable e) {
       	   if (debugEnabled) System.out.println("ConversionManager static init - w2oSupported_=" + w2oSupported + " throwable=" + e);
        }
        
        // No class probe is made for r2o, so the flag stays false and RAP input is always reported
        // as unsupported.
        try {
		if (debugEnabled) System.out.println("ConversionManager static init - r2oSupported_=" + r2oSupported);
        }
        catch (Throwable e) {
       	   if (debugEnabled) System.out.println("ConversionManager static init - r2oSupported_=" + r2oSupported + " throwable=" + e);
        }
        
        try {
			o2aSupported = (Class.forName("unnamed.Xmto2XmtaConverter") != null);  
		if (debugEnabled) System.out.println("ConversionManager static init - o2aSupported_=" + o2aSupported);
        }
        catch (Throwable e) {
       	   if (debugEnabled) System.out.println("ConversionManager static init - o2aSupported_=" + o2aSupported + " throwable=" + e);
        }
        
        try {
			a2mSupported = (Class.forName("unnamed.XmtaBifsEncoder") != null);  
		if (debugEnabled) System.out.println("ConversionManager static init - a2mSupported_=" + a2mSupported);
        }
        catch (Throwable e) {
       	   if (debugEnabled) System.out.println("ConversionManager static init - a2mSupported_=" + a2mSupported + " throwable=" + e);
        }
        
        try {
			m2hSupported = (Class.forName("unnamed.Mp4HintEngine") != null);  
		if (debugEnabled) System.out.println("ConversionManager static init - m2hSupported_=" + m2hSupported);
        }
        catch (Throwable e) {
       	   if (debugEnabled) System.out.println("ConversionManager static init - m2hSupported_=" + m2hSupported + " throwable=" + e);
        }
        
        // No class probe is made for m2v, so the flag stays false and an m2v output path always
        // fails with the unsupported message.
        try {
		if (debugEnabled) System.out.println("ConversionManager static init - m2vSupported_=" + m2vSupported);
        }
        catch (Throwable e) {
       	   if (debugEnabled) System.out.println("ConversionManager static init - m2vSupported_=" + m2vSupported + " throwable=" + e);
        }
        
        try {
			m2tSupported = (Class.forName("unnamed.Mp4Multiplexer") != null);  
		if (debugEnabled) System.out.println("ConversionManager static init - m2tSupported_=" + m2tSupported);
        }
        catch (Throwable e) {
       	   if (debugEnabled) System.out.println("ConversionManager static init - m2tSupported_=" + m2tSupported + " throwable=" + e);
        }
        
        try {
			m2aSupported = (Class.forName("unnamed.SceneDecoder") != null);  
		if (debugEnabled) System.out.println("ConversionManager static init - m2aSupported_=" + m2aSupported);
        }
        catch (Throwable e) {
       	   if (debugEnabled) System.out.println("ConversionManager static init - m2aSupported_=" + m2aSupported + " throwable=" + e);
        }
    }

	private WmfConverter w2oStage = null;
	private RapConverter r2oStage = null;
	private XmtoToXmtaConverter o2aStage = null;
	private XmtaToMp4Converter a2mStage = null;
	private Mp4ToXmtaConverter m2aStage = null;
	private Mp4ToHintedMp4Converter m2hStage = null;
	private Mp4ToMvrConverter m2vStage = null;
	private Mp4ToMultiplexConverter m2tStage = null;
	private ResourceBundle messages = ResourceBundle.getBundle(
			"norlevan.resources.convert.ConversionManagerRes", Locale
					.getDefault());

	/**
	 * ConversionManager class default constructor.
	 */
	public ConversionManager() {
		// instantiate the required stage objects
		if (isW2oSupported())
			w2oStage = new WmfConverter();

		if (isR2oSupported())
			r2oStage = new RapConverter();

		if (isO2aSupported())
			o2aStage = new XmtoToXmtaConverter();

		if (isA2mSupported())
			a2mStage = new XmtaToMp4Converter();

		if (isM2aSupported())
			m2aStage = new Mp4ToXmtaConverter();

		if (isM2hSupported())
			m2hStage = new Mp4ToHintedMp4Converter();

		if (isM2vSupported())
			m2vStage = new Mp4ToMvrConverter();

		if (isM2tSupported())
			m2tStage = new Mp4ToMultiplexConverter();
	}

	/**
	 * Requests cancellation of the running conversion.
	 */
	public void cancel() {
		// The flag is checked only between stages through checkCancelled(); a running stage is
		// stopped only if it honours its own cancel().
		cancelled = true;
		ConverterBase stage = currentStage;
		if (stage != null)
			stage.cancel();
	}

	/**
	 * This is the main library conversion method implementation.
	 * 
	 * @return boolean value indicating if the conversion succeeded
	 */
	synchronized public boolean convert() {

		// determine the type of the input file
		String inputPath = settings.inputPath;
		// Detection needs settings, so setArguments() must have been given a ConversionOptions
		// first; otherwise settings is null and this throws.
		int inputType = detectInputType(inputPath);
		if (inputType == 0) {
			return false;
		}
		// Reset the progress estimation values
		resetProgressEstimate();
		// The flag is cleared only after the estimate, so a cancel() made before convert() starts
		// has no effect.
		cancelled = false;
		// notify the listeners that the source file is about to be read
		String message1 = new MessageFormat(messages.getString("i"))
				.format(new Object[] { inputPath });
		fireEvent(new ConverterEvent(this, 0, 0, message1));

		// performance tracking for analyzing slow conversions to identify the
		// part of the process taking longest
		long previousTime = 0;
		if (debugEnabled)
			previousTime = System.currentTimeMillis();
		XmtoFile inputStage = new XmtoFile();

		// determine the input file type and perform any required conversion
		switch (inputType) {
		// The literals 1 to 5 are the return codes of detectInputType(); they must stay in step
		// with that method and with resetProgressEstimate().
		case 1: // input file is of type XMT-O
			inputStage.priority = priority;
			inputStage.addListener(this);
			((XmtFile) inputStage).path = inputPath;
			// Loading takes the verification flag too, so an XMT-O input is checked when read
			// instead of in a separate verify step, which keeps this path at one progress unit.
			if (!inputStage.load(settings.fileMode, settings.schema(true), settings.verifyXmto)) {
				return false;
			}
			if (debugEnabled) {
				// performance tracking for analyzing slow conversions to
				// identify the part of the process taking longest
				long currentTime = System.currentTimeMillis();
				String performanceSource = new StringBuffer(
						"ConversionManager.convert() - ol  time since previous stage=")
						.append(TimeUtil.formatElapsed(currentTime, previousTime)).toString();
				fireEvent(new ConverterEvent(this, 1, 0,
						performanceSource));
				previousTime = currentTime;
			}
			// update the stage progress percentage
			completedProgress += (progressScale / totalStageUnits);

			// initialize the source object for future use
			sourceArguments.documentPath = inputPath;
			break;

		case 2: // input file is of type XMT-A
			break;

		case 3: // input file is of another media type
			break;

		case 4: // input file is of type WMF
		{
			if (!isW2oSupported()) {
				String missingSupport = messages.getString("k");
				fireEvent(new ConverterEvent(this, 3, 0, missingSupport));
				return false;
			}
			// perform the wmf to xmto conversion
			inputStage.addListener(this);
			((ConversionNotifier) inputStage).priority = priority;
			inputStage.configure(settings.xmtoParameters);
			if (!inputStage.create()) {
				return false;
			}

			// use the XMT-O output path if specified, else the original input
			// path
			String documentPathTemp = settings.xmtoPath;
			if (documentPathTemp == null || documentPathTemp.equals("")) {
				documentPathTemp = inputPath;
			}

			// set the document path
			sourceArguments.documentPath = documentPathTemp;
			// The create() result is not enough by itself; a stage reporting success without a
			// document still ends the conversion here.
			if (inputStage.document == null) {
				return false;
			}

			// perform the stage action: wmf to xmto
			XmtFile inputStageXmto = new XmtFile();
			inputStageXmto.path = inputPath;
			w2oStage.input = inputStageXmto;
			w2oStage.setOutput(inputStage);
			w2oStage.priority = priority;
			w2oStage.addListener(this);
			// currentStage is set before convert() runs, so cancel() from another thread can
			// forward the request to this running stage.
			currentStage = w2oStage;
			if (!w2oStage.convert()) {
				return false;
			} 
			if (debugEnabled) {
				// performance tracking for analyzing slow conversions to
				// identify the part of the process taking longest
				long currentTime = System.currentTimeMillis();
				String performanceSource = new StringBuffer(
						"ConversionManager.convert() - w2o time since previous stage=")
						.append(TimeUtil.formatElapsed(currentTime, previousTime)).toString();
				fireEvent(new ConverterEvent(this, 1, 0,
						performanceSource));
				previousTime = currentTime;
			}
			currentStage = null;
			// update the stage progress percentage
			completedProgress += (progressScale / totalStageUnits);

			w2oStage.removeListener(this);

			// output the XMT-O file if the user specified an output path
			documentPathTemp = settings.xmtoPath;
			if (documentPathTemp != null && (!documentPathTemp.equals(""))) {
				// check if user cancelled the operation
				if (checkCancelled())
					return false;
				// perform the output operation
				((XmtFile) inputStage).path = documentPathTemp;
				if (!inputStage.save(settings.fileMode, settings.xmtoSchemaFilename)) {
					return false;
				}
				if (debugEnabled) {
					// performance tracking for analyzing slow conversions to
					// identify the part of the process taking longest
					long currentTime = System.currentTimeMillis();
					String performanceSource = new StringBuffer(
							"ConversionManager.convert() - os  time since previous stage=")
							.append(TimeUtil.formatElapsed(currentTime, previousTime))
							.toString();
					fireEvent(new ConverterEvent(this, 1, 0,
							performanceSource));
					previousTime = currentTime;
				}
				// update the stage progress percentage
				completedProgress += (progressScale / totalStageUnits);

				// check if the written document shall be verified
				boolean xmto_ol = settings.verifyXmto;
				if (xmto_ol) {
					// check if user cancelled the operation
					if (checkCancelled())
						return false;
					// verify the written document
					ConversionFolder inputStage2 = new ConversionFolder();
					inputStage2.priority = priority;
					inputStage2.addListener(this);
					((XmtFile) inputStage2).path = documentPathTemp;
					if (!inputStage2.verify(settings.fileMode, settings.schema(true), xmto_ol)) {
						return false;
					}
					if (debugEnabled) {
						// performance tracking for analyzing slow conversions
						// to identify the part of the process taking longest
						long currentTime = System.currentTimeMillis();
						String performanceSource = new StringBuffer(
								"ConversionManager.convert() -  ov time since previous stage=")
								.append(TimeUtil.formatElapsed(currentTime, previousTime))
								.toString();
						fireEvent(new ConverterEvent(this, 1, 0,
								performanceSource));
						previousTime = currentTime;
					}
					// update the stage progress percentage
					completedProgress += (progressScale / totalStageUnits);
				}
			}
		}
			break;

		case 5: // input file is of type RAP
		{
			if (!isR2oSupported()) {
				String missingSupport = messages.getString("l");
				fireEvent(new ConverterEvent(this, 3, 0, missingSupport));
				return false;
			}
			// perform the rap to xmto conversion
			inputStage.addListener(this);
			((ConversionNotifier) inputStage).priority = priority;
			inputStage.configure(settings.xmtoParameters);
			if (!inputStage.create()) {
				return false;
			}

			// use the XMT-O output path if specified, else the original input
			// path
			String documentPathTemp = settings.xmtoPath;
			if (documentPathTemp == null || documentPathTemp.equals("")) {
				documentPathTemp = inputPath;
			}

			// set the document path
			sourceArguments.documentPath = documentPathTemp;
			if (inputStage.document == null) {
				return false;
			}

			// perform the stage action: rap to xmto
			XmtFile inputStageXmto = new XmtFile();
			inputStageXmto.path = inputPath;
			r2oStage.input = inputStageXmto;
			r2oStage.setOutput(inputStage);
			r2oStage.priority = priority;
			r2oStage.addListener(this);
			currentStage = r2oStage;
			if (!r2oStage.convert()) {
				return false;
			} 
			if (debugEnabled) {
				// performance tracking for analyzing slow conversions to
				// identify the part of the process taking longest
				long currentTime = System.currentTimeMillis();
				String performanceSource = new StringBuffer(
						"ConversionManager.convert() - r2o time since previous stage=")
						.append(TimeUtil.formatElapsed(currentTime, previousTime)).toString();
				fireEvent(new ConverterEvent(this, 1, 0,
						performanceSource));
				previousTime = currentTime;
			}
			currentStage = null;
			// update the stage progress percentage
			completedProgress += (progressScale / totalStageUnits);

			r2oStage.removeListener(this);

			// output the XMT-O file if the user specified an output path
			documentPathTemp = settings.xmtoPath;
			if (documentPathTemp != null && (!documentPathTemp.equals(""))) {
				// check if user cancelled the operation
				if (checkCancelled())
					return false;
				// perform the output operation
				((XmtFile) inputStage).path = documentPathTemp;
				if (!inputStage.save(settings.fileMode, settings.xmtoSchemaFilename)) {
					return false;
				}
				if (debugEnabled) {
					// performance tracking for analyzing slow conversions to
					// identify the part of the process taking longest
					long currentTime = System.currentTimeMillis();
					String performanceSource = new StringBuffer(
							"ConversionManager.convert() - os  time since previous stage=")
							.append(TimeUtil.formatElapsed(currentTime, previousTime))
							.toString();
					fireEvent(new ConverterEvent(this, 1, 0,
							performanceSource));
					previousTime = currentTime;
				}
				// update the stage progress percentage
				completedProgress += (progressScale / totalStageUnits);

				// check if the written document shall be verified
				boolean xmto_ol = settings.verifyXmto;
				if (xmto_ol) {
					// check if user cancelled the operation
					if (checkCancelled())
						return false;
					// verify the written document
					ConversionFolder inputStage2 = new ConversionFolder();
					inputStage2.priority = priority;
					inputStage2.addListener(this);
					((XmtFile) inputStage2).path = documentPathTemp;
					if (!inputStage2.verify(settings.fileMode, settings.schema(true), xmto_ol)) {
						return false;
					}
					if (debugEnabled) {
						// performance tracking for analyzing slow conversions
						// to identify the part of the process taking longest
						long currentTime = System.currentTimeMillis();
						String performanceSource = new StringBuffer(
								"ConversionManager.convert() -  ov time since previous stage=")
								.append(TimeUtil.formatElapsed(currentTime, previousTime))
								.toString();
						fireEvent(new ConverterEvent(this, 1, 0,
								performanceSource));
						previousTime = currentTime;
					}
					// update the stage progress percentage
					completedProgress += (progressScale / totalStageUnits);
				}
			}
		}
			break;

		default: // file is of an unsupported type
			return false;
		}

		// check if user cancelled the operation
		if (checkCancelled())
			return false;

		// produce or load the XMT-A document
		XmtaFile audioStage = new XmtaFile();
		// Each input type takes one route to the XMT-A document: converted from XMT-O, loaded
		// directly, or left for the media branch further down.
		switch (inputType) {
		case 1: // input file is of type XMT-O
		case 4: // input file is of type WMF
		case 5: // input file is of type RAP
			// continue only if further conversion is enabled and at least one
			// further output is requested
			if (settings.continueConversion
					&& !((settings.xmtaPath == null || settings.xmtaPath.equals("")) && (settings.mp4Path == null || settings.mp4Path
							.equals(""))
							&& (settings.m2hPath == null || settings.m2hPath.equals("")) && (settings.m2vPath == null || settings.m2vPath
							.equals(""))
							&& (settings.m2tPath == null || settings.m2tPath.equals("")))) {
				if (!isO2aSupported()) {
					String missingSupport = messages.getString("m");
					fireEvent(new ConverterEvent(this, 3, 0,
							missingSupport));
					return false;
				}
				// perform the xmto to xmta conversion
				audioStage.addListener(this);
				audioStage.priority = priority;
				audioStage.configure(settings.xmtaParameters);
				if (!audioStage.create()) {
					return false;
				}

				// determine the correct media src path
				String documentPathTemp = settings.xmtaPath;
				// Only an explicit XMT-A path becomes the media source; otherwise the label falls
				// back to the XMT-O document path chosen above.
				if (documentPathTemp != null && (!documentPathTemp.equals(""))) {
					sourceArguments.mediaSrc = documentPathTemp;
					outputArguments.label = documentPathTemp;
				} else {
					outputArguments.label = sourceArguments.documentPath;
				}

				o2aStage.setReport(inputStage);
				o2aStage.setOutput(audioStage);
				o2aStage.priority = priority;
				o2aStage.addListener(this);
				currentStage = o2aStage;
				if (!o2aStage.convert()) {
					return false;
				}
				if (debugEnabled) {
					// performance tracking for analyzing slow conversions to
					// identify the part of the process taking longest
					long currentTime = System.currentTimeMillis();
					String performanceSource = new StringBuffer(
							"ConversionManager.convert() - o2a time since previous stage=")
							.append(TimeUtil.formatElapsed(currentTime, previousTime))
							.toString();
					fireEvent(new ConverterEvent(this, 1, 0,
							performanceSource));
					previousTime = currentTime;
				}
				currentStage = null;
				// update the stage progress percentage
				completedProgress += (progressScale / totalStageUnits);

				o2aStage.removeListener(this);

				// output the XMT-A file if the user specified an output path
				documentPathTemp = settings.xmtaPath;
				if (documentPathTemp != null && (!documentPathTemp.equals(""))) {
					// check if user cancelled the operation
					if (checkCancelled())
						return false;
					// perform the output operation
					((XmtFile) audioStage).path = documentPathTemp;
					if (!audioStage.save(settings.fileMode, settings.xmtoSchemaFilename)) {
						return false;
					}

					if (debugEnabled) {
						// performance tracking for analyzing slow conversions
						// to identify the part of the process taking longest
						long currentTime = System.currentTimeMillis();
						String performanceSource = new StringBuffer(
								"ConversionManager.convert() - as  time since previous stage=")
								.append(TimeUtil.formatElapsed(currentTime, previousTime))
								.toString();
						fireEvent(new ConverterEvent(this, 1, 0,
								performanceSource));
						previousTime = currentTime;
					}
					// update the stage progress percentage
					completedProgress += (progressScale / totalStageUnits);

					// check if the written document shall be verified
					boolean xmla_ol = settings.verifyXmta;
					if (xmla_ol) {
						// check if user cancelled the operation
						if (checkCancelled())
							return false;
						// verify the written document
						ConversionFolder inputStage2 = new ConversionFolder();
						inputStage2.priority = priority;
						inputStage2.addListener(this);
						((XmtFile) inputStage2).path = documentPathTemp;
						if (!inputStage2
								.verify(settings.fileMode, settings.schema(false), xmla_ol)) {
							return false;
						}
						if (debugEnabled) {
							// performance tracking for analyzing slow
							// conversions to identify the part of the process
							// taking longest
							long currentTime = System.currentTimeMillis();
							String performanceSource = new StringBuffer(
									"ConversionManager.convert() - av  time since previous stage=")
									.append(
											TimeUtil.formatElapsed(currentTime,
													previousTime)).toString();
							fireEvent(new ConverterEvent(this, 1, 0,
									performanceSource));
							previousTime = currentTime;
						}
						// update the stage progress percentage
						completedProgress += (progressScale / totalStageUnits);
					}
				}
			} else {
				// nothing more to convert
				completedProgress = progressScale;
				return true;
			}
			break;

		case 2: // input file is of type XMT-A
			audioStage.priority = priority;
			audioStage.addListener(this);
			((XmtFile) audioStage).path = inputPath;
			if (!audioStage.load(settings.fileMode, settings.schema(false), settings.verifyXmta)) {
				return false;
			}
			if (debugEnabled) {
				// performance tracking for analyzing slow conversions to
				// identify the part of the process taking longest
				long currentTime = System.currentTimeMillis();
				String performanceSource = new StringBuffer(
						"ConversionManager.convert() - al  time since previous stage=")
						.append(TimeUtil.formatElapsed(currentTime, previousTime)).toString();
				fireEvent(new ConverterEvent(this, 1, 0,
						performanceSource));
				previousTime = currentTime;
			}
			// update the stage progress percentage
			completedProgress += (progressScale / totalStageUnits);

			// Perform one-step only conversions
			if (!settings.continueConversion) {
				completedProgress = progressScale;
				return true;
			} else {
				// warn the user about unsupported parameters
				if (settings.xmtaPath != null && (!settings.xmtaPath.equals(""))) {
					String message2 = new MessageFormat(messages
							.getString("j")).format(new Object[] { inputPath });
					fireEvent(new ConverterEvent(this, 2, 0, message2));
				}
				// initialize the destination object for future use
				outputArguments.label = inputPath;
			}
			break;

		case 3: // input file is of another media type
			break;

		default: // file is of an unsupported type
			return false;
		}

		// check if user cancelled the operation
		if (checkCancelled()) {
			return false;
		}

		// reference to the MP4 file used by the following stages
		XmtFile inputStage2 = new XmtFile();
		// When no MP4 path is given this stays null until the temporary name is built below; for
		// generic media it is replaced by the input path.
		inputStage2.path = settings.mp4Path;
		outputArguments.enabled = false;

		switch (inputType) {
		case 1: // input file is of type XMT-O
		case 2: // input file is of type XMT-A
		case 4: // input file is of type WMF
		case 5: // input file is of type RAP
			// The MP4 is produced when any of the m2h, m2v or m2t outputs is requested, because
			// those stages read it.
			if ((settings.mp4Path != null && (!settings.mp4Path.equals("")))
					|| (settings.m2hPath != null && (!settings.m2hPath.equals("")))
					|| (settings.m2vPath != null && (!settings.m2vPath.equals("")))
					|| (settings.m2tPath != null && (!settings.m2tPath.equals("")))) {
				if (!isA2mSupported()) {
					String missingSupport = messages.getString("n");
					fireEvent(new ConverterEvent(this, 3, 0,
							missingSupport));
					return false;
				}

				// if no MP4 output location is specified, construct a uniquely
				// named temporary file
				String documentPathTemp = settings.mp4Path;
				if (documentPathTemp == null || documentPathTemp.equals("")) {
					// base the temporary file on the last specified output
					// path
					documentPathTemp = null;
					if (settings.m2hPath != null && (!settings.m2hPath.equals(""))) {
						documentPathTemp = settings.m2hPath;
					}
					if (settings.m2vPath != null && (!settings.m2vPath.equals(""))) {
						documentPathTemp = settings.m2vPath;
					}
					if (settings.m2tPath != null && (!settings.m2tPath.equals(""))) {
						documentPathTemp = settings.m2tPath;
					}
					// construct a file name that does not exist yet
					int temporaryIndex = 0;
					// The temporary MP4 name is appended to the last of the m2h, m2v and m2t paths
					// in that order, so with m2vPath "out/clip" and m2tPath "out/text" the first
					// try is "out/texttmp0.mp4".
					inputStage2.path = documentPathTemp + "tmp" + temporaryIndex
							+ ".mp4";
					File temporaryFile = new File(inputStage2.path);
					// The index grows until no file has that name, so an existing tmp0 leads to
					// tmp1 and so on; this check happens before the file is written, so another
					// process could still take the name in between.
					while (temporaryFile.exists()) {
						temporaryIndex++;
						inputStage2.path = documentPathTemp + "tmp"
								+ temporaryIndex + ".mp4";
						temporaryFile = new File(inputStage2.path);
					}
					// remember that the temporary file must be deleted
					outputArguments.enabled = true;
				}
				a2mStage.setReport(audioStage);
				a2mStage.outputFile = inputStage2;
				a2mStage.priority = priority;
				a2mStage.addListener(this);
				currentStage = a2mStage;
				if (!a2mStage.convert()) {
					// clean up any temporary files
					if (outputArguments.enabled) {
						deleteTempFile(inputStage2.path);
					}
					return false;
				}
				if (debugEnabled) {
					// performance tracking for analyzing slow conversions to
					// identify the part of the process taking longest
					long currentTime = System.currentTimeMillis();
					String performanceSource = new StringBuffer(
							"ConversionManager.convert() - a2m time since previous stage=")
							.append(TimeUtil.formatElapsed(currentTime, previousTime))
							.toString();
					fireEvent(new ConverterEvent(this, 1, 0,
							performanceSource));
					previousTime = currentTime;
				}
				currentStage = null;
				// update the stage progress percentage
				completedProgress += (progressScale / totalStageUnits);

				a2mStage.removeListener(this);
			} else {
				// complete the operation, no further outputs requested
				completedProgress = progressScale;
				return true;
			}

			break;

		case 3: // input file is of another media type
			// Generic media is passed straight to the m2a and media stages as their input, so no
			// temporary MP4 is created and the cleanup flag stays false.
			inputStage2.path = settings.inputPath;
			// convert the input to XMT-A if an XMT-A output path is specified
			if (settings.xmtaPath != null && (!settings.xmtaPath.equals(""))) {
				if (!isM2aSupported()) {
					String missingSupport = messages.getString("o");
					fireEvent(new ConverterEvent(this, 3, 0,
							missingSupport));
					return false;
				}

					// audioArguments comes from a FileLocation passed to setArguments(); if none
					// was passed this line throws.
					audioArguments.setPath(settings.xmtaPath);

					audioStage.addListener(this);
					audioStage.priority = priority;
					audioStage.configure(settings.xmtaParameters);
					if (!audioStage.create()) {
						return false;
					}

					m2aStage.inputFile = inputStage2;
					m2aStage.setReport(audioStage);
					m2aStage.priority = priority;
					m2aStage.addListener(this);
					currentStage = m2aStage;
					if (!m2aStage.convert()) {
						return false;
					}

					if (debugEnabled) {
						// performance tracking for analyzing slow conversions
						// to identify the part of the process taking longest
						long currentTime = System.currentTimeMillis();
						String performanceSource = new StringBuffer(
								"ConversionManager.convert() - m2a time since previous stage=")
								.append(
										TimeUtil
												.formatElapsed(currentTime, previousTime))
								.toString();
						fireEvent(new ConverterEvent(this, 1, 0,
								performanceSource));
						previousTime = currentTime;
					}
					currentStage = null;
					// update the stage progress percentage
					completedProgress += (progressScale / totalStageUnits);

					m2aStage.removeListener(this);

					// output the XMT-A file
					String documentPathTemp = settings.xmtaPath;
					if (documentPathTemp != null
							&& (!documentPathTemp.equals(""))) {
						// check if user cancelled the operation
						if (checkCancelled())
							return false;

						// perform the output operation
						((XmtFile) audioStage).path = documentPathTemp;
						if (!audioStage.save(settings.fileMode,
								settings.xmtoSchemaFilename)) {
							return false;
						}
						if (debugEnabled) {
							// performance tracking for analyzing slow
							// conversions to identify the part of the process
							// taking longest
							long currentTime = System.currentTimeMillis();
							String performanceSource = new StringBuffer(
									"ConversionManager.convert() - as  time since previous stage=")
									.append(

									TimeUtil
											.formatElapsed(currentTime,
													previousTime))
									.toString();
							fireEvent(new ConverterEvent(this, 1, 0,
									performanceSource));
							previousTime = currentTime;
						}
						// update the stage progress percentage
						completedProgress += (progressScale / totalStageUnits);

						// check if the written document shall be verified
						boolean xmla_ol = settings.verifyXmta;
						if (xmla_ol) {
							// check if user cancelled the operation
							if (checkCancelled())
								return false;
							// verify the written document
							ConversionFolder inputStage4 = new ConversionFolder();
							inputStage4.priority = priority;
							inputStage4.addListener(this);
							((XmtFile) inputStage4).path = documentPathTemp;
							if (!inputStage4
									.verify(settings.fileMode, settings.schema(false), xmla_ol)) {
								return false;
							}

							if (debugEnabled) {
								// performance tracking for analyzing slow
								// conversions to identify the part of the
								// process taking longest
								long currentTime = System.currentTimeMillis();
								String performanceSource = new StringBuffer(
										"ConversionManager.convert() - av  time since previous stage=")
										.append(
												TimeUtil.formatElapsed(currentTime,
														previousTime)).toString();
								fireEvent(new ConverterEvent(this, 1, 0,
										performanceSource));
								previousTime = currentTime;
							}
							// update the stage progress percentage
							completedProgress += (progressScale / totalStageUnits);
						}
					}

			}
			break;
		}

		// perform the m2h conversion if an output path is specified
		if (settings.m2hPath != null && (!settings.m2hPath.equals(""))) {
			// check if user cancelled the operation
			if (checkCancelled()) {
				// clean up any temporary files
				if (outputArguments.enabled) {
					deleteTempFile(inputStage2.path);
				}
				return false;
			}
			// perform the m2h operation if supported
			if (!isM2hSupported()) {
				// clean up any temporary files
				if (outputArguments.enabled) {
					deleteTempFile(inputStage2.path);
				}
				// notify the user about the unsupported operation
				String missingSupport = messages.getString("p");
				fireEvent(new ConverterEvent(this, 3, 0, missingSupport));
				return false;
			}
			XmtFile ipXmla = new XmtFile();
			ipXmla.path = settings.m2hPath;
			m2hStage.inputFile = inputStage2;
			m2hStage.outputFile = ipXmla;
			m2hStage.priority = priority;
			m2hStage.addListener(this);
			currentStage = m2hStage;
			if (!m2hStage.convert()) {
				// clean up any temporary files
				if (outputArguments.enabled) {
					deleteTempFile(inputStage2.path);
				}
				return false;
			}
			if (debugEnabled) {
				// performance tracking for analyzing slow conversions to
				// identify the part of the process taking longest
				long currentTime = System.currentTimeMillis();
				String performanceSource = new StringBuffer(
						"ConversionManager.convert() - m2h time since previous stage=")
						.append(TimeUtil.formatElapsed(currentTime, previousTime)).toString();
				fireEvent(new ConverterEvent(this, 1, 0,
						performanceSource));
				previousTime = currentTime;
			}
			currentStage = null;
			// update the stage progress percentage
			completedProgress += (progressScale / totalStageUnits);

			m2hStage.removeListener(this);
		}

		// perform the m2v conversion if an output path is specified
		if (settings.m2vPath != null && (!settings.m2vPath.equals(""))) {
			// check if user cancelled the operation
			if (checkCancelled()) {
				// clean up any temporary files
				if (outputArguments.enabled) {
					deleteTempFile(inputStage2.path);
				}
				return false;
			}
			// perform the m2v operation if supported
			if (!isM2vSupported()) {
				// clean up any temporary files
				if (outputArguments.enabled) {
					deleteTempFile(inputStage2.path);
				}
				// notify the user about the unsupported operation
				String missingSupport = messages.getString("q");
				fireEvent(new ConverterEvent(this, 3, 0, missingSupport));
				return false;
			}
			XmtFile ipXmla = new XmtFile();
			ipXmla.path = settings.m2vPath;
			m2vStage.inputFile = inputStage2;
			m2vStage.outputFile = ipXmla;
			m2vStage.priority = priority;
			m2vStage.addListener(this);
			currentStage = m2vStage;
			if (!m2vStage.convert()) {
				// clean up any temporary files
				if (outputArguments.enabled) {
					deleteTempFile(inputStage2.path);
				}
				return false;
			}
			if (debugEnabled) {
				// performance tracking for analyzing slow conversions to
				// identify the part of the process taking longest
				long currentTime = System.currentTimeMillis();
				String performanceSource = new StringBuffer(
						"ConversionManager.convert() - m2v time since previous stage=")
						.append(TimeUtil.formatElapsed(currentTime, previousTime)).toString();
				fireEvent(new ConverterEvent(this, 1, 0,
						performanceSource));
				previousTime = currentTime;
			}
			currentStage = null;
			// update the stage progress percentage
			completedProgress += (progressScale / totalStageUnits);

			m2vStage.removeListener(this);
		}

		// perform the m2t conversion if an output path is specified
		if (settings.m2tPath != null && (!settings.m2tPath.equals(""))) {
			// check if user cancelled the operation
			if (checkCancelled()) {
				// clean up any temporary files
				if (outputArguments.enabled) {
					deleteTempFile(inputStage2.path);
				}
				return false;
			}
			// perform the m2t operation if supported
			if (!isM2tSupported()) {
				// clean up any temporary files
				if (outputArguments.enabled) {
					deleteTempFile(inputStage2.path);
				}
				// notify the user about the unsupported operation
				String missingSupport = messages.getString("r");
				fireEvent(new ConverterEvent(this, 3, 0, missingSupport));
				return false;
			}
			XmtFile ipXmla = new XmtFile();
			ipXmla.path = settings.m2tPath;
			m2tStage.inputFile = inputStage2;
			m2tStage.outputFile = ipXmla;
			m2tStage.priority = priority;
			m2tStage.addListener(this);
			currentStage = m2tStage;
			if (!m2tStage.convert()) {
				// clean up any temporary files
				if (outputArguments.enabled) {
					deleteTempFile(inputStage2.path);
				}
				return false;
			}
			if (debugEnabled) {
				// performance tracking for analyzing slow conversions to
				// identify the part of the process taking longest
				long currentTime = System.currentTimeMillis();
				String performanceSource = new StringBuffer(
						"ConversionManager.convert() - m2t time since previous stage=")
						.append(TimeUtil.formatElapsed(currentTime, previousTime)).toString();
				fireEvent(new ConverterEvent(this, 1, 0,
						performanceSource));
				previousTime = currentTime;
			}
			currentStage = null;
			// update the stage progress percentage
			completedProgress += (progressScale / totalStageUnits);
			m2tStage.removeListener(this);
		}

		// clean up any temporary files
		if (outputArguments.enabled) {
			// The temporary MP4 is kept until after all three media stages, because each of them
			// reads it as input.
			deleteTempFile(inputStage2.path);
		}

		// update the stage progress percentage
		completedProgress = progressScale;
		return true;
	}

	/**
	 * Deletes a temporary file, retrying a few times if the deletion fails.
	 */
	private void deleteTempFile(String path) {
		if (!(new File(path)).exists()) {
			return;
		}

		File temporaryFile = new File(path);
		boolean deleteFailed = !temporaryFile.delete();
		if (deleteFailed) {
			// Up to five more attempts are made, each preceded by a garbage collection and
			// followed by a 100 ms pause, so a file kept open by an unreachable stream can be
			// released; the worst case waits about half a second.
			int tryCount = 5;
			while ((deleteFailed) && (tryCount > 0)) {
				// perform up to 5 delete attempts
				tryCount--;
				System.gc();
				deleteFailed = !temporaryFile.delete();
				if (deleteFailed) {
					try {
						Thread.sleep(100);
					} catch (Throwable e) {
					}
				}
				if (debugEnabled) {
					System.out
							.println("ConversionManager.deleteTempFile() - tryCount="
									+ tryCount);
				}

			}
		}

		// notify the user that the temporary file was not removed
		if (deleteFailed) {
			// A failed delete is reported as an error event but does not change the result of the
			// conversion.
			String message2 = new MessageFormat(messages.getString("w"))
					.format(new Object[] { path });
			fireEvent(new ConverterEvent(this, 3, 0, message2));
		}
	}

	/**
	 * Detects the type of the given input file.
	 * 
	 * @return 1 for XMT-O, 2 for XMT-A, 3 for other media, 4 for WMF, 5 for
	 *         RAP, 0 if the input is not supported
	 */
	public int detectInputType(String path) {
		// check for a null path and notify the user if it occurs
		if (path == null) {
			// User messages are only sent for priorities 0 to 3; any other priority makes
			// detection silent and just returns 0.
			if ((priority >= 0)
					&& (priority <= 3)) {
				String errorMessage = messages.getString("a");
				fireEvent(new ConverterEvent(this, 3, 0, errorMessage));
			}
			return 0;
		}

		// detect the XMT file type since the path is specified
		if ((isO2aSupported()) || (isA2mSupported())) {
			final Vector vector = new Vector();
			InputStream inputActor = null;
			
			try {				
				ParserCallback parser = ParserFactory.create("unnamed.XmlParser");
				parser.setFeature("http://xml.org/sax/features/namespaces", true);
				parser.addStartListener(new ParserCallbackAdapter() {			
					public void onElementAttributes(String uri, String name,
							String qname, Attribute attributes)
							throws WrappedException {
						// Detect the XMT type and stop parsing
						if (name.equals("XMT-O")){
							vector.add(new Integer(1));
							// The exception stops the parser at the first recognised root element,
							// so large documents are not read through; the catch below treats it
							// as normal completion.
							throw new WrappedException("");
						} else if (name.equals("XMT-A")) {
							vector.add(new Integer(2));
							throw new WrappedException("");
						} 
						
					}

				});
				
				parser.addEndListener(new EndHandler() {
					public void onWarning(PositionedException exception)
						throws WrappedException {
			
					}

					public void onFatal(PositionedException exception)
						throws WrappedException {
			
					}

					 public void onError(PositionedException exception)
						throws WrappedException {
			
					}  
				});
				
				
				// A path that does not name an existing local file is opened as a URL; a malformed
				// URL throws, is swallowed by the catch below, and detection then falls through to
				// the extension checks.
				if ((new File(path)).exists()) {
					inputActor = new FileInputStream(path);
				} else {
					URL pathURL = new URL(path);
					inputActor = pathURL.openStream();
				}
				ParseNode parseNode = new ParseNode(inputActor);
				parser.process(parseNode);

				// close the input stream
				inputActor.close();
					}

			// parsing stops with an exception once the root element is found
			 catch (Exception mpe) {
				// close the input stream
				if (inputActor != null) {
					try {
						inputActor.close();
					} catch (Exception secondaryError) {
					}
				}
			} 
			

    // check for valid detection results and notify the user in the event of
			// an unsupported file type
			try {
				// Exactly one detected value counts as a result; an empty vector means the file
				// was neither XMT-O nor XMT-A and detection continues below.
				if (vector.size() == 1) {
					// a unique value was detected as expected
					switch (((Integer) vector.get(0)).intValue()) {
					case 1: // detected XMT-O
					{
						// return a successful detection result if the
						// functionality is supported
						if (isO2aSupported()) {
							return 1;
						}

						// notify the user about the unsupported type
						if ((priority >= 0)
								&& (priority <= 3)) {
							String message2 = new MessageFormat(messages
									.getString("h")).format(new Object[] {
									path, "XMT-O" });
							fireEvent(new ConverterEvent(this, 3, 0,
									message2));
						}
						return 0;
					}
					case 2: // detected XMT-A
					{
						// return a successful detection result if the
						// functionality is supported
						if (isA2mSupported()) {
							return 2;
						}

						// notify the user about the unsupported type
						if ((priority >= 0)
								&& (priority <= 3)) {
							String message3 = new MessageFormat(messages
									.getString("h")).format(new Object[] {
									path, "XMT-A" });
							fireEvent(new ConverterEvent(this, 3, 0,
									message3));
						}
						return 0;
					}
					default: {
						// unexpected detection result which shall not occur
					}
					}
				}
			} catch (Exception ignore) {
			}
		}

		// check if the specified input is either a WMF or an RAP file
		if (path.toUpperCase().endsWith(".WMF")) {
			if (isW2oSupported()) {
				return 4;
			}

			// notify the user about the unsupported type
			if ((priority >= 0)
					&& (priority <= 3)) {
				String message2 = new MessageFormat(messages
						.getString("d"))
						.format(new Object[] { path });
				fireEvent(new ConverterEvent(this, 3, 0, message2));
			}
			return 0;
		}
		if (path.toUpperCase().endsWith(".RAP")) {
			if (isR2oSupported()) {
				return 5;
			}

			// notify the user about the unsupported type
			if ((priority >= 0)
					&& (priority <= 3)) {
				String message2 = new MessageFormat(messages
						.getString("e"))
						.format(new Object[] { path });
				fireEvent(new ConverterEvent(this, 3, 0, message2));
			}
			return 0;
		}

		// any other input is handled by the m2a, m2h, m2v and m2t stages
		if (isM2aSupported() || isM2hSupported() || isM2vSupported()
				|| isM2tSupported()) {
			return 3;
		}

		// notify the user that the input file is unsupported since the type
		// could not be detected.
		if ((priority >= 0)
				&& (priority <= 3)) {
			String message2 = new MessageFormat(messages.getString("g"))
					.format(new Object[] { path });
			fireEvent(new ConverterEvent(this, 3, 0, message2));
		}

		return 0;
	}

	/**
	 * Stage events are relayed unchanged to this manager's own listeners, which is why each stage
	 * registers this object as its listener.
	 */
	public void onCompleted(ConverterEvent info) {

		fireEvent(info);
	}

	public void onFailed(ConverterEvent info) {

		fireEvent(info);
	}

	public int getProgress() {
		int branchProgress = 0;
		ConverterBase stage = currentStage;
		if (stage != null) {
			branchProgress = stage.getProgress();
			// The stage's percentage is scaled to its share; with 4 stages and a scale of 100 the
			// share is 25 and a stage at 60 adds 15.
			branchProgress = (branchProgress * (progressScale / totalStageUnits))
					/ 100;
		}
		return completedProgress + branchProgress;
	}

	public static boolean isA2mSupported() {
		return a2mSupported;
	}

	/**
	 * Checks if the user cancelled the operation and notifies the listeners.
	 * 
	 * @return true if the operation was cancelled
	 */
	private boolean checkCancelled() {
		if (cancelled) {
			String message1 = messages.getString("s");
			fireEvent(new ConverterEvent(this, 0, 0, message1));
			return true;
		}
		return false;
	}

	public static boolean isM2aSupported() {
		return m2aSupported;
	}

	public static boolean isM2hSupported() {
		return m2hSupported;
	}

	public static boolean isM2tSupported() {
		return m2tSupported;
	}

	public static boolean isM2vSupported() {
		return m2vSupported;
	}

	public static boolean isO2aSupported() {
		return o2aSupported;
	}

	public static boolean isR2oSupported() {
		return r2oSupported;
	}

	public static boolean isW2oSupported() {
		return w2oSupported;
	}

	public void onStarted(ConverterEvent info) {

		fireEvent(info);
	}

	/**
	 * Counts the stages the conversion will run, used for the progress
	 * estimation.
	 */
	private void resetProgressEstimate() {
		// Resetting the estimate also clears currentStage, so a cancel() arriving now reaches no
		// stage and only sets the flag.
		completedProgress = 0;
		currentStage = null;
		totalStageUnits = 0;

		// detect the type of a source file
		int inputType = detectInputType(settings.inputPath);

		// stages producing the XMT-O document
		switch (inputType) {
		case 1: // input file is of type XMT-O
			totalStageUnits += 1;
			break;
		case 2: // input file is of type XMT-A
			break;
		case 3: // input file is of another media type
			break;
		case 4: // input file is of type WMF
		case 5: // input file is of type RAP
		{
			totalStageUnits += 1;
			String documentPathTemp = settings.xmtoPath;
			if (documentPathTemp != null && (!documentPathTemp.equals(""))) {
				totalStageUnits += 1;
				if (settings.verifyXmto) {
					totalStageUnits += 1;
				}
			}
			break;
		}
		// An unsupported type leaves totalStageUnits at zero, and any later division by it in the
		// progress code would throw ArithmeticException; convert() returns before that because it
		// rejects type 0 first.
		default: // file is of an unsupported type
			return;
		}

		// stages producing the XMT-A document
		switch (inputType) {
		case 1: // input file is of type XMT-O
		case 4: // input file is of type WMF
		case 5: // input file is of type RAP
			if (settings.continueConversion
					&& !((settings.xmtaPath == null || settings.xmtaPath.equals("")) && (settings.mp4Path == null || settings.mp4Path
							.equals(""))
							&& (settings.m2hPath == null || settings.m2hPath.equals("")) && (settings.m2vPath == null || settings.m2vPath
							.equals(""))
							&& (settings.m2tPath == null || settings.m2tPath.equals("")))) {
				totalStageUnits += 1;
				String documentPathTemp = settings.xmtaPath;
				if (documentPathTemp != null && (!documentPathTemp.equals(""))) {
					totalStageUnits += 1;
					if (settings.verifyXmta) {
						totalStageUnits += 1;
					}
				}
			} else {
				// This return mirrors the early "nothing more to convert" exit in convert(), so
				// the count stops exactly where the conversion stops.
				return;
			}
			break;
		case 2: // input file is of type XMT-A
			totalStageUnits += 1;
			// Without further conversion only the load step runs, which matches the early return
			// in convert().
			if (!settings.continueConversion) {
				return;
			}
			break;
		case 3: // input file is of another media type
			break;
		default: // file is of an unsupported type
			return;
		}

		// stages producing the MP4 file or the XMT-A document from media
		switch (inputType) {
		case 1: // input file is of type XMT-O
		case 2: // input file is of type XMT-A
		case 4: // input file is of type WMF
		case 5: // input file is of type RAP
			if ((settings.mp4Path != null && (!settings.mp4Path.equals("")))
					|| (settings.m2hPath != null && (!settings.m2hPath.equals("")))
					|| (settings.m2vPath != null && (!settings.m2vPath.equals("")))
					|| (settings.m2tPath != null && (!settings.m2tPath.equals("")))) {
				totalStageUnits += 1;
			} else {
				return;
			}
			break;
		case 3: // input file is of another media type
			// Creation, save and verify of the XMT-A document are counted together here, because
			// in convert() the save is only reached when this same path is set.
			if (settings.xmtaPath != null && (!settings.xmtaPath.equals(""))) {
				totalStageUnits += 1;
				String documentPathTemp = settings.xmtaPath;
				if (documentPathTemp != null && (!documentPathTemp.equals(""))) {
					totalStageUnits += 1;
					if (settings.verifyXmta) {
						totalStageUnits += 1;
					}
				}
			}
			break;
		default: // file is of an unsupported type
			break;
		}

		// Each requested m2h, m2v or m2t output adds one unit, whatever the input type, matching
		// the three independent blocks at the end of convert().
		if (settings.m2hPath != null && (!settings.m2hPath.equals(""))) {

			totalStageUnits += 1;
		}

		if (settings.m2vPath != null && (!settings.m2vPath.equals(""))) {
			totalStageUnits += 1;
		}

		if (settings.m2tPath != null && (!settings.m2tPath.equals(""))) {

			totalStageUnits += 1;
		}

	}

	/**
	 * Intended to be run on a worker thread; every outcome, including an exception, ends with a
	 * single completion event.
	 */
	public void run() {
		try {
			String completionMessage = null;
			if (convert()) {
				// notify the user that the operation has completed
				completionMessage = messages.getString("t");
			} else {
				// notify the user that the operation has failed
				completionMessage = messages.getString("u");
			}
			fireEvent(new ConverterEvent(this, 0, 1, completionMessage));
		} catch (Exception err) {
			String completionMessage = new MessageFormat(messages
					.getString("v")).format(new Object[] { err.getMessage() });
			fireEvent(new ConverterEvent(this, 0, 1, completionMessage));
			if (debugEnabled)
				err.printStackTrace();
		}
	}

	/**
	 * Each option object is copied, so later changes by the caller do not affect a conversion.
	 * Options for a stage whose support is missing are ignored without notice.
	 */
	synchronized public void setArguments(BaseOptions argument) {
		if (debugEnabled) {
			fireEvent(new ConverterEvent(this, 1, 0,
					"ConversionManager.setArguments() argument="
							+ argument.getClass().getName()));
		}
		if (argument instanceof ConversionOptions) {
			settings = new ConversionOptions((ConversionOptions) argument);
			// The priority from the conversion options decides whether detection messages are sent
			// and is passed to every stage.
			super.priority = settings.priority;
		} else if ((isW2oSupported()) && (argument instanceof IxlaNorOptions)) {
			wmfArguments = new IxlaNorOptions(
					(IxlaNorOptions) argument);
			w2oStage.setOptions(wmfArguments);
		} else if ((isR2oSupported()) && (argument instanceof Rap2XmtoOptions)) {
			rapArguments = new Rap2XmtoOptions(
					(Rap2XmtoOptions) argument);
			r2oStage.setOptions(rapArguments);
		} else if ((isO2aSupported()) && (argument instanceof SystemTestOptions)) {
			sourceArguments = new SystemTestOptions(
					(SystemTestOptions) argument);
			o2aStage.setInput(sourceArguments);
		} else if ((isA2mSupported())
				&& (argument instanceof DefaultTestOptions)) {
			outputArguments = new DefaultTestOptions(
					(DefaultTestOptions) argument);
			a2mStage.setInput(outputArguments);
		} else if ((isM2aSupported()) && (argument instanceof FileLocation)) {
			audioArguments = new FileLocation(
					(FileLocation) argument);
			m2aStage.setInput(audioArguments);
		} else if ((isM2hSupported()) && (argument instanceof HintedMp4Options)) {
			overlayArguments = new HintedMp4Options(
					(HintedMp4Options) argument);
			m2hStage.setInput(overlayArguments);
		} else if ((isM2vSupported()) && (argument instanceof MvrOptions)) {
			videoArguments = new MvrOptions(
					(MvrOptions) argument);
			m2vStage.setInput(videoArguments);
		} else if ((isM2tSupported()) && (argument instanceof Mp4MuxArgs)) {
			textArguments = new Mp4MuxArgs(
					(Mp4MuxArgs) argument);
			m2tStage.setInput(textArguments);
		}
	}

	public void onOther(ConverterEvent info) {
		fireEvent(info);
	}

	public void onProgress(ConverterEvent info) {
		fireEvent(info);
	}

}
