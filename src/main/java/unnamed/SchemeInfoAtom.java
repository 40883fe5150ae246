/*
 * Models a 'schi' container that tracks an 'iKMS' child and an 'iSFM' child, either built by the
 * key-length constructor or recorded by onChildRead. The getters read key length, IV length and
 * encryption from the sample-format child, returning 0 or false without one.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SchemeInfoAtom extends ContainerBox {

    private IsmaKmsAtom kmsAtom;

    private IsmaSampleFormatAtom sampleFormat;

    public SchemeInfoAtom() throws AtomException {
        init(null, "schi", null);
    }

    public SchemeInfoAtom(int keyLength) throws AtomException {
        init(null, "schi", null);
        kmsAtom = new IsmaKmsAtom();
        addChild(kmsAtom);
        // Gives an unencrypted sample format with IV length 0; the KMS box starts with no URI.
        sampleFormat = new IsmaSampleFormatAtom(keyLength);
        addChild(sampleFormat);
    }

    public int getKeyLength() {
        if (sampleFormat != null)
            return sampleFormat.keyLength;
        else
            return 0;
    }

    public int getIvLength() {
        if (sampleFormat != null)
            return sampleFormat.ivLength;
        else
            return 0;
    }

    public boolean isEncrypted() {
        if (sampleFormat != null)
            return sampleFormat.encrypted;
        else
            return false;
    }

    public void onChildRead(Box box) throws AtomException {
        // A duplicate iKMS or iSFM throws AtomException; any other child type is accepted without
        // being recorded.
        if (box instanceof IsmaKmsAtom) {
            if (kmsAtom != null)
                throw new AtomException();
            kmsAtom = (IsmaKmsAtom) box;
            return;
        }
        if (box instanceof IsmaSampleFormatAtom) {
            if (sampleFormat != null)
                throw new AtomException();
            sampleFormat = (IsmaSampleFormatAtom) box;
            return;
        } else {
            return;
        }
    }

    public void write(RandomAccessFile randomAccessFile) throws IOException, AtomException {
        super.write(randomAccessFile);
    }
}
