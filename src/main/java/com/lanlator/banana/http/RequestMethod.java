/*
 * Names four HTTP verbs a request can use; getEntries() returns them in declaration order.
 */
package com.lanlator.banana.http;

import kotlin.enums.EnumEntries;

public enum RequestMethod {
    GET,
    POST,
    PUT,
    DELETE;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
