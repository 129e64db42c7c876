/*
 * Holds three fixed spacing values, 0, 8 and 12, read through static getters; the class is
 * abstract and keeps no instance state.
 */
package com.drarano.recorder.report_problem;

public abstract class ReportProblemSpacing {
    private static final float noSpacing = 0f;
    private static final float mediumSpacing = 8f;
    private static final float largeSpacing = 12f;

    public final static float getNoSpacing() {
        return noSpacing;
    }

    public final static float getMediumSpacing() {
        return mediumSpacing;
    }

    public final static float getLargeSpacing() {
        return largeSpacing;
    }
}
