package unnamed;

import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.event.EventListenerList;

/**
 * IxlaNor converts an input file to XMT-O output and reports its progress to registered listeners.
 */
public class IxlaNorConverter implements ConverterApi, ProgressListener2 {
    /** The plug-in specific messages. */
    private ResourceBundle messages = ResourceBundle.getBundle("ixlanor.resources.IxlaNorRes", Locale.getDefault());

    /** List of converter listeners. */
    private EventListenerList listeners = new EventListenerList();

    /** Debug Enabled */
    private static boolean debugEnabled = false;

    /** Cache the listenerType class. */
    public static Class conversionListenerClass;

    /**
     * Add a converter listener to the list.
     */
    public void addConverterListener(ConversionListener listener) {
        // The listener class is looked up by name once and then cached.
        listeners.add((conversionListenerClass != null ? conversionListenerClass : (conversionListenerClass = classForName("unnamed.ConversionListener"))), listener);
    }

    /**
     * Loads a class by name, turning a ClassNotFoundException into a NoClassDefFoundError.
     * return java.lang.Class, the java.lang.Class associated with className.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);

        } catch (ClassNotFoundException e) {

            // The exception message is used as the message of the NoClassDefFoundError.
            throw new NoClassDefFoundError(e.getMessage());

        } // end of try-catch block

    } // end of method

    /**
     * Processes the conversion.
     * 
     * return <code>true</code> if the conversion completed successfully, <code>false</code> if it failed.
     */
    private boolean runConversion(String fileName, ResourceLoader resourceLoader, AttributeMap attributeMap, boolean meterMetrics, String scale, boolean generateBitmaps, String imgDir,
            String imgDirOff, int logLevel) {
        // flag to indicate whether the conversion was successful
        boolean success = false;

        // check for no filename
        if (fileName == null) {
            // Every failure path reports category 4, which dispatchEvent routes to onFailed, and
            // returns false.
            String msg = this.messages.getString("b");
            report(4, 0, msg);
            if (debugEnabled) {
                report(1, 0, "IxlaNor.convert() - exiting failure=" + msg);
            }
            return success;
        }

        // make sure the input file exists
        File inFile = new File(fileName);
        if (!inFile.exists()) {
            MessageFormat formatter = new MessageFormat(this.messages.getString("c"));
            String msg = formatter.format(new Object[] { fileName });
            report(4, 0, msg);
            if (debugEnabled) {
                report(1, 0, "IxlaNor.convert() - exiting failure=" + msg);
            }
            return success;
        }

        // create flag indicating attribute map was specified as a parameter
        boolean useAttributeMap = (attributeMap == null) ? false : true;

        // The resource loader is taken from the attribute map when one is specified
        if (useAttributeMap) {
            // A supplied attribute map overrides the resourceLoader argument entirely, even when
            // the argument is not null.
            resourceLoader = attributeMap.getResourceLoader();
        }

        // if the resource loader is not specified, or has no options
        if (resourceLoader == null || resourceLoader.getOptions() == null) {
            MessageFormat formatter = new MessageFormat(this.messages.getString("a"));
            String msg = formatter.format(new Object[] { "XMT-O" });
            report(4, 0, msg);
            if (debugEnabled) {
                report(1, 0, "IxlaNor.convert() - exiting failure=" + msg);
            }
            return success;
        }
        String outputFormat = resourceLoader.getOptions().getOutputFormat();

        // if the output type is not "XMT-O", show error and exit
        if (outputFormat != null && outputFormat.equals("XMT-O")) {
            // The XMT-O converter has only one root element allowed: "group"
            if (useAttributeMap) {
                String rootElementName = attributeMap.getRootElementName();
                // Only applies with an attribute map; the plain convert path never checks the root
                // element.
                if (rootElementName == null || !rootElementName.equals("group")) {
                    MessageFormat formatter = new MessageFormat(this.messages.getString("f"));
                    String msg = formatter.format(new Object[] { (rootElementName == null) ? "" : rootElementName, "group" });
                    report(4, 0, msg);
                    if (debugEnabled) {
                        report(1, 0, "IxlaNor.convert() - exiting failure=" + msg);
                    }
                    return success;
                }
            }

            // default the scale to 100 in case it's invalid
            int imageQuality = 100;
            // override is true only when the scale ends with '%'. A non-numeric value keeps 100,
            // and no scale at all means the default "100%".
            boolean override = true;
            if (scale == null) {
                scale = "100%";
            }
            try {
                // parse the scale string, noting whether it ends with '%'
                if (scale.toLowerCase().endsWith("%")) {
                    // E.g. "80%" becomes 80 with override true; "80" becomes 80 with override
                    // false.
                    scale = scale.substring(0, scale.length() - 1);
                } else {
                    override = false;
                }
                imageQuality = Integer.parseInt(scale);
            } catch (NumberFormatException ignore) {
            }

            // compute the output base name by replacing the last '.' with '_' and stripping the directory
            String outfileName = fileName;
            // E.g. "/in/pic.wmf" becomes "/in/pic_wmf", then "pic_wmf" after the directory is
            // stripped.
            int dotpos = outfileName.lastIndexOf('.');
            if (dotpos != -1) {
                StringBuffer newName = new StringBuffer(outfileName);
                newName.setCharAt(dotpos, '_');
                outfileName = newName.toString();
            }
            int pos = outfileName.lastIndexOf(File.separatorChar);
            if (pos != -1) {
                outfileName = outfileName.substring(pos + 1);
            }

            // make sure the imgDir is empty or ends with a separator
            if (imgDir == null) {
                imgDir = "";
            }
            // Appending the separator lets later code concatenate a file name directly; an empty
            // path stays empty.
            if (imgDir.length() > 0 && !imgDir.endsWith(File.separator)) {
                imgDir = imgDir + File.separator;
            }

            // make sure the imgDirOff is empty or ends with a separator
            if (imgDirOff == null) {
                imgDirOff = "";
            }
            if (imgDirOff.length() > 0 && !imgDirOff.endsWith(File.separator)) {
                imgDirOff = imgDirOff + File.separator;
            }

            // Any exception from logging setup, options or task creation is logged and yields
            // false rather than propagating.
            try {
                // Enable the logger
                ConversionLog.enable(this, logLevel);

                // create the conversion options object
                ConversionOptions2 conversionOptions;
                if (useAttributeMap) {
                    // meterMetrics is inverted on both paths, so the options take a pixel-metrics
                    // flag.
                    conversionOptions = new ConversionOptions2(attributeMap, !meterMetrics, generateBitmaps, imageQuality, override, outfileName, imgDir, imgDirOff);
                } else {
                    conversionOptions = new ConversionOptions2(resourceLoader, !meterMetrics, generateBitmaps, imageQuality, override, outfileName, imgDir, imgDirOff);
                }

                // create the conversion task with the specified options
                new ConversionTask2(fileName, conversionOptions);

                // set the return flag to true since this conversion completed successfully
                success = true;
            } catch (Exception ex) {
                // report the error to the output log object
                ConversionLog.logError(this, ex);
            }

            // return the success flag
            return success;
        }

        // output type is wrong
        MessageFormat formatter = new MessageFormat(this.messages.getString("d"));
        // Reached when the output format is null or anything other than "XMT-O".
        String msg = formatter.format(new Object[] { (outputFormat == null) ? "" : outputFormat, "XMT-O" });
        report(4, 0, msg);
        if (debugEnabled) {
            report(1, 0, "IxlaNor.convert() - exiting failure=" + msg);
        }
        return success;
    }

    /**
     * Runs the conversion on the specified filename and resource loader. return <code>true</code> if the conversion completed successfully, <code>false</code> if it
     * failed.
     */
    public boolean convert(String filename, ResourceLoader resourceLoader, boolean meterMetrics, String scale, boolean generateBitmaps, String imgDir, String imgDirOff, int logLevel) {
        // call runConversion with null attribute map
        return runConversion(filename, resourceLoader, null, meterMetrics, scale, generateBitmaps, imgDir, imgDirOff, logLevel);
    }

    /**
     * Notifies listeners of a progress report.
     */
    public void report(int category, int level, String msg) {
        dispatchEvent(new ConverterEvent(this, category, level, msg));
    }

    /**
     * Dispatches an event to all registered listeners.
     * 
     * @param event the event
     */
    public void dispatchEvent(ConverterEvent event) {
        // notify all listeners
        Object[] listenerList = listeners.getListenerList();
        // EventListenerList stores class/listener pairs, so even indices are types and odd ones
        // listeners; walking backwards notifies the most recently added first.
        for (int i = listenerList.length - 2; i >= 0; i -= 2) {
            // Compared by identity, so only listeners registered under the same class object as
            // addConverterListener used receive events.
            if ((conversionListenerClass != null ? conversionListenerClass : (conversionListenerClass = classForName("unnamed.ConversionListener"))) == listenerList[i]) {
                switch (event.level) {
                // Type 2 has no case and goes to onOther along with every unknown type.
                case 0:
                    ((ConversionListener) listenerList[i + 1]).onStarted(event);
                    break;
                case 1:
                    ((ConversionListener) listenerList[i + 1]).onProgress(event);
                    break;
                case 3:
                    ((ConversionListener) listenerList[i + 1]).onCompleted(event);
                    break;
                case 4:
                    ((ConversionListener) listenerList[i + 1]).onFailed(event);
                    break;
                default:
                    ((ConversionListener) listenerList[i + 1]).onOther(event);
                    break;
                }

            } // end of if () checking for correct listener class

        } // end of for () loop over listenerList

    } // end of method dispatchEvent(ConverterEvent)

}
