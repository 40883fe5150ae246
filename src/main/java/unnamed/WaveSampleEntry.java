/*
 * Container box of type "wave" that treats the last EsdsBox passed to onChildRead as its
 * configuration. It exposes that box's data and descriptor, returning null for both when none has
 * been seen.
 */
package unnamed;

public class WaveSampleEntry extends ContainerBox {
	private EsdsBox config;

	public WaveSampleEntry() throws AtomException {
		init(null, "wave", null);
	}

	public byte[] getConfigData() {
		if (config == null)
			return null;
		else
			return config.getData();
	}

	public EntryExtension getDecoderInfo() throws ParseException {
		return config != null ? config.getDescriptor() : null;
	}

	public void onChildRead(Box box) throws AtomException {
		if (box instanceof EsdsBox)
			config = (EsdsBox) box;
	}
}
