package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * SFString: a 5-bit width, the byte count in that many bits, then the UTF-8 bytes.
 */
public class SFString extends BaseNode {
	private String value;

	public SFString(String v) {
		value = v;
	}

	public SFString(BitStream bitstream) {
		byte[] bytes = ByteField.readBytes(bitstream);
		value = new String(bytes, StandardCharsets.UTF_8);
	}

	public void write(BitStream bitstream) {
		// UTF-8, the charset the reading constructor decodes with.
		ByteField.writeBytes(bitstream, value.getBytes(StandardCharsets.UTF_8));
	}

	public String getValue() {
		return value;
	}

	public boolean equals(Object o) {
		// Compares by text, not by the coded bytes.
		return o instanceof SFString && ((SFString) o).value.equals(value);
	}
}
