/*
 * Three kinds of category detail listing, each with an int code read through getType(). The codes
 * are 1, 2 and 3, one more than ordinal(); for example NEW_RELEASE has ordinal 1 and type 2.
 */
package com.lanlator.banana.page.categorydetail;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum CategoryDetailType {
    HOT(1),
    NEW_RELEASE(2),
    RECENT_UPDATES(3);
    private static final EnumEntries entries;
    private final int type;

    static {
        CategoryDetailType[] categoryDetailTypeArr = values();
        // entries gives the three constants as a read-only list in declaration order.
        entries = EnumEntriesKt.enumEntries(categoryDetailTypeArr);
    }

    CategoryDetailType(int i) {
        this.type = i;
    }

    public final int getType() {
        return this.type;
    }

    public static EnumEntries getEntries() {
        return entries;
    }
}
