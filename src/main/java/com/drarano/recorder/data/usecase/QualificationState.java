/*
 * Two qualification states, each paired with a camel-case string from getValue, for example
 * studyEntered for STUDY_ENTERED. getEntries returns one shared Kotlin EnumEntries list.
 */
package com.drarano.recorder.data.usecase;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QualificationState {

    QUALIFIED("qualified"),
    STUDY_ENTERED("studyEntered")

    ;

    /**
     * Created once from values() when the class loads, in declaration order: QUALIFIED, then
     * STUDY_ENTERED.
     */
    private static final EnumEntries<QualificationState> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private QualificationState(String value) {
        this.value = value;
    }

    public static EnumEntries<QualificationState> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return value;
    }

}
