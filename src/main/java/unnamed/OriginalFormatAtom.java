/*
 * Models a 'frma' box whose content is one four-character format code, stored as a String and
 * converted to and from a 4-byte integer through Mp4Reader. write emits the inherited header then
 * the code; read fills it from a single readInt.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class OriginalFormatAtom extends AbstractBox {

    private String dataFormat;

    public OriginalFormatAtom() throws AtomException {
        init(null, "frma", null);
    }

    public OriginalFormatAtom(String dataFormat) throws AtomException {
        init(null, "frma", null);
        this.dataFormat = dataFormat;
    }

    /**
     * Produces text such as " (data_format'mp4v)" for toString.
     */
    public String describe() {
        StringBuffer retval = new StringBuffer();
        retval.append(" (data_format'");
        retval.append(dataFormat);
        retval.append(")");
        return retval.toString();
    }

    public long getContentSize() {
        // getHeaderLength returns 4, the size of the format code, so the content grows by those
        // four bytes.
        return super.getContentSize() + getHeaderLength();
    }

    public long getHeaderLength() {
        return 4L;
    }

    public long read(DataInput dataInput, long fpos, long size) throws IOException, AtomException {
        // Only four bytes are read, and the full size is reported as consumed.
        readFormat(dataInput, (int) size);
        long end = size;
        if (size < end)
            throw new IOException();
        else
            return end;
    }

    public int readFormat(DataInput dataInput, int i) throws IOException, AtomException {
        dataFormat = Mp4Reader.intToFourCC(dataInput.readInt());
        return i;
    }

    public String toString() {
        return new StringBuffer(String.valueOf(super.toString())).append(describe()).toString();
    }

    public void write(RandomAccessFile randomaccessfile) throws IOException, AtomException {
        super.writeHeader(randomaccessfile);
        writeFormat(randomaccessfile);
    }

    public void writeFormat(RandomAccessFile randomAccessFile) throws IOException, AtomException {
        randomAccessFile.writeInt(Mp4Reader.fourCCToInt(dataFormat));
    }
}
