package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MainFrame2 extends JFrame
   implements ActionListener, ProgressListener
{
   private static boolean debug = false;

   
   private static int timerDelay = 40;   /* Milliseconds between timer events */
   private int outputType = 0;   /* Value passed to MediaConverter */
   private String resumeData = null;   /* Optional text read from the file set in the options */

   private MediaConverter engine = null;

   private JTextField videoField = new JTextField(1024);
   private JTextField audioField = new JTextField(1024);
   private JTextField outputField = new JTextField(1024);
   
   private JButton videoBrowseButton = new JButton();
   private JButton audioBrowseButton = new JButton();
   private JButton outputBrowseButton = new JButton();
   
   private JButton startButton = new JButton();
   private JButton cancelButton = new JButton();
   private JButton openOutputButton = new JButton();

   private JFileChooser videoChooser = null;
   private JFileChooser audioChooser = null;
   private JFileChooser outputChooser = null;

   private JProgressBar progressBar = new JProgressBar();
   private Timer progressTimer = new Timer(timerDelay, this);

   private StatusButton copyLogButton = new StatusButton();
   private StatusButton clearLogButton = new StatusButton();

   private JTextArea logArea = new JTextArea();
   private JDialog dialog = null;

   private DefaultListModel listModel = null;
   
   private JList list = null;

   private JMenuItem videoMenuItem = null;
   private JMenuItem audioMenuItem = null;
   private JMenuItem outputMenuItem = null;
   private JMenuItem exitMenuItem = null;
   private JMenuItem startMenuItem = null;
   private JMenuItem cancelMenuItem = null;
   private JMenuItem openOutputMenuItem = null;
   private JMenuItem helpContentsMenuItem = null;
   private JMenuItem helpWebMenuItem = null;
   private JMenuItem aboutMenuItem = null;
   private JMenuItem unusedMenuItem = null;
   private JMenuItem optionsMenuItem = null;

   private AboutDialog aboutDialog = null;
   private OptionsDialog optionsDialog = null;
   private FileInfoDialog fileInfoDialog = null;

   private FilePreviewer videoPreview = null;
   private FilePreviewer audioPreview = null;

   private String lastFormat = null;

   private OptionsModel2 settings = OptionsModel2.getInstance();
   
   private ResourceBundle messages = ResourceBundle.getBundle("avgen.resources.AVgenMainFrameRes",
      Locale.getDefault());


   /**
    * Constructor.
    *
    * engine
    *    Processing engine used when the user activates the 'Start' command.
    * videoPath
    *    Initial pathname for the source video file.
    * audioPath
    *    Initial pathname for the source audio file.
    * outputPath
    *    Initial pathname for the output file.
    * outputType
    *    Encoding type for the output file.
    * hintPacketSize
    *    If non-null, overrides the value obtained from the options.
    * bitRate
    *    If non-null, overrides the value obtained from the options.
    * videoParams
    *    Not used.
    * mvrBufferSizeLimit
    *    Not used.
    * audioParams
    *    Not used.
    * copyright
    *    If non-null, it is stored in the options and its insertion is enabled.
    */
   public MainFrame2
   (
      MediaConverter engine,
      String videoPath,
      String audioPath,
      String outputPath,
      int outputType,
      Integer hintPacketSize,
      Integer bitRate,
      EncodeParams videoParams,
      Integer mvrBufferSizeLimit,
      EncodeParams audioParams,
      String copyright
   )
   {
      this.outputType = outputType;

      /*
       * If values were passed in, modify the settings from the options file.
       */
      if (hintPacketSize != null)
      {
         settings.setHintPacketSize(hintPacketSize.intValue());
      }

      if (bitRate != null)
      {
         settings.setBitRate(bitRate.intValue());
      }

      if (copyright != null)
      {
         settings.setInsertCopyright(true);
         settings.setCopyright(copyright);
      }
      
      
      /* Handle commands to close the window. */
      setSize(500, 600);
      addWindowListener(new ExitWindowListener());
      
      /* Store the processing engine. */
      this.engine = engine;
      
      /* Set the title. */
      setTitle(messages.getString("h"));

      // This comes before any component is built, so that later console output lands in the log.
      redirectOutputToLog();

      buildMenuBar();
      
      /* Create the frame's main panel. */
      buildMainPanel();

      /* Initialize the source/destination file controls. */
      if (videoPath != null && videoPath.equals("") == false)
         videoField.setText(videoPath);
      if (audioPath != null && audioPath.equals("") == false)
         audioField.setText(audioPath);
      if (outputPath != null && outputPath.equals("") == false)
         outputField.setText(outputPath);

      /* Set the frame's icon. */
      setIconImage(CachedIcons.getIcon(0).getImage());

      /*
       * Set the background of the output path edit box to match the frame.
       */
      outputField.setEditable(false);
      outputField.setBackground(getContentPane().getBackground());

      setVisible(true);
   }


   /**
    * Get the start menu item.
    *
    * @param	mainFrame
    *    Instance of current main frame.
    *
    * @return
    *    The start menu tiem.
    */
   public static JMenuItem getStartMenuItem(MainFrame2 mainFrame)
   {
      return mainFrame.startMenuItem;
   }
   
   /**
    * Get the start button.
    *
    * @param	mainFrame
    *    Instance of current main frame.
    *
    * @return
    *    The start button.
    */
   public static JButton getStartButton(MainFrame2 mainFrame)
   {
      return mainFrame.startButton;
   }

   
   /**
    * Get the cancel menu item.
    *
    * @param	mainFrame
    *    Instance of current main frame.
    *
    * @return
    *    The cancel menu tiem.
    */
   public static JMenuItem getCancelMenuItem(MainFrame2 mainFrame)
   {
      return mainFrame.cancelMenuItem;
   }
   

   /**
    * Get the cancel button.
    *
    * @param	mainFrame
    *    Instance of current main frame.
    *
    * @return
    *    The cancel button.
    */
   public static JButton getCancelButton(MainFrame2 mainFrame)
   {
      return mainFrame.cancelButton;
   }

   
   /**
    * Get the open output menu item.
    *
    * @param	mainFrame
    *    Instance of current main frame.
    *
    * @return
    *    The open output menu tiem.
    */
   public static JMenuItem getOpenOutputMenuItem(MainFrame2 mainFrame)
   {
      return mainFrame.openOutputMenuItem;
   }
   

   /**
    * Get the open output button.
    *
    * @param	mainFrame
    *    Instance of current main frame.
    *
    * @return
    *    The open output button.
    */
   public static JButton getOpenOutputButton(MainFrame2 mainFrame)
   {
      return mainFrame.openOutputButton;
   }

   
   /**
    * Prompt user to select an audio source file.
    */
   private void chooseAudioFile()
   {
      /*
       * If this is the first time through, construct the file chooser.
       */
      if (audioChooser == null)
      {
         Vector groups = new Vector();   /* Each group is an array of Strings */
         Vector labels = new Vector();   /* Each label is a filter label */
         String [] initialGroup = null;

         labels.add(messages.getString("i"));
         String[] filterA = {messages.getString("o"),
             messages.getString("p"), messages.getString("q")};
         // initialGroup is still null here, so this assignment always runs; it is later replaced
         // by filterD.
         if( initialGroup == null )
            initialGroup = filterA;
         groups.add(filterA);

         labels.add(messages.getString("j"));
         String[] filterB = {messages.getString("r")};
         if( initialGroup == null )
            initialGroup = filterB;
         groups.add(filterB);

         labels.add(messages.getString("l"));
         Vector vec = new Vector();
         vec.add(messages.getString("I"));
         vec.add(messages.getString("J"));
         vec.add(messages.getString("K"));
         vec.add(messages.getString("L"));
         vec.add(messages.getString("M"));
         String[] filterC = new String[ vec.size() ];
         for( int i = 0; i < vec.size(); i++ )
            filterC[i] = (String)(vec.elementAt(i));
         groups.add(filterC);
         
         /* This group is the chooser's default filter */
         labels.add(messages.getString("n"));
         String[] filterD =
         {
            messages.getString("o"), messages.getString("p"), messages.getString("q"),
            messages.getString("I"), messages.getString("K"),
            messages.getString("L"), messages.getString("M")
         };
         // Overwrites any earlier choice so this group is always the default; it must be the same
         // array object that is added to groups on the next line, because createMediaChooser
         // matches the default by identity.
         initialGroup = filterD;
         groups.add(filterD);

         labels.add(messages.getString("m"));
         vec = new Vector();
         vec.add(messages.getString("o"));
         vec.add(messages.getString("p"));
         vec.add(messages.getString("q"));
         vec.add(messages.getString("r"));
         vec.add(messages.getString("I"));
         vec.add(messages.getString("J"));
         vec.add(messages.getString("K"));
         vec.add(messages.getString("L"));
         vec.add(messages.getString("M"));
         String[] filterE = new String[ vec.size() ];
         for( int i = 0; i < vec.size(); i++ )
            filterE[i] = (String)(vec.elementAt(i));
         if( initialGroup == null )
            initialGroup = filterE;
         groups.add(filterE);
         
         String [] filterLabels = new String[ labels.size() ];
         // Each row is replaced with the group array in the loop below, so the inner length of 1
         // is never used.
         String [][] filters = new String[labels.size()][1];

         for (int i = 0; i < labels.size(); i++)
         {
            filterLabels[i] = (String)labels.elementAt(i);
            filters[i] = (String[])groups.elementAt(i);
         }
         
         audioChooser = createMediaChooser(filters, filterLabels,
               new File(OptionsModel2.getInstance().getAudioDirectory()), initialGroup, "audio");
         audioPreview = (FilePreviewer)(audioChooser.getAccessory());
      }
      
      if (audioChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
      {
         File audioSource = audioChooser.getSelectedFile();

         /* Handle case where the selected file is the one in the preview */
         if( audioSource.equals(audioPreview.file) )
            audioSource = audioPreview.getPlaybackFile();
             
         String path = audioSource.getAbsolutePath();

         /* Add a default selector for stand alone media files */
         if( MediaConverter.isSupportedFormat(path) && ! hasStreamSuffix(path) )
            path += "#audio";
         
         audioField.setText(path);
         
         /* Save the directory used for future reference. */
         OptionsModel2.getInstance().setAudioDirectory(audioChooser.getCurrentDirectory().getAbsolutePath());
      }
      
      // Stops any preview playback whether the dialog was approved or cancelled.
      JComponent accessory = audioChooser.getAccessory();
      if( accessory != null && accessory instanceof FilePreviewer )
         ((FilePreviewer)accessory).stopPlayer();
         
      return;
   }


   /**
    * Prompt user to select a destination file.
    */
   private void chooseOutputFile()
   {
      if (outputChooser == null)
      {
         /* Setup the default format for the chooser */
         lastFormat = OptionsModel2.getInstance().getOutputFileType();
         // An empty saved type falls back to the first format name, which formatIndexOf maps to 0.
         if( lastFormat.length() == 0 )
            lastFormat = messages.getString("B");
         
         /* Build the select file type choices. */
         Vector filterNames = new Vector();
         Vector filterLabels = new Vector();
         filterNames.add(messages.getString("B"));
         filterLabels.add(messages.getString("I"));

         filterNames.add(messages.getString("C"));
         filterNames.add(messages.getString("D"));
         filterLabels.add(messages.getString("I"));
         filterLabels.add(messages.getString("I"));

         /* Optionally add this file type if the engine supports it */
         if( MediaConverter.isMp4Supported() )
         {
            filterNames.add(messages.getString("E"));
            filterLabels.add(messages.getString("G"));
         }

         /* Optionally add this file type if the engine supports it */
         if( MediaConverter.isM2tSupported() )
         {
            filterNames.add(messages.getString("F"));
            filterLabels.add(messages.getString("H"));
         }

         String [] outputNames = new String[ filterNames.size() ];
         // Each row holds exactly one extension, the one later appended to the chosen path.
         String [][] outputFilters = new String[filterNames.size()][1];

         for (int i = 0; i < filterNames.size(); i++)
         {
            outputNames[i] = (String)filterNames.elementAt(i);
            outputFilters[i][0] = (String)filterLabels.elementAt(i);
         }

         outputChooser = createFilterChooser(outputFilters, outputNames,
               new File(OptionsModel2.getInstance().getOutputDirectory()), lastFormat);
      }
      
      if (outputChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
      {
         /*
          * Course grain the file type based on the selected file type in the
          * chooser.
          */
         lastFormat = ((ExtensionFileFilter)outputChooser.getFileFilter()).description;
         // The chosen filter's description must be one of the names built above; any other text
         // maps to 0.
         outputType = formatIndexOf(lastFormat);
         
         /*
          * If necessary, amend the path with a sufix matching the file type.
          */
         String path = outputChooser.getSelectedFile().getAbsolutePath().trim();
         String extension = null;

         // Types 3 and 4 only exist when the engine reports support for them; every other type
         // uses the extension of the first group.
         switch( outputType )
         {
            case 3:
               extension = messages.getString("G");
               break;

            case 4:
               extension = messages.getString("H");
               break;
               
            default:
               extension = messages.getString("I");
               break;
         }
            
         /* Append an extention to the file if necessary */
         path = MediaConverter.addExtension(path, extension);

         /*
          * Remove embedded double quotes from the path.
          */
         StringBuffer sb = new StringBuffer(path);
         // Walks backward so that deleting a character does not shift the indexes still to be
         // visited; for example, a"b"c gives abc.
         for( int i = sb.length() - 1; i >= 0; i-- )
         {
            if( sb.charAt(i) == '\"' )
               sb.deleteCharAt(i);
         }
         
         path = sb.toString();

         outputField.setText(path);
         
         /* Save the directory used for future reference. */
         OptionsModel2.getInstance().setOutputDirectory(outputChooser.getCurrentDirectory().getAbsolutePath());
         OptionsModel2.getInstance().setOutputFileType(lastFormat);
      }

      JComponent accessory = outputChooser.getAccessory();
      if( accessory != null && accessory instanceof FilePreviewer )
         ((FilePreviewer)accessory).stopPlayer();
         
      return;
   }


   /**
    * Prompt user to select the source video file.
    */
   private void chooseVideoFile()
   {
      /*
       * If this is the first time through, construct the file chooser.
       */
      if (videoChooser == null)
      {
         /* Filter labels */
         String[] draftVideo =
         {
            messages.getString("t"),
            messages.getString("u"),
            messages.getString("w"),
            messages.getString("x"),
            messages.getString("v")
         };
         
         /* Default filter group */
         String [] mp4type = {messages.getString("y"),
             messages.getString("z"), messages.getString("A"),
             messages.getString("I"), messages.getString("J"),
             messages.getString("K"), messages.getString("L"),
             messages.getString("M")};

         String[][] videoFilters =
         {
            {messages.getString("y"), messages.getString("z")},
            {messages.getString("A")},
            {messages.getString("I"), messages.getString("J"), messages.getString("K"),
               messages.getString("L"), messages.getString("M")},
            mp4type,
            {messages.getString("y"), messages.getString("z"),
                  messages.getString("A"),
                  messages.getString("I"), messages.getString("J"),
                  messages.getString("K"), messages.getString("L"),
               messages.getString("M")}
         };

         // mp4type is passed both as the fourth filter group and as the default, so the identity
         // match in createMediaChooser selects that group; replacing either with an equal new
         // array would lose the default.
         videoChooser = createMediaChooser(videoFilters, draftVideo,
               new File(OptionsModel2.getInstance().getVideoDirectory()), mp4type, "video");

         videoPreview = (FilePreviewer)(videoChooser.getAccessory());
      }
      
      if (videoChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
      {
         File selectedFile = videoChooser.getSelectedFile();
         
         /* Handle case where the selected file is the one in the preview */
         if( selectedFile.equals(videoPreview.file) )
            selectedFile = videoPreview.getPlaybackFile();
             
         String path = selectedFile.getAbsolutePath();
         
         /* Add a default selector for stand alone media files */
         if( MediaConverter.isSupportedFormat(path) && ! hasStreamSuffix(path) )
            path += "#video";
         
         videoField.setText(path);
         
         OptionsModel2.getInstance().setVideoDirectory(videoChooser.getCurrentDirectory().getAbsolutePath());
      }

      JComponent accessory = videoChooser.getAccessory();
      if( accessory != null && accessory instanceof FilePreviewer )
         ((FilePreviewer)accessory).stopPlayer();
         
      return;
   }


   /**
    * Launch a browser to show the online help contents html document.
    */
   public void showHelpContents()
   {
      /*
       * Prompt the operating system to open the main file page
       * in a web browser.
       */
      OptionsModel2 options = OptionsModel2.getInstance();

      /* Get the file path + name to display in the browser. */
      String file = options.getHelpDirectory();
      // A separator is added only when it is missing, so that the help directory and file name
      // join correctly.
      if( ! file.endsWith(File.separator) )
         file += File.separator;
         
      file += options.getHelpFileMain();
      
      /* Open and close the file to insure it exists */
      try
      {
         // Checks that the file can be opened before the browser is launched, so that a missing
         // help file gives a clear message rather than a browser error.
         new FileInputStream(file).close();
      }
      catch( IOException ex )
      {
         MessageFormat mf = new MessageFormat( messages.getString("bc") );
         Object sub[] = new Object[1];
         sub[0] = file;
         String message = mf.format(sub);
         
         JOptionPane.showMessageDialog
         (
            MainFrame2.this,
            message,
            messages.getString("bd"),
            JOptionPane.INFORMATION_MESSAGE
         );
         if( debug )
         {
            System.out.println("MainFrame.actionPerformed() - Help Contents - unable to find help file ioException=" + ex);
            ex.printStackTrace();
         }
         return;
      }

      try
      {
         BrowserLauncher.launch(options.getHelpBrowser(), file);
      }
      catch( IOException ex )
      {
         MessageFormat mf = new MessageFormat( messages.getString("aw") );
         Object sub[] = new Object[1];
         sub[0] = options.getHelpBrowser();
         String message = mf.format(sub);
         
         JOptionPane.showMessageDialog
         (
            MainFrame2.this,
            message,
            messages.getString("ax"),
            JOptionPane.INFORMATION_MESSAGE
         );
         if( debug )
         {
            System.out.println("MainFrame.actionPerformed() - Help Contents - unable to invoke browser ioException=" + ex);
            ex.printStackTrace();
         }
      }
      
      return;
   }


   /**
    * Prompt the operating system to open the help web page.
    */
   private void showHelpWebPage()
   {
      /*
       * Prompt the operating system to open the web page
       * in a web browser.
       */
      OptionsModel2 options = OptionsModel2.getInstance();
      try
      {
         BrowserLauncher.launch(options.getHelpBrowser(), options.getHelpWebPage());
      }
      catch( IOException ex )
      {
         MessageFormat mf = new MessageFormat( messages.getString("aw") );
         Object sub[] = new Object[1];
         sub[0] = options.getHelpBrowser();
         String message = mf.format(sub);
         
         JOptionPane.showMessageDialog
         (
            MainFrame2.this,
            message,
            messages.getString("ax"),
            JOptionPane.INFORMATION_MESSAGE
         );
         if( debug )
         {
            System.out.println("MainFrame.actionPerformed() - Help WebPage - unable to invoke browser ioException=" + ex);
            ex.printStackTrace();
         }
      }
      
      return;
   }


   /**
    * Event callback.
    */
   public void actionPerformed(ActionEvent e)
   {   
      Object target = e.getSource();
      
      if (target == startMenuItem || target == startButton)
      {
         startEncoding();
         return;
      }

      if (target == cancelMenuItem || target == cancelButton)
      {
         // Cancel is only enabled while a run is active, so the engine here has been configured.
         engine.cancel();
         return;
      }

      if (target == openOutputMenuItem || target == openOutputButton)
      {
         if( fileInfoDialog == null )
            fileInfoDialog = new FileInfoDialog(this);
            
         fileInfoDialog.setFileName( outputField.getText() );
         fileInfoDialog.show();
         return;
      }
      
      if ((target == videoMenuItem || target == videoBrowseButton))
      {
         chooseVideoFile();     
         return;
      }

      if ((target == audioMenuItem || target == audioBrowseButton))
      {
         chooseAudioFile();     
         return;
      }
      
      if ((target == outputMenuItem || target == outputBrowseButton))
      {
         chooseOutputFile();     
         return;
      }
      
      // The timer fires only while a run is active, between startEncoding and a completed
      // onMessage.
      if (target == progressTimer)
      {
         progressBar.setValue(engine.progress);
         return;
      }

      // The action command text of the status buttons is appended to the log area.
      if( target == copyLogButton || target == clearLogButton )
      {
         logArea.append( e.getActionCommand() + '\n' );
         return;
      }

      if( target == helpContentsMenuItem )
      {
         showHelpContents();
         return;
      }

      if( target == helpWebMenuItem )
      {
         showHelpWebPage();
         return;
      }
      
      if (target == aboutMenuItem)
      {
         if (aboutDialog == null)
            aboutDialog = new AboutDialog(this, messages.getString("ap"),
                messages.getString("aq"));
         
         aboutDialog.show();
         return;
      }

      if( target == optionsMenuItem )
      {
         if( optionsDialog == null )
            optionsDialog = new OptionsDialog(this);
            
         optionsDialog.refresh();
         optionsDialog.show();
         optionsDialog.toFront();
         return;
      }

      if (target == exitMenuItem)
      {
         // The frame is hidden and disposed before the JVM exits.
         setVisible(false);
         dispose();
         System.exit(0);
         return;
      }

   	return;
   }


   /**
    * Initialize the audio/video encoding process.
    */
   private void startEncoding()
   {
      listModel.clear();

      /* Extract filenames */
      String videoSource = videoField.getText();
      String audioSource = audioField.getText();
      String destinationPath = outputField.getText();
      
      /* Get the filename. */
      if ((destinationPath == null) || (destinationPath.equals("")))
      {
         JOptionPane.showMessageDialog(this, messages.getString("ar"));
         return;
      }

      // This flag refers to the video field; hasAudioFile refers to the audio field.
      boolean hasMultimediaFile = true;   /* True if a video source is given */

      /* Check the video source file */
      hasMultimediaFile = true;
      if( (videoSource == null) || videoSource.equals("") )
      {
         hasMultimediaFile = false;
      }
      
      /* Check the audio source file */
      boolean hasAudioFile = true;
      if( (audioSource == null) || audioSource.equals("") )
      {
         hasAudioFile = false;
      }


      /* If either the video or audio contains a multimedia source... */
      if( hasMultimediaFile || hasAudioFile )
      {
         /* Verify the existence of the video source file */
         if( hasMultimediaFile )
         {
            /*
             * Check for valid path against the source file.  Allow access of an
             * MP4 container file as long as it isn't the same as the target file.
             */
            boolean isMp4Path = Mp4Reader.isMp4Path(videoSource);
            
            // Stops a conversion that would read from the MP4 container it is about to overwrite;
            // the track suffix is removed so that the comparison is between file paths.
            if( isMp4Path && (new File( Mp4Reader.stripTrackSuffix(videoSource) ).equals(
                  new File(destinationPath) )) )
            {
               JOptionPane.showMessageDialog(this, messages.getString("ba"));
               return;
            }
            /* Add a default selector for stand alone media files */
            if( isMp4Path && (videoSource.indexOf('#') == -1) )
               videoSource += "#video";

            /* Insure the source file exists */
            try
            {
                if (MediaConverter.fileExists(videoSource) == false)
                {
                   JOptionPane.showMessageDialog(this, messages.getString("at"));
                   return;
                }
            }
            catch( Exception ex )
            {
               JOptionPane.showMessageDialog(this, messages.getString("at"));
               return;
            }
            
            if( engine.isVideoFile(videoSource) == false )
            {
               String message = null;
               if( isMp4Path )
                  message = messages.getString("ay");
               else
                  message = messages.getString("at");
               JOptionPane.showMessageDialog(this, message);
               return;
            }
         }
         
         /* Similarly, verify the existence of the audio source file */
         if( hasAudioFile )
         {
            /*
             * Check for valid path against the source file.  Allow access of an
             * MP4 container file as long as it isn't the same as the target file.
             */
            boolean isMp4Path = Mp4Reader.isMp4Path(audioSource);
            
            if( isMp4Path && (new File( Mp4Reader.stripTrackSuffix(audioSource) ).equals(
                  new File(destinationPath) )) )
            {
               JOptionPane.showMessageDialog(this, messages.getString("bb"));
               return;
            }
            /* Add a default selector for stand alone media files */
            if( isMp4Path && (audioSource.indexOf('#') == -1) )
               audioSource += "#audio";
               
            /* Insure the source file exists */
            try
            {
                if (MediaConverter.fileExists(audioSource) == false)
                {
                   JOptionPane.showMessageDialog(this, messages.getString("au"));
                   return;
                }
            }
            catch( Exception ex )
            {
               JOptionPane.showMessageDialog(this, messages.getString("au"));
               return;
            }
            
            if( engine.isAudioFile(audioSource) == false )
            {
               String message = null;
               if( isMp4Path )
                  message = messages.getString("az");
               else
                  message = messages.getString("au");
               JOptionPane.showMessageDialog(this, message);
               return;
            }
         }
      }
      else
      {
         /* Neither a video nor an audio source was given */
         JOptionPane.showMessageDialog(this, messages.getString("as"));
         return;
      }

      // Holds 1 or 2 here, because the branch above returns when both sources are empty.
      int sourceCount = 0;

      if( hasAudioFile ) sourceCount++;
      if( hasMultimediaFile ) sourceCount++;
      
      /* Build the source array */
      String [] sourceList = new String[sourceCount];
      int sourceIndex = 0;
      if( hasAudioFile )
         sourceList[sourceIndex++] = audioSource; 
      if( hasMultimediaFile )
         sourceList[sourceIndex] = videoSource;
         
      String targetPath = destinationPath;

      /* Disable the start button until the current encoding process is over. */
      startButton.setEnabled(false);
      cancelButton.setEnabled(true);

      /* Disable the open output button until the conversions complete */
      openOutputButton.setEnabled(false);

      /* Clear the progress bar before initializing the conversion process */
      progressBar.setValue(0);

      /* The conversion engine will notify the frame of status changes */
      engine.addListener(this);

      /* Extract the optional resume string from the settings file */
      resumeData = readResumeData();
      
      try
      {
         /* Configure the engine */

         int hintType = settings.getHintFormat();

         EncodeParams encodeParams = new EncodeParams();
         encodeParams.parse( settings.getMvrBufferSizeLimit() );

         engine.configure
         (
            sourceList,
            targetPath,
            outputType,
            settings.getBitRate(),
            hintType,
            encodeParams,
            hintType,
            encodeParams,
            resumeData
         );

         (new Thread(engine)).start();

         /* Initialize the progress bar to the correct maximum count. */
         progressBar.setMaximum(engine.getMaxProgress());
         progressTimer.start();
      }
      catch (Exception e)
      {
         // A failure in configure or in starting the engine restores the idle button state. Note
         // that openOutputButton stays disabled.
         listModel.addElement(e.getMessage());
         startButton.setEnabled(true);
         cancelButton.setEnabled(false);
         progressTimer.stop();
      }
      
      return;
   }


   /**
    * ProgressListener notification callback.
    */
   public void onMessage(Object source, int newPct, String status)
   {
      if (source == engine)
      {
         listModel.addElement(status);
         // Only exactly 100 ends a run, so a run that ends without reporting 100 leaves Start
         // disabled and the timer running.
         if (newPct == 100)
         {
            startButton.setEnabled(true);
            cancelButton.setEnabled(false);
            progressTimer.stop();

            /* Set the progress bar one last time to make 100% is manually registered */
            progressBar.setValue(engine.progress);

            /* Enable access to the output file */
            File outputFile = new File( outputField.getText() );
            // Open Output is enabled only when the output file really exists after the run.
            openOutputButton.setEnabled(outputFile.exists());
         }
      }

      return;
   }


   /**
    * Redirect the console output to a text file.
    */
   private void redirectOutputToLog()
   {
      try
      {
         // The log file is replaced on every launch; both stdout and stderr go into it from this
         // point on.
         String path = AppDirectory.getDirectory() + "AVgen.log";
         File f = new File(path);   /* Delete the previous file if it exists */
         if( f.exists() )
            f.delete();
         FileOutputStream fs = new FileOutputStream(path);
         PrintStream p = new PrintStream(fs);
         System.setOut(p);
         System.setErr(p);

         return;
      }
      catch( Exception e )
      {
         /* Give up */
         return;
      }
   }


   /**
    * Build main panel below the menu bar.
    */
   private void buildMainPanel()
   {
      JPanel filesPanel;
      JPanel controlsPanel;
      JPanel statusPanel;
      
      Container frame1 = new JPanel();
      frame1.setLayout(new GridBagLayout());
      
      /* Supply a generous border around the files panel. */
      filesPanel = new JPanel();
      filesPanel.setLayout(new BoxLayout(filesPanel, BoxLayout.Y_AXIS));
      filesPanel.setBorder(BorderFactory.createTitledBorder(messages.getString("b")));
      
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.weightx = 1.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(10, 10, 10, 10);   /* Space between borders & frame boundaries */
      frame1.add(filesPanel, constraints);
      
      controlsPanel = new JPanel();
      controlsPanel.setLayout(new BoxLayout(controlsPanel, BoxLayout.Y_AXIS));
      controlsPanel.setBorder(BorderFactory.createTitledBorder(messages.getString("c")));
      
      constraints.gridy = 1;
      frame1.add(controlsPanel, constraints);
      
      statusPanel = new JPanel();
      statusPanel.setLayout(new BoxLayout(statusPanel, BoxLayout.Y_AXIS));
      statusPanel.setBorder(BorderFactory.createTitledBorder(messages.getString("g")));

      /* Set the weighted spacing to add space between the status
       * and button panels.
       */
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.fill = GridBagConstraints.BOTH;
      
      constraints.gridy = 2;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;
      constraints.insets = new Insets(10, 10, 10, 10);   /* Space between borders & frame boundaries */
      frame1.add(statusPanel, constraints);
      
      /* Build the source controls. */
      Container frame3 = new JPanel();
      frame3.setLayout(new GridBagLayout());
      filesPanel.add(frame3, BorderLayout.CENTER);
      
      /*
       * Build the destination controls.
       */
      Container frame2 = new JPanel();
      frame2.setLayout(new GridBagLayout());
      controlsPanel.add(frame2, BorderLayout.CENTER);

      /*
       * Build the status controls.
       */
      Container frame4 = new JPanel();
      frame4.setLayout(new GridBagLayout());
      statusPanel.add(frame4, BorderLayout.CENTER);

      /*
       * Build the video source label/edit box/browse button.
       */
      constraints.anchor = GridBagConstraints.EAST;
      constraints.fill = GridBagConstraints.NONE;
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      frame3.add(new JLabel(messages.getString("e")), constraints);
      
      /* Build the audio source label/edit box/browse button. */
      constraints.gridy = 1;
      frame3.add(new JLabel(messages.getString("d")), constraints);
      
      /* Build the destination label/edit box/browse button. */
      constraints.gridy = 0;
      frame2.add(new JLabel(messages.getString("f")), constraints);
      
      /* Build the source/destination filename entry fields. */
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.gridx = 1;
      constraints.gridy = 0;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.weightx = 1.0;
      constraints.weighty = 0.0;
      frame3.add(videoField, constraints);
      
      constraints.gridy = 1;
      frame3.add(audioField, constraints);

      constraints.gridy = 0;
      frame2.add(outputField, constraints);
      
      videoField.addActionListener(this);
      audioField.addActionListener(this);
      outputField.addActionListener(this);
      
      constraints.fill = GridBagConstraints.NONE;
      constraints.gridx = 2;
      constraints.gridy = 0;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      frame3.add(videoBrowseButton, constraints);
      
      constraints.gridy = 1;
      frame3.add(audioBrowseButton, constraints);
      
      constraints.gridy = 0;
      frame2.add(outputBrowseButton, constraints);
      
      String buttonText = messages.getString("a");
      audioBrowseButton.setText(buttonText);
      videoBrowseButton.setText(buttonText);
      outputBrowseButton.setText(buttonText);

      audioBrowseButton.addActionListener(this);
      videoBrowseButton.addActionListener(this);
      outputBrowseButton.addActionListener(this);
      
      
      /*
       * Build the start/cancel/open ouput buttons.
       */
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.fill = GridBagConstraints.NONE;
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      frame4.add(startButton, constraints);
      
      startButton.setText(messages.getString("N"));
      
      /* Build the cancel button. */
      constraints.gridx++;
      frame4.add(cancelButton, constraints);
      
      cancelButton.setText(messages.getString("O"));
      
      /* Build the open output button. */
      constraints.gridx++;
      frame4.add(openOutputButton, constraints);
      
      openOutputButton.setText(messages.getString("P"));

      /* Enable the menu state to be synchronized to the state of the buttons */
      startButton.addChangeListener(new ChangeListener()
         {
            private final MainFrame2 mainFrame;
            {
               mainFrame = MainFrame2.this;
            }
            public void stateChanged(ChangeEvent e)
            {
               getStartMenuItem(mainFrame).setEnabled( getStartButton(mainFrame).isEnabled() );
            }
         });

      /* Enable the menu state to be synchronized to the state of the buttons */
      cancelButton.addChangeListener(new ChangeListener()
         {
            private final MainFrame2 mainFrame;
            {
               mainFrame = MainFrame2.this;
            }
            public void stateChanged(ChangeEvent e)
            {
               getCancelMenuItem(mainFrame).setEnabled( getCancelButton(mainFrame).isEnabled() );
            }
         });

      /* Enable the menu state to be synchronized to the state of the buttons */
      openOutputButton.addChangeListener(new ChangeListener()
         {
            private final MainFrame2 mainFrame;
            {
               mainFrame = MainFrame2.this;
            }
            public void stateChanged(ChangeEvent e)
            {
               getOpenOutputMenuItem(mainFrame).setEnabled( getOpenOutputButton(mainFrame).isEnabled() );
            }
         });

      // These are disabled after the listeners are added, so the matching menu items are disabled
      // as well.
      cancelButton.setEnabled(false);
      openOutputButton.setEnabled(false);
      
      startButton.addActionListener(this);
      cancelButton.addActionListener(this);
      openOutputButton.addActionListener(this);

      /*
       * Build the Status controls.
       */
      
      /* Build the conversion progress indicator bar. */ 
      constraints.fill = GridBagConstraints.HORIZONTAL;
      // The progress bar sits to the right of the three buttons in row 0; the status list below
      // spans all four columns.
      constraints.gridx = 3;
      constraints.weightx = 1.0;
      constraints.weighty = 0.0;
      frame4.add(progressBar, constraints);      
      
      progressBar.setMinimum(0);
      progressBar.setStringPainted(true);
      
      // listModel must be created here, before startEncoding or onMessage use it.
      listModel = new DefaultListModel();
      list = new JList(listModel);

      JScrollPane pane = new JScrollPane(list);
      
      constraints.fill = GridBagConstraints.BOTH;
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.gridwidth = 4;
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;
      frame4.add(pane, constraints);
      
      getContentPane().add(frame1, BorderLayout.CENTER);
   }


   /**
    * Construct and initialize a filtered file chooser for
    * a group of types.
    *
    * filterExts
    *    Multidimensional array of file extensions (Strings)
    *    grouped based on the filter type.  Each substring
    *    element indicates the valid extensions for that filter group.
    *           Example:
    *           filterExts = {{"bmp", "gif"}, {"jpg", "jpeg"}};
    * filterGroups
    *    Names of the different type groups (Strings array).
    * defaultDirectory
    *    Initial directory to access for the chooser.
    * defaultFilter
    *    Name of the default filter group for this chooser.
    *
    * @return
    *    A constructed JFileChooser conforming to the aspects of specified.
    */
   private JFileChooser createFilterChooser
   (
      String [][] filterExts,
      String [] filterGroups,
      File defaultDirectory,
      String defaultFilter
   )
   {
      JFileChooser chooser = new JFileChooser(defaultDirectory);
      chooser.setDialogTitle( messages.getString("ao") );

      /* Remove the 'accept all' filter */
      chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
      
      ExtensionFileFilter defaultFilterObj = null;

      /* Create each of the supported file filters. */
      int count = filterExts.length;
      // count ends up as the longer of the two arrays, so if they differ in length the loop
      // indexes past the shorter one and throws ArrayIndexOutOfBoundsException; callers must pass
      // arrays of equal length.
      if( filterExts.length > filterGroups.length )
         count = filterExts.length;
      else
         count = filterGroups.length;
      
      for (int i = 0; i < count; i++)
      {
         ExtensionFileFilter filter =
            new ExtensionFileFilter(filterExts[i], filterGroups[i]);
         chooser.addChoosableFileFilter(filter);
         
         // The default is matched by the group name, so defaultFilter must equal one of the
         // localized names; otherwise the chooser keeps the first filter added. A null
         // defaultFilter throws NullPointerException.
         if( defaultFilter.equals(filterGroups[i]) )
            defaultFilterObj = filter;
      }
      
      /* Apply the default filter. */
      if( defaultFilterObj != null )
         chooser.setFileFilter(defaultFilterObj);

      // The previewer needs the chooser in order to follow its selection.
      chooser.setAccessory(new FilePreviewer(chooser, settings));
      
      return chooser;
   }


   /**
    * Build the menu bar.
    */
   private void buildMenuBar()
   {
      /* Create the menu bar. */
      JMenuBar menuBar = new JMenuBar();
      setJMenuBar(menuBar);
      
      /* File menu */
      JMenu appMenu = new JMenu(messages.getString("Q"));
      appMenu.setMnemonic(((Character)messages.getObject("7")).charValue());
      menuBar.add(appMenu);
      
      videoMenuItem = new JMenuItem(messages.getString("R"));
      videoMenuItem.setMnemonic(((Character)messages.getObject("8")).charValue());
      videoMenuItem.addActionListener(this);
      appMenu.add(videoMenuItem);
      
      audioMenuItem = new JMenuItem(messages.getString("S"));
      audioMenuItem.setMnemonic(((Character)messages.getObject("9")).charValue());
      audioMenuItem.addActionListener(this);
      appMenu.add(audioMenuItem);
      
      outputMenuItem = new JMenuItem(messages.getString("T"));
      outputMenuItem.setMnemonic(((Character)messages.getObject("aa")).charValue());
      outputMenuItem.addActionListener(this);
      appMenu.add(outputMenuItem);
      
      appMenu.addSeparator();
      
      exitMenuItem = new JMenuItem(messages.getString("U"));
      exitMenuItem.setMnemonic(((Character)messages.getObject("ab")).charValue());
      exitMenuItem.addActionListener(this);
      appMenu.add(exitMenuItem);

      /* Tools menu */
      JMenu toolsMenu = new JMenu(messages.getString("V"));
      toolsMenu.setMnemonic(((Character)messages.getObject("ac")).charValue());
      menuBar.add(toolsMenu);
      
      optionsMenuItem = new JMenuItem(messages.getString("2"));
      optionsMenuItem.setMnemonic(((Character)messages.getObject("aj")).charValue());
      optionsMenuItem.addActionListener(this);
      toolsMenu.add(optionsMenuItem);
      
      /* Top level items. */
      JMenu processingMenu = new JMenu(messages.getString("W"));
      processingMenu.setMnemonic(((Character)messages.getObject("ad")).charValue());
      menuBar.add(processingMenu);
      
      /* Processing menu items */
      startMenuItem = new JMenuItem(messages.getString("X"));
      startMenuItem.setMnemonic(((Character)messages.getObject("ae")).charValue());
      startMenuItem.addActionListener(this);
      processingMenu.add(startMenuItem);
      
      cancelMenuItem = new JMenuItem(messages.getString("Y"));
      cancelMenuItem.setMnemonic(((Character)messages.getObject("af")).charValue());
      cancelMenuItem.addActionListener(this);
      processingMenu.add(cancelMenuItem);
      
      openOutputMenuItem = new JMenuItem(messages.getString("Z"));
      openOutputMenuItem.setMnemonic(((Character)messages.getObject("ag")).charValue());
      openOutputMenuItem.addActionListener(this);
      processingMenu.add(openOutputMenuItem);

      
      /* Top level items. */
      JMenu helpMenu = new JMenu(messages.getString("3"));
      helpMenu.setMnemonic(((Character)messages.getObject("ak")).charValue());
      menuBar.add(helpMenu);

      /* Help menu items */
      helpContentsMenuItem = new JMenuItem(messages.getString("5"));
      helpContentsMenuItem.setMnemonic(((Character)messages.getObject("am")).charValue());
      helpContentsMenuItem.addActionListener(this);
      helpMenu.add(helpContentsMenuItem);

      helpWebMenuItem = new JMenuItem(messages.getString("6"));
      helpWebMenuItem.setMnemonic(((Character)messages.getObject("an")).charValue());
      helpWebMenuItem.addActionListener(this);
      helpMenu.add(helpWebMenuItem);

      aboutMenuItem = new JMenuItem(messages.getString("4"));
      aboutMenuItem.setMnemonic(((Character)messages.getObject("al")).charValue());
      aboutMenuItem.addActionListener(this);
      helpMenu.add(aboutMenuItem);

      return;
   }


   /*
    * Utility method to build a video/audio file chooser
    * rather duplicate the code for each.  Pass mediaType
    * = null to initialize the preview without a media type.
    */
   private JFileChooser createMediaChooser
   (
      String [][] filterExts,
      String [] filterGroups,
      File defaultDirectory,
      String [] defaultFilter,
      String mediaType          /* can be null */
   )
   {
      JFileChooser chooser = new JFileChooser(defaultDirectory);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

      /* Remove the 'accept all' filter */
      chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
         
      ExtensionFileFilter defaultFilterObj = null;
      
      /* Create each of the supported file filters. */
      int count = filterExts.length;
      // As in createFilterChooser, filterExts and filterGroups must have equal lengths or the loop
      // throws.
      if( filterExts.length > filterGroups.length )
         count = filterExts.length;
      else
         count = filterGroups.length;
      for (int i = 0; i < count; i++)
      {
         ExtensionFileFilter filter =
            new ExtensionFileFilter(filterExts[i], filterGroups[i]);
         chooser.addChoosableFileFilter(filter);
         
         // The default is matched by array identity, not content, so defaultFilter must be the
         // very same array object that was put into filterExts; an equal copy selects nothing and
         // the chooser keeps whatever filter it picked itself.
         if( defaultFilter == filterExts[i] )
            defaultFilterObj = filter;
      }
      
      /* Apply the default filter. */
      if( defaultFilterObj != null )
         chooser.setFileFilter(defaultFilterObj);

      /* Add accessory before showing */
      FilePreviewer preview = null;
      if( mediaType != null )
         preview = new FilePreviewer(chooser, true, mediaType, settings);
      else
         preview = new FilePreviewer(chooser, false, null, settings);
      chooser.setAccessory(preview);
         
      return chooser;
   }


   /**
    * Extract the contents of the user specified text file set
    * in the options database.
    */
   private String readResumeData()
   {
      if( OptionsModel2.getInstance().isInsertCopyright() == false )
         return null;
         
      try
      {
         BufferedReader r = new BufferedReader(new FileReader(
               OptionsModel2.getInstance().getCopyright()));
         StringBuffer buf = new StringBuffer();
         String s = null;
         // The lines are joined without separators, so line breaks in the file are lost.
         while((s = r.readLine()) != null)
            buf.append(s);
         r.close();
         return buf.toString();
      }
      catch( Exception e )
      {}
      return null;
   }


   /**
    * Returns true if the specified path ends with a stream selector.
    *
    * @param path
    *    Pathname of the source file.
    *
    * @return
    *    True if the last pound sign '#' in the path comes after
    *    the last period.
    */
   private static boolean hasStreamSuffix(String path)
   {
      /* Identify embedded stream selectors as a trailing "#xxx" */
      int trackIndex = path.lastIndexOf('#');
      int extIndex = path.lastIndexOf('.');

      if( trackIndex < 0 )
         return false;

      if( trackIndex < extIndex )
         return false;
      
      return true;
   }


   /**
    * Return the integer value corresponding to the specified
    * file type description.
    *
    * @param type
    *    String description of the requested file type.
    *
    * @return
    *    Integer value representing the file type; 0 if no description matches.
    */
   private int formatIndexOf(String type)
   {
      // Any description that matches none of the names gives 0, the same value as the first
      // format.
      int format = 0;
      
      if( type.equals(messages.getString("B")) )
         format = 0;
      else if( type.equals(messages.getString("C")) )
         format = 1;
      else if( type.equals(messages.getString("D")) )
         format = 2;
      else if( type.equals(messages.getString("E")) )
         format = 3;
      else if( type.equals(messages.getString("F")) )
         format = 4;
   
      return format;
   }
}
