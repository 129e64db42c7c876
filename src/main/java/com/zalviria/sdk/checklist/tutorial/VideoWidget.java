/*
 * Shows a video inside a white relative layout that stacks a video view, the media controller's
 * control bar and a clickable thumbnail, and adds or removes black loading and error overlays on
 * top of them. Tapping the thumbnail removes it for good, shows loading and asks for playback.
 * Playback starts at once if the player is already prepared, or later from onPrepared. A
 * ten-second timer posted on a shared handler calls the video view's load-timeout hook unless
 * hideLoading cancels it first. The flags prepared, playRequested, errorShown and seekPending
 * carry state between the click handlers and the media player callbacks. Completion reloads the
 * video and notifies the check button listener, and release cancels the timer and drops the
 * handler, controller and video view.
 */
package com.zalviria.sdk.checklist.tutorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.checklist.CheckButtonStateListener;

import app.feedback.FeedbackConfig;

import app.feedback.CheckStateListener;
import app.feedback.LoadingListener;
import logging.Logger;
import app.support.BitmapUtils;

import util.DimensionUtils;

/**
 * Video widget with thumbnail, loading and error views.
 *
 */
public class VideoWidget extends RelativeLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, LoadingListener {

    /**
     * Delay in milliseconds, the unit Handler.postDelayed takes, before timeoutRunnable runs:
     * 10000 ms is ten seconds.
     */
    private static final int WAIT_TIME = 10000;

    private Context context;
    private CheckStateListener checkStateListener;
    private FeedbackConfig settings;
    private UZMediaController mediaController;
    private VideoView videoView;
    private CheckButtonStateListener checkButtonListener;
    private ImageView thumbnailView;

    private LinearLayout controlsView;
    private LinearLayout loadingLayout;
    private ProgressBar progressBar;

    private LinearLayout errorLayout;
    private TextView titleView;
    private ImageView iconView;

    private String videoUrl;
    /**
     * Set by onPrepared and cleared by onCompletion; playVideo and restoreSeek act directly only
     * when it is true.
     */
    private boolean prepared = false;
    /**
     * Set by startPlayback and cleared on completion; onPrepared starts playback only when it is
     * set, or after an error once the thumbnail is gone.
     */
    private boolean playRequested = false;
    private Logger logger;
    /**
     * Bound to the looper of the thread that builds the widget; it is used only to post and cancel
     * timeoutRunnable.
     */
    private Handler handler = new Handler();

    Bitmap thumbnailBitmap;
    /**
     * Decoded from the retry icon setting and shown as the icon of the error layout.
     */
    Bitmap fullscreenIconBitmap;
    /**
     * Set only by the error layout's retry click and never cleared, so every failure after the
     * first retry notifies the check button listener.
     */
    private boolean notifyOnFailure = false;

    /**
     * -1 means no stored position; restoreSeek passes the value to the controller.
     */
    private int pendingSeekPosition = -1;
    private boolean seekPending = false;
    /**
     * True while the error overlay has been shown and not yet cleared; onPrepared reads it to
     * resume playback after a retry.
     */
    private boolean errorShown = false;


    /**
     * Constructor to build a VideoWidget.
     *
     * @param context To build the views.
     * @param feedbackSettings to get the thumbnail, video url and button texts.
     * @param listener To send the video status.
     * @param logger log messages
     */
    public VideoWidget(Context context, FeedbackConfig feedbackSettings, CheckStateListener listener, Logger logger) {
        super(context);
        this.context = context;
        settings = feedbackSettings;
        this.logger = logger;
        videoUrl = feedbackSettings.getVideo();
        checkStateListener = listener;
        // Both images come from base64 settings, each passed to the decoder with a built-in data
        // string as second argument; the bitmaps must exist before createThumbnailView and
        // createErrorLayout read them.
        thumbnailBitmap = BitmapUtils.decodeBase64ImageWithFallback(settings.getThumbnail(),
                "image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4QcfCQMPH9WMgwAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAAADElEQVQI12NgYGAAAAAEAAEnNCcKAAAAAElFTkSuQmCC");
        fullscreenIconBitmap = BitmapUtils.decodeBase64ImageWithFallback(settings.getRetryIcon(),
                "image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAFoAAABaCAYAAAA4qEECAAAAAXNSR0IArs4c6QAACERJREFUeAHtnVuIVVUcxh0zrcksM6vBLMJpxtDsISxTsWmMRqMHoZR66IJgIJQFkVAvUpChD2FBb/mgEImGJERllrfRUqJILK00C1OnLLWyMi2bft+4t545c/Y+a++19uVc/vCxz9lrrf/lO3vWXvdp6Jcj6e7uPg93bgAtoNVDM9dLwMVgsHfl0u+PAhzh816wx8NurrsaGhq6ueZCGrL0AmJlfxxo9zCF6xDgQo6ipBNsAhsg/XMXSitKBwS3goXgB5CW7MHQc2B0RZEV1VkCHATmgG0ga/kUBx4C50eNo1x+dDaA8eB2cFG5/M7SMdYIngQHQd5Ef1FPASfVFXquBZ8BX/7kwzPOyCylCAMDwdPgMMi7HMXBx8GAUrGY3KNsMwiqCueZ6IicB4N3gq9ApckuHO6IGjBlrgcHQoL9JqrO0PwYagIrQwxWStIqHL0sNFgvkXwtoFy1+I+JLqM8GJsGKqGawE0j0RM6NSx40tV6OmSirX+YIpM0jAwAi8j7DhhuUqZC8ozAz3XEthioI9VLuKdm4gbQ1Csh4ItVhwVjw9C7BkwK0F8tt98lkFl0etQb7Ufc6r2uB1fpu4nEJhpj12BgLajuDsA5Fnfw8R6gpqBIvhIYSyyiIXkMFkSy/rxqSQ4RrJqAV0QNOjLRHsmbMWT0Vo7qULXmj0S0V118BBm19iRb//7GPSFI1osvreriBLa2gk/A1x66uB4HeiFp+FPjCEITGOXhFq56MV8OciVGTzQk6wfZCJJsXWhYcwVYBT7mDX+SayzB37EUvA/MAmohVIbg+CKQlHyB4llgYBJsoHcSWA1Og8ykbGx4Nh38l4CHGoCZDfp0Bso6FSMDdkaDt0EmEuoyHmnswnW3+hg654MLQo0nlIjdu8A+kKqEhoMnrgeI3kenXqqZCj4MActAahIYMB5oqNOlLEFZKtVEYFBFCfjzCDjpMsggXUWmz3wlswbtXY0nK5DZJQ3l4Ca+TQFHQKIS1I5+Ag403W8rv6BgBk01tYnzKgdx7C+QaE+3Tzuan7URo98D2yHPU+hozzPJxKqOjoY6R4JEpdR49KNYtCVZTs+tkxzw2/ELa0lAuWkZspSVJQEmcnEb70eB/WWjcJihV+DoneNAt5pwuWpdFAaJb6mTLE571dF834ZTtxY6FvHzr+RvpsrQWrjciUjGqVTq5OLgz9bROKFWhg3J0v1ineRiis98P0s0Xx8uncX47gFyvmKcO8WMWT7Jfpg9ROOIqpAH/Zsxrwt4mv+OWTaxYsSmLv86kHgTLiwI/4keR6arwzKWSfuS9GVl8mSV/CyGr8vKuG/XJ7rdvxHz+jxP8+mYZZMuplmXrKXbBdGaGXkr60hC7O8PSUsraW9/6jC1ebXSPq6s4GlWdzuv8loOHFuuVTdjgY205SCQUBcI7gWbAC3Lvk75AVqdfi9evhnqaXCiZquH8kTHnkgNVu02hThvQmMbGOpWc6C230jZDjdantGz6qYlMGv5hK2VQLLCwE8t6RIyEb0Mbcadte6iLgYMiOhmg3xBWbS4pS4GDIhobZaMK3WiDZkT0dqRGle64hastXK2RGstXF0MGBDRgw3yBWXpWQEflFi/f44BEV2XFBgQ0TZ//jZ/DSmElx8TItrmz9/mRZofFlLwxPaJbkrBx6owIaI1oRpXbHqVcW1WZDkR/a2F53WiDckT0Ta9u/GGdmo+my3R2rYwqOZZNCBARNsccXAh5W8zsFPzWUT0bvC7BRMzLcrWTNH+DIhr9nqzRcT3U30ksqPKwqfcFdUTLdEm8riiBdwz4hauqXKaTwM2or2CuV1BmpsfE5I0SRt08JLpDzA7NwHl2RHYXGjKaEA+/VCZ7B3MM699fIMknQ9kK/P7KK7f6MsALNuesqhdsVq9WZciBvxWh397qf8h5vVSyr0B2RX9YsT/m0FHYnGguCY2C4U9RHCgIzR92cyHZCY3UKxzRF1IxbVCCHomKD7JoZN77slGaSNwcaKBtiYneZBK2IMZOQ1fJ4AToJRs4qZOu3ErKNXhrS7kZ5Tknmz5CPQiD5ONJGpXsTtBYS1tutfBLzp+2EQ2kMk52bVwjMRjEHfKhOGCPOv5rOFhd4LCaj0YZRixrSkgL+rHDyjgjmyUVdVRP8SjMZ0HgIv97jog1t2QA8qq5fCqicRi2/NFRS9Z7a7+QBOqK/I4NvzWkctqG6vjkZS4m/TAQzm8JSlPPb06budV0AZiT/hSVi2mqeAl4KKKQE2gdJo+0b1ONwgrhCkNFm0Bo8PyOUrTJqSwIzPl9xAP8kunNY4BNwK129NYqqb1MJOZCvyRa1kxJlqaIFtnRmuX0Qh9r2HpInaRvM+Ug+LRu9ByKN5Phg6g3bK1KlpC1xGFZBEViWgVwIA22GunrU7XqjU5RsB3w8HOqIFHqjoKlXvVyFrupVFnF5rO6vN3GJ4OybGW0EV+ov0oMahqZDLI85l2vru21+0omBCXZBmPTbQKY/gIlzawGHSDapSVBHUHsR62CS521VFslKpkGveWg+HFaRX6XXu550GwYsqXQLbGRlwPRKEydfkQiyPzxW4Jb3BSQ6yuDpFNk+WfMDYXOPtLL0GP21s4q66wZmpcTIuhJlE5jvYFwP3coFtag7XhfCPI6z+O1MzKy6Ba3is93XctZZgDXA9VojKy7KSEZldsDhwIfrrykkKArUBr/WwXVqLCWLrIuRRMzIKHTCt9gpb9caDdg7r2GpVzITpQSwNg6r2+B3bQVMusrZ8p0QTfSyBeJ7SrS98KWryrDm7Rn7iGPgX/haXtIMJx73qA664C7IXYf/meC/kf23t6ZlZRU3QAAAAASUVORK5CYII=");

        setBackgroundColor(Color.WHITE);
        setId(430);

        // The video view is built first because that step also creates mediaController, which the
        // following lines and the thumbnail click need; the loading and error layouts are only
        // built here and are added later on demand.
        createVideoView();
        createThumbnailView();
        createLoadingLayout();
        createErrorLayout();
        // Later children draw over earlier ones, so the order video, controls, thumbnail leaves
        // the thumbnail covering both until startPlayback removes it.
        addView(videoView);
        // Replaces the true value set in createVideoView before the remaining children are added.
        videoView.setZOrderOnTop(false);
        // Add the controls
        controlsView = mediaController.getControlsView();

        LayoutParams paramsControls = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        paramsControls.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        controlsView.setLayoutParams(paramsControls);
        addView(controlsView);
        addView(thumbnailView);

        /* a touch shows the controls; a vertical drag beyond the threshold leaves fullscreen,
        releasing while the controls were already shown enters fullscreen */
        setOnTouchListener(new OnTouchListener() {
            // -1 means no gesture is being tracked, either before the first touch or after a drag
            // has left fullscreen.
            float downY = -1;
            boolean wasShowing = false;
            // Pixels, since MotionEvent.getY reports pixels, so the distance does not scale with
            // screen density.
            int threshold = 100;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Read before show() so it records whether the controls were visible
                        // before this touch. Returning true is needed to receive the MOVE and UP
                        // events of the same gesture.
                        wasShowing = mediaController.isShowing();
                        mediaController.show();
                        downY = event.getY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (downY < 0) {
                            return false;
                        }
                        // Example: a touch down at y=300 and a move to y=420 gives 120 > 100, so
                        // fullscreen is left and downY becomes -1; after that, further moves and
                        // the release return false without entering fullscreen.
                        if (Math.abs(event.getY() - downY) > threshold) {
                            downY = -1;
                            mediaController.setFullscreen(false);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (downY < 0) {
                            return false;
                        }
                        // A first tap only shows the controls; a second tap with the controls
                        // still shown and no long drag enters fullscreen. The release always
                        // returns false.
                        if (wasShowing) {
                            mediaController.setFullscreen(true);
                        }
                        return false;
                }
                return false;
            }
        });
    }

    /**
     * Builds a black full-size overlay holding the retry text and icon; it is not added here,
     * because showError adds it and removeErrorView takes it out.
     */
    private void createErrorLayout() {
        errorLayout = new LinearLayout(context);
        errorLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        errorLayout.setOrientation(LinearLayout.VERTICAL);
        errorLayout.setGravity(Gravity.CENTER);
        errorLayout.setBackgroundColor(Color.BLACK);
        errorLayout.setId(433);

        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        paramsTitle.setMargins(0, DimensionUtils.dpToPx(10), 0, DimensionUtils.dpToPx(10));
        titleView = new TextView(context);
        titleView.setLayoutParams(paramsTitle);
        titleView.setText(settings.getRetryText());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        errorLayout.addView(titleView);

        int width = DimensionUtils.dpToPx(24), height = DimensionUtils.dpToPx(24);
        LinearLayout.LayoutParams paramsIcon = new LinearLayout.LayoutParams(width, height);
        paramsIcon.setMargins(0, DimensionUtils.dpToPx(10), 0, DimensionUtils.dpToPx(10));
        iconView = new ImageView(context);
        iconView.setLayoutParams(paramsIcon);
        iconView.setImageBitmap(fullscreenIconBitmap);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        errorLayout.addView(iconView);

        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // From now on showError also notifies the check button listener.
                notifyOnFailure = true;
                removeErrorView();
                // showLoading adds the overlay and starts the timeout only once the thumbnail is
                // gone; while the thumbnail is still present nothing is shown.
                showLoading();
                // Without network the player is not reopened, so the loading overlay stays until
                // the timeout fires.
                if (isNetworkAvailable()) {
                    // Playback is stopped before openVideo, and the prepared listener is set
                    // again, so the new preparation reaches onPrepared; errorShown is still true
                    // at that point, which lets onPrepared resume playback.
                    videoView.stopPlayback();
                    videoView.setOnPreparedListener(VideoWidget.this);
                    videoView.openVideo();
                }
            }
        });
    }

    /**
     * Full-size black overlay with a 30 dp spinner; showLoading adds it and hideLoading removes
     * it.
     */
    private void createLoadingLayout() {
        loadingLayout = new LinearLayout(context);
        loadingLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadingLayout.setBackgroundColor(Color.BLACK);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setId(434);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LinearLayout.LayoutParams paramsProgress = new LinearLayout.LayoutParams(
                DimensionUtils.dpToPx(30),
                DimensionUtils.dpToPx(30));
        progressBar.setLayoutParams(paramsProgress);
        progressBar.setVisibility(VISIBLE);
        loadingLayout.addView(progressBar);
    }

    private void createThumbnailView() {
        thumbnailView = new ImageView(context);
        FrameLayout.LayoutParams paramsImageView = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        paramsImageView.gravity = Gravity.CENTER_VERTICAL;
        thumbnailView.setLayoutParams(paramsImageView);
        thumbnailView.setImageBitmap(thumbnailBitmap);
        // FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio.
        thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
        thumbnailView.setId(432);
        thumbnailView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enters fullscreen, starts playback, then hides the controls that the touch
                // listener may have shown.
                mediaController.setFullscreen(true);
                startPlayback();
                mediaController.hide();
            }
        });
    }

    private void createVideoView() {
        // Only the video view gets the light device-default theme; the controller is built with
        // the plain context.
        Context contextThemeWrapper = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light);
        videoView = new VideoView(contextThemeWrapper, this);
        mediaController = new UZMediaController(context, checkStateListener, settings);
        videoView.setMediaController(mediaController);
        // Uri.parse does not validate the string.
        videoView.setVideoURI(Uri.parse(videoUrl));

        LayoutParams paramsVideo = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        paramsVideo.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(paramsVideo);
        videoView.setId(431);
        videoView.setZOrderOnTop(true);
        // The widget receives the prepared callback here; the completion listener is set only when
        // playVideo actually starts playback.
        videoView.setOnPreparedListener(this);

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (logger != null) {
                    logger.warn("UZVideoWidget", "L12E007", "Error reproducing video. Reason: " + describeError(what, extra));
                }
                // Every player error ends in the error overlay, which also hides loading and
                // cancels the timeout.
                showError();
                return true; // handling error
            }
        });
    }

    /**
     * Example: what -110 gives timeout; what 1 with extra -1004 gives unknown (1,-1004).
     */
    private String describeError(int what, int extra) {
        if (what == -110) {
            return "timeout";
        }
        return "unknown (" + what + "," + extra + ")";
    }

    /**
     * Starts playback only when prepared. Otherwise it posts the timeout again and leaves the
     * start to onPrepared, which checks playRequested. A second post does not matter to
     * hideLoading, since removeCallbacks drops every pending post of the runnable.
     */
    private void playVideo() {
        if (prepared) {
            hideLoading();
            videoView.setOnCompletionListener(this);
            videoView.start();
            mediaController.show();
        } else {
            handler.postDelayed(timeoutRunnable, WAIT_TIME);
        }
    }

    /**
     * Hands the timeout to the video view; hideLoading cancels it, and both onPrepared and
     * showError call hideLoading.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            videoView.onLoadTimeout();
        }
    };

    /**
     * When called from onPrepared, prepared has just been set, so it always takes the first branch
     * and passes pendingSeekPosition to the controller.
     */
    private void restoreSeek() {
        if (prepared) {
            mediaController.updateSeekPosition(pendingSeekPosition);
        } else {
            handler.postDelayed(timeoutRunnable, WAIT_TIME);
        }
    }

    /**
     * Nulling thumbnailView is what lets showLoading add its overlay. It stays null afterwards, so
     * the thumbnail never comes back, even when onCompletion's pending action calls this method
     * again.
     */
    private void startPlayback() {
        controlsView.setVisibility(VISIBLE);
        if (thumbnailView != null && thumbnailView.getParent() != null) {
            removeView(thumbnailView);
        }
        thumbnailView = null;
        showLoading();
        videoView.setVisibility(VISIBLE);
        // Set even without network, so a later onPrepared can still start playback.
        playRequested = true;
        if (isNetworkAvailable()) {
            playVideo();
        }
    }

    /**
     * Show the loading view once the thumbnail is gone.
     */
    /** Lays the player out again, e.g. after the template changed size. */
    public void refresh() {
        // Measures and draws the widget again.
        requestLayout();
        invalidate();
    }

    @Override
    public void showLoading() {
        // Both checks keep to a single overlay per loading phase; adding a child that already has
        // a parent would throw.
        if (thumbnailView == null && loadingLayout.getParent() == null) {
            addView(loadingLayout);
            handler.postDelayed(timeoutRunnable, WAIT_TIME);
        }
    }

    /**
     * Get the controls view to show/hide.
     * @return LinearLayout that have all the controls.
     */
    public LinearLayout getControlsView() {
        return controlsView;
    }

    /**
     * Hide the loading view and show the resource video.
     */
    public void hideLoading() {
        // errorShown is cleared only when loading was actually showing, but the timeout is
        // cancelled in both cases.
        if (loadingLayout.getParent() != null) {
            videoView.setVisibility(VISIBLE);
            removeView(loadingLayout);
            errorShown = false;
        }
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Remove the error view.
     */
    public void removeErrorView() {
        if (errorLayout.getParent() != null) {
            removeView(errorLayout);
        }
        // Runs even when no error view was shown.
        videoView.setVisibility(VISIBLE);
    }

    /**
     * When the video is completed, reset the playback, show the controls and notify the check button listener.
     * @param mediaPlayer MediaPlayer.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Reset so the next start goes through a fresh prepare. stopPlayback followed by openVideo
        // reloads the video, and the next onPrepared finds playRequested false, so playback does
        // not start by itself.
        prepared = false;
        playRequested = false;
        videoView.stopPlayback();
        videoView.openVideo();
        mediaController.setFullscreen(false);
        mediaController.show();
        // The controller keeps startPlayback as its pending action; because thumbnailView is
        // already null, that call shows the loading overlay at once.
        mediaController.setPendingAction(new Runnable() {
            @Override
            public void run() {
                startPlayback();
            }
        });
        // The listener may be unset; when set, it is notified on every completion.
        if (checkButtonListener != null) {
            checkButtonListener.onCheckStateChanged();
        }
    }

    /**
     * When the video is prepared, hide the loading and start the video if playback was requested.
     * @param mediaPlayer MediaPlayer.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (logger != null) {
            logger.verbose("UZVideoWidget", "L12E006", "Video successfully prepared!");
        }
        prepared = true;
        // Checked before errorShown is cleared below; a prepare that follows an error once the
        // thumbnail is gone therefore plays without a new play request.
        if ((playRequested && !seekPending) || (errorShown && thumbnailView == null)) {
            playVideo();
        }
        errorShown = false;
        // Clears the loading overlay and timeout whether or not playback started.
        hideLoading();
        if (seekPending) {
            restoreSeek();
            seekPending = false;
        }
    }

    /**
     * Check if there is internet connection.
     * @return True if there is internet connection, False if not.
     */
    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no active network; a network that is
        // still connecting counts as available.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Show the error layout; after a retry, also notify the check button listener.
     */
    public void showError() {
        // Removes loading and cancels the timeout first, so the timeout cannot fire behind the
        // error overlay.
        hideLoading();
        if (notifyOnFailure) {
            if (checkButtonListener != null) {
                checkButtonListener.onCheckStateChanged();
            }
        }
        // Added last, so it draws over the video, controls and thumbnail; the video is hidden
        // meanwhile.
        if (errorLayout.getParent() == null) {
            videoView.setVisibility(INVISIBLE);
            addView(errorLayout);
            errorShown = true;
        }
    }

    /**
     * This listener is notified on completion and, after a retry, on errors.
     */
    public void setCheckButtonStateListener(CheckButtonStateListener l) {
        checkButtonListener = l;
    }

    /**
     * Clear resources and prevent memory leaks when the widget is no longer used.
     */
    public void release() {
        // Remove pending callbacks
        if (handler != null) {
            // Callbacks are removed before the handler and views are dropped, so a pending timeout
            // cannot reach the video view afterwards.
            handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }
        // Release views
        if (videoView != null && mediaController != null) {
            // The controller is released before playback stops, and the video view's reference to
            // the controller is then cleared.
            mediaController.release();
            videoView.stopPlayback();
            videoView.setMediaController(null);
            // Null references to help GC
            mediaController = null;
            videoView = null;
        }
    }
}
