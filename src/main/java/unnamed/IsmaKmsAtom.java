/*
 * Models an 'iKMS' full box carrying an optional zero-terminated URI string after the inherited
 * header; a null URI contributes no bytes to either getContentSize or write.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class IsmaKmsAtom extends FullBox
{
    private String kmsUri;

    public IsmaKmsAtom() throws AtomException
    {
        init(null, "iKMS", null);
    }

    public long getContentSize()
    {
        long size = super.getContentSize();
        if(kmsUri != null)
            size += kmsUri.length() + 1;
        return size;
    }

    public long read(DataInput dataInput, long fpos, long size) throws IOException, AtomException
    {
        long dataOffset = super.read(dataInput, fpos, size);
        long remaining = size - dataOffset;
        if(remaining < 0)
            throw new IOException();
        if(remaining > Integer.MAX_VALUE)
            throw new AtomException();
        int len = (int)remaining;
        // An empty payload leaves kmsUri null.
        if(len == 0)
            return size;
        byte[] data = new byte[len];
        dataInput.readFully(data);
        // Drops the last byte as the terminator: 5 bytes a b c d 0 give abcd.
        kmsUri = new String(data, 0, len - 1);
        return size;
    }

    public String toString()
    {
        return new StringBuffer("IsmaKmsAtom ").append(super.toString()).toString();
    }

    public void write(RandomAccessFile randomAccessFile) throws IOException, AtomException
    {
        super.write(randomAccessFile);
        if(kmsUri != null)
        {
            randomAccessFile.writeBytes(kmsUri);
            randomAccessFile.writeByte(0);
        }
    }
}
