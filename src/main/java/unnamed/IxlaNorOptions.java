package unnamed;

import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Wmf drawing conversion options.
 */
public class IxlaNorOptions extends ConvertOptions
{
   // -----
   // Flags
   // -----
   private static boolean verbose = false;
   
   // -----------------------
   // Supported Image Options
   // -----------------------
   public boolean eSpecified = false, scaleSpecified = false, gSpecified = false;

   // ---------------------
   // Default Image Options
   // ---------------------
   public boolean flagE = true, flagG = false;

   /**
    * The scale is kept as text. A trailing percent sign is allowed, and the rest must parse as a
    * double.
    */
   public String scale = "100%";

   // ----------------------
   // Image Storage Location
   // ----------------------
   private String outputDir = null;

   private String dataDir = null;
   
   private ResourceBundle messages;

   /**
    * Constructs a IxlaNorOptions object.
    */
   public IxlaNorOptions ()
   {
      // Resource keys are single letters or digits. They supply the usage text and the long switch
      // names.
      messages = ResourceBundle.getBundle ("norlevan.resources.convert.ArgIxlaNorRes", Locale.getDefault ());
   }

   /**
    * Constructor for IxlaNorOptions
    * 
    * @param old_wo
    *            IxlaNorOptions being copied
    */
	public IxlaNorOptions (IxlaNorOptions old_wo)
   {
      super (old_wo);
      messages = ResourceBundle.getBundle ("norlevan.resources.convert.ArgIxlaNorRes", Locale.getDefault ());

      /* Copy specifieds */
      flagE = old_wo.flagE;
      eSpecified = old_wo.eSpecified;

      scale = old_wo.scale;
      scaleSpecified = old_wo.scaleSpecified;

      flagG = old_wo.flagG;
      gSpecified = old_wo.gSpecified;

      // Goes through the getters, so the copy stores the defaults (the working directory, or an
      // empty string) rather than null. From then on applySettings always pushes both directories.
      outputDir = old_wo.getOutputDir ();
      dataDir = old_wo.getDataDir ();
   } // end of copy constructor

	/**
	 * Applies the specified options to the given Settings.
	 * 
	 * @param bo
	 *            the Settings to be applied
	 * @return true if the Settings were successfully applied
	 */
   public boolean applySettings (Element2 bo)
   {
      // Settings of any other type are ignored, yet the call still reports success.
      if (bo instanceof XmtoOptions)
      {
         if (eSpecified)
            ((XmtoOptions) bo).setXmtoUseMeterMetrics (flagE);

         if (gSpecified)
            ((XmtoOptions) bo).setXmtoGenerateBitmapFlag (flagG);

         if (scaleSpecified)
            ((XmtoOptions) bo).setXmtoScaling (scale);

         if (outputDir != null)
            ((XmtoOptions) bo).setXmtoImageDirectory (outputDir);

         if (dataDir != null)
            ((XmtoOptions) bo).setXmtoImageDirectoryOffset (dataDir);
      }
      
      return true;
   }

   /**
    * @return Returns the outputDir.
    */
   public String getOutputDir ()
   {
      if (outputDir == null)
      {
         // When no directory is given, falls back to the working directory, always ending with a
         // separator.
         String result = System.getProperty ("user.dir");
         if (!result.endsWith (File.separator))
            result += File.separator;
         return (result);
      }

      return (outputDir);
   } // end of getOutputDir

   /**
    * @return Returns the dataDir.
    */
   public String getDataDir ()
   {
      if (dataDir == null)
         return ("");

      return (dataDir);
   } // end of getDataDir

   /**
    * Returns a Vector of Strings - the header for usage description - which contain the name of the converter
    * 
    * @return the vector of header content
    */
   public Vector getUsageLines ()
   {
      Vector headerLines = new Vector ();

      headerLines.add (messages.getString ("g"));
      headerLines.add (messages.getString ("h"));
      headerLines.add (messages.getString ("i"));
      headerLines.add (messages.getString ("j"));
      headerLines.add (messages.getString ("k"));

      return (headerLines);
   } // end of getHeaderLines

	/**
	 * Parses command line arguments and sets options, returns a Vector of
	 * parsed flags (indexes).
	 * 
	 * @param args
	 *            Array of commandline args
	 * @return the Vector of Integers of successfully parsed
	 */
   public Vector parseArgs (String[] args)
   {
      // Returns the indices of the arguments this parser consumed, including the value after a
      // switch that takes one.
      Vector parsedFlags = new Vector ();
      String currentFlag;
      int i;

      /* First should be the program name */
      if (args.length == 0)
         return (parsedFlags);

      /* Start on the first argument after the program itself */
      for (i = 1; i < args.length; i++)
      {
         /* Check for and process switches first */
         currentFlag = args[i].toUpperCase ();

         /* Must be a switch for us to do anything */
         if (currentFlag.charAt (0) != '-')
            continue;

         // Two-character switches are -C, -D and -R, checked after upper-casing. Each takes the
         // next argument as its value.
         if (currentFlag.length () == 2) // may have an argument
         {

            switch (currentFlag.charAt (1))
            {
            case 'C':
               // When a switch's value is missing, parsing stops and returns what has been
               // collected so far.
               if (i + 1 >= args.length)
                  return (parsedFlags);
               outputDir = args[i + 1];
               parsedFlags.add (new Integer (i));
               parsedFlags.add (new Integer (i + 1));
               i++;
               break;

            case 'D':
               if (i + 1 >= args.length)
                  return (parsedFlags);
               dataDir = args[i + 1];
               parsedFlags.add (new Integer (i));
               parsedFlags.add (new Integer (i + 1));
               i++;
               break;

            case 'R':
               /* Point on scaling */
               if (i + 1 >= args.length)
                  return (parsedFlags);
               String newScale = args[i + 1];
               String dblString = newScale;
               // A trailing percent sign is removed only for the numeric check. The stored scale
               // keeps it.
               if (newScale.endsWith ("%"))
                  dblString = newScale.substring (0, newScale.length () - 1);
               try
               {
                  Double.valueOf (dblString);
                  setScale (newScale);
               }
               catch (Exception exc)
               {
                  // An invalid scale still consumes both arguments, and the previous scale is
                  // kept.
                  if (verbose)
                     System.out.println ("ArgIxlanor.parseArgs() - ERROR invalid XMT-O scaling size of \"" + newScale
                           + "\" using default of " + "100%");
               }
               parsedFlags.add (new Integer (i));
               parsedFlags.add (new Integer (i + 1));
               i++;
               break;

            }

         }

         else
         { // (currentFlag.length () != 2)
            // Longer switches come from the resource bundle and are matched case-insensitively.
            // Unknown ones are skipped without being recorded.
            if (currentFlag.equalsIgnoreCase ("-" + messages.getString ("c")))
            {
               setFlagE (false);
               parsedFlags.add (new Integer (i));
            }

            else if (currentFlag.equalsIgnoreCase ("-" + messages.getString ("d")))
            {
               setFlagE (true);
               parsedFlags.add (new Integer (i));
            }

            else if (currentFlag.equalsIgnoreCase ("-" + messages.getString ("e")))
            {
               setFlagG (true);
               parsedFlags.add (new Integer (i));
            }

            else if (currentFlag.equalsIgnoreCase ("-" + messages.getString ("f")))
            {
               setFlagG (false);
               parsedFlags.add (new Integer (i));
            }
         }

      }

      return (parsedFlags);
   } // end of parseArgs

   /**
	 * @param flagG
	 *            The flagG to set. sets gSpecified too
	 */
   public void setFlagG (boolean flagG)
   {
      this.flagG = flagG;
      gSpecified = true;
   }

   /**
	 * @param flagE
	 *            The flagE to set. sets eSpecified too.
	 */
   public void setFlagE (boolean flagE)
   {
      this.flagE = flagE;
      eSpecified = true;
   }

	/**
	 * Load the selected Image options from the Settings.
	 * 
	 * @param set
	 *            the Settings to be loaded from
	 * @return true if the settings were successfully loaded
	 */
   public boolean loadSettings (Element2 set)
   {
      // Goes through the setters, so every loaded value counts as specified and will be
      // re-applied.
      if (set instanceof XmtoOptions)
      {
         setFlagE (((XmtoOptions) set).isXmtoUseMeterMetrics ());
         setFlagG (((XmtoOptions) set).isXmtoGenerateBitmapFlag ());
         setScale (((XmtoOptions) set).getXmtoScaling ());
         outputDir = ((XmtoOptions) set).getXmtoImageDirectory ();
         dataDir = ((XmtoOptions) set).getXmtoImageDirectoryOffset ();
      }

      return true;
   }

   /**
    * @param scale
    *            The scale to set. also sets scaleSpecified
    */
   private void setScale (String scale)
   {
      this.scale = scale;
      scaleSpecified = true;
   }

   /**
    * print the usage instructions.
    */
   public void printOptionHelp ()
   {
      final String LINE_5 = "";

      final String IMAGE = messages.getString ("a");

      System.out.println (messages.getString ("q"));
      System.out.println (messages.getString ("r"));
      String line = new MessageFormat (messages.getString ("s")).format (new Object[] { IMAGE });
      System.out.println (line);
      
      System.out.println (messages.getString ("t"));
      System.out.println (messages.getString ("u"));
      System.out.println (messages.getString ("v"));

      System.out.println (messages.getString ("w"));
      line = new MessageFormat (messages.getString ("x")).format (new Object[] { "100%" }); // Default scale
      System.out.println (line);
      System.out.println (messages.getString ("y"));
      System.out.println (messages.getString ("z"));
      System.out.println (messages.getString ("0"));
      System.out.println (messages.getString ("1"));
      System.out.println (messages.getString ("2"));
      System.out.println (messages.getString ("3"));
      System.out.println (messages.getString ("4"));
      System.out.println (messages.getString ("5"));
      System.out.println (messages.getString ("6"));
      System.out.println (messages.getString ("7"));
      System.out.println (messages.getString ("8"));
      System.out.println (messages.getString ("9"));
      System.out.println (messages.getString ("A"));
      System.out.println (messages.getString ("B"));
      System.out.println (messages.getString ("C"));
      System.out.println (messages.getString ("D"));
      System.out.println (messages.getString ("E"));
      System.out.println (messages.getString ("F"));
      System.out.println (messages.getString ("G"));
      System.out.println (messages.getString ("H"));
      System.out.println (messages.getString ("I"));
      System.out.println (messages.getString ("J"));
   } // end of printUsage

   /**
    * print any notes about specific arguments.
    */
   public void printSynopsis ()
   {
      System.out.println (messages.getString ("l"));
      System.out.println (messages.getString ("m"));
      System.out.println (messages.getString ("n"));
      System.out.println (messages.getString ("o"));
      System.out.println (messages.getString ("p"));
   } // end of printNotes

}
