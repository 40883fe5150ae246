package unnamed;

/**
 * Element carrying the customTest and system test attributes that decide whether it is played.
 */
public interface Attributable
{
	/**
	 * Getters for the customTest and system test attributes, so an element's tests can be read
	 * without knowing its class.
	 */
	public String getCustomTest();
	public String getSystemAudioDesc();
	public String getSystemBitrate();
	public String getSystemCaptions();
	public String getSystemComponent();
	public String getSystemCpu();
	public String getSystemLanguage();
	public String getSystemOperatingSystem();
	public String getSystemOverdubOrSubtitle();
	public String getSystemRequired();
	public String getSystemScreenDepth();
	public String getSystemScreenSize();
}
