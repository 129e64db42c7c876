package com.drarano.recorder.krsna;

/**
 * The resources that code in this package's callers names through com.drarano.recorder.krsna.R; each reads the app's own
 * id from the R that aapt generates for com.drarano.recorder.
 */
public final class R {
    public static final class string {
        public static final int general_checkyournetworkconnection = com.drarano.recorder.R.string.general_checkyournetworkconnection;
        public static final int general_networkerror = com.drarano.recorder.R.string.general_networkerror;
    }
}
