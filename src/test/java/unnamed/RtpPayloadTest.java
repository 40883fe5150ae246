/*
 * Feeds ChunkData frames to PacketStream and reads back the hint sample bytes it produces. It also
 * checks the SDP lines a BoxHeader gives once a codec has configured it; Codec.createAndSetup
 * picks the codec by number, 8 or 9 here.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The RTP payloads the hint tracks are made of: the packetising of a sample and the SDP text.
 */
public class RtpPayloadTest {

	@Test
	public void aSampleLargerThanThePacketSizeSpansPackets() throws Exception {
		ChunkData frame = new ChunkData(new byte[3000], 3000, 0.0, 0.0, true, 7, 0L);
		PacketStream packets = new PacketStream(0, 0, 1, false, 100);
		assertTrue(packets.addFrame(frame, 96, 1460, Codec.createAndSetup(8, null)));
		assertEquals(false, packets.addFrame(frame, 96, 1460, Codec.createAndSetup(8, null)));

		ByteBuffer sample = ByteBuffer.wrap(packets.toBytes());
		assertEquals(3, sample.getShort());
		sample.getShort();
		// A 1460-byte packet less its 12-byte RTP header carries at most 1448 payload bytes, so
		// 3000 = 1448 + 1448 + 104.
		int[] offsets = {0, 1448, 2896}, lengths = {1448, 1448, 104};
		for (int i = 0; i < 3; i++) {
			sample.getInt();
			sample.get();
			int markerAndType = sample.get() & 0xff;
			// Only the last packet has the marker bit; sequence numbers start at 100, the last
			// PacketStream argument.
			assertEquals(i == 2 ? 0x80 | 96 : 96, markerAndType);
			assertEquals(100 + i, sample.getShort());
			sample.getShort();
			assertEquals(1, sample.getShort());
			// the sample constructor: media track reference 0, sample 7, its offset and length
			assertEquals(2, sample.get());
			assertEquals(0, sample.get());
			assertEquals(lengths[i], sample.getShort());
			assertEquals(7, sample.getInt());
			assertEquals(offsets[i], sample.getInt());
			sample.getInt();
		}
		assertEquals(false, sample.hasRemaining());
	}

	@Test
	public void theSdpNamesThePayloadAndItsConfig() {
		byte[] config = {0x12, 0x10};
		BoxHeader sdp = new BoxHeader(9, 1001, config, 96, 44100);
		sdp.hintTrackId = 3;
		sdp.channels = 2;
		Codec.createAndSetup(9, null).configure(sdp);
		assertEquals("m=audio 0 RTP/AVP 96\r\n"
				+ "a=rtpmap:96 mpeg4-generic/44100/2\r\n"
				+ "a=fmtp:96 streamtype=5; profile-level-id=15; mode=AAC-hbr; sizelength=13; indexlength=3;"
				+ " indexdeltalength=3; objecttype=64; config=1210\r\n"
				+ "a=mpeg4-esid:3\r\n"
				+ "a=control:trackID=1001\r\n", sdp.toString());
	}

	@Test
	public void mpeg4GenericPacketsCarryTheAccessUnitSize() throws Exception {
		ChunkData frame = new ChunkData(new byte[300], 300, 0.0, 0.0, true, 1, 0L);
		PacketStream packets = new PacketStream(0, 0, 1, true, 0);
		packets.addFrame(frame, 96, 1460, Codec.createAndSetup(9, null));
		// Skips the 4-byte sample header and the 12-byte packet header to reach the first
		// constructor. The 16-bit AU header holds size 300 in 13 bits and index 0 in 3 bits, so
		// 300 << 3 = 2400.
		ByteBuffer sample = ByteBuffer.wrap(packets.toBytes(), 16, 16);
		// one immediate constructor: AU-headers-length 16 bits, AU-size 300 in 13 bits, index 0
		assertEquals(1, sample.get());
		assertEquals(4, sample.get());
		assertEquals(16, sample.getShort());
		assertEquals(300 << 3, sample.getShort() & 0xffff);
	}
}
