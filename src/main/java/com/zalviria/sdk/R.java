package com.zalviria.sdk;

/**
 * Stands in for the com.zalviria.sdk.R that its callers import: each id is the app's own, read from the R
 * that aapt generates for com.drarano.recorder.
 */
public final class R {
    public static final class id {
        public static final int ufi_upload_progress_bar = com.drarano.recorder.R.id.ufi_upload_progress_bar;
        public static final int ufi_upload_recording = com.drarano.recorder.R.id.ufi_upload_recording;
        public static final int ufi_upload_subtitle = com.drarano.recorder.R.id.ufi_upload_subtitle;
        public static final int ufi_upload_title = com.drarano.recorder.R.id.ufi_upload_title;
    }
}
