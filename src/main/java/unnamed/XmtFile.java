package unnamed;

/**
 * A file a conversion stage reads or writes, named by its path.
 */
public class XmtFile extends ConversionNotifier {
    /**
     * Null until assigned; nothing here gives it a default.
     */
    public String path = null;
}
