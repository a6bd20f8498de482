package com.lanlator.banana.http;

import unnamed.EnumEntryList;

public enum RequestMethod {
    GET,
    POST,
    PUT,
    DELETE;

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntryList entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntryList getEntries() {
        return entries;
    }
}
