/*
 * Device categories, each paired with a lowercase string returned by getValue. getEntries gives
 * Java callers the Kotlin EnumEntries list, built once from values().
 */
package com.drarano.recorder.data.usecase;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceType {

    PHONE("phone"),
    MOBILE("mobile"),
    DESKTOP("desktop"),
    TABLET("tablet")

    ;

    /**
     * Built once at class initialisation from values(), so entries keep declaration order and the
     * same list is shared by every caller.
     */
    private static final EnumEntries<DeviceType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private DeviceType(String value) {
        this.value = value;
    }

    public static EnumEntries<DeviceType> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return value;
    }

}
