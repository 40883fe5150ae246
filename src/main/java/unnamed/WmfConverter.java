/*
 * Runs one conversion by loading the class unnamed.IxlaNorConverter by name as a ConverterApi and
 * relaying its events as this converter's own ConverterEvents. Before calling convert, a caller
 * must set input and supply an IxlaNorOptions through setOptions and a ConversionFolder through
 * setOutput. A fresh engine is created on each convert call, given the input path, output
 * document, the options' flags, scale and directories and the inherited priority, and dropped
 * again when the call ends. Failures are reported as level-3 events with texts from a resource
 * bundle.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class WmfConverter extends ConverterBase {
    /**
     * Only when true are trace events, the class-load error event and stack traces produced.
     */
    private static boolean debugEnabled;
    private IxlaNorOptions wmfOptions;
    public XmtFile input;
    private ConversionFolder output;
    private ConverterApi wmfEngine;
    /**
     * Error texts are looked up by key in the IxlaNorRes bundle for the default locale; getBundle
     * throws MissingResourceException if it cannot be found.
     */
    private ResourceBundle messages;

    public WmfConverter() {
        super();
        this.wmfOptions = null;
        this.input = null;
        this.output = null;
        this.wmfEngine = null;
        this.messages = ResourceBundle.getBundle("norlevan.resources.convert.IxlaNorRes", Locale.getDefault());
        // Only a warning at construction; convert repeats the check and returns false.
        if (!ConversionManager.isW2oSupported()) {
            final String string = this.messages.getString("a");
            this.fireEvent(new ConverterEvent(this, 3, 0, string));
        }
    }

    @Override
    public void cancel() {
    }

    /**
     * Returns true only when the engine's convert returns true without throwing. An engine that
     * returns false yields false with no extra event from this method.
     */
    public boolean convert() {
        if (!ConversionManager.isW2oSupported()) {
            final String string = this.messages.getString("a");
            this.fireEvent(new ConverterEvent(this, 3, 0, string));
            return false;
        }
        // input must already be non-null; only its path is tested for null or empty.
        if (this.input.path == null || this.input.path.equals("")) {
            final String string = this.messages.getString("b");
            this.fireEvent(new ConverterEvent(this, 3, 0, string));
            return false;
        }
        try {
            // The engine is loaded by class name at run time, so the call fails here if that class
            // is absent, has no public no-argument constructor or does not implement ConverterApi.
            this.wmfEngine = (ConverterApi)Class.forName("unnamed.IxlaNorConverter").newInstance();
        }
        catch (Exception ex) {
            // A failed load is reported as an event only when debugEnabled is true; otherwise
            // convert returns false without any event.
            if (WmfConverter.debugEnabled) {
                final String s = new MessageFormat(this.messages.getString("c")).format(new Object[] { ex.toString() });
                this.fireEvent(new ConverterEvent(this, 3, 0, s));
                if (WmfConverter.debugEnabled) {
                    ex.printStackTrace();
                }
            }
            this.wmfEngine = null;
            return false;
        }
        if (this.wmfEngine == null) {
            final String string = this.messages.getString("a");
            this.fireEvent(new ConverterEvent(this, 3, 0, string));
            this.wmfEngine = null;
            return false;
        }
        // A listener is added to each new engine, and each callback re-fires the event with this
        // converter as its source and the engine's level, code and message unchanged.
        this.wmfEngine.addConverterListener(new ConversionListener() {
            @Override
            public void onCompleted(final ConverterEvent converterEvent) {
                WmfConverter.this.fireEvent(new ConverterEvent(WmfConverter.this, converterEvent.level, converterEvent.code, converterEvent.message));
            }
            
            @Override
            public void onFailed(final ConverterEvent converterEvent) {
                WmfConverter.this.fireEvent(new ConverterEvent(WmfConverter.this, converterEvent.level, converterEvent.code, converterEvent.message));
            }
            
            @Override
            public void onStarted(final ConverterEvent converterEvent) {
                WmfConverter.this.fireEvent(new ConverterEvent(WmfConverter.this, converterEvent.level, converterEvent.code, converterEvent.message));
            }
            
            @Override
            public void onProgress(final ConverterEvent converterEvent) {
                WmfConverter.this.fireEvent(new ConverterEvent(WmfConverter.this, converterEvent.level, converterEvent.code, converterEvent.message));
            }
            
            @Override
            public void onOther(final ConverterEvent converterEvent) {
                WmfConverter.this.fireEvent(new ConverterEvent(WmfConverter.this, converterEvent.level, converterEvent.code, converterEvent.message));
            }
        });
        boolean convert;
        try {
            if (WmfConverter.debugEnabled) {
                this.fireEvent(new ConverterEvent(this, 1, 0, new StringBuffer().append("IxlaNor.convert() -     inputFilename=").append(this.input.path).toString()));
                this.fireEvent(new ConverterEvent(this, 1, 0, new StringBuffer().append("IxlaNor.convert() -    isMeterMetrics=").append(this.wmfOptions.flagE).toString()));
                this.fireEvent(new ConverterEvent(this, 1, 0, new StringBuffer().append("IxlaNor.convert() -       scaleFactor=").append(this.wmfOptions.scale).toString()));
                this.fireEvent(new ConverterEvent(this, 1, 0, new StringBuffer().append("IxlaNor.convert() - isGenerateBitmaps=").append(this.wmfOptions.flagG).toString()));
                this.fireEvent(new ConverterEvent(this, 1, 0, new StringBuffer().append("IxlaNor.convert() -          imageDir=").append(this.wmfOptions.getOutputDir()).toString()));
                this.fireEvent(new ConverterEvent(this, 1, 0, new StringBuffer().append("IxlaNor.convert() -       imageDirOff=").append(this.wmfOptions.getDataDir()).toString()));
            }
            // The argument order must match ConverterApi's convert: input path, output document,
            // flagE, scale, flagG, output dir, data dir, priority.
            convert = this.wmfEngine.convert(this.input.path, this.output.document, this.wmfOptions.flagE, this.wmfOptions.scale, this.wmfOptions.flagG, this.wmfOptions.getOutputDir(), this.wmfOptions.getDataDir(), super.priority);
            if (!convert) {
                this.wmfEngine = null;
                return convert;
            }
        }
        catch (Exception ex2) {
            // The "d" text is filled as a MessageFormat, with argument 0 being the input path and
            // argument 1 the exception text.
            final String s = new MessageFormat(this.messages.getString("d")).format(new Object[] { this.input.path, ex2.toString() });
            this.fireEvent(new ConverterEvent(this, 3, 0, s));
            if (WmfConverter.debugEnabled) {
                ex2.printStackTrace();
            }
            this.wmfEngine = null;
            return false;
        }
        // The engine is dropped after a successful run as well, so the next convert loads a new
        // one.
        this.wmfEngine = null;
        return true;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    /**
     * Other option types are ignored, and the previous options stay.
     */
    public void setOptions(final BaseOptions baseOptions) {
        if (baseOptions instanceof IxlaNorOptions) {
            this.wmfOptions = (IxlaNorOptions)baseOptions;
        }
    }

    public void setOutput(final XmtFile converterIo) {
        // Any other XmtFile is ignored, and the previous output is kept.
        if (converterIo instanceof ConversionFolder) {
            this.output = (ConversionFolder)converterIo;
        }
    }

    static {
        WmfConverter.debugEnabled = false;
    }
}
