package com.zalviria.sdk;

/**
 * The resources that code in this package's callers names through com.zalviria.sdk.R; each reads the app's own
 * id from the R that aapt generates for com.drarano.recorder.
 */
public final class R {
    public static final class id {
        public static final int ufi_upload_progress_bar = com.drarano.recorder.R.id.ufi_upload_progress_bar;
        public static final int ufi_upload_recording = com.drarano.recorder.R.id.ufi_upload_recording;
        public static final int ufi_upload_subtitle = com.drarano.recorder.R.id.ufi_upload_subtitle;
        public static final int ufi_upload_title = com.drarano.recorder.R.id.ufi_upload_title;
    }
}
