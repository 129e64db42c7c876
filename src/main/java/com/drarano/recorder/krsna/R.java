package com.drarano.recorder.krsna;

/**
 * Stands in for the com.drarano.recorder.krsna.R that its callers import: each id is the app's own, read from the R
 * that aapt generates for com.drarano.recorder.
 */
public final class R {
    public static final class string {
        public static final int general_checkyournetworkconnection = com.drarano.recorder.R.string.general_checkyournetworkconnection;
        public static final int general_networkerror = com.drarano.recorder.R.string.general_networkerror;
    }
}
