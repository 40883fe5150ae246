/*
 * IndexedBlock of type 64 whose four slots all default to null and whose linked nodes go into slot
 * 2.
 */
package unnamed;

import java.util.Hashtable;

public class ef extends IndexedBlock {

    private static final FieldCodec[] slots = {null, null, null, null};

    public ef() {
        super(64, slots, 2);
    }

    public ef(int id, FrameHeader header, Hashtable table) {
        super(64, slots, 2, id, header, table);
    }
}
