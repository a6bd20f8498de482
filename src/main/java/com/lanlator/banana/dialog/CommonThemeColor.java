/*
 * Lists four theme colors, each carrying an int code read through getValue(). The codes run from 0
 * to 3 in declaration order, so they equal ordinal().
 */
package com.lanlator.banana.dialog;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum CommonThemeColor {
    WHITE(0),
    GREEN(1),
    YELLOW(2),
    BLACK(3);
    private static final EnumEntries entries;
    private final int value;

    static {
        CommonThemeColor[] commonThemeColorArr = values();
        // entries exposes the four constants as a read-only list in declaration order.
        entries = EnumEntriesKt.enumEntries(commonThemeColorArr);
    }

    CommonThemeColor(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }

    public static EnumEntries getEntries() {
        return entries;
    }
}
