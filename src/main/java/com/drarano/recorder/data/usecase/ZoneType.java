/*
 * Two zone kinds whose getValue strings are the lowercase constant names, uz and utz. getEntries
 * returns a Kotlin EnumEntries list built once from values().
 */
package com.drarano.recorder.data.usecase;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ZoneType {

    UZ("uz"),
    UTZ("utz")

    ;

    private static final EnumEntries<ZoneType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private ZoneType(String value) {
        this.value = value;
    }

    public static EnumEntries<ZoneType> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return value;
    }

}
