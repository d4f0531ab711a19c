package com.welnovan.games.leek.factory.tycoon;

/**
 * Each array lists attribute IDs in ascending numeric order, as obtainStyledAttributes expects.
 * The TypedArray it returns is indexed by position in the array. IDs beginning 0x0101 are
 * framework attributes and those beginning 0x7f04 belong to this app, so framework entries always
 * come first. Unlike the int constants, array fields are not inlined and are read at runtime.
 */
public final class R$styleable {
    public static final int[] attrIdGroup1 = new int[]{0x7f040000, 0x7f040001, 0x7f040002};
    public static final int[] attrIdGroup10 = new int[]{0x7f040035, 0x7f040036, 0x7f040037, 0x7f040038, 0x7f040039, 0x7f04003a, 0x7f04003b};
    /**
     * Here index 0 is framework attribute 0x01010532 and index 5 is the first app attribute,
     * 0x7f040034. Inserting an ID shifts every later index.
     */
    public static final int[] attrIdGroup11 = new int[]{0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040034, 0x7f04003c, 0x7f04003d, 0x7f04003e, 0x7f040051};
    public static final int[] attrIdGroup12 = new int[]{0x01010003, 0x010100d0, 0x010100d1};
    /**
     * This holds attrIdGroup12 without 0x010100d0, so 0x010100d1 sits at index 1 here but at index
     * 2 in attrIdGroup12.
     */
    public static final int[] attrIdGroup13 = new int[]{0x01010003, 0x010100d1};
    public static final int[] attrIdGroup14 = new int[]{0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};
    public static final int[] attrIdGroup15 = new int[]{0x010101a5, 0x01010514};
    public static final int[] attrIdGroup16 = new int[]{0x7f04002c, 0x7f04003f, 0x7f040040};
    public static final int[] attrIdGroup17 = new int[]{0x010100c4, 0x010100eb, 0x010100f1, 0x7f04002f, 0x7f040030, 0x7f040031, 0x7f040032, 0x7f040033, 0x7f040042, 0x7f04004c, 0x7f04004f, 0x7f040050};
    /**
     * A one-entry group, so its only index is 0.
     */
    public static final int[] attrIdGroup18 = new int[]{0x7f04002e};
    public static final int[] attrIdGroup19 = new int[]{0x7f04002b, 0x7f04002d, 0x7f04004d};
    public static final int[] attrIdGroup2 = new int[]{0x7f040014};
    public static final int[] attrIdGroup3 = new int[]{0x7f040003, 0x7f040004, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f040010, 0x7f040011, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f040026, 0x7f040027};
    public static final int[] attrIdGroup4 = new int[]{0x7f040003, 0x7f040004, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f040010, 0x7f040011, 0x7f040013, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040021, 0x7f040025, 0x7f040026, 0x7f040027};
    public static final int[] attrIdGroup5 = new int[]{0x7f040003, 0x7f040004, 0x7f040006, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d, 0x7f04000e, 0x7f04000f, 0x7f040010, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001f, 0x7f040021, 0x7f040023, 0x7f040024, 0x7f040025, 0x7f040026, 0x7f040027, 0x7f040028, 0x7f040029};
    public static final int[] attrIdGroup6 = new int[]{0x7f040003, 0x7f040004, 0x7f040005, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f040010, 0x7f040011, 0x7f040013, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040020, 0x7f040021, 0x7f040022, 0x7f040025, 0x7f040026, 0x7f040027};
    public static final int[] attrIdGroup7 = new int[]{0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d, 0x7f04000e, 0x7f04000f, 0x7f040010, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001f, 0x7f040020, 0x7f040021, 0x7f040022, 0x7f040023, 0x7f040024, 0x7f040025, 0x7f040026, 0x7f040027, 0x7f040028, 0x7f040029};
    public static final int[] attrIdGroup8 = new int[]{0x7f04004a, 0x7f04004e};
    public static final int[] attrIdGroup9 = new int[]{0x010101a5, 0x0101031f, 0x01010647, 0x7f04002a, 0x7f040041};

    /**
     * Private constructor, because the class only holds arrays of attribute IDs.
     */
    private R$styleable() {
    }
}
