package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** 
 *  MainFrame specifies the layout of components and control flow for the
 *  batch converter GUI.
 */
public class MainFrame extends JFrame implements ActionListener, ConversionListener {
	/** flag to enable/disable debug output */
	static private boolean debug = false;

	/** encapsulates the batch conversion process and validation */
	private ConversionManager worker = new ConversionManager();
	
	/** textfield containing the source file input name and path */
	private JTextField sourceField = new JTextField(1024);

	/** textfield containing the target file output name and path */
	private JTextField targetField = new JTextField(1024);

	/** integer which designates the target file's format */
	private int formatType = 3;
	
	/** creates a button to browse for a source input file */
	private JButton browseSourceButton = new JButton();
	
	/** creates a button to save the target output file */
	private JButton browseTargetButton = new JButton();

	/** creates a button to run the batch conversion operation */
	private JButton startButton = new JButton();
	
	/** creates a button to stop the batch conversion operation */
	private JButton stopButton = new JButton();

	/** creates a button to open the converted target output file */
	private JButton openButton = new JButton();
	
	/** creates a filechooser to browse to a source input file */
	private JFileChooser openChooser = null;

	/** creates a filechooser to save to a target output file */
	private JFileChooser saveChooser = null;
	
	/** creates a progressbar to show the progress of the batch conversion */
	private JProgressBar progressBar = new JProgressBar();

	/** timer which updates the progressBar based on the state of the worker */
	private Timer progressTimer = new Timer(40, this);
  
	/** mutable list model of the conversion's log messages */
	private DefaultListModel logModel = null;

	/** JList which defines the log output area */
	private JList logList = null;

	/** JMenuItem to invoke a browse dialog to browse to a source input file */
	private JMenuItem openItem = null;

	/** JMenuItem to invoke a save dialog to save to a target output file */
	private JMenuItem saveItem = null;
 
	/** JMenuItem to exit the application */
	private JMenuItem exitItem = null;
 
	/** JMenuItem to run the batch conversion operation */
	private JMenuItem startMenuItem = null;

	/** JMenuItem to stop the batch conversion operation */
	private JMenuItem stopMenuItem = null;
 
	/** JMenuItem to open the converted target output file */
	private JMenuItem openMenuItem = null;

	/** JMenuItem to show the help contents in the help browser */
	private JMenuItem helpContentsItem = null;

	/** JMenuItem to show the help web page in the help browser */
	private JMenuItem helpWebItem = null;

	/** JMenuItem to bring up the About dialog */
	private JMenuItem aboutItem = null;

	/** JMenuItem to bring up the options dialog */
	private JMenuItem optionsItem = null;

	/** JMenuItem to bring up the settings of the W2o/R2o conversions */
	private JMenuItem firstToolItem = null;
 
	/** JMenuItem to bring up the settings of the O2a/M2a conversions */
	private JMenuItem secondToolItem = null;
 
	/** JMenuItem to bring up the settings of the M2h conversion */
	private JMenuItem thirdToolItem = null;
 
	/** JMenuItem to bring up the settings of the M2v/M2t conversions */
	private JMenuItem fourthToolItem = null;
 
	/** Singleton class used to launch the About dialog */
	private AboutDialog aboutDialog = null;
 
	/** Singleton class used to launch the Options dialog */
	private HelpDialog optionsDialog = null;

	/** Singleton class used to launch the settings of the W2o/R2o conversions */
	private SettingsDialogExtended firstToolDialog = null;
 
	/** Singleton class used to launch the settings of the O2a/M2a conversions */
	private SettingsDialogStandard secondToolDialog = null;
 
	/** Singleton class used to launch the settings of the M2h conversion */
	private SettingsDialogMinimal thirdToolDialog = null;
 
	/** Singleton class used to launch the settings of the M2v/M2t conversions */
	private SettingsDialogLimited fourthToolDialog = null;
 
	/** Singleton class used to show the converted target output file */
	private JDialog helpDialog = null;

	/** array of String file extension descriptions based on ConversionManager's capabilities */
	private String[] format1Labels = null;
	
	/** array of String file extension descriptions based on ConversionManager's capabilities */
	private String[] format2Labels = null;
	
	/** array of String file extension descriptions based on ConversionManager's capabilities */
	private String[] format3Labels = null;
	
	/** array of String file extension descriptions based on ConversionManager's capabilities */
	private String[] format4Labels = null;
	
	/** array of String file extension descriptions based on ConversionManager's capabilities */
	private String[] format5Labels = null;

	/** array of String arrays containing the file extensions based on ConversionManager's capabilities */
	private String[][] format1Extensions = null;
	
	/** array of String arrays containing the file extensions based on ConversionManager's capabilities */
	private String[][] format2Extensions = null;
	
	/** array of String arrays containing the file extensions based on ConversionManager's capabilities */
	private String[][] format3Extensions = null;
	
	/** array of String arrays containing the file extensions based on ConversionManager's capabilities */
	private String[][] format4Extensions = null;
	
	/** array of String arrays containing the file extensions based on ConversionManager's capabilities */
	private String[][] format5Extensions = null;
	
	/** holds a default extension description for the SaveChooser */
	private String format1Default = null;
	
	/** holds a default extension description for the SaveChooser */
	private String format2Default = null;
	
	/** holds a default extension description for the SaveChooser */
	private String format3Default = null;
	
	/** holds a default extension description for the SaveChooser */
	private String format4Default = null;
	
	/** holds a default extension description for the SaveChooser */
	private String format5Default = null;

	/** singleton class which stores the file option settings */
	private OptionsModel settings = OptionsModel.getInstance();
	
	/** resource bundle containing the frame's strings */
	private ResourceBundle messages = ResourceBundle.getBundle("norlevan.resources.gui.MainFrameRes", Locale.getDefault());

	/**
	  * constructor, which initializes the GUI layout, takes over the file
	  * names from the options, and registers with the worker
	  *
	  * @param o ConversionOptions holding the source and target file names
	  */
	public MainFrame(ConversionOptions o) {
		// Must run before any component or listener is set up, so the frame starts from a plain
		// JFrame state.
		super();

		setSize(500, 600);
		addWindowListener(new ExitWindowListener());
		// Title and all visible strings come from the MainFrameRes bundle, so a missing key throws
		// MissingResourceException while the frame is still being built.
		setTitle(messages.getString("aB"));
		
		// The menu bar is built before the layout, and both run before the options are applied,
		// because the text fields and buttons must exist when the file names are copied into them.
		buildMenuBar();
		buildLayout();

		String s;

		s = o.inputPath;
		// An empty or null source name leaves the field as it is, so the user starts with a blank
		// source.
		if (s != null && !s.equals("")) {
			sourceField.setText(s);
		}
		
		// the first non-empty target file name decides the format
		formatType = 3;
		s = o.mp4Path;
		if (s == null || s.equals("")) {
			s = o.xmtaPath;
			formatType = 2;
		}
		if (s == null || s.equals("")) {
			s = o.xmtoPath;
			formatType = 1;
		}
		if (s == null || s.equals("")) {
			s = o.m2hPath;
			formatType = 4;
		}
		if (s == null || s.equals("")) {
			s = o.m2vPath;
			formatType = 5;
		}
		if (s == null || s.equals("")) {
			s = o.m2tPath;
			formatType = 6;
		}
		if (s != null && !s.equals("")) {
			targetField.setText(s);
		}

		// Index 0 of CachedIcons is used as the window icon.
		setIconImage( CachedIcons.getIcon(0).getImage() );
		
		// The target can only be set through the save dialog. That keeps formatType in step with
		// the chosen filter.
		targetField.setEditable(false);
		targetField.setBackground(getContentPane().getBackground());

		// Registering before setVisible means the frame receives every event the worker sends once
		// the window is shown.
		worker.addListener(this);
		setVisible(true);
	}

	/**
	 * returns the startMenuItem.
	 */
	public static JMenuItem getStartMenuItem(MainFrame mf) { return mf.startMenuItem; }

	/**
	 * returns the startButton.
	 */
	public static JButton getStartButton(MainFrame mf) { return mf.startButton; }

	/**
	 * returns the stopMenuItem.
	 */
	public static JMenuItem getStopMenuItem(MainFrame mf) { return mf.stopMenuItem; }

	/**
	 * returns the stopButton.
	 */
	public static JButton getStopButton(MainFrame mf) { return mf.stopButton; }

	/**
	 * returns the openMenuItem.
	 */
	public static JMenuItem getOpenMenuItem(MainFrame mf) { return mf.openMenuItem; }

	/**
	 * returns the openButton.
	 */
	public static JButton getOpenButton(MainFrame mf) { return mf.openButton; }

	/**
	 * Displays a file open dialog and stores the filename in the sourceField.
	 * Also, it updates the target field as well as the save formats.
	 */
	private void openSourceFile() {
		if (openChooser == null) {
			String ext;
			String type;
			Vector descs = new Vector();
			Vector exts = new Vector();
			String display, sExt;
			File f;

			// create a file chooser
			sExt = null;
			type = OptionsModel.getInstance().getInputFileType();
			if (ConversionManager.isO2aSupported()) {	
				display = messages.getString("f");
				descs.add(display);
				ext = messages.getString("r");
				if (sExt == null || ext.equals(type)) {
					sExt = ext;
				}
				exts.add(ext);
			}
			if (ConversionManager.isA2mSupported()) {
				display = messages.getString("e");
				descs.add(display);
				ext = messages.getString("q");
				if (sExt == null || ext.equals(type)) {
					sExt = ext;
				}
				exts.add(ext);
			}				

			// This one input type is offered when any of the four conversions that read it is
			// available.
			if (ConversionManager.isM2hSupported() || ConversionManager.isM2vSupported() || ConversionManager.isM2tSupported()|| ConversionManager.isM2aSupported()) {
				display = messages.getString("b");
				descs.add(display);
				ext = messages.getString("n");
				if (sExt == null || ext.equals(type)) {
					sExt = ext;
				}
				exts.add(ext);
			}				

			if (ConversionManager.isW2oSupported()) {
				display = messages.getString("c");
				descs.add(display);
				ext = messages.getString("o");
				if (sExt == null || ext.equals(type)) {
					sExt = ext;
				}
				exts.add(ext);
			}
			if (ConversionManager.isR2oSupported()) {
				display = messages.getString("d");
				descs.add(display);
				ext = messages.getString("p");
				if (sExt == null || ext.equals(type)) {
					sExt = ext;
				}
				exts.add(ext);
			}
			
			// The two vectors always have the same size, because each branch adds to both. The
			// descriptions are wrapped as one-element arrays, since that is the shape
			// createFileChooser takes for its labels.
			String[] exts_array = new String[exts.size()];
			String[][] descs_array = new String[exts.size()][1];
			for (int i = 0; i < exts.size(); i++) { // for each target
				exts_array[i] = (String) (exts.elementAt(i));
				descs_array[i][0] = (String) (descs.elementAt(i));
			}
			// The chooser opens in the input directory stored in the options.
			f = new File(OptionsModel.getInstance().getInputDirectory());
			openChooser = createFileChooser(
					messages.getString("as"),
					descs_array, exts_array, f,
					sExt);
		}

		// now, show open dialog
		int result;
		// The dialog is shown again when the detected type is unsupported, when the user answers
		// No to the mismatch question, or when the path cannot be applied. It ends on approval
		// with a matching or confirmed type, and on cancel.
		boolean loop = true;
		while (loop) {
			result = openChooser.showOpenDialog(MainFrame.this);
			if (result == JFileChooser.APPROVE_OPTION) {
				// get path and filter from chooser
				String path = openChooser.getSelectedFile().getAbsolutePath();
				ExtensionFileFilter filter = (ExtensionFileFilter) (openChooser.getFileFilter());
				// The description of the selected filter is what the user claims the file is. It
				// is compared below with the type detected from the file content.
				String type = filter.description;

				// input type detected from the file
				int i = worker.detectInputType(path);
				// filter description expected for the detected type
				String target = null;
				// flag, set to false if the detected type is not supported
				boolean success = true;
				// set to true if the chosen filter differs from the detected type
				boolean confirm = false;
	
				// For each detected type, the expected filter description is the same bundle entry
				// that was registered for that type when the chooser was built. A mismatch only
				// triggers a question and does not reject the file.
				switch (i) {
					case 1: 
						if (!ConversionManager.isO2aSupported()) {
							success = false;
							break;
						}
						target = messages.getString("r");
						if (!type.equals(target)) {
							confirm = true;
						}
						break;
					case 2:
						if (!ConversionManager.isA2mSupported()) {
							success = false;
							break;
						}
						target = messages.getString("q");
						if (!type.equals(target)) {
							confirm = true;
						}
						break;
					case 3:
						if (!ConversionManager.isM2hSupported() &&
							!ConversionManager.isM2vSupported() &&
							!ConversionManager.isM2tSupported() &&
							!ConversionManager.isM2aSupported()) {
							success = false;
							break;
						}
						target = messages.getString("n");
						if (!type.equals(target)) {
							confirm = true;
						}
						break;
					case 4: 
						if (!ConversionManager.isW2oSupported()) {
							success = false;
							break;
						}
						target = messages.getString("o");
						if (!type.equals(target)) {
							confirm = true;
						}
						break;
					case 5:
						if (!ConversionManager.isR2oSupported()) {
							success = false;
							break;
						}
						target = messages.getString("p");
						if (!type.equals(target)) {
							confirm = true;
						}
						break;
					default:
						success = false;
						break;
				}
				if (!success) {
					JOptionPane.showMessageDialog(
								MainFrame.this,
								new MessageFormat(messages.getString("aG")).format(new Object[]{ path }));
					// Shows the dialog again, so the user can pick another file.
					continue;
				}

				// confirmation dialog option
				if (confirm) {
					int q = JOptionPane.showConfirmDialog(
									MainFrame.this,
									new MessageFormat(messages.getString("aH")).format(new Object[]{ type, path, target}));
					switch (q) {
						case JOptionPane.YES_OPTION:
							loop = false;
							confirm = false;
							break;
						case JOptionPane.NO_OPTION:
							loop = true;
							break;
						default: // dialog exited
							loop = false;
							break;
					}
				}
				else 
					loop = false;

				if (confirm == false) {
					// The detected type, not the chosen filter, decides which save formats are
					// offered. The chosen filter description and directory are remembered only
					// when the path was applied.
					success = applySourcePathWithFormat(path, i);
					if (success) {
						OptionsModel.getInstance().setInputFileType( type );
						OptionsModel.getInstance().setInputDirectory( openChooser.getCurrentDirectory().getAbsolutePath() );
					} else {
						JOptionPane.showMessageDialog(
									MainFrame.this,
									new MessageFormat(messages.getString("aG")).format(new Object[]{ path }));
						loop = true;
					}
				}
			} else {
				loop = false;
			}
		} // until valid or user cancels

		// The previewer accessory may still be playing after the dialog closes, so it is stopped
		// on every exit path of this method.
		JComponent accessory = openChooser.getAccessory();
		if ( ( accessory != null ) && ( accessory instanceof FilePreviewer ) ) {
			(( FilePreviewer ) accessory ).stopPlayer();
		}
	}

	/**
	 * Displays a file save dialog and stores the filename in the targetField
	 */
	private void chooseTargetFile() {
		// The save chooser is created as a side effect of applying the current source, because the
		// save formats depend on the source type. If the source is empty or of an unsupported
		// type, no save dialog can be shown.
		if (saveChooser == null) {
			applySourcePath(sourceField.getText());
			if (saveChooser == null) {
				return;
			}
		}
				
		// sync
		String dir = OptionsModel.getInstance().getOutputDirectory();
		if (!saveChooser.getCurrentDirectory().getAbsolutePath().equals(dir)) {
			saveChooser.setCurrentDirectory(new File(dir));
		}
		
		int q = saveChooser.showSaveDialog(MainFrame.this);
		if (q == JFileChooser.APPROVE_OPTION) {
			ExtensionFileFilter filter = (ExtensionFileFilter) saveChooser.getFileFilter();
			String type = filter.description;
			
			if (type.equals(messages.getString("t"))) {
				formatType = 3;
			}
			else if (type.equals(messages.getString("w"))) {
				formatType = 2;
			}
			else if (type.equals(messages.getString("x"))) {
				formatType = 1;
			}
			else if (type.equals(messages.getString("s"))) {
				formatType = 4;
			}
			else if (type.equals(messages.getString("u"))) {
				formatType = 5;
			}
			else if (type.equals(messages.getString("v"))) {
				formatType = 6;
			}
			else
				return;
			String targetName = saveChooser.getSelectedFile().getAbsolutePath();
			// Leading and trailing blanks are removed, because the name is later used as a file
			// path and checked with File.exists.
			targetName = targetName.trim();
			targetField.setText(targetName);
			OptionsModel.getInstance().setOutputDirectory( saveChooser.getCurrentDirectory().getAbsolutePath() );
			OptionsModel.getInstance().setOutputFileType( type );
		}

		JComponent accessory = saveChooser.getAccessory();
		if ( ( accessory != null ) && ( accessory instanceof FilePreviewer ) ) {
			(( FilePreviewer ) accessory ).stopPlayer();
		}
	}

	/**
	 * opens the help contents file in the help browser
	 */
	public void showHelpContents() {
		OptionsModel model = OptionsModel.getInstance();
		// A separator is appended only when it is missing. For example, a help directory of "help"
		// and a main file of "index.html" give "help" + File.separator + "index.html".
		String helpDir = model.getHelpDirectory();
		if (!helpDir.endsWith(File.separator))
			helpDir += File.separator;
		
		String helpFile = helpDir + model.getHelpFileMain();
		try {
			// check that the help file can be read
   			FileInputStream fis = new FileInputStream(helpFile);
			fis.close();
		} 
		catch (IOException ioe) {
			JOptionPane.showMessageDialog(MainFrame.this,
				new MessageFormat(messages.getString("ah")).format( new Object[]{ helpFile } ),
					messages.getString("ai"),
					JOptionPane.INFORMATION_MESSAGE);
			// The debug flag is static and false, so this output appears only when that flag is
			// changed.
			if (debug) {
				System.out.println("MainFrame.actionPerformed() - Help Contents - unable to find help file ioException=" + ioe);
				ioe.printStackTrace();
			}
			return;
		}

		// The browser is taken from the options each time, so a change made in the options dialog
		// applies to the next launch.
		String browser = model.getHelpBrowser();
		try {
			BrowserLauncher.launch(browser, helpFile);
		}
		catch (IOException ioe) {
			JOptionPane.showMessageDialog(MainFrame.this,
				new MessageFormat(messages.getString("af")).format(new Object[]{ browser }),
				messages.getString("ag"),
				JOptionPane.INFORMATION_MESSAGE);
			if (debug) {
				System.out.println("MainFrame.actionPerformed() - Help Contents - unable to invoke browser ioException=" + ioe);
				ioe.printStackTrace();
			}
			return;
		}
	}
	
	/**
	 * opens the help web page in the help browser
	 */
	private void showWebHelp() {
		// No check is made on the page first. Only a failure to start the browser is reported.
		OptionsModel model = OptionsModel.getInstance();
		String browser = model.getHelpBrowser();
		String webhelp = model.getHelpWebPage();
		try {
			BrowserLauncher.launch(browser, webhelp);
		}
		catch (IOException ioe) {
			JOptionPane.showMessageDialog(MainFrame.this,
				new MessageFormat(messages.getString("af")).format(new Object[]{ browser }),
				messages.getString("ag"),
				JOptionPane.INFORMATION_MESSAGE);
			if (debug) {
				System.out.println("MainFrame.actionPerformed() - Help WebPage - unable to invoke browser ioException=" + ioe);
				ioe.printStackTrace();
			}
			return;
		}
	}
	
	/**
	 * Handles the buttons, the menu items and the progress timer
	 */
	public void actionPerformed(ActionEvent e) {
		// All buttons, menu items and the progress timer share this one listener, so events are
		// told apart by comparing the source object with each field.
		Object source = e.getSource();
			
		if (source == startMenuItem || source == startButton)
			startConversion();
		else if (source == stopMenuItem || source == stopButton)
			worker.cancel();
		else if (source == openMenuItem || source == openButton) {
			// The file info dialog is created once and reused. The current target name is passed
			// in before each showing.
			if (helpDialog == null)
				helpDialog = new FileInfoDialog(MainFrame.this);
			((FileInfoDialog)helpDialog).setFileName(targetField.getText());
			helpDialog.show();
		} else if (source == openItem || source == browseSourceButton)
			openSourceFile();
		else if (source == saveItem || source == browseTargetButton)
			chooseTargetFile();
		else if (source == progressTimer)
			progressBar.setValue(worker.getProgress()); /* calls getProgress() */
		else if (source == helpContentsItem)
			showHelpContents();
		else if (source == helpWebItem)
			showWebHelp();
		else if (source == aboutItem) {
			if (aboutDialog == null)
				aboutDialog = new AboutDialog(this, messages.getString("aE"), messages.getString("aF"));
			aboutDialog.show();
		}
		else if (source == optionsItem) {
			if (optionsDialog == null) {
				optionsDialog = new HelpDialog(MainFrame.this);
			}
			optionsDialog.refresh();
			optionsDialog.show();
			optionsDialog.toFront();
		}
		else if (source == firstToolItem) { 
			if (firstToolDialog == null) {
				firstToolDialog = new SettingsDialogExtended(MainFrame.this);
			}
			firstToolDialog.refresh();
			firstToolDialog.show();
			firstToolDialog.toFront();
		}
		else if (source == secondToolItem) { 
			if (secondToolDialog == null) {
				secondToolDialog = new SettingsDialogStandard(MainFrame.this);
			}
			secondToolDialog.refresh();
			secondToolDialog.show();
			secondToolDialog.toFront();
		}
		else if (source == thirdToolItem) { 
			if (thirdToolDialog == null) {
				thirdToolDialog = new SettingsDialogMinimal(MainFrame.this);
			}
			thirdToolDialog.refresh();
			thirdToolDialog.show();
			thirdToolDialog.toFront();
		}
		else if (source == fourthToolItem) { 
			if (fourthToolDialog == null) {
				fourthToolDialog = new SettingsDialogLimited(MainFrame.this);
			}
			fourthToolDialog.refresh();
			fourthToolDialog.show();
			fourthToolDialog.toFront();
		}
		else if (source == exitItem) {
			// The frame is hidden and disposed before the JVM exits.
			setVisible(false);
			dispose();
			System.exit(0);
		}
	}

	/**
	  * runs the conversion in a different thread and disables the start button,
	  * after clearing the log entries first
	  */
	private void startConversion() {
		// The log is cleared even when the checks below reject the run.
		logModel.clear();

		ConversionOptions args = new ConversionOptions();
		
		String s;
		
		s = sourceField.getText();
		if (s == null || s.equals("")) {
			JOptionPane.showMessageDialog(MainFrame.this, messages.getString("am"));
			return;
		}
		// Only the target field for the current formatType is set, so the worker sees exactly one
		// target, as the constructor expects when reading options.
		args.inputPath = s;

		s = targetField.getText();
		if (s == null || s.equals("")) {
			JOptionPane.showMessageDialog(MainFrame.this, messages.getString("an"));
			return;
		}
		switch (formatType) {
			case 1: 
				args.xmtoPath = s;
				break;
			case 2: 
				args.xmtaPath = s;
				break;
			case 3: 
				args.mp4Path = s;
				break;
			case 4: 
				args.m2hPath = s;
				break;
			case 5: 
				args.m2vPath = s;
				break;
			case 6: 
				args.m2tPath = s;
				break;
			default:
				// A formatType outside 1 to 6 starts nothing, and gives no message.
				return;
		}
		// The GUI always runs with overwrite turned off, whatever the stored settings say. All
		// other flags and paths come from the options model.
		args.setOverwrite( false );
		args.setConversionFlag( settings.isConversionFlag() );
		args.setLogErrorLevel( settings.getLogErrorLevel() );
		args.setXmtaValidationFlag( settings.isXmtaValidationFlag() );
		args.setXmtoValidationFlag( settings.isXmtoValidationFlag() );
		args.setXmtoSchemaFilename( settings.getXmtoSchemaFilename() );
		args.xmtoSchemaDirectory = settings.getXmtoSchemaDirectory();
		args.setXmtaSchemaFilename(settings.getXmtaSchemaFilename());
		args.xmtaSchemaDirectory = settings.getXmtaSchemaDirectory();
		worker.setArguments(args);

		// Steps are added to the worker in this array order. Keep FileLocation between DefaultTestOptions and
		// HintedMp4Options when editing the list.
		ConvertOptions[] steps = {
								new IxlaNorOptions(),
							  	new Rap2XmtoOptions(),
								new SystemTestOptions(),
								new DefaultTestOptions(),
		  						new FileLocation(),
								new HintedMp4Options(),
								new MvrOptions(),
							 	new Mp4MuxArgs(),
							};

		// Each step reads its own settings before it is handed to the worker.
		for (int i = 0; i < steps.length; i++) {
			steps[i].loadSettings( settings );
			worker.setArguments( steps[i] );
		}

 		// Disabling start and enabling stop also updates the matching menu items, through the
 		// change listeners set in buildLayout.
 		startButton.setEnabled(false);
 		stopButton.setEnabled(true);
		openButton.setEnabled(false);
		progressBar.setValue(0);
		try {
			Thread t = new Thread(worker);
			t.start();
			// The maximum is read after the thread has started, so it relies on progressScale
			// already being set from the steps added above.
			progressBar.setMaximum(worker.progressScale);
			progressTimer.start();
		}
		catch (java.lang.Exception use) {
			logModel.addElement(use.getMessage());
			startButton.setEnabled(true);
			stopButton.setEnabled(false);
			progressTimer.stop();
		}
	}
				

	/**
	 * builds the GUI layout and the necessary components
	 */
	private void buildLayout() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());

		// titled box for the source field
		JPanel sourceTargetPanel = new JPanel();
		sourceTargetPanel.setLayout( new BoxLayout(sourceTargetPanel, BoxLayout.Y_AXIS) ); // Y_AXIS
		sourceTargetPanel.setBorder(BorderFactory.createTitledBorder( messages.getString("ay") ));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		gbc.gridy = 0; 
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1; 
		gbc.weighty = 0; 
		// A 10-pixel inset around each titled box. Rows 0 and 1 have weighty 0, so they keep their
		// natural height.
		gbc.insets = new Insets(10, 10, 10, 10);
		mainPanel.add(sourceTargetPanel, gbc);

		JPanel targetPanel = new JPanel();
		targetPanel.setLayout( new BoxLayout(targetPanel, BoxLayout.Y_AXIS) ); // Y_AXIS
		targetPanel.setBorder(BorderFactory.createTitledBorder( messages.getString("aA") ));
		gbc.gridy = 1; 
		mainPanel.add(targetPanel, gbc);


		// titled box for the buttons, progress bar and log
		JPanel operationsPanel = new JPanel();
		operationsPanel.setLayout( new BoxLayout(operationsPanel, BoxLayout.Y_AXIS ) ); // Y_AXIS
		operationsPanel.setBorder(BorderFactory.createTitledBorder(messages.getString("ax")));
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridy = 2; 
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1; 
		// Only this row has vertical weight, so all extra height goes to the log area.
		gbc.weighty = 1; // make the operationsPanel get the space
		gbc.insets = new Insets(10, 10, 10, 10);
		mainPanel.add(operationsPanel, gbc);


		JPanel sourcePanel = new JPanel();
		sourcePanel.setLayout(new GridBagLayout());
		// These panels use BoxLayout, which ignores the BorderLayout constraint.
		sourceTargetPanel.add(sourcePanel, BorderLayout.CENTER);

		JPanel tgtPanel = new JPanel();
		tgtPanel.setLayout(new GridBagLayout());
		targetPanel.add(tgtPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		operationsPanel.add(buttonPanel, BorderLayout.CENTER);



		// text fields
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1;
		gbc.weighty = 0;
		// The same constraints object is reused for both panels, so the source and target rows
		// line up: the field fills column 0 and the button sits in column 1.
		sourcePanel.add(sourceField, gbc);
		tgtPanel.add(targetField, gbc);
		sourceField.addActionListener(this);
		targetField.addActionListener(this);

		// buttons
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		sourcePanel.add(browseSourceButton, gbc);
		tgtPanel.add(browseTargetButton, gbc);
		String s = messages.getString("aw");
		browseSourceButton.setText(s);
		browseTargetButton.setText(s);
		browseSourceButton.addActionListener(this);
		browseTargetButton.addActionListener(this);


		// buttonPanel row
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		// The start, stop and open buttons sit in row 0, in columns 0, 1 and 2, with no weight.
		// The progress bar in column 3 takes the remaining width.
		buttonPanel.add(startButton, gbc);
		startButton.setText(messages.getString("at"));
		gbc.gridx++;
		buttonPanel.add(stopButton, gbc);
		stopButton.setText(messages.getString("au"));
		gbc.gridx++;
		buttonPanel.add(openButton, gbc);
		openButton.setText(messages.getString("aD"));
		// The menu items follow their buttons. Code only enables or disables the buttons, and each
		// change listener copies that state to the item.
		startButton.addChangeListener(
			new ChangeListener() {
				public void stateChanged(ChangeEvent e) { 
					MainFrame.getStartMenuItem(MainFrame.this).setEnabled( MainFrame.getStartButton(MainFrame.this).isEnabled() ); 
				}
			}
		);
		stopButton.addChangeListener(
			new ChangeListener() {
				public void stateChanged(ChangeEvent e) { 
					MainFrame.getStopMenuItem(MainFrame.this).setEnabled( MainFrame.getStopButton(MainFrame.this).isEnabled() ); 
				}
			}
		);
		openButton.addChangeListener(
			new ChangeListener() {
				public void stateChanged(ChangeEvent e) { 
					MainFrame.getOpenMenuItem(MainFrame.this).setEnabled( MainFrame.getOpenButton(MainFrame.this).isEnabled() ); 
				}
			}
		);
		// disable stop and open buttons initially
		stopButton.setEnabled( false );
		openButton.setEnabled( false );

		startButton.addActionListener(this);
		stopButton.addActionListener(this);
		openButton.addActionListener(this);
		
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 3;
		gbc.weightx = 1;
		gbc.weighty = 0;
		buttonPanel.add(progressBar, gbc);
		progressBar.setMinimum(0);
		progressBar.setStringPainted(true); // show progress text
		

		// log list
		logModel = new DefaultListModel();
		logList = new JList(logModel);
		JScrollPane scrollPane = new JScrollPane(logList);

		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 1; 
		// The log spans all four columns of the button row and takes all extra height.
		gbc.gridwidth = 4;
		gbc.weightx = 1; 
		gbc.weighty = 1; 
		buttonPanel.add(scrollPane, gbc);	

		getContentPane().add(mainPanel, BorderLayout.CENTER);
	}

	/** creates a JFileChooser and sets the associated files */
	private JFileChooser createFileChooser(String result_txt,
								 String[][] labels,
								 String[] result_ext,
								 File prev_dir,
								 String defaultDescription) {
		JFileChooser chooser = new JFileChooser(prev_dir);
		chooser.setDialogTitle(result_txt);
		// Uses the shorter of the two arrays, so extra labels or extensions are ignored.
		// defaultDescription must not be null, because equals is called on it. It selects the
		// filter whose extension matches it.
		int k = (labels.length < result_ext.length) ? labels.length :
						result_ext.length;
		ExtensionFileFilter rv = null;
		for (int i = 0; i < k; i++) {
			ExtensionFileFilter eff = new ExtensionFileFilter(labels[i], result_ext[i]);
			chooser.addChoosableFileFilter(eff);
			if (defaultDescription.equals(result_ext[i]))
				rv = eff;
		}
		if (rv != null)
			chooser.setFileFilter(rv);
		
		// The accept-all filter is removed after the listed filters are added, so only the
		// supported formats can be chosen.
		chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
		// The previewer is given the settings model and is stopped by the callers after each
		// dialog.
		chooser.setAccessory(new FilePreviewer(chooser, settings));
		return chooser;
	}

	/**
	 * Builds a small menubar
	 */
	private void buildMenuBar() {
		// File menu
		JMenuBar mainBar = new JMenuBar();
		setJMenuBar(mainBar);
		JMenu fileMenu = new JMenu(messages.getString("A"));
		// Mnemonics are stored in the bundle as Character objects. An entry of any other type
		// makes this cast throw.
		fileMenu.setMnemonic(((Character) messages.getObject("N")).charValue());
		mainBar.add(fileMenu);
		openItem =
			new JMenuItem(messages.getString("C"));
		openItem
			.setMnemonic(((Character) messages.getObject("P")).charValue());

		openItem.addActionListener(this);
		fileMenu.add(openItem);

		saveItem =
			new JMenuItem(messages.getString("D"));
		saveItem
			.setMnemonic(((Character) messages.getObject("Q")).charValue());

		saveItem.addActionListener(this);
		fileMenu.add(saveItem);

		fileMenu.addSeparator();

		exitItem = new JMenuItem(messages.getString("B"));
		exitItem
			.setMnemonic(((Character) messages.getObject("O")).charValue());

		exitItem.addActionListener(this);
		fileMenu.add(exitItem);

		// Settings
		JMenu optionsMenu = new JMenu(messages.getString("z"));
		optionsMenu.setMnemonic(((Character) messages.getObject("M"))
			.charValue());
		mainBar.add(optionsMenu);

		optionsItem =
			new JMenuItem(messages.getString("7"));
		optionsItem.setMnemonic(((Character) messages.getObject("Z"))
			.charValue());

		optionsItem.addActionListener(this);
		optionsMenu.add(optionsItem);
		
		// conversion-specific options only for converters which exist!
		if (ConversionManager.isW2oSupported() || 
			ConversionManager.isR2oSupported() || 
			ConversionManager.isO2aSupported() || 
			ConversionManager.isM2aSupported() || 
			ConversionManager.isM2hSupported() || 
			ConversionManager.isM2vSupported() ||
			ConversionManager.isM2tSupported() ) {
				JMenu conversionsMenu = new JMenu(messages.getString("8"));
				conversionsMenu.setMnemonic(((Character) messages.getObject("0")).charValue());
				optionsMenu.add(conversionsMenu);

				if (ConversionManager.isW2oSupported() || 
					ConversionManager.isR2oSupported() ) {
					firstToolItem = new JMenuItem(messages.getString("ac"));
					firstToolItem.setMnemonic(((Character)messages.getObject("4")).charValue());
					firstToolItem.addActionListener(this);
					conversionsMenu.add(firstToolItem);
				}
				if (ConversionManager.isO2aSupported() || 
					ConversionManager.isM2aSupported()) {
					secondToolItem = new JMenuItem(messages.getString("ab"));
					secondToolItem.setMnemonic(((Character)messages.getObject("3")).charValue());
					secondToolItem.addActionListener(this);
					conversionsMenu.add(secondToolItem);
				}
				if (ConversionManager.isM2hSupported()) {
					thirdToolItem = new JMenuItem(messages.getString("9"));
					thirdToolItem.setMnemonic(((Character)messages.getObject("1")).charValue());
					thirdToolItem.addActionListener(this);
					conversionsMenu.add(thirdToolItem);
				}
				if (ConversionManager.isM2vSupported() ||
					ConversionManager.isM2tSupported()) {
					fourthToolItem = new JMenuItem(messages.getString("aa"));
					fourthToolItem.setMnemonic(((Character)messages.getObject("2")).charValue());
					fourthToolItem.addActionListener(this);
					conversionsMenu.add(fourthToolItem);
				}
		}

		// Conversion menu
		JMenu helpMenu = new JMenu(messages.getString("E"));
		helpMenu.setMnemonic(((Character) messages.getObject("R"))
			.charValue());
		mainBar.add(helpMenu);

		startMenuItem =
			new JMenuItem(messages.getString("F"));
		startMenuItem
			.setMnemonic(((Character) messages.getObject("S")).charValue());
		startMenuItem.addActionListener(this);
		helpMenu.add(startMenuItem);
		
		stopMenuItem =
			new JMenuItem(messages.getString("G"));
		stopMenuItem
			.setMnemonic(((Character) messages.getObject("T")).charValue());
		stopMenuItem.addActionListener(this);
		helpMenu.add(stopMenuItem);

		openMenuItem =
			new JMenuItem(messages.getString("H"));
		openMenuItem
			.setMnemonic(((Character) messages.getObject("U")).charValue());
		openMenuItem.addActionListener(this);
		helpMenu.add(openMenuItem);



		// Help menu
		JMenu menu = new JMenu(messages.getString("I"));
		menu.setMnemonic(((Character) messages.getObject("V")).charValue());
		
		mainBar.add(menu);

		helpContentsItem =
			new JMenuItem(messages.getString("K"));
		helpContentsItem
			.setMnemonic(((Character) messages.getObject("X")).charValue());

		helpContentsItem.addActionListener(this);
		menu.add(helpContentsItem);

		helpWebItem =
			new JMenuItem(messages.getString("L"));
		helpWebItem
			.setMnemonic(((Character) messages.getObject("Y")).charValue());

		helpWebItem.addActionListener(this);
		menu.add(helpWebItem);

		aboutItem = new JMenuItem(messages.getString("J"));
		aboutItem
			.setMnemonic(((Character) messages.getObject("W")).charValue());

		aboutItem.addActionListener(this);
		menu.add(aboutItem);
	}


	/**
	 * create the save format lists for each supported input type
	 */
	private void initFormatLists() {
		// The lists are built once, on the first call. A list is left null when its input type is
		// unsupported, and the guard checks only the first four.
		if (format1Labels == null &&
			format2Labels == null &&
			format3Labels == null &&
			format4Labels == null) {

			// Within each list the default is the first format added, unless one of them equals
			// the stored output file type. Entries are added in the order the save dialog shows
			// them.
			String type = OptionsModel.getInstance().getOutputFileType();
			
			// initialize labels
			String display_x = messages.getString("l");
			String display_a = messages.getString("k");
			String display_m2h = messages.getString("h");
			String display_m2v = messages.getString("i");
			String display_m2t = messages.getString("g");
			String display_m2a = messages.getString("j");
			
			String type_x = messages.getString("x");
			String type_a = messages.getString("w");
			String type_m2h = messages.getString("t"); 
			String type_m2v = messages.getString("u"); 	
			String type_m2t = messages.getString("s");	
			String type_m2a = messages.getString("v"); 

			// Input type 1 always offers type_a. The other formats depend on a2m and on each m2
			// conversion being available.
			if (ConversionManager.isO2aSupported()) {	// save formats for input type 1
				{ // local scope
					Vector descs = new Vector();
					Vector exts = new Vector();
					String defaultDescription = null;
					String ext;

					if (ConversionManager.isA2mSupported()) {
						descs.add(display_m2h);
						ext = type_m2h;
						if (defaultDescription == null || ext.equals(type)) {
							defaultDescription = ext;
						}
						exts.add(ext);
					}	
					descs.add(display_a);
					ext = type_a;
					if (defaultDescription == null || ext.equals(type)) {
						defaultDescription = ext;
					}
					exts.add(ext);
					if (ConversionManager.isA2mSupported()) {
						if (ConversionManager.isM2hSupported()) {
							descs.add(display_m2t);
							ext = type_m2t;
							if (defaultDescription == null || ext.equals(type)) {
								defaultDescription = ext;
							}
							exts.add(ext);
						}
						if (ConversionManager.isM2vSupported()) {
							descs.add(display_m2v);
							ext = type_m2v;
							if (defaultDescription == null || ext.equals(type)) {
								defaultDescription = ext;
							}
							exts.add(ext);
						}	
						if (ConversionManager.isM2tSupported()) {
							descs.add(display_m2a);
							ext = type_m2a;
							if (defaultDescription == null || ext.equals(type)) {
								defaultDescription = ext;
							}
							exts.add(ext);
						}	
					}
					String[] exts_array = new String[exts.size()];
					String[][] descs_array = new String[exts.size()][1];
					for (int i = 0; i < exts.size(); i++) { // for each target
						exts_array[i] = (String) (exts.elementAt(i));
						descs_array[i][0] = (String) (descs.elementAt(i));
					}
					// The names are swapped here: format1Labels holds the type strings and
					// format1Extensions holds the display labels. updateSaveFormatFilters passes
					// them in the order that createFileChooser expects.
					format1Labels = exts_array;
					format1Extensions = descs_array;
					format1Default = defaultDescription;
				}
			}
			// Input type 2 always offers type_m2h, then the m2 formats that are available.
			if (ConversionManager.isA2mSupported()) {	// save formats for input type 2
				{ // local scope
					Vector descs = new Vector();
					Vector exts = new Vector();
					String defaultDescription = null;
					String ext;

					descs.add(display_m2h);	
					ext = type_m2h;
					if (defaultDescription == null || ext.equals(type)) {
						defaultDescription = ext;
					}
					exts.add(ext);
					if (ConversionManager.isM2hSupported()) {
						descs.add(display_m2t);	
						ext = type_m2t;
						if (defaultDescription == null || ext.equals(type)) {
							defaultDescription = ext;
						}
						exts.add(ext);
					}
					if (ConversionManager.isM2vSupported()) {
						descs.add(display_m2v);
						ext = type_m2v;
						if (defaultDescription == null || ext.equals(type)) {
							defaultDescription = ext;
						}
						exts.add(ext);
					}	
					if (ConversionManager.isM2tSupported()) {
						descs.add(display_m2a);
						ext = type_m2a;
						if (defaultDescription == null || ext.equals(type)) {
							defaultDescription = ext;
						}
						exts.add(ext);
					}	
					String[] exts_array = new String[exts.size()];
					String[][] descs_array = new String[exts.size()][1];
					for (int i = 0; i < exts.size(); i++) { // for each target
						exts_array[i] = (String) (exts.elementAt(i));
						descs_array[i][0] = (String) (descs.elementAt(i));
					}
					format2Labels = exts_array;
					format2Extensions = descs_array;
					format2Default = defaultDescription;
				}
			}

			// Input type 3 offers only the formats of the m2 conversions that are available.
			if (ConversionManager.isM2aSupported() ||
				ConversionManager.isM2hSupported() ||
				ConversionManager.isM2vSupported() ||
				ConversionManager.isM2tSupported() ) {	// save formats for input type 3
				{ // local scope
					Vector descs = new Vector();
					Vector exts = new Vector();
					String defaultDescription = null;
					String ext;
					if (ConversionManager.isM2aSupported()) {
						descs.add(display_a);
						ext = type_a;
						if (defaultDescription == null || ext.equals(type)) {
							defaultDescription = ext;
						}
						exts.add(ext);
					}
					if (ConversionManager.isM2hSupported()) {
						descs.add(display_m2t);
						ext = type_m2t;
						if (defaultDescription == null || ext.equals(type)) {
							defaultDescription = ext;
						}
						exts.add(ext);
					}
					if (ConversionManager.isM2vSupported()) {
						descs.add(display_m2v);
						ext = type_m2v;
						if (defaultDescription == null || ext.equals(type)) {
							defaultDescription = ext;
						}
						exts.add(ext);
					}
					if (ConversionManager.isM2tSupported()) {
						descs.add(display_m2a);
						ext = type_m2a;
						if (defaultDescription == null || ext.equals(type)) {
							defaultDescription = ext;
						}
						exts.add(ext);
					}				
					String[] exts_array = new String[exts.size()];
					String[][] descs_array = new String[exts.size()][1];
					for (int i = 0; i < exts.size(); i++) { // for each target
						exts_array[i] = (String) (exts.elementAt(i));
						descs_array[i][0] = (String) (descs.elementAt(i));
					}
					format3Labels = exts_array;
					format3Extensions = descs_array;
					format3Default = defaultDescription;
				}			
			}
			// Input types 4 and 5 build the same list: type_x always, type_m2h only with both a2m
			// and o2a, and the later formats only along the o2a and a2m chain.
			if (ConversionManager.isW2oSupported()) { // save formats for input type 4
				{ // local scope
					Vector descs = new Vector();
					Vector exts = new Vector();
					String defaultDescription = null;
					String ext;
					if (ConversionManager.isA2mSupported() &&
						ConversionManager.isO2aSupported()) {
						descs.add(display_m2h);
						ext = type_m2h;
						if (defaultDescription == null || ext.equals(type)) {
							defaultDescription = ext;
						}
						exts.add(ext);
					}
					descs.add(display_x);
					ext = type_x;
					if (defaultDescription == null || ext.equals(type)) {
						defaultDescription = ext;
					}
					exts.add(ext);
					if (ConversionManager.isO2aSupported()) {
						descs.add(display_a);
						ext = type_a;
						if (defaultDescription == null || ext.equals(type)) {
							defaultDescription = ext;
						}
						exts.add(ext);
						
						if (ConversionManager.isA2mSupported()) {
							if (ConversionManager.isM2hSupported()) {
								descs.add(display_m2t);
								ext = type_m2t;
								if (defaultDescription == null || ext.equals(type)) {
									defaultDescription = ext;
								}
								exts.add(ext);
							}
							if (ConversionManager.isM2vSupported()) {
								descs.add(display_m2v);
								ext = type_m2v;
								if (defaultDescription == null || ext.equals(type)) {
									defaultDescription = ext;
								}
								exts.add(ext);
							}	
							if (ConversionManager.isM2tSupported()) {
								descs.add(display_m2a);
								ext = type_m2a;
								if (defaultDescription == null || ext.equals(type)) {
									defaultDescription = ext;
								}
								exts.add(ext);
							}	
						}
					}
					String[] exts_array = new String[exts.size()];
					String[][] descs_array = new String[exts.size()][1];
					for (int i = 0; i < exts.size(); i++) { // for each target
						exts_array[i] = (String) (exts.elementAt(i));
						descs_array[i][0] = (String) (descs.elementAt(i));
					}
					format4Labels = exts_array;
					format4Extensions = descs_array;
					format4Default = defaultDescription;
				 }
			}
			if (ConversionManager.isR2oSupported()) { // save formats for input type 5
				{ // local scope
					Vector descs = new Vector();
					Vector exts = new Vector();
					String defaultDescription = null;
					String ext;
					if (ConversionManager.isA2mSupported() &&
						ConversionManager.isO2aSupported()) {
						descs.add(display_m2h);
						ext = type_m2h;
						if (defaultDescription == null || ext.equals(type)) {
							defaultDescription = ext;
						}
						exts.add(ext);
					}
					descs.add(display_x);
					ext = type_x;
					if (defaultDescription == null || ext.equals(type)) {
						defaultDescription = ext;
					}
					exts.add(ext);

					if (ConversionManager.isO2aSupported()) {
						descs.add(display_a);
						ext = type_a;
						if (defaultDescription == null || ext.equals(type)) {
							defaultDescription = ext;
						}
						exts.add(ext);
						
						if (ConversionManager.isA2mSupported()) {
							if (ConversionManager.isM2hSupported()) {
								descs.add(display_m2t);
								ext = type_m2t;
								if (defaultDescription == null || ext.equals(type)) {
									defaultDescription = ext;
								}
								exts.add(ext);
							}
							if (ConversionManager.isM2vSupported()) {
								descs.add(display_m2v);
								ext = type_m2v;
								if (defaultDescription == null || ext.equals(type)) {
									defaultDescription = ext;
								}
								exts.add(ext);
							}	
							if (ConversionManager.isM2tSupported()) {
								descs.add(display_m2a);
								ext = type_m2a;
								if (defaultDescription == null || ext.equals(type)) {
									defaultDescription = ext;
								}
								exts.add(ext);
							}	
						}
					}
					String[] exts_array = new String[exts.size()];
					String[][] descs_array = new String[exts.size()][1];
					for (int i = 0; i < exts.size(); i++) { // for each target
						exts_array[i] = (String) (exts.elementAt(i));
						descs_array[i][0] = (String) (descs.elementAt(i));
					}
					format5Labels = exts_array;
					format5Extensions = descs_array;
					format5Default = defaultDescription;
				 }
			}
		}
	}

	/**
	 * Invoked when a component has completed its task.
	 */
	public void onCompleted(ConverterEvent e) {
		if (settings.getLogErrorLevel() >= 0 &&
			settings.getLogErrorLevel() <= 3) {
			logModel.addElement(e.message);
		}
		// Status 1 ends the run. The buttons and the timer are reset, the bar shows the final
		// progress, and open is enabled only if the target file now exists. The same block is
		// repeated in every event handler, so any event type can end a run.
		if (e.code == 1) {
			startButton.setEnabled(true);
			stopButton.setEnabled(false);
			progressTimer.stop();
			progressBar.setValue(worker.getProgress());
			File f = new File(targetField.getText());
			openButton.setEnabled(f.exists());
		}	
	} // onCompleted

	/**
	 * Called when a component has failed its process.
	 */
	public void onFailed(ConverterEvent e) {
		if (settings.getLogErrorLevel() >= 0 &&
			settings.getLogErrorLevel() <= 4) {
			logModel.addElement(e.message);
		}
		if (e.code == 1) {
			startButton.setEnabled(true);
			stopButton.setEnabled(false);
			progressTimer.stop();
			progressBar.setValue(worker.getProgress());
			File f = new File(targetField.getText());
			openButton.setEnabled(f.exists());
		}	
	} // onFailed

	/**
	 * Called when a component has started its process.
	 */
	public void onStarted(ConverterEvent e) {
		// Start messages are logged at every log level.
		logModel.addElement(e.message);
		if (e.code == 1) {
			startButton.setEnabled(true);
			stopButton.setEnabled(false);
			progressTimer.stop();
			progressBar.setValue(worker.getProgress());
			File f = new File(targetField.getText());
			openButton.setEnabled(f.exists());
		}	
	} // onStarted

	
	/**
	 * sets the save chooser's filters to the formats of the given input type
	 */
	private void updateSaveFormatFilters(int type) {
		initFormatLists();
		String[] value_array;
		String[][] result_ext;
		String defaultDescription;
		switch (type) {
			case 1: 
				if (ConversionManager.isO2aSupported()) {
					value_array = format1Labels;
					result_ext = format1Extensions;
					defaultDescription = format1Default;
					break;
				} else
					return;
			case 2:
				if (ConversionManager.isA2mSupported()) {
					value_array = format2Labels;
					result_ext = format2Extensions;
					defaultDescription = format2Default;
					break;
				} else
					return;
			case 3:
				if ((ConversionManager.isM2hSupported() || 
					 ConversionManager.isM2vSupported() ||
					 ConversionManager.isM2tSupported() || 
					 ConversionManager.isM2aSupported())) {
					value_array = format3Labels;
					result_ext = format3Extensions;
					defaultDescription = format3Default;
					break;
				} else
					return;
			case 4:
				if (ConversionManager.isW2oSupported()) {
					value_array = format4Labels;
					result_ext = format4Extensions;
					defaultDescription = format4Default;
					break;
				} else
					return;
			case 5:
				if (ConversionManager.isR2oSupported()) {
					value_array = format5Labels;
					result_ext = format5Extensions;
					defaultDescription = format5Default;
					break;
				} else
					return;
			default:
				return;
		}
		if (saveChooser != null) {
			// The current filter is cleared before the reset, so no filter from the previous
			// source type stays selected.
			saveChooser.setFileFilter(null);
			saveChooser.resetChoosableFileFilters();

			// As in createFileChooser, the shorter array sets the count, and the default must not
			// be null.
			int k = (result_ext.length < value_array.length) ? result_ext.length :
							value_array.length;
			ExtensionFileFilter rv = null;
			for (int i = 0; i < k; i++) {
				ExtensionFileFilter eff = new ExtensionFileFilter(result_ext[i], value_array[i]);
				saveChooser.addChoosableFileFilter(eff);
				if (defaultDescription.equals(value_array[i]))
					rv = eff;
			}
			if (rv != null)
				saveChooser.setFileFilter(rv);
			
			saveChooser.removeChoosableFileFilter(saveChooser.getAcceptAllFileFilter());
		} else {
			// The first call creates the chooser in the stored output directory. The same lists
			// are then reused on later calls.
			File prev_dir = new File(OptionsModel.getInstance().getOutputDirectory());
			saveChooser = createFileChooser(messages.getString("a"),
							 result_ext, value_array, prev_dir,
							 defaultDescription);
		}
	}

	
	/**
	 * applies a new source path, detecting its input type
	 */
	private boolean applySourcePath(String s) {
		int i;
		i = worker.detectInputType(s);
		return applySourcePathWithFormat(s, i);
	}
	
	/**
	 * Returns false, and changes nothing, when type i has no supported conversion. Otherwise it
	 * updates the save formats, renames the target if needed and sets the source field.
	 */
	private boolean applySourcePathWithFormat(String s, int i) {
		switch (i) {
			case 1: 
				if (!ConversionManager.isO2aSupported()) {
					return false;
				}
				break;
			case 2:
				if (!ConversionManager.isA2mSupported()) {
					return false;
				}
				break;
			case 3:
				if ((ConversionManager.isM2hSupported() || 
					 ConversionManager.isM2vSupported() ||
					 ConversionManager.isM2tSupported() || 
					 ConversionManager.isM2aSupported())) {
					break;
				} else
					return false;
			case 4:
				if (ConversionManager.isW2oSupported()) {
					break;
				} else
					return false;
			case 5:
				if (ConversionManager.isR2oSupported()) {
					break;
				} else
					return false;
			default:
				return false;
		}

		updateSaveFormatFilters(i); // filters based on source

		// if the target has the old source's base name, give it the new source's base name
		String defaultt = targetField.getText();
		String prevs = sourceField.getText();
		if (!(defaultt == null || defaultt.equals(""))) {
			if (!(prevs == null || prevs.equals(""))) {
				if (!(s == null || s.equals(""))) {
					int startTarget = defaultt.lastIndexOf(".");
					int startPrev = prevs.lastIndexOf(".");
					int startS = s.lastIndexOf(".");
					if (startTarget >= 0 && startPrev >= 0 && startS >= 0) {
						if (defaultt.substring(0, startTarget).equals(
							prevs.substring(0, startPrev))) {
							String prev_dir_path = s.substring(0, startS);
							String target = prev_dir_path + defaultt.substring(startTarget);
							targetField.setText(target);
							OptionsModel.getInstance().setOutputDirectory(new File(s).getAbsoluteFile().getParent());
						}
					}
				}
			}
		}
		// The source field is set last, because the rename above compares against the previous
		// source text.
		sourceField.setText(s);
		return true;
	}
	
	 
	/**
	 * Called when a component has indicated its current progress.
	 */
	public void onProgress(ConverterEvent e) {
		// Progress messages are logged only at levels 0 and 1, the most detailed ones.
		if (settings.getLogErrorLevel() >= 0 &&
			settings.getLogErrorLevel() <= 1) {
			logModel.addElement(e.message);
		}
		if (e.code == 1) {
			startButton.setEnabled(true);
			stopButton.setEnabled(false);
			progressTimer.stop();
			progressBar.setValue(worker.getProgress());
			File f = new File(targetField.getText());
			openButton.setEnabled(f.exists());
		}	
	}

	/**
	 * Called when a component has sent event notification that does not match the above criteria.
	 */
	public void onOther(ConverterEvent e) {
		// Other messages are logged at levels 0 to 2.
		if (settings.getLogErrorLevel() >= 0 &&
			settings.getLogErrorLevel() <= 2) {
			logModel.addElement(e.message);
		}
		if (e.code == 1) {
			startButton.setEnabled(true);
			stopButton.setEnabled(false);
			progressTimer.stop();
			progressBar.setValue(worker.getProgress());
			File f = new File(targetField.getText());
			openButton.setEnabled(f.exists());
		}	
	}

} /* end class MainFrame */
