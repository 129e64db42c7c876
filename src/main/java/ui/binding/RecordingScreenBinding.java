/*
 * Binds the recording screen, the largest layout here. It holds start, stop, pause and capture
 * buttons, text views for status, time and titles, a chronometer, a camera preview and several
 * container layouts under a frame root. inflate builds the hierarchy from
 * LayoutIds.recordingScreen and passes its root to bind, which resolves twenty children one after
 * another. The first child not found stops the process with a NullPointerException naming its ID;
 * otherwise all references are stored once in public final fields and never change.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import resources.LayoutIds;
import app.resources2.ViewIds;

import com.zalviria.sdk.customviews.ChronometerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecordingScreenBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; this is the view to set as content or add
     * to a container.
     */
    private final FrameLayout rootView;

    public final Button startButton;

    public final Button stopButton;

    public final Button pauseButton;

    public final TextView statusText;

    /**
     * ChronometerView comes from the SDK's customviews package; only its type is enforced here,
     * through the cast in bind.
     */
    public final ChronometerView chronometer;

    public final LinearLayout controlsLayout;

    public final FrameLayout previewFrame;

    public final TextView elapsedText;

    public final RelativeLayout topBar;

    public final RelativeLayout bottomBar;

    public final FrameLayout overlayFrame;

    public final TextView warningText;

    public final LinearLayout infoLayout;

    /**
     * CameraX view for showing a camera stream; bind only locates it and does not start any camera
     * use.
     */
    public final PreviewView cameraPreview;

    public final Button captureButton;

    public final TextView timerText;

    public final TextView counterText;

    public final RelativeLayout footerBar;

    public final TextView recordingTitle;

    public final TextView recordingSubtitle;

    /**
     * Parameters follow the same order as the lookups in bind and the field declarations; swapping
     * two of the same type, such as two Buttons, would still compile but would attach views to the
     * wrong fields.
     */
    private RecordingScreenBinding(FrameLayout rootView, Button startButton,
                                   Button stopButton, Button pauseButton,
                                   TextView statusText,
                                   ChronometerView chronometer,
                                   LinearLayout controlsLayout,
                                   FrameLayout previewFrame, TextView elapsedText,
                                   RelativeLayout topBar,
                                   RelativeLayout bottomBar,
                                   FrameLayout overlayFrame,
                                   TextView warningText,
                                   LinearLayout infoLayout,
                                   PreviewView cameraPreview,
                                   Button captureButton, TextView timerText,
                                   TextView counterText,
                                   RelativeLayout footerBar,
                                   TextView recordingTitle,
                                   TextView recordingSubtitle) {
        this.rootView = rootView;
        this.startButton = startButton;
        this.stopButton = stopButton;
        this.pauseButton = pauseButton;
        this.statusText = statusText;
        this.chronometer = chronometer;
        this.controlsLayout = controlsLayout;
        this.previewFrame = previewFrame;
        this.elapsedText = elapsedText;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.overlayFrame = overlayFrame;
        this.warningText = warningText;
        this.infoLayout = infoLayout;
        this.cameraPreview = cameraPreview;
        this.captureButton = captureButton;
        this.timerText = timerText;
        this.counterText = counterText;
        this.footerBar = footerBar;
        this.recordingTitle = recordingTitle;
        this.recordingSubtitle = recordingSubtitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: the root gets no layout parameters from a parent and is not
     * attached.
     */
    public static RecordingScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecordingScreenBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then adding by hand lets parent be null when attachToParent is
        // false, while still giving the root the parent's layout parameters when one is passed.
        View root = inflater.inflate(LayoutIds.recordingScreen, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecordingScreenBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookups run in field order and the search stops at the first absent view, so later
            // IDs are never checked in that call.
            id = ViewIds.recordingStartButton;
            Button startButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            id = ViewIds.recordingStopButton;
            Button stopButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (stopButton == null) {
                break missingId;
            }

            id = ViewIds.recordingPauseButton;
            Button pauseButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (pauseButton == null) {
                break missingId;
            }

            id = ViewIds.recordingStatusText;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // A view with this ID that is not a ChronometerView raises ClassCastException here
            // rather than the missing-ID error.
            id = ViewIds.recordingChronometer;
            ChronometerView chronometer = (ChronometerView) ViewBindings.findChildViewById(rootView, id);
            if (chronometer == null) {
                break missingId;
            }

            id = ViewIds.recordingControlsLayout;
            LinearLayout controlsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (controlsLayout == null) {
                break missingId;
            }

            // previewFrame, overlayFrame and the root are all FrameLayouts, but each child is
            // matched by its own ID, so the two children cannot be mixed up with each other or
            // with the root.
            id = ViewIds.recordingPreviewFrame;
            FrameLayout previewFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (previewFrame == null) {
                break missingId;
            }

            id = ViewIds.recordingElapsedText;
            TextView elapsedText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (elapsedText == null) {
                break missingId;
            }

            // The three RelativeLayout bars, top, bottom and footer, each need their own ID in the
            // layout.
            id = ViewIds.recordingTopBar;
            RelativeLayout topBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = ViewIds.recordingBottomBar;
            RelativeLayout bottomBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = ViewIds.recordingOverlayFrame;
            FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (overlayFrame == null) {
                break missingId;
            }

            id = ViewIds.recordingWarningText;
            TextView warningText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (warningText == null) {
                break missingId;
            }

            id = ViewIds.recordingInfoLayout;
            LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            // The cast to PreviewView needs the layout's view with this ID to be that class or a
            // subclass.
            id = ViewIds.recordingCameraPreview;
            PreviewView cameraPreview = (PreviewView) ViewBindings.findChildViewById(rootView, id);
            if (cameraPreview == null) {
                break missingId;
            }

            id = ViewIds.recordingCaptureButton;
            Button captureButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (captureButton == null) {
                break missingId;
            }

            // Timer, counter, title and subtitle texts follow; each is required just like the
            // controls above.
            id = ViewIds.recordingTimerText;
            TextView timerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timerText == null) {
                break missingId;
            }

            id = ViewIds.recordingCounterText;
            TextView counterText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            id = ViewIds.recordingFooterBar;
            RelativeLayout footerBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerBar == null) {
                break missingId;
            }

            id = ViewIds.recordingTitle;
            TextView recordingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recordingTitle == null) {
                break missingId;
            }

            // Last lookup; getting here means all nineteen earlier views were found.
            id = ViewIds.recordingSubtitle;
            TextView recordingSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recordingSubtitle == null) {
                break missingId;
            }

            // The root is cast only now, after every child is found, so a root that is not a
            // FrameLayout shows up only after all child checks pass.
            return new RecordingScreenBinding((FrameLayout) rootView, startButton, stopButton,
                    pauseButton, statusText, chronometer, controlsLayout, previewFrame, elapsedText,
                    topBar, bottomBar, overlayFrame, warningText, infoLayout, cameraPreview,
                    captureButton, timerText, counterText, footerBar, recordingTitle,
                    recordingSubtitle);
        }
        // Example: if the pause button is missing, the start and stop lookups succeed, id is left
        // as ViewIds.recordingPauseButton, and the message ends with that resource's name, while
        // the remaining seventeen views are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
