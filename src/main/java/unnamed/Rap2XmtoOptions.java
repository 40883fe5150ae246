/*
 * Holds the command-line and settings options for a Rap to XMT-O conversion: input and output
 * directories plus audio, image and stream format codes. A static block builds a name and code
 * table for each format kind, each with a default code. A format switch is accepted, and its help
 * and usage lines shown, only when its table has more than one entry. parseArgs fills the fields
 * from arguments, and loadSettings and applySettings move the directories to and from a
 * Rap2XmtoOptions2 settings object. The print methods emit localized text from the ArgRap2XmtoRes
 * bundle.
 */
package unnamed;

import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Rap to XMT-O conversion options.
 */
public class Rap2XmtoOptions extends ConvertOptions
{
   // -----------------------
   // Supported Image Options
   // -----------------------

   // Audio Formats supported.
   private static String[] rapAudioNames;

   /**
    * Codes parallel to rapAudioNames; the same index means the same format.
    */
   private static int[] rapAudioValues;

   /**
    * The code a new instance starts with in audioCode.
    */
   private static int rapAudioDefault;

   // Image Formats supported.
   private static String[] rapImageNames;

   /**
    * Codes parallel to rapImageNames.
    */
   private static int[] rapImageValues;

   /**
    * The code a new instance starts with in imageCode.
    */
   private static int rapImageDefault;

   // Streaming Formats supported.
   private static String[] rapStreamNames;

   /**
    * Codes parallel to rapStreamNames.
    */
   private static int[] rapStreamValues;

   /**
    * The code a new instance starts with in streamCode.
    */
   private static int rapStreamDefault;

   /**
    * Each table is sized by first counting the entries it will hold and then filled in a second
    * pass under the same conditions, so the counting and filling steps must be changed together.
    */
   static
   {

      // Audio formats.
      int i = 0;

      // A non-zero default adds the aac entry, giving a one-entry audio table with code 5.
      rapAudioDefault = 5;
      if (rapAudioDefault != 0)
         i++;

      rapAudioNames = new String[i];
      rapAudioValues = new int[i];

      i = 0;

      if (rapAudioDefault != 0)
      {
         rapAudioNames[i] = "aac";
         rapAudioValues[i] = 5;
         rapAudioDefault = rapAudioValues[i];
         i++;
      }

      // Image formats.

      rapImageDefault = 6;

      // The png entry depends on a non-zero default, while the jpg entry is always added, so the
      // image table holds two entries.
      i = 0;

      if (rapImageDefault != 0)
         i++;
      if (true)
         i++;
      rapImageNames = new String[i];
      rapImageValues = new int[i];

      i = 0;

      // Only png is added here; its code 7 becomes the default briefly, until jpg overwrites it.
      if (rapImageDefault != 0)
      {
         rapImageNames[i] = "png";
         rapImageValues[i] = 7;
         rapImageDefault = rapImageValues[i];
         i++;
      }

      // jpg is filled last, so its code 6 is the image default that new instances use.
      rapImageNames[i] = "jpg";
      rapImageValues[i] = 6;
      rapImageDefault = rapImageValues[i];
      i++;

      // Streaming formats.

      rapStreamDefault = 0;

      // The stream table has a single "none" entry with code 0, so it never reaches the two
      // entries that would enable -rapStream.
      rapStreamNames = new String[1];
      rapStreamValues = new int[1];

      rapStreamNames[0] = "none";
      rapStreamValues[0] = 0;
      rapStreamDefault = rapStreamValues[0];

   } // end of static

   // Rap definable options
   private String inputDir = null;

   private String outputDir = null;

   /**
    * Field initializers run after the static block, so these pick up the final defaults: audio 5,
    * image 6, stream 0.
    */
   public int audioCode = rapAudioDefault;

   public int imageCode = rapImageDefault;

   public int streamCode = rapStreamDefault;

   /**
    * These flags are set only when parseArgs matches a format name. The copy constructor reads
    * them to decide which codes to carry over.
    */
   public boolean audioSet = false;

   public boolean imageSet = false;

   public boolean streamSet = false;
   
   private ResourceBundle messages;
    
   /**
    * Constructs a Rap2XmtoOptions object.
    */
   public Rap2XmtoOptions ()
   {
      // Loads the help text for the default locale; a missing bundle throws
      // MissingResourceException.
      messages = ResourceBundle.getBundle ("norlevan.resources.convert.ArgRap2XmtoRes", Locale.getDefault ());
   }

   /**
    * Constructor for Rap2XmtoOptions
    * 
    * @param old_ro
    *            Rap2XmtoOptions being copied
    */
   public Rap2XmtoOptions (Rap2XmtoOptions old_ro)
   {
      super (old_ro);
      messages = ResourceBundle.getBundle ("norlevan.resources.convert.ArgRap2XmtoRes", Locale.getDefault ());

      /* Copy specifyiers */
      inputDir = old_ro.getInputDir ();
      // Copying through the getters means a copy never holds null directories. An unset input
      // directory becomes the working-directory path and an unset output directory becomes an
      // empty string, so applySettings on the copy writes both.
      outputDir = old_ro.getOutputDir ();
      // A code the source never set explicitly is not copied; the copy keeps the static default.
      if (old_ro.audioSet)
         audioCode = old_ro.audioCode;

      if (old_ro.imageSet)
         imageCode = old_ro.imageCode;

      if (old_ro.streamSet)
         streamCode = old_ro.streamCode;

   }

   /**
	 * Applies the Rap settings stored in this object to the given Settings.
	 * 
	 * @param bo
	 *            Settings object to set values in
	 */
   public boolean applySettings (Element2 bo)
   {
      // Only the two directories reach the settings object; the format codes are not written. Any
      // non-null field replaces what the settings already hold.
      if (bo instanceof Rap2XmtoOptions2)
      {

         if (inputDir != null)
            ((Rap2XmtoOptions2) bo).setRap2XmtoImageDirectory (inputDir);

         if (outputDir != null)
            ((Rap2XmtoOptions2) bo).setRap2XmtoImageDirectoryOffset (outputDir);

      }
      // Returns true for any argument type, including when nothing was applied.
      return true;
   }

   /**
    * @return Returns the inputDir.
    */
   public String getInputDir ()
   {
      // An unset input directory falls back to the working directory with a trailing separator, so
      // /home/u becomes /home/u/ on Unix.
      if (inputDir == null)
      {
         String result = System.getProperty ("user.dir");
         if (!result.endsWith (File.separator))
            result += File.separator;
         return (result);
      }
      return (inputDir);
   }

   /**
    * @return Returns the outputDir.
    */
   public String getOutputDir ()
   {
      // An unset output directory reads as an empty string.
      if (outputDir == null)
         return ("");
      return (outputDir);
   }

   /**
    * Returns a Vector of Strings - the header for usage description - which contain the name of the converter
    * 
    * @return the vector of header content
    */
   public Vector getUsageLines ()
   {
      Vector headerLines = new Vector ();

      headerLines.add (messages.getString ("y"));
      headerLines.add (messages.getString ("z"));
      // Format-specific lines appear only for tables that offer a choice. With the tables as
      // built, only the image line is added, giving three lines in total.
      if (rapAudioNames.length > 1)
         headerLines.add (messages.getString ("0"));
      if (rapImageNames.length > 1)
         headerLines.add (messages.getString ("1"));
      if (rapStreamNames.length > 1)
         headerLines.add (messages.getString ("2"));

      return (headerLines);
   } // end of getHeaderLines

   /**
    * Parses command line arguments and sets options, returns a Vector of parsed options.
    * 
    * @param args
    *            Array of commandline args
    * @return Vector of Integers of successfully parsed args
    */
   public Vector parseArgs (String[] args)
   {
      // Collects the indices into args of every consumed switch and its value, so the caller can
      // tell which arguments were handled.
      Vector parsedFlags = new Vector ();
      String currentFlag;

      /* First should be the program name */
      if (args.length == 0)
         return (parsedFlags);

      /* Start on the first argument after the program itself */
      for (int i = 1; i < args.length; i++)
      {
         /* Check for and process switches first */
         currentFlag = args[i].toUpperCase ();

         /* Must be a switch for us to do anything */
         if (currentFlag.charAt (0) != '-')
            continue;

         // Two-character switches are case-insensitive because of toUpperCase. -I and -J take the
         // next argument, and any other letter is skipped without being recorded.
         if (currentFlag.length () == 2) // may have an argument
         {

            switch (currentFlag.charAt (1))
            {
            case 'I':
               // A trailing -I with no value stops parsing and returns the indices gathered so
               // far.
               if (i + 1 >= args.length)
                  return (parsedFlags);
               inputDir = args[i + 1];
               parsedFlags.add (new Integer (i));
               parsedFlags.add (new Integer (i + 1));
               // Advances past the value so it is not read as a switch.
               i++;
               break;

            case 'J':
               if (i + 1 >= args.length)
                  return (parsedFlags);
               outputDir = args[i + 1];
               parsedFlags.add (new Integer (i));
               parsedFlags.add (new Integer (i + 1));
               i++;
               break;

            }

            // Two-character switches never fall through to the long format switches below.
            continue;
         }

         // This switch is enabled only when more than one audio format exists, and the one-entry
         // table as built does not meet that. In that case -rapAudio is ignored, and its value is
         // examined on the next pass as an ordinary argument.
         if (currentFlag.equalsIgnoreCase ("-rapAudio") && rapAudioNames.length > 1)
         {

            if (i + 1 >= args.length)
               return (parsedFlags);

            // Name matching ignores case. An unknown name records nothing and leaves audioCode
            // unchanged, but the value is still skipped below.
            for (int j = 0; j < rapAudioNames.length; j++)
               if (rapAudioNames[j].equalsIgnoreCase (args[i + 1]))
               {
                  parsedFlags.add (new Integer (i));
                  parsedFlags.add (new Integer (i + 1));
                  audioCode = rapAudioValues[j];
                  audioSet = true;
               }
            i++;

            continue;
         }

         // Active with the two-entry image table. For example, {"prog", "-rapImage", "PNG"}
         // records indices 1 and 2, sets imageCode to 7 and sets imageSet to true.
         if (currentFlag.equalsIgnoreCase ("-rapImage") && rapImageNames.length > 1)
         {

            if (i + 1 >= args.length)
               return (parsedFlags);

            for (int j = 0; j < rapImageNames.length; j++)
               if (rapImageNames[j].equalsIgnoreCase (args[i + 1]))
               {
                  parsedFlags.add (new Integer (i));
                  parsedFlags.add (new Integer (i + 1));
                  imageCode = rapImageValues[j];
                  imageSet = true;
               }
            i++;

            continue;
         }

         if (currentFlag.equalsIgnoreCase ("-rapStream") && rapStreamNames.length > 1)
         {

            if (i + 1 >= args.length)
               return (parsedFlags);

            for (int j = 0; j < rapStreamNames.length; j++)
               if (rapStreamNames[j].equalsIgnoreCase (args[i + 1]))
               {
                  parsedFlags.add (new Integer (i));
                  parsedFlags.add (new Integer (i + 1));
                  streamCode = rapStreamValues[j];
                  streamSet = true;
               }
            // Skips the value so it is not read as a switch on the next pass.
            i++;
         }
      }

      return (parsedFlags);
   } // end of parseArgs

   /**
    * Load the selected Rap2Xmto options from the Settings.
    * 
    * @param set
    *            Settings object to read values from
    */
   public boolean loadSettings (Element2 set)
   {
      // Arguments of any other type leave the fields unchanged. Whatever the settings return is
      // stored, and a null stored here brings back the getters' fallbacks.
      if (set instanceof Rap2XmtoOptions2)
      {
         inputDir = ((Rap2XmtoOptions2) set).getRap2XmtoImageDirectory ();
         outputDir = ((Rap2XmtoOptions2) set).getRap2XmtoImageDirectoryOffset ();
      }
      return true;
   }

   /**
    * print the usage instructions.
    */
   public void printOptionHelp ()
   {
      System.out.println (messages.getString ("a"));
      System.out.println (messages.getString ("b"));

      System.out.println (messages.getString ("c"));
      System.out.println (messages.getString ("d"));
      System.out.println (messages.getString ("e"));
      System.out.println (messages.getString ("f"));
      System.out.println (messages.getString ("g"));
      System.out.println (messages.getString ("h"));
      System.out.println (messages.getString ("i"));
      System.out.println (messages.getString ("j"));
      System.out.println (messages.getString ("k"));

      // Each format section prints the comma-joined names and the currently selected name, and
      // only for a table with more than one entry.
      String currentSelect;
      if (rapAudioNames.length > 1)
      {
         String line;
         System.out.println (messages.getString ("l"));
         System.out.println (messages.getString ("m"));
         currentSelect = "";
         StringBuffer currentNames = new StringBuffer ();
         currentNames.append (rapAudioNames[0]);
         // The first entry counts as selected only when the default code is 0; later entries are
         // matched against the default by code.
         if (rapAudioDefault == 0)
            currentSelect = rapAudioNames[0];

         for (int i = 1; i < rapAudioNames.length; i++)
         {
            currentNames.append (", ").append (rapAudioNames[i]);
            if (rapAudioValues[i] == rapAudioDefault)
               currentSelect = rapAudioNames[i];
         }
         line = new MessageFormat (messages.getString ("s")).format (new Object[] { currentNames.toString () }); // Names
         System.out.println (line);
         line = new MessageFormat (messages.getString ("r")).format (new Object[] { currentSelect }); // Name currently selected
         System.out.println (line);
      }
      // With the table as built, this prints the names "png, jpg" and selects "jpg", whose code 6
      // equals rapImageDefault.
      if (rapImageNames.length > 1)
      {
         String line;
         System.out.println (messages.getString ("n"));
         System.out.println (messages.getString ("o"));

         currentSelect = "";
         StringBuffer currentNames = new StringBuffer ();
         currentNames.append (rapImageNames[0]);
         if (rapImageDefault == 0)
            currentSelect = rapImageNames[0];

         for (int i = 1; i < rapImageNames.length; i++)
         {
            currentNames.append (", ").append (rapImageNames[i]);
            if (rapImageValues[i] == rapImageDefault)
               currentSelect = rapImageNames[i];
         }
         line = new MessageFormat (messages.getString ("s")).format (new Object[] { currentNames.toString () }); // Names
         System.out.println (line);
         line = new MessageFormat (messages.getString ("r")).format (new Object[] { currentSelect }); // Name currently selected
         System.out.println (line);
      }
      if (rapStreamNames.length > 1)
      {
         String line;
         System.out.println (messages.getString ("p"));
         System.out.println (messages.getString ("q"));
         currentSelect = "";
         StringBuffer currentNames = new StringBuffer ();
         currentNames.append (rapStreamNames[0]);
         if (rapStreamDefault == 0)
            currentSelect = rapStreamNames[0];

         for (int i = 1; i < rapStreamNames.length; i++)
         {
            currentNames.append (", ").append (rapStreamNames[i]);
            if (rapStreamValues[i] == rapStreamDefault)
               currentSelect = rapStreamNames[i];
         }
         line = new MessageFormat (messages.getString ("s")).format (new Object[] { currentNames.toString () }); // Names
         System.out.println (line);
         line = new MessageFormat (messages.getString ("r")).format (new Object[] { currentSelect }); // Name currently selected
         System.out.println (line);

      } // end of if (rapStreamNames.length > 1)
   } // end of printUsage

   /**
    * print any notes about specific arguments.
    */
   public void printSynopsis ()
   {
      System.out.println (messages.getString ("t"));
      System.out.println (messages.getString ("u"));
      // The per-format notes follow the same more-than-one-entry rule as the help and usage lines.
      if (rapAudioNames.length > 1)
         System.out.println (messages.getString ("v"));
      if (rapImageNames.length > 1)
         System.out.println (messages.getString ("w"));
      if (rapStreamNames.length > 1)
         System.out.println (messages.getString ("x"));

   } // end of printNotes

}
