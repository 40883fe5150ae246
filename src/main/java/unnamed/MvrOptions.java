package unnamed;

/**
 * Options of the MVR MPEG-4 output: the anticipated client bitrate and the download buffer
 * limit, read from the settings. This build never enables the MVR output, so it has no switches.
 */
public class MvrOptions extends ConvertOptions {
    public int hintFormat;
    public EncodeParams bufferSizeLimit;

    public MvrOptions() {
        super();
        // The default limit is "100M", as BaseOptions.parseSize reads it, with a buffer limit of
        // "time 5.0".
        this.hintFormat = BaseOptions.parseSize("100M");
        (this.bufferSizeLimit = new EncodeParams()).parse("time 5.0");
    }

    public MvrOptions(final MvrOptions other) {
        super(other);
        this.hintFormat = other.hintFormat;
        // This gets its own EncodeParams, built from the other's.
        this.bufferSizeLimit = new EncodeParams(other.bufferSizeLimit);
    }

    @Override
    public boolean applySettings(final Element2 settings) {
        // Nothing is written back to the settings. It always reports success.
        return true;
    }

    @Override
    public boolean loadSettings(final Element2 settings) {
        // Only BasicOptions give values. Other settings keep the current values and still return
        // true.
        if (settings instanceof BasicOptions) {
            this.hintFormat = ((BasicOptions)settings).getMaxMemory();
            this.bufferSizeLimit.parse(((BasicOptions)settings).getMvrBufferSizeLimit());
        }
        return true;
    }
}
