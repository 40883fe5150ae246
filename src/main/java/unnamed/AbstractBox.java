/*
 * Holds the header data every box shares (parent, four-character type, optional 16-byte user type)
 * and turns it into a header size and header bytes. Subclasses supply read and write and report
 * their payload through getContentSize. getSize builds the full length from that payload, and
 * writeHeader emits the fields in the same order and widths getSize counts. init must run before
 * getSize or writeHeader, since both dereference type.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class AbstractBox implements Box {
	private Box parent;
	private String type;
	private byte[] userType;

	/**
	 * The empty case returns early so that bytes.length - 1 is never passed as -1.
	 */
	public static String bytesToString(byte[] bytes){
		if (bytes.length == 0)
			return "";
		else
			return Ascii.decode(bytes, 0, bytes.length - 1);
	}	


	public byte[] getUserType(){
		return userType;
	}	

	public Box getParent() {
		return parent;
	}

	/**
	 * A user type must be null or exactly 16 bytes. Any other length throws AtomException and
	 * leaves all three fields unchanged.
	 */
	public void init(Box parentBox, String boxType, byte[] boxUserType) throws AtomException{
		if (boxUserType != null && boxUserType.length != 16)
			throw new AtomException();
		else {
			parent = parentBox;
			type = boxType;
			userType = boxUserType;
			return;
		} 
	}	

	public long getContentSize(){
		return 0;
	}	

	/**
	 * Adds 4 bytes for the size field, 4 for the type, 16 more for "uuid", and 8 for a 64-bit size
	 * when 32 bits cannot hold the total. Example: content 100 with type "moov" gives 108, and the
	 * same content with "uuid" gives 124.
	 */
	public long getSize(){
		long size = getContentSize() + 4;
		if (type.equals("uuid"))
			size += 16;
		size += 4;
		if (size > 0xFFFFFFFFL)
			size += 8;
		return size;
	}	

	public abstract long read(DataInput dataInput,long fpos,long size) throws IOException, AtomException;

	public String getType(){
		return type;
	}	

	public abstract void write(RandomAccessFile randomAccessFile) throws IOException, AtomException;

	/**
	 * Writes size, type, optional 64-bit size, then the optional user type. When the size exceeds
	 * 32 bits, the 32-bit field holds 1 as a marker and the real size follows the type.
	 */
	public void writeHeader(RandomAccessFile randomAccessFile) throws IOException {
		long size = getSize();
		if (size > 0xFFFFFFFFL)
			randomAccessFile.writeInt(1);
		else
			randomAccessFile.writeInt((int)size);
		randomAccessFile.writeBytes(type);
		if (size > 0xFFFFFFFFL)
			randomAccessFile.writeLong(size);
		if (type.equals("uuid"))
			randomAccessFile.write(userType);
	}		

}
