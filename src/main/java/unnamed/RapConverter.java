/*
 * Runs one conversion through a RapEngine and re-fires each engine event as a new ConverterEvent
 * with this converter as source. Before calling convert, a caller must set input and supply a
 * Rap2XmtoOptions through setOptions and a ConversionFolder through setOutput. convert checks
 * support, the input path and the engine, then passes the path, output document, option
 * directories and codes, and the inherited priority to the engine. Errors found before the engine
 * call are fired as level-3 events whose texts come from a resource bundle, and the engine
 * reference is cleared when a run ends.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class RapConverter extends ConverterBase {
    /**
     * Only when true are the level-1 trace events and stack traces produced.
     */
    private static boolean debugEnabled;
    private Rap2XmtoOptions rapOptions;
    public XmtFile input;
    private ConversionFolder output;
    private RapEngine rapEngine;
    /**
     * Error texts are looked up by key in the bundle for the default locale.
     */
    private ResourceBundle messages;

    public RapConverter() {
        super();
        this.rapOptions = null;
        this.input = null;
        this.output = null;
        this.rapEngine = null;
        // ResourceBundle.getBundle throws MissingResourceException when the bundle cannot be
        // found, so construction fails in that case.
        this.messages = ResourceBundle.getBundle("norlevan.resources.convert.Rap2XmtoRes", Locale.getDefault());
        // Only a warning here; convert repeats the same check and returns false.
        if (!ConversionManager.isR2oSupported()) {
            final String string = this.messages.getString("a");
            this.fireEvent(new ConverterEvent(this, 3, 0, string));
        }
    }

    @Override
    public void cancel() {
    }

    /**
     * Returns true only when the engine call returns true without throwing. A false result from
     * the engine is returned without a further event of its own, since the engine's events are
     * relayed through the listener.
     */
    public boolean convert() {
        if (!ConversionManager.isR2oSupported()) {
            final String string = this.messages.getString("a");
            this.fireEvent(new ConverterEvent(this, 3, 0, string));
            return false;
        }
        // input must already be non-null; only its path is checked for null or empty.
        if (this.input.path == null || this.input.path.equals("")) {
            final String string = this.messages.getString("b");
            this.fireEvent(new ConverterEvent(this, 3, 0, string));
            return false;
        }
        if (this.rapEngine == null) {
            final String string = this.messages.getString("a");
            this.fireEvent(new ConverterEvent(this, 3, 0, string));
            this.rapEngine = null;
            return false;
        }
        // Each relayed event keeps the engine's level, code and message but names this converter
        // as source, so listeners of this object see one stream.
        this.rapEngine.addConverterListener(new ConversionListener() {
            @Override
            public void onCompleted(final ConverterEvent converterEvent) {
                RapConverter.this.fireEvent(new ConverterEvent(RapConverter.this, converterEvent.level, converterEvent.code, converterEvent.message));
            }
            
            @Override
            public void onFailed(final ConverterEvent converterEvent) {
                RapConverter.this.fireEvent(new ConverterEvent(RapConverter.this, converterEvent.level, converterEvent.code, converterEvent.message));
            }
            
            @Override
            public void onStarted(final ConverterEvent converterEvent) {
                RapConverter.this.fireEvent(new ConverterEvent(RapConverter.this, converterEvent.level, converterEvent.code, converterEvent.message));
            }
            
            @Override
            public void onProgress(final ConverterEvent converterEvent) {
                RapConverter.this.fireEvent(new ConverterEvent(RapConverter.this, converterEvent.level, converterEvent.code, converterEvent.message));
            }
            
            @Override
            public void onOther(final ConverterEvent converterEvent) {
                RapConverter.this.fireEvent(new ConverterEvent(RapConverter.this, converterEvent.level, converterEvent.code, converterEvent.message));
            }
        });
        boolean convert;
        try {
            if (RapConverter.debugEnabled) {
                this.fireEvent(new ConverterEvent(this, 1, 0, new StringBuffer().append("Rap2Xmto.convert() -     inputFilename=").append(this.input.path).toString()));
                this.fireEvent(new ConverterEvent(this, 1, 0, new StringBuffer().append("Rap2Xmto.convert() -          imageDir=").append(this.rapOptions.getInputDir()).toString()));
                this.fireEvent(new ConverterEvent(this, 1, 0, new StringBuffer().append("Rap2Xmto.convert() -       imageDirOff=").append(this.rapOptions.getOutputDir()).toString()));
                this.fireEvent(new ConverterEvent(this, 1, 0, new StringBuffer().append("Rap2Xmto.convert() -    rapAudioFormat=").append(this.rapOptions.audioCode).toString()));
                this.fireEvent(new ConverterEvent(this, 1, 0, new StringBuffer().append("Rap2Xmto.convert() -    rapImageFormat=").append(this.rapOptions.imageCode).toString()));
                this.fireEvent(new ConverterEvent(this, 1, 0, new StringBuffer().append("Rap2Xmto.convert() -   rapStreamFormat=").append(this.rapOptions.streamCode).toString()));
            }
            // The argument order here must match the engine's convert signature: input path,
            // output document, input dir, output dir, audio, image and stream codes, then
            // priority.
            convert = this.rapEngine.convert(this.input.path, this.output.document, this.rapOptions.getInputDir(), this.rapOptions.getOutputDir(), this.rapOptions.audioCode, this.rapOptions.imageCode, this.rapOptions.streamCode, super.priority);
            if (!convert) {
                this.rapEngine = null;
                return convert;
            }
        }
        catch (Exception ex) {
            // The "d" text is filled as a MessageFormat, with argument 0 being the input path and
            // argument 1 the exception text.
            final String s = new MessageFormat(this.messages.getString("d")).format(new Object[] { this.input.path, ex.toString() });
            this.fireEvent(new ConverterEvent(this, 3, 0, s));
            if (RapConverter.debugEnabled) {
                ex.printStackTrace();
            }
            this.rapEngine = null;
            return false;
        }
        // Cleared on success too, as on every other exit after the null check.
        this.rapEngine = null;
        return true;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    /**
     * A non-Rap2XmtoOptions argument is ignored, and the previous options stay in place.
     */
    public void setOptions(final BaseOptions baseOptions) {
        if (baseOptions instanceof Rap2XmtoOptions) {
            this.rapOptions = (Rap2XmtoOptions)baseOptions;
        }
    }

    public void setOutput(final XmtFile converterIo) {
        // Any other XmtFile is ignored, and the previous output is kept.
        if (converterIo instanceof ConversionFolder) {
            this.output = (ConversionFolder)converterIo;
        }
    }

    static {
        RapConverter.debugEnabled = false;
    }
}
