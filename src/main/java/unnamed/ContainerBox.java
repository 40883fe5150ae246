/*
 * Reads a run of child boxes from a DataInput, creates each child from a class looked up in a
 * shared static table, and writes itself and its children back. read calls readBox until the given
 * byte count is used up. readBox parses a header: a 32-bit size, four type bytes, an optional
 * 64-bit size and an optional 16-byte user type. readBoxOfType then picks the class, initialises
 * and reads the child, skips any unread payload and calls onChildRead. Sizes for writing come
 * bottom-up, because getContentSize sums the children's getSize.
 */
package unnamed;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ContainerBox extends AbstractBox {
	// Enthält die Kind-Boxen
	private final Vector children = new Vector();
	/**
	 * Maps a key to a box class. The key is a four-character type, "uuid:" plus a user type, or a
	 * type with ancestor types appended, such as "rtp -hnti". Several keys share one class.
	 */
	private static final Hashtable boxTypes = new Hashtable();
	static {
		// Each class loads in its own try block, so a class that fails to load is left out and the
		// others still register. Its key then falls back to a raw box.
		try {
			Class boxClass = Class.forName("unnamed.DataEntryAliasAtom");
			boxTypes.put("alis", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.ChunkOffsetBox");
			boxTypes.put("co64", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.CopyrightBox");
			boxTypes.put("cprt", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.CompositionOffsetBox");
			boxTypes.put("ctts", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.TrackReferenceTypeAtom");
			boxTypes.put("dpnd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.DataInformationBox");
			boxTypes.put("dinf", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.DataReferenceBox");
			boxTypes.put("dref", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.EditListBox");
			boxTypes.put("edts", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.ChunkOffsets");
			boxTypes.put("elst", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.EsdsBox");
			boxTypes.put("esds", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.RawBox");
			boxTypes.put("free", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.RawBox");
			boxTypes.put("ftyp", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.HandlerBox");
			boxTypes.put("hdlr", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.TrackReferenceTypeAtom");
			boxTypes.put("hint", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.MetaBox");
			boxTypes.put("hnti", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.HintInfoBox");
			boxTypes.put("hinf", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.IntPairRecord");
			boxTypes.put("maxr", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.HintMediaHeaderBox");
			boxTypes.put("hmhd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.HeaderBox");
			boxTypes.put("iodh", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.UserData");
			boxTypes.put("iods", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.TrackReferenceTypeAtom");
			boxTypes.put("ipir", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.MediaDataBox");
			boxTypes.put("mdat", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.MediaContainer");
			boxTypes.put("mdia", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.MediaHeader");
			boxTypes.put("mdhd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.MediaInfo");
			boxTypes.put("minf", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.TrackList");
			boxTypes.put("moov", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.AudioSampleEntry");
			boxTypes.put("mp4a", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.AudioSampleEntry");
			boxTypes.put("enca", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.MpegSampleEntry");
			boxTypes.put("mp4s", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.VisualSampleEntry");
			boxTypes.put("mp4v", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.VisualSampleEntry");
			boxTypes.put("encv", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.S263SampleEntry");
			boxTypes.put("s263", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.H263SampleEntry");
			boxTypes.put("h263", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.RawSampleEntry");
			boxTypes.put("samr", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.TrackReferenceTypeAtom");
			boxTypes.put("mpod", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.MovieHeader");
			boxTypes.put("mvhd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.Mpeg4MediaHeaderBox");
			boxTypes.put("nmhd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.SdpText");
			// A composite key like this only matches after readBoxOfType appends the enclosing
			// box's type, here an "rtp " box inside "hnti".
			boxTypes.put("rtp -hnti", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.RtpSampleEntryBox");
			boxTypes.put("rtp -stsd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.MetaContent");
			boxTypes.put("sdp ", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.RawBox");
			boxTypes.put("skip", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.SampleTable");
			boxTypes.put("stbl", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.ChunkOffsetBox");
			boxTypes.put("stco", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.DegradationPriorityBox");
			boxTypes.put("stdp", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.SampleToChunkBox");
			boxTypes.put("stsc", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.SampleDescriptionTable");
			boxTypes.put("stsd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.SampleSizeBox");
			boxTypes.put("stsz", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.ShadowSyncBox");
			boxTypes.put("stsh", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.SoundMediaHeaderBox");
			boxTypes.put("smhd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.SyncSampleBox");
			boxTypes.put("stss", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.TimeToSampleBox");
			boxTypes.put("stts", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.TrackReferenceTypeAtom");
			boxTypes.put("sync", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.TrackHeaderBox");
			boxTypes.put("tkhd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.Track");
			boxTypes.put("trak", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.TrackReferenceAtom");
			boxTypes.put("tref", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.UserDataBox");
			boxTypes.put("udta", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.DataEntryUrnAtom");
			boxTypes.put("urn ", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.DataEntryUrlAtom");
			boxTypes.put("url ", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.ExtendedBox");
			// This key matches fourccKey's form: "uuid:" followed by the user-type bytes decoded
			// as a string.
			boxTypes.put("uuid:AssemblyToolInfo", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.VideoMediaHeaderBox");
			boxTypes.put("vmhd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.WaveSampleEntry");
			boxTypes.put("wave", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.ProtectionInfoAtom");
			boxTypes.put("sinf", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.OriginalFormatAtom");
			boxTypes.put("frma", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.SchemeTypeAtom");
			boxTypes.put("schm", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.SchemeInfoAtom");
			boxTypes.put("schi", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.IsmaKmsAtom");
			boxTypes.put("iKMS", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("unnamed.IsmaSampleFormatAtom");
			boxTypes.put("iSFM", boxClass);
		} catch (Exception ex){};
	} 

	/**
	 * Appends without checking for duplicates. Insertion order is the order write emits children
	 * in.
	 */
	public void addChild(Box box) {
		children.addElement(box);
	}	

	public Box getChild(int i){
		return (Box)children.elementAt(i);
	}		

	public Enumeration getChildren(){
		return children.elements();
	}

	public int getChildCount(){
		return children.size();
	}


	/**
	 * A uuid box that has a user type is keyed as "uuid:" plus its 16 bytes, decoded with the
	 * platform default charset. Every other box is keyed by its type alone.
	 */
	private static final String fourccKey(String s, byte[] userType) {
		return userType!=null && s.equals("uuid")?s+":"+new String(userType):s;
	}

	/**
	 * Called after each child is fully read and its leftover bytes skipped. The default does
	 * nothing; an override can throw AtomException to stop parsing.
	 */
	public void onChildRead(Box box)  throws AtomException {};


	/**
	 * Compares four signed bytes with four chars, so type needs at least 4 bytes and s at least 4
	 * chars. Only chars below 0x80 can match.
	 */
	public static boolean matchesType(byte[] type, String s){
		return type[0] == s.charAt(0) && type[1] == s.charAt(1) && type[2] == s.charAt(2) && type[3] == s.charAt(3);
	}	

	/**
	 * An empty container gives 0, so its getSize is 8.
	 */
	public long getContentSize(){
		long contentSize = 0;
		Enumeration enumeration = getChildren();
		while (enumeration.hasMoreElements())
			contentSize += ((Box)enumeration.nextElement()).getSize();
		return contentSize;		
	}	


	/**
	 * Each child consumes its whole declared size. The loop ends when no bytes remain or readBox
	 * returns 0.
	 */
	public long read(DataInput dataInput, long fpos, long size) throws IOException , AtomException {
		long totalSize = size;
		Box[] boxHolder = new Box[1];
		long headerSize = 0;
		while (size > 0) {
		 // The remaining size is passed as the limit, so a child that claims more than its parent
		 // has left is rejected.
		 headerSize = readBox(dataInput,fpos, boxHolder, size);
		 // A return of 0 means end of input or a zero size field. The 4-byte size field has
		 // already been read, so only size - 4 more bytes are skipped. Example: with 20 bytes
		 // left, 16 are skipped.
		 if (headerSize == 0) {
			 if (size > 4L)
				skipFully(dataInput, size - 4L);
			 size = 0;
		 } else {
			size-= headerSize;
			fpos+= headerSize;
			addChild(boxHolder[0]);
		 }
		};
		if (size < 0)
			throw new AtomException();
		// Returns the declared size rather than a count of bytes consumed.
		return totalSize;
	}	


	/**
	 * Uses no practical limit, so the box may claim any size up to Long.MAX_VALUE.
	 */
	public long readBox(DataInput dataInput,long fpos, Box[] boxHolder) throws IOException , AtomException {
		return readBox(dataInput, fpos, boxHolder, Long.MAX_VALUE);
	}

	/**
	 * skipBytes may skip fewer bytes than asked, so the loop repeats. Each request is capped at
	 * Integer.MAX_VALUE because skipBytes takes an int. A return of 0 or less, as at end of input,
	 * ends the loop early without an error.
	 */
	private static void skipFully(DataInput dataInput, long count) throws IOException {
		while (count > 0) {
			int skipped = dataInput.skipBytes((int)Math.min(count, Integer.MAX_VALUE));
			if (skipped <= 0)
				break;
			count -= skipped;
		}
	}

	/**
	 * Returns the box's total length (header plus content), or 0 if input ends before the size
	 * field or the size field is 0. headerSize grows from 8 to 16 with a 64-bit size and by 16
	 * more for a user type.
	 */
	private long readBox(DataInput dataInput,long fpos, Box[] boxHolder, long limit) throws IOException , AtomException {
		int headerSize = 0;
		headerSize+=4;
		long size;
		try {
			// The mask reads the field as unsigned: 0xFFFFFFFF becomes 4294967295 instead of -1.
			size = dataInput.readInt() & 0xFFFFFFFFL;
		} catch (EOFException e) {
			return 0;
		} 
		if (size == 0) {
			return 0;
		}else {

			byte[] type = new byte[4];
			headerSize += 4;
			dataInput.readFully(type);
			// A size field of 1 means the real size follows the type as 64 bits.
			if (size == 1) {
				headerSize += 8;
				size = dataInput.readLong();
			}
			byte[] userType = null;
			if (matchesType(type, "uuid")) {
				headerSize += 16;
				userType = new byte[16];
				dataInput.readFully(userType);
			} 
			// The size must cover its own header and fit within the limit. Example: size 6 with an
			// 8-byte header throws.
			if (size < headerSize || size > limit)
				throw new AtomException();
			long contentSize = size - headerSize;
			// ISO-8859-1 maps each byte to one char, so the type string is always four chars. The
			// child's position starts after the header.
			return readBoxOfType(dataInput, this, new String(type, "8859_1"), userType, contentSize, fpos + headerSize, boxHolder) + headerSize;
		} 

	}	

	/**
	 * Tries the plain key first. While nothing matches, it appends "-" and this box's type, then
	 * its parent's type, and so on, stopping before a MovieContainer. Example: "rtp " under "hnti"
	 * becomes "rtp -hnti". Appended types accumulate, as in "x-a-b".
	 */
	public long readBoxOfType(DataInput dataInput,Box parent,String type,byte[] userType,long size,long fpos,Box[] boxHolder) throws IOException , AtomException {
		String ft = fourccKey(type, userType);
		// Typ-Schlüssel um die Typen der Vorfahren erweitern, bis eine Klasse gefunden wird
		for (Box current = this;
		(boxTypes.get(ft)) == null &&
		 !(((current) instanceof MovieContainer)); current = current.getParent()) {
			ft = ft + "-" + current.getType();
		}
		Class boxClass = (Class) boxTypes.get(ft);
		// An unmatched type becomes a RawBox, except inside a box of type "stsd" (ignoring case),
		// where it becomes a RawSampleEntry.
		if (boxClass == null) {
			if (! getType().equalsIgnoreCase("stsd"))
				boxHolder[0] = new RawBox();
			else
				boxHolder[0] = new RawSampleEntry();
		}else {
			try {
				Box box = (Box) boxClass.newInstance();
				boxHolder[0] = box;
			} catch (Exception e) {
				boxHolder[0] = new RawBox();
			} 
		} 
		// The child gets the original four-character type, not the composite key, so its written
		// header keeps that type.
		boxHolder[0].init(parent, type, userType);
		long bytesRead = boxHolder[0].read(dataInput, fpos, size);
		// Skipping the unread payload leaves the stream at the next box header.
		if (bytesRead < size)
			skipFully(dataInput, size - bytesRead);
		onChildRead(boxHolder[0]);
		// Returns the declared content size, so readBox's result equals the full box size.
		return size;
	}	


	public String toString(){
		return "Container " + children.toString();
	}	


	/**
	 * The header must come first, and its size is computed from the current children, so children
	 * added later change the written length.
	 */
	public void write(RandomAccessFile randomAccessFile) throws IOException , AtomException {
		writeHeader(randomAccessFile);
		Enumeration enumeration = getChildren();
		while (enumeration.hasMoreElements()) {
			Box box = (Box) enumeration.nextElement();
			box.write(randomAccessFile);
		}	
	}	

}
