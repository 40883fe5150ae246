/*
 * Static helpers that read and write the variable-width codes of node fields, mostly by forwarding
 * to CodeTables; several throw IllegalArgumentException when the level passes maxIndex.
 * readBitsFor and writeBits use a level scheme that starts at level 1. Each level has a code width
 * from defaultValueFor, and a zero code means the value goes on at the next level. The writer
 * emits zero codes while the slot is at least minFor(level), then the slot's rangeBits code. The
 * reader stops at the first non-zero code and maps it through valueBits, so both walk the same
 * levels.
 */
package unnamed;

public class NodeBits implements BitCoded {

    /**
     * Read an encoded value
     */
    public static int readValue(BitStream bs, int slot, int type) {
        // Here codeFor serves as the bit width, and the raw code comes back unmapped.
        return (bs.read(codeFor(slot, type)));
    }

    public static int readValueAdjusted(BitStream bs, int slot, int type) {
        int value = bs.read(codeFor(slot, type));
        // Unlike readValue, the raw code is then mapped through maxValueForType.
        return maxValueForType(slot, value, type);
    }

    // Reads level by level until a non-zero code is found
    private static int findFieldBits(int level, BitStream bs, int type) {
        // Bounds the recursion: if every level up to maxIndex reads a zero code, decoding fails
        // instead of reading on.
        if (level > maxIndex()) {
            throw new IllegalArgumentException();
        }
        int i = bs.read(defaultValueFor(level, type));
        if (i == 0) {
            return findFieldBits(level + 1, bs, type);
        } 
        // The first non-zero code ends the search and is turned into a value using the level where
        // it was found.
        return valueBits(level, type, i);
    }

    public static int readBitsFor(BitStream bs, int type) {
        return findFieldBits( 1, bs, type);
    }

    /**
     * Encode a value
     */
    public static void writeValue(BitStream bs, int slot, int type, int value) {
        int code = codeFor(slot, type);
        bs.write(bitCountForType(slot, value, type), code);
    }

    // Writes zero codes for every level the slot does not fit in, then the slot's code
    private static void writeFieldBits(int level, BitStream bs, int type, int slot) {
        if (level > maxIndex()) {
            throw new IllegalArgumentException();
        }
        // A slot that is not below the level's minimum does not fit there. For example, if
        // minFor(1) were 8, slot 10 writes a zero code of level 1's width and tries level 2, while
        // slot 5 is coded at level 1.
        if (slot >= minFor(level)) {
            bs.write(0, defaultValueFor(level, type));
            writeFieldBits(level + 1, bs, type, slot);
        } else {
            int bits = defaultValueFor(level, type);
            int value = rangeBits(level, type, slot);
            // rangeBits returns -1 when the slot has no code for this type.
            if (value == -1) {
                throw new IllegalArgumentException();
            }
            bs.write(value, bits);
        }
    }
    
    public static void writeBits(BitStream bs, int type, int slot) {
        writeFieldBits(1, bs, type, slot); // do first iteration
    }

    public static int bitCountFor(int slot, int type) {
        return CodeTables.bitCountFor(slot, type);
    }

    public static int bitCountForType(int slot, int value, int type) {
        return CodeTables.bitCountForType(slot, value, type);
    }

    public static int maxValueFor(int slot, int type) {
        return CodeTables.maxValueFor(slot, type);
    }

    public static int maxValueForType(int slot, int value, int type) {
        return CodeTables.maxValueForType(slot, value, type);
    }

    public static int bitsForNode(int nodeType, int maxNodeType) {
        // The node type is passed as the slot and the second argument as the type, which lets the
        // insert command get a field code from a parent's type and index.
        return bitCountFor(nodeType, maxNodeType);
    }

    public static int rangeBits(int level, int type, int value) {
        if (level > maxIndex()) {
            throw new IllegalArgumentException();
        }
        // The level is only range-checked; the code depends on the type and value alone.
        return CodeTables.rangeBits(type, value);
    }

    public static int valueBits(int level, int type, int value) {
        if (level > maxIndex()) {
            throw new IllegalArgumentException();
        }
        return CodeTables.valueBits(level, type, value);
    }

    public static int typeBits(int level, int type) {
        if (level > maxIndex()) {
            throw new IllegalArgumentException();
        }
        return CodeTables.typeBits(level, type);
    }

    public static int signedBits(int level, int type) {
        if (level > maxIndex()) {
            throw new IllegalArgumentException();
        }
        return CodeTables.signedBits(level, type);
    }

    /**
     * Get the default value for a given field
     */
    public static int defaultValueFor(int level, int type) {
        int val = 0;
        // Types outside 0 to maxFor(level) minus one have no table entry, so they get width 0, or
        // 1 at level 2.
        if ((type >= 0 && type < maxFor(level))) {
            val = typeBits(level, type);
            // level 2 always uses at least one bit
            if (level == 2 && val == 0) {
                val = 1;
            }
        } else {
            if (level == 2) {
                val = 1;
            }
        }
        return val;
    }

    public static int codeFor(int slot, int index) {
        return CodeTables.codeFor(slot, index);
    }

    public static int countFor(int slot) {
        return CodeTables.countFor(slot);
    }

    public static int maxFor(int level) {
        if (level > maxIndex()) {
            throw new IllegalArgumentException();
        }
        return CodeTables.maxFor(level);
    }

    public static int minFor(int level) {
        if (level > maxIndex()) {
            throw new IllegalArgumentException();
        }
        return CodeTables.minFor(level);
    }

    public static int maxIndex() {
        return CodeTables.maxIndex();
    }

    public static boolean hasCode(int slot, int type) {
        return (bitCountForType(slot, type, 0) != -1);
    }

    public static boolean isFieldEnabled(int slot, int type) {
        return CodeTables.isFieldEnabled(slot, type);
    }
}
