/*
 * Models a 'sinf' container that tracks three children: original format, scheme type and scheme
 * info. The building constructor creates and adds all three, while onChildRead records children
 * passed to it, so either path fills the fields. Key length, IV length and encryption state come
 * from the scheme info child, with 0 or false when it is absent.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public class ProtectionInfoAtom extends ContainerBox {

    private OriginalFormatAtom originalFormat;

    private SchemeTypeAtom schemeType;

    private SchemeInfoAtom schemeInfo;

    public ProtectionInfoAtom() throws AtomException {
        init(null, "sinf", null);
    }

    public ProtectionInfoAtom(String dataFormat, int keyLength) throws AtomException {
        init(null, "sinf", null);
        originalFormat = new OriginalFormatAtom(dataFormat);
        addChild(originalFormat);
        schemeType = new SchemeTypeAtom();
        addChild(schemeType);
        // The key length reaches the iSFM box through SchemeInfoAtom; the scheme type keeps its
        // defaults.
        schemeInfo = new SchemeInfoAtom(keyLength);
        addChild(schemeInfo);
    }

    public int getKeyLength() {
        if (schemeInfo != null)
            return schemeInfo.getKeyLength();
        else
            return 0;
    }

    public int getIvLength() {
        if (schemeInfo != null)
            return schemeInfo.getIvLength();
        else
            return 0;
    }

    public boolean isEncrypted() {
        if (schemeInfo != null)
            return schemeInfo.isEncrypted();
        else
            return false;
    }

    public void onChildRead(Box box) throws AtomException {
        // A second child of any tracked type throws AtomException, including one arriving after
        // the building constructor set the field; other box types are ignored.
        if (box instanceof OriginalFormatAtom) {
            if (originalFormat != null)
                throw new AtomException();
            originalFormat = (OriginalFormatAtom) box;
            return;
        }
        if (box instanceof SchemeTypeAtom) {
            if (schemeType != null)
                throw new AtomException();
            schemeType = (SchemeTypeAtom) box;
            return;
        }
        if (box instanceof SchemeInfoAtom) {
            if (schemeInfo != null)
                throw new AtomException();
            schemeInfo = (SchemeInfoAtom) box;
        }
    }

    public void write(RandomAccessFile randomaccessfile) throws IOException, AtomException {
        super.write(randomaccessfile);
    }
}
