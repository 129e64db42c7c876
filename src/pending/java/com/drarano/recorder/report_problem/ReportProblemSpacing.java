package com.drarano.recorder.report_problem;

import q1.h_2;

public abstract class ReportProblemSpacing {
    /**
     * Built once at class initialization from 0, 8 and 12; the getters return these cached floats.
     */
    private static final float noSpacing = h_2.h(0);
    private static final float mediumSpacing = h_2.h(8);
    private static final float largeSpacing = h_2.h(12);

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
