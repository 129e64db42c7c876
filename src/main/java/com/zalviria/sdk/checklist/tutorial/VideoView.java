package com.zalviria.sdk.checklist.tutorial;

import android.content.Context;
import android.net.Uri;

import app.feedback.LoadingListener;

/**
 * The tutorial's video player: remembers its URI so a retry can open it again, and reports a load
 * that timed out to the listener.
 */
public class VideoView extends android.widget.VideoView {

    private final LoadingListener listener;
    private Uri uri;

    public VideoView(Context context, LoadingListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        super.setVideoURI(uri);
    }

    /** Loads the video again from its URI. */
    public void openVideo() {
        if (uri != null) {
            super.setVideoURI(uri);
        }
    }

    /** The video did not load in time: playback stops and the loading state shows for a retry. */
    public void onLoadTimeout() {
        stopPlayback();
        listener.showLoading();
    }
}
