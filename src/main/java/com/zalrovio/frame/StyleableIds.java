/*
 * Holds only public static final int arrays of attribute ids; the arrays are not copied on access,
 * so every caller shares the same array objects.
 */
package com.zalrovio.frame;

// Attribute id groups of the app's styleables
public final class StyleableIds
{

    public static final int[] attrIdsA = { 0x7f010013, 0x7f010014, 0x7f010015 };

    public static final int[] attrIdsB = { 0x7f01001f };

    public static final int[] attrIdsC = { 0x7f010012 };

    public static final int[] attrIdsD = { 0x7f010000 };

    /**
     * The largest group: fourteen ids, listed in ascending order.
     */
    public static final int[] attrIdsE = { 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e };

    public static final int[] attrIdsF = { 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e };

    public static final int[] attrIdsG = { 0x7f01000f, 0x7f010010, 0x7f010011 };

    public static final int[] attrIdsH = { 0x7f010016, 0x7f010017, 0x7f010018 };

}
