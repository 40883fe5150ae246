package unnamed;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Container box that parses, holds and rewrites an ordered list of child boxes; its reported size
 * is the sum of the children's sizes.
 */
public class ContainerBox extends AbstractBox {
	// Enthält die Kind-Boxen
	private final Vector children = new Vector();
	/**
	 * Maps a four-character type key to the class used for that child; a key may carry ancestor
	 * suffixes such as "rtp -stsd", or a uuid user type.
	 */
	private static final Hashtable boxTypes = new Hashtable();
	static {
		// Each lookup stands alone, so a class that fails to load just leaves its key out and that
		// box type falls back to a raw box.
		try {
			Class boxClass = Class.forName("ao7");
			boxTypes.put("alis", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("cu");
			boxTypes.put("co64", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("cr");
			boxTypes.put("cprt", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("b5");
			boxTypes.put("ctts", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("bx");
			boxTypes.put("dpnd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("bi");
			boxTypes.put("dinf", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("bj");
			boxTypes.put("dref", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("bg");
			boxTypes.put("edts", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("b3");
			boxTypes.put("elst", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("c7");
			boxTypes.put("esds", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("ao8");
			boxTypes.put("free", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("cf");
			boxTypes.put("ftyp", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("bd");
			boxTypes.put("hdlr", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("bx");
			boxTypes.put("hint", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("d9");
			boxTypes.put("hnti", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("dy");
			boxTypes.put("hinf", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("dz");
			boxTypes.put("maxr", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("dw");
			boxTypes.put("hmhd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("ao9");
			boxTypes.put("iodh", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("av");
			boxTypes.put("iods", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("bx");
			boxTypes.put("ipir", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("b0");
			boxTypes.put("mdat", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("a6");
			boxTypes.put("mdia", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("b2");
			boxTypes.put("mdhd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("a7");
			boxTypes.put("minf", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("au");
			boxTypes.put("moov", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("c8");
			boxTypes.put("mp4a", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("c8");
			boxTypes.put("enca", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("c9");
			boxTypes.put("mp4s", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("c0");
			boxTypes.put("mp4v", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("c0");
			boxTypes.put("encv", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("l4");
			boxTypes.put("s263", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("l5");
			boxTypes.put("h263", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("apa");
			boxTypes.put("samr", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("bx");
			boxTypes.put("mpod", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("b4");
			boxTypes.put("mvhd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("cy");
			boxTypes.put("nmhd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("ys");
			boxTypes.put("rtp -hnti", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("cz");
			boxTypes.put("rtp -stsd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("d8");
			boxTypes.put("sdp ", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("ao8");
			boxTypes.put("skip", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("a8");
			boxTypes.put("stbl", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("cu");
			boxTypes.put("stco", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("b7");
			boxTypes.put("stdp", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("ct");
			boxTypes.put("stsc", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("a9");
			boxTypes.put("stsd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("bh");
			boxTypes.put("stsz", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("cv");
			boxTypes.put("stsh", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("cx");
			boxTypes.put("smhd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("b6");
			boxTypes.put("stss", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("b1");
			boxTypes.put("stts", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("bx");
			boxTypes.put("sync", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("ca");
			boxTypes.put("tkhd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("a5");
			boxTypes.put("trak", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("bw");
			boxTypes.put("tref", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("cq");
			boxTypes.put("udta", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("bm");
			boxTypes.put("urn ", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("bl");
			boxTypes.put("url ", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("apb");
			boxTypes.put("uuid:AssemblyToolInfo", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("cw");
			boxTypes.put("vmhd", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("l7");
			boxTypes.put("wave", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("c1");
			boxTypes.put("sinf", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("c2");
			boxTypes.put("frma", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("c3");
			boxTypes.put("schm", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("c4");
			boxTypes.put("schi", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("c5");
			boxTypes.put("iKMS", boxClass);
		} catch (Exception ex){};
		try {
			Class boxClass = Class.forName("c6");
			boxTypes.put("iSFM", boxClass);
		} catch (Exception ex){};
	} 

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
	 * For "uuid" boxes the 16 user-type bytes are appended, e.g. "uuid:" plus the text of those
	 * bytes; other types stay as they are.
	 */
	private static final String fourccKey(String s, byte[] userType) {
		return userType!=null && s.equals("uuid")?s+":"+new String(userType):s;
	}

	public void onChildRead(Box box)  throws AtomException {};


	/**
	 * Compares only the first four bytes against the first four characters; both must hold at
	 * least four.
	 */
	public static boolean matchesType(byte[] type, String s){
		return type[0] == s.charAt(0) && type[1] == s.charAt(1) && type[2] == s.charAt(2) && type[3] == s.charAt(3);
	}	

	/**
	 * Only children count here; the header bytes are added by getSize.
	 */
	public long getContentSize(){
		long contentSize = 0;
		Enumeration enumeration = getChildren();
		while (enumeration.hasMoreElements())
			contentSize += ((Box)enumeration.nextElement()).getSize();
		return contentSize;		
	}	


	/**
	 * Reads children until the declared content size is used up; a zero result from readBox means
	 * end of data or a size-zero box, and the rest is skipped.
	 */
	public long read(DataInput dataInput, long fpos, long size) throws IOException , AtomException {
		long totalSize = size;
		Box[] boxHolder = new Box[1];
		long headerSize = 0;
		while (size > 0) {
		 headerSize = readBox(dataInput,fpos, boxHolder, size);
		 if (headerSize == 0) {
			 // The 4 bytes of the size field were already consumed, so only size - 4 remain, e.g.
			 // 20 left skips 16.
			 if (size > 4L)
				skipFully(dataInput, size - 4L);
			 size = 0;
		 } else {
			size-= headerSize;
			fpos+= headerSize;
			addChild(boxHolder[0]);
		 }
		};
		// A child whose total size ran past the parent's content makes size negative, which counts
		// as malformed.
		if (size < 0)
			throw new AtomException();
		return totalSize;
	}	


	/**
	 * Top-level read with no enclosing limit.
	 */
	public long readBox(DataInput dataInput,long fpos, Box[] boxHolder) throws IOException , AtomException {
		return readBox(dataInput, fpos, boxHolder, Long.MAX_VALUE);
	}

	/**
	 * skipBytes may skip fewer bytes than asked, so it loops; it stops early if nothing can be
	 * skipped, so a truncated input does not hang.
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
	 * Returns the full box length, header included, or 0 at end of data or for a size-zero box.
	 */
	private long readBox(DataInput dataInput,long fpos, Box[] boxHolder, long limit) throws IOException , AtomException {
		int headerSize = 0;
		headerSize+=4;
		long size;
		try {
			// The 32-bit size is read as unsigned, so values above 2^31 do not turn negative.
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
			// A size of 1 means a 64-bit size follows the type; the header grows from 8 to 16
			// bytes.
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
			// The size covers the header, so a box smaller than its own header, or larger than the
			// space the parent has left, is rejected.
			if (size < headerSize || size > limit)
				throw new AtomException();
			long contentSize = size - headerSize;
			return readBoxOfType(dataInput, this, new String(type, "8859_1"), userType, contentSize, fpos + headerSize, boxHolder) + headerSize;
		} 

	}	

	/**
	 * Creates the child for this type, reads its content and always consumes exactly size bytes,
	 * skipping whatever the child left unread.
	 */
	public long readBoxOfType(DataInput dataInput,Box parent,String type,byte[] userType,long size,long fpos,Box[] boxHolder) throws IOException , AtomException {
		String ft = fourccKey(type, userType);
		// Typ-Schlüssel um die Typen der Vorfahren erweitern, bis eine Klasse gefunden wird
		for (Box current = this;
		(boxTypes.get(ft)) == null &&
		 !(((current) instanceof MovieContainer)); current = current.getParent()) {
			// Each miss appends an ancestor type, e.g. "sdp " inside "hnti" becomes "sdp -hnti";
			// the walk stops at a MovieContainer.
			ft = ft + "-" + current.getType();
		}
		Class boxClass = (Class) boxTypes.get(ft);
		if (boxClass == null) {
			// Unknown entries directly under "stsd" become raw sample entries; unknown boxes
			// anywhere else become raw boxes.
			if (! getType().equalsIgnoreCase("stsd"))
				boxHolder[0] = new RawBox();
			else
				boxHolder[0] = new RawSampleEntry();
		}else {
			try {
				Box box = (Box) boxClass.newInstance();
				boxHolder[0] = box;
			} catch (Exception e) {
				// A class that cannot be instantiated also falls back to a raw box, so parsing
				// goes on.
				boxHolder[0] = new RawBox();
			} 
		} 
		boxHolder[0].init(parent, type, userType);
		long bytesRead = boxHolder[0].read(dataInput, fpos, size);
		if (bytesRead < size)
			skipFully(dataInput, size - bytesRead);
		// Subclass hook, run only after the child is fully read and its bytes consumed.
		onChildRead(boxHolder[0]);
		return size;
	}	


	public String toString(){
		return "Container " + children.toString();
	}	


	/**
	 * The header must come first, since its size is worked out from all the children before any of
	 * them are written.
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
