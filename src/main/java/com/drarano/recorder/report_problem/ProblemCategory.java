/*
 * Lists the categories a problem report can carry, each pairing a category id string with a string
 * resource for its label; entries exposes the constants in declaration order.
 */
package com.drarano.recorder.report_problem;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import resources.R;

public enum ProblemCategory {
    /**
     * ACCESS, TOO_LONG, CONFUSING and PII all carry id "3", so the id alone does not identify one
     * constant.
     */
    ACCESS("3", R.string.category_problem_access),
    TECHNICAL("5", R.string.category_problem_technical),
    TOO_LONG("3", R.string.category_problem_too_long),
    CONFUSING("3", R.string.category_problem_confusing),
    PII("3", R.string.category_problem_pii),
    OTHER("6", R.string.category_problem_other);

    private final String categoryId;

    private final int resourceId;
    ProblemCategory(String id, int stringResourceId) {
        categoryId = id;
        resourceId = stringResourceId;

    }

    public static EnumEntries<ProblemCategory> getEntries() {
        return entries;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final int getResourceId() {
        return resourceId;
    }

    private static final EnumEntries<ProblemCategory> entries = EnumEntriesKt.enumEntries(values());

}
