package unnamed;

/**
 * The XMT-O to XMT-A engine as XmtoToXmtaConverter drives it.
 */
public interface Converter
{
	public void addLogListener(ConversionListener l);

	public void cancel();

	/** Writes the XMT-A tree of target from the XMT-O tree of source. */
	public void convert(ResourceLoader source, ResourceLoader target) throws Exception;

	public int getProgress();

	public void setContext(ConvertContext context);

	public void setSettings(PlatformDetector settings);

	public void setOutputFile(String file);

	public void setOutputDir(String outputDir);
}
