/*
 * Decodes the first video frame of an MPEG-4 or H.263 stream into a picture. When the class loads,
 * it looks up a YUV-to-RGB converter and a decoder class by reflection and keeps both in static
 * fields that every call shares. decodeFirstFrame reads the first access unit with a MediaReader
 * and sets up a new decoder from the stream's object type and decoder-specific info. It may skip
 * an inline header, decodes the frame, turns it into RGB pixels and wraps them in an ImageIcon.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.io.InputStream;

import javax.swing.ImageIcon;

/** Represents a file that contains an MPEG-4 video stream
 * This particular file can be decoded */
public class wc extends VideoFile {
	private static boolean debug = false;

	private static YuvToRgbConverter yuvToRgbConverter = null;
	private static Class decoderClass;

	static { // static initializer for this class
		if (yuvToRgbConverter == null) {
			try {
				// The field is only assigned after init returns, so a failed init leaves it null.
				YuvToRgbConverter yuvToRgbConverterLoader = (YuvToRgbConverter)
						Class.forName("unnamed.Yuv420ToRgb").newInstance();
				yuvToRgbConverterLoader.init();
				yuvToRgbConverter = yuvToRgbConverterLoader;
				if (debug) {
					System.out.println("Mpeg4VideoFile: Loaded java yuvtorgb converter");
				}
			} catch (java.lang.Throwable ex) {
				if (debug) {
					System.out.println("Mpeg4VideoFile: Error loading java yuvtorgb converter : " + ex);
				}
			}
		}
		if (debug) {
			System.out.println("Mpeg4VideoFile: yuvToRgbConverter=" + yuvToRgbConverter);
		}

		decoderClass=null;
		if (decoderClass==null) {
			try {
				decoderClass=Class.forName("unnamed.Mpeg4VideoDecoder");
				((VideoDecoder) decoderClass.newInstance()).init();
				if (debug) {
					System.out.println("Mpeg4VideoFile: Loaded java decoder");
				}
			} catch(Throwable ex) {
				if (debug) {
					System.out.println("Mpeg4VideoFile: Error loading java decoder "+ex);
				}
				// A null decoder class makes every decodeFirstFrame call return an array of two
				// nulls.
				decoderClass=null;
			}
		}
		if (debug) {
			System.out.println("Mpeg4VideoFile : loaded decoder="+decoderClass);
		}
	}

	/* Return an object array with Dimension and ImageIcon from an mpeg4 stream */
	public static Object[] decodeFirstFrame(InputStream is) {
		// Slot 0 gets the display Dimension and slot 1 the ImageIcon; both stay null on any
		// failure.
		Object[] retVal = new Object[2];
		if (decoderClass == null) {
			return retVal;
		}
		try {
			MediaReader sp = MediaReader.createParser("", is);

			// Each call gets a fresh decoder, so calls share no decoder state.
			VideoDecoder dec = (VideoDecoder) decoderClass.newInstance();
			dec.init();
			EntryExtension es = sp.getDecoder();
			dec.configure(es.getObjectType());

			MediaSample au = sp.getTrackInfo();
			byte[] auData = au.data;
			int auOffset = 0;
			int auLength = au.offset;
			sp.close();
			byte[] specificInfo = es.streamHeader.decoderSpecificInfo.data;


			if (debug) {
				System.out.println("xmtedit.model.mediainfo.Mpeg4VideoFile.decodeFirstFrame() "+
					"- Passing specific info to decoder of length = "+specificInfo.length);
				HexUtil.dump(specificInfo,0,specificInfo.length, 16);
			}
			// A false result from setSpecificInfo is taken to mean the stream is H.263.
			boolean isH263 = !dec.setSpecificInfo(specificInfo, 0, specificInfo.length);
			if (debug) {
				System.out.println("xmtedit.model.mediainfo.Mpeg4VideoFile.decodeFirstFrame() "+
					"- isH263 = "+isH263);
			}

			//VisualObjectSequence may be included in the stream right before the 1st frame, skip it
			if (auData[0] == 0 && auData[1] == 0 && auData[2] == 1 && auData[3] == -80) {
				//we hit a visualobjectsequence entry

				if (debug) {
					System.out.println("xmtedit.model.mediainfo.Mpeg4VideoFile.decodeFirstFrame() "+
						"- Jumping over the inlined VisualObjectSequence; auOffset="+auOffset);
				}

				// For H.263, as many bytes as the specific info holds are skipped.
				if (isH263) {
					auOffset=specificInfo.length;
				} else {
					// The scan starts at byte 4; with no match, it stops where auOffset+4 equals
					// auLength. For example, a length of 20 gives an offset of 16.
					auOffset=4;
					while (auOffset+4<auLength) {
						if (auData[auOffset]==0 && auData[auOffset+1]==0 && auData[auOffset+2]==1 && auData[auOffset+3]==-74) {
							// found the start code that ends the skipped header
							break;
						}
						auOffset++;
					}
				}
				// Shortening by the offset keeps the end of the decoded range unchanged.
				auLength-=auOffset;
				if (debug) {
					System.out.println("xmtedit.model.mediainfo.Mpeg4VideoFile.decodeFirstFrame() - auOffset = "+auOffset+
						"auLength = "+auLength);
				}
			}

			int bytes=dec.getBytesDecoded();

			if (debug) {System.out.println("Bytes decoded :"+bytes+" "+isH263);}
			int res=dec.decode(auData,auOffset,auLength);

			// A nonzero code is only logged; the frame the decoder holds is still used.
			if (res!=0) {
				if(debug) {
					System.out.println("Mpeg4VideoFile.decodeFirstFrame() - MPEG4StreamDecoder : " +
					"the return code of the video decoder is " + res);
				}
			}

			Dimension d = dec.getSize();
			Dimension realSize=dec.getDisplaySize();
			if (realSize.width<=0 || realSize.height<=0) {
				// The coded size is used when the decoder reports no display size.
				realSize=d;
			}
			// The buffer is sized by the coded size; for example, 176x144 gives 25344 ints. If
			// neither path fills it, it stays all zeros.
			int[] data=new int[d.width*d.height];
			if (!dec.copyRgb(data)) {
				DecodedFrame yuv=dec.getYuvFrame();
				if (yuv.y!=null) {
					yuvToRgbConverter.convert(d.width,d.height,realSize.width,realSize.height,
							yuv.y,yuv.u,yuv.v,data);
					//convert YUV to RGB
				} else if (yuv.yAlt!=null) {
					yuvToRgbConverter.convert(d.width,d.height,realSize.width,realSize.height,
							yuv.yAlt,yuv.uAlt,yuv.vAlt,data);
					//convert YUV to RGB
				}
			}
			// Each row is realSize.width pixels long, starting at index 0.
			MemoryImageSource mis = new MemoryImageSource(realSize.width,realSize.height,data,0,realSize.width);
			Toolkit tk=Toolkit.getDefaultToolkit();
			Image im=tk.createImage(mis);
			retVal[1] = new ImageIcon(im);
			retVal[0] = realSize;
		} catch (java.lang.Throwable ex) {
			if (debug) {
				System.out.println("Mpeg4VideoFile.decodeFirstFrame() - throwable=" + ex);
				ex.printStackTrace();
			}
		}
		return retVal;
	}
}
