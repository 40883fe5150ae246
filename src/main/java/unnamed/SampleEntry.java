package unnamed;

/**
 * An entry of the sample description table (stsd).
 */
public interface SampleEntry extends Box {

    /** The entry's data reference, counted from 0. */
    short getDataReferenceIndex();

    /** The entry's decoder configuration: for MPEG-4 entries the esds content. */
    byte[] getConfigData();
}
