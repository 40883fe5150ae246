/*
 * Measures a sample video, a sample audio file and a PNG made on the spot with
 * MediaObjectInformation, checking its kind code, pixel size and duration, then decodes the first
 * frame of the video through wc.decodeFirstFrame.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The size, kind and length of the media files a scene names.
 */
public class MediaObjectInformationTest {

	@Test
	public void videoAudioAndImageFilesAreMeasured() throws Exception {
		// The test expects kind 1 for the video, 2 for the audio and 3 for the image, with the
		// video 64x48 and 1000 long.
		MediaObjectInformation video = new MediaObjectInformation(MediaConverterTest.sample("sample.m4v"));
		assertEquals(1, video.getMediaType());
		assertEquals(new Dimension(64, 48), video.getDimension());
		assertEquals(1000, video.getDuration());

		MediaObjectInformation audio = new MediaObjectInformation(MediaConverterTest.sample("sample.aac"));
		assertEquals(2, audio.getMediaType());
		assertEquals(1152, audio.getDuration());

		// The PNG is written at run time at 32x24, so its size is known; it is deleted at the end.
		File png = File.createTempFile("picture", ".png");
		ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "png", png);
		MediaObjectInformation image = new MediaObjectInformation(png.getPath());
		assertEquals(3, image.getMediaType());
		assertEquals(new Dimension(32, 24), image.getDimension());
		png.delete();
	}

	@Test
	public void theFirstFrameOfAVideoIsDecoded() throws Exception {
		// The returned array holds the frame's Dimension first and an ImageIcon of the frame
		// second.
		Object[] frame = wc.decodeFirstFrame(new java.io.FileInputStream(MediaConverterTest.sample("sample.m4v")));
		assertEquals(new Dimension(64, 48), frame[0]);
		assertEquals(64, ((javax.swing.ImageIcon) frame[1]).getIconWidth());
	}
}
