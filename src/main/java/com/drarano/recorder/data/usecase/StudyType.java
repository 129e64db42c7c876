/*
 * Study kinds whose getValue strings are camel-case forms of the constant names, such as taskBased
 * for TASK_BASED. getEntries exposes a Kotlin EnumEntries list built once.
 */
package com.drarano.recorder.data.usecase;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StudyType {

    SURVEY("survey"),
    TASK_BASED("taskBased"),
    TEST("test")

    ;

    /**
     * Built once from values() when the class initialises, keeping declaration order SURVEY,
     * TASK_BASED, TEST.
     */
    private static final EnumEntries<StudyType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private StudyType(String value) {
        this.value = value;
    }

    public static EnumEntries<StudyType> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return value;
    }

}
