/*
 * STAND-IN. It stands in for the RAP conversion engine, which RapConverter holds but never
 * assigns: no RAP format is described anywhere in the code, so this build has no RAP input.
 * It holds only the members RapConverter calls; nothing implements it.
 */
package unnamed;

public interface RapEngine {
    void addConverterListener(ConversionListener listener);

    boolean convert(String inputPath, ResourceLoader document, String mediaDir, String mediaDirOffset,
            int audioCode, int imageCode, int streamCode, int priority) throws Exception;
}
