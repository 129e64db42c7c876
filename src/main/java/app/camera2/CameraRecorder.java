package app.camera2;

import app.seldanex.StudyCoordinator;
import app.recording.VideoRecorder;
import app.support.ScreenHelper;
import logging.Logger;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import dagger.Lazy;

/**
 * Wraps one camera and one MediaRecorder. configure should run before openCamera, since only
 * configure sets useFrontCamera to true; otherwise a back camera is looked for.
 */
public class CameraRecorder {
    private final int idleState;
    private Activity activity;
    ScreenHelper activityHelper;
    private Camera camera;
    private int cameraId;
    private int cameraOrientation;
    private boolean locked;
    private MediaRecorder mediaRecorder;
    Lazy loggerProvider;
    public boolean noAudio;
    public boolean noVideo;
    public boolean previewing;
    private File outputFile;
    private ErrorListener errorListener;
    private int state;
    private long startTime;
    private long stopTime;
    private boolean stopped;
    private boolean recording;
    private Quality quality;
    private final int previewState;
    private final int preparedState;
    private Point previewSize;
    private final int recordingState;
    private Camera.PreviewCallback previewCallback;
    private boolean useFrontCamera;
    VideoRecorder orientationHelper;

    public enum Quality {
        HIGH,
        LOW,
        MEDIUM
    }

    /**
     * Requests a preview size equal to the profile frame size, and continuous video focus when
     * supported. A rejected setParameters is only logged, and previewSize still takes the
     * requested size from the local Parameters.
     */
    private void configurePreviewSize() {
        Camera.Parameters parameters = this.camera.getParameters();

        CamcorderProfile profile = getCamcorderProfile(this.cameraId);



        parameters.setPreviewSize(profile.videoFrameWidth, profile.videoFrameHeight);

        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);


        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            ((Logger) loggerProvider.get()).debug("UZCameraRecord", "some parameters for the camera could not be set");
        }

        Camera.Size previewSize = parameters.getPreviewSize();
        this.previewSize = new Point(previewSize.width, previewSize.height);
    }


    private int findCameraId() {
        int camId = -1;
        Camera.CameraInfo info;

        // The loop stops at the first camera facing the wanted way, so cameraOrientation is left
        // holding that camera's orientation.
        for (int i = 0; i < Camera.getNumberOfCameras() && (camId < 0); i++) {
            info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);

            cameraOrientation = info.orientation;

            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) && useFrontCamera) {
                camId = i;
            }

            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) && !useFrontCamera) {
                camId = i;
            }
        }

        // No camera faces the wanted way, so camera 0 is used and useFrontCamera is flipped to its
        // facing, which keeps the orientation math on the matching branch. -1 remains only when
        // the device has no cameras.
        if ((camId == -1) && (Camera.getNumberOfCameras() > 0)) {
            info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                useFrontCamera = true;
            } else {
                useFrontCamera = false;
            }
            camId = 0;
        }


        return camId;
    }

    private CamcorderProfile getCamcorderProfile(int camId) {

        int profileId = selectProfileQuality(camId);


        CamcorderProfile camProfile;

        // If the selected profile comes back null, QUALITY_LOW is used instead.
        camProfile = CamcorderProfile.get(camId, profileId);
        if (camProfile == null) {
            camProfile = CamcorderProfile.get(camId, CamcorderProfile.QUALITY_LOW);
        }

        float ratio = 1f;

        // reduce the video bit rate of the 480p profile, less so for the high quality setting
        if (profileId == CamcorderProfile.QUALITY_480P) {
            if (quality == Quality.HIGH) {
                ratio = 0.3f;
            } else {
                ratio = 0.2f;
            }
        }

        // Only a 480p profile is scaled, keyed on the selected id. For example, 2,000,000 bps
        // becomes 600,000 for HIGH and 400,000 otherwise; other profiles keep their rate.
        camProfile.videoBitRate = (int) (camProfile.videoBitRate * ratio);


        return camProfile;
    }

    /**
     * LOW tries only QUALITY_LOW. Any other value, including null, tries 480p, then QVGA, then
     * QUALITY_LOW, and the first one the camera supports wins. A lookup that throws is reported
     * and the next candidate is tried.
     */
    private int selectProfileQuality(int camId) {
        // get priority quality depends on the quality parameter
        int[] qualityPriority = quality == Quality.LOW ?
                new int[]{
                        CamcorderProfile.QUALITY_LOW,
                }
                :
                new int[]{
                        CamcorderProfile.QUALITY_480P,
                        CamcorderProfile.QUALITY_QVGA,
                        CamcorderProfile.QUALITY_LOW
                };

        int qualityIdx = -1;

        // start checking with the highest priority the profiles of the camera
        for (int i = 0; (i < qualityPriority.length) && (qualityIdx < 0); i++) {
            try {
                if (CamcorderProfile.get(camId, qualityPriority[i]) != null) {
                    qualityIdx = i;
                }
            } catch (Exception e) {
                errorListener.onError(e);
            }
        }

        return qualityPriority[qualityIdx];
    }

    /**
     * Compute the optimal rotation correction for a given rotation of the current device
     *
     * @return the correct rotation degree offset
     */
    private int computeDisplayOrientation() {

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;

        // Example: a front camera at 270 with the display at ROTATION_90 gives (270+90)%360 = 0,
        // which stays 0 after the mirror step. A back camera at 90 with ROTATION_0 gives 90. An
        // unknown rotation counts as 0.
        if (usesFrontCamera()) {
            result = (cameraOrientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else { // back-facing
            result = (cameraOrientation - degrees + 360) % 360;
        }

        return result;
    }


    private boolean usesFrontCamera() {
        return useFrontCamera;
    }

    /**
     * Stops and releases the recorder and takes the camera back for the preview.
     */
    public void stopRecorder() {
        // stop recording and release the recorder
        try {
            if (mediaRecorder != null) {
                // stop() is called only while recording; a recorder that is prepared but not
                // started is reset instead.
                if (state == recordingState) {
                    mediaRecorder.stop();
                } else {
                    mediaRecorder.reset();
                }

                mediaRecorder.release(); // release the recorder
                mediaRecorder = null;
            }
        } catch (Exception e) {
            ((Logger) loggerProvider.get()).warn("UZCameraRecord", "L07E002", "Error stopping the camera: " + e.getMessage());
            // stop() throws when nothing was recorded yet; the recorder is released all the same.
            mediaRecorder.release();
            mediaRecorder = null;
        }


        // take camera access back from MediaRecorder
        if (!stopped && (camera != null)) {
            // prepare unlocked the camera for MediaRecorder, so it is locked again here. This is
            // skipped once stop() has released the camera.
            if (!locked) camera.lock();

            locked = true;

            // restart showing the camera preview in the live camView
            try {
                camera.startPreview();
                previewing = true;
            } catch (Exception e) {
                ((Logger) loggerProvider.get()).error("UZCameraRecord", "L07E002", "Error starting the preview: " + e.getMessage());
                previewing = false;
            }
        }

        // State returns to idle even when stopping the recorder threw.
        state = idleState;
    }

    /**
     * Restarts the preview after updating the display orientation
     */
    public void restartPreview() {
        if (camera == null) return;

        // The preview is stopped before the orientation changes and restarted only if it was
        // running; a failed restart leaves previewing false.
        if (previewing) camera.stopPreview();

        updateDisplayOrientation();

        if (previewing && (camera != null)) {
            try {
                camera.startPreview();
            } catch (Exception e) {
                errorListener.onError(e);
                ((Logger) loggerProvider.get()).debug("UZCameraRecord", "startPreview failed: " + e.getMessage());
                previewing = false;
            }
        }
    }

    /**
     * Updates the orientation of the screen to reflect the correct rotation.
     */
    public void updateDisplayOrientation() {
        if (camera == null) return;

        int degrees = computeDisplayOrientation();
        ((Logger) loggerProvider.get()).debug("UZCameraRecord", " updateDisplayOrientation: " + degrees);
        if (camera != null) {
            try {
                camera.setDisplayOrientation(degrees);
            } catch (Exception e) {
                ((Logger) loggerProvider.get()).debug("UZCameraRecord", "updateDisplayOrientation");
                errorListener.onError(e);
            }
        }
    }

    /**
     * Select the front camera and configures the device to record only video, audio or both.
     *
     * @param noVideo true if the device should only record audio.
     * @param noAudio true if the device should only record video (with no audio).
     */
    public void configure(boolean noVideo, boolean noAudio) {
        this.noVideo = noVideo;
        this.noAudio = noAudio;

        // Always selects the front camera. The camera is looked up only when both audio and video
        // are wanted; if none is found, recording falls back to audio only.
        useFrontCamera = true;

        if (!noVideo && !noAudio && findCameraId() < 0) {
            errorListener.onError(new Exception("no_frontal_camera"));
            this.noVideo = true;
        }
    }

    /**
     * @return the file used in the current recording session.
     */
    public File getOutputFile() {
        return outputFile;
    }

    /**
     * @return the best preview size for the device in case video is captured, or null otherwise.
     */
    public Point getPreviewSize() {
        if (previewSize == null) {
            return null;
        }

        int rotation = computeDisplayOrientation();

        // At 90 or 270 degrees, width and height are swapped; for example, 640x480 is returned as
        // 480x640.
        if (rotation == 90 || rotation == 270) {
            return new Point(previewSize.y, previewSize.x);
        }

        return previewSize;
    }

    /**
     * @return the system time at which the current recording session started.
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * @return the system time at which the current recording session stopped recording.
     */
    public long getStopTime() {
        return stopTime;
    }


    /**
     * Obtain the current input volume level, in a [0, 1] scale, or 0 if no audio is being recorded.
     *
     * @return the media recorder max amplitude
     */
    public double getVolumeLevel() {
        double value;
        if (state == recordingState) {
            try {
                // getMaxAmplitude gives the peak since the previous call.
                value = mediaRecorder.getMaxAmplitude();

                double magnitude = Math.abs(value);
                // The magnitude is a logarithmic value, which needs
                // to be converted to a linear scale
                double scaledMagnitude = 20.0 * Math.log10(magnitude);
                value = scaledMagnitude;

                // These min and max values are a rough approximation in
                // order to normalize the scale in the range 0 to 1.
                if (value > 90.0) {
                    value = 90.0;
                } else if (value < 50.0) {
                    value = 50.0;
                }

                value = value - 50.0;
                value /= 40.0; // Scale the result to be between 0 and 1

            } catch (Exception exc) {
                ((Logger) loggerProvider.get()).verbose("UZCameraRecord", "L07E001", "Exception calculating volume amplitude: " + exc.getMessage());
                value = 0.0;
            }


        } else {
            value = 0.0;
        }
        return value;
    }

    /**
     * @return true if this instance is set to record audio
     */
    public boolean hasAudio() {
        return !noAudio;
    }

    /**
     * @return true if this instance is set to record video
     */
    public boolean hasVideo() {
        return !noVideo;
    }


    /**
     * Starts the given preview
     *
     * @param preview the texture that receives the camera preview.
     */
    public void startPreview(SurfaceTexture preview) {
        // Does nothing when video is off or no camera has been opened.
        if (!noVideo && camera != null) {
            restartPreview();

            try {
                camera.startPreview();
                camera.setPreviewTexture(preview);
                previewing = true;
            } catch (Exception e) {
                errorListener.onError(e);
                ((Logger) loggerProvider.get()).debug("CameraRecord", "startPreview failed: " + e.getMessage());
                previewing = false;
            }
        }

    }

    /**
     * Initializes the selected camera for recording.
     */
    public void openCamera() {
        // Audio-only sessions never open a camera.
        if (noVideo) {
            return;
        }

        cameraId = findCameraId();
        if (cameraId < 0) {
            // Reached only when the device has no camera at all, since findCameraId falls back to
            // camera 0.
            throw new RuntimeException("No camera...");
        }

        camera = Camera.open(cameraId);
        // Locked before the first preview; prepare unlocks it again for MediaRecorder.
        camera.lock();

        locked = true;
        stopped = false;
        previewing = true;
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();

        configurePreviewSize();

    }

    /**
     * Prepares the MediaRecorder to perform operations. It must be called before each use of the
     * MediaRecorder (in particular, after calling {@link #stopRecorder}).
     */
    public void prepare() {

        int rotation;

        // A recorder left prepared or recording is reset before a new one is created.
        if (state != idleState) {
            if (mediaRecorder != null) mediaRecorder.reset();
        }

        if (camera != null) {
            camera.stopPreview();
        }
        previewing = false;

        // The camera must be unlocked before MediaRecorder.setCamera can use it.
        if (locked && (camera != null)) {
            camera.unlock();
        }

        locked = false;

        // create the mediaRecorder and attach the camera to it
        mediaRecorder = new MediaRecorder();
        if (camera != null) mediaRecorder.setCamera(camera);

        // MediaRecorder needs the sources set before the output format, and the format before the
        // encoders; these steps keep that order.
        if (noVideo) {
            // Step 1: Set audio parameters if we are not recording video:
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        } else {
            // Step 1: Set the audio and video sources
            if (hasAudio()) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            }
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            // Step 2: Set a CamcorderProfile
            CamcorderProfile camcorderProfile = getCamcorderProfile(cameraId);
            configureRecorder(camcorderProfile);

            // On this model, previewSize is fixed at 1920x1080 instead of the profile frame size.
            if (Build.MODEL.equalsIgnoreCase("GT-I9505")) {
                previewSize = new Point(1920, 1080);
            } else {
                previewSize = new Point(camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight);
            }
        }

        // Step 3: Set output output file
        if (!outputFile.exists()) {
            try {
                outputFile.createNewFile();
            } catch (IOException e) {
                ((Logger) loggerProvider.get()).debug("UZCameraRecord", "Exception: " + e.getMessage());
            }
        }

        mediaRecorder.setOutputFile(outputFile.getAbsolutePath());


        // Step 4: set display orientation:
        if (hasVideo()) {
            rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = rotation;
                    break;
            }

            // The 90 and 270 cases swap, so 90 becomes 270 and 270 becomes 90. Example: a front
            // camera at 270 with ROTATION_90 gives degrees 270 and a hint of 0; a back camera at
            // 90 with ROTATION_0 gives 90. Unknown rotation values are used raw.
            if ((degrees == 90) || (degrees == 270)) {
                degrees += 180;
                degrees %= 360;
            }

            int orientation;
            if (useFrontCamera) {
                orientation = (cameraOrientation - degrees + 360) % 360;
            } else {  // back-facing
                orientation = (cameraOrientation + degrees) % 360;
            }

            orientationHelper.setRotation(activityHelper.getCorrectedRotation(activity));


            try {
                mediaRecorder.setOrientationHint(orientation);
            } catch (Exception e) {
                ((Logger) loggerProvider.get()).debug("UZCameraRecord", "Error setting setOrientationHint...");
                errorListener.onError(e);
            }

        }

        // Step 5: Prepare configured MediaRecorder
        try {
            // State becomes prepared only on success; on failure the error is reported, and
            // start() will prepare again.
            mediaRecorder.prepare();
            state = preparedState;
        } catch (Exception e) {
            errorListener.onError(e);
        }
    }

    /**
     * Releases the camera.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.release();        // release the camera for other applications
            camera = null;
        }
    }

    /**
     * @param errorListener the instance that will listen for errors during the execution of the
     *                      methods of this instance.
     */
    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Sets the output file for the next recording.
     *
     * @param file the file of the next recording
     */
    public void setOutputFile(File file) {
        this.outputFile = file;
    }

    /**
     * Configure recorder
     *
     * @param camcorderProfile the profile to configure
     */
    public void configureRecorder(CamcorderProfile camcorderProfile) {
        // Expects mediaRecorder to exist with its sources already set, as prepare does; the output
        // format is set before the encoders.
        mediaRecorder.setOutputFormat(camcorderProfile.fileFormat);
        mediaRecorder.setVideoFrameRate(camcorderProfile.videoFrameRate);
        mediaRecorder.setVideoSize(camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight);
        mediaRecorder.setVideoEncodingBitRate(camcorderProfile.videoBitRate);
        mediaRecorder.setVideoEncoder(camcorderProfile.videoCodec);

        // In case of time lapsed quality, no audio shall be configured
        if ((camcorderProfile.quality < CamcorderProfile.QUALITY_TIME_LAPSE_LOW) ||
            (camcorderProfile.quality > CamcorderProfile.QUALITY_TIME_LAPSE_QVGA)) {
            if (hasAudio()) {
                mediaRecorder.setAudioEncodingBitRate(camcorderProfile.audioBitRate);
                mediaRecorder.setAudioChannels(camcorderProfile.audioChannels);
                mediaRecorder.setAudioSamplingRate(camcorderProfile.audioSampleRate);
                mediaRecorder.setAudioEncoder(camcorderProfile.audioCodec);
            }
        }
    }

    /**
     * Sets the output quality for video recording.
     *
     * @param vidQuality CamcorderProfile quality to set for video recording
     */
    public void setQuality(Quality vidQuality) {
        this.quality = vidQuality;
    }

    /**
     * Starts the recorder. It calls {@link #prepare} first if the recorder is not prepared.
     */
    public void start() {
        if (state != preparedState) prepare();

        // A failed start is reported and leaves both state and recording unchanged.
        try {
            mediaRecorder.start();
            startTime = System.currentTimeMillis();
            // the recording starts here
            ((Logger) loggerProvider.get()).debug("UZCameraRecord", "Media recorder starts recording at: " + startTime);
            // Once this is true, the preview callback removes itself on the next frame.
            recording = true;
            state = recordingState;

        } catch (Exception e) {
            errorListener.onError(e);
        }


    }

    /**
     * Stops the recorder
     */
    public synchronized void stop() {
        // stopRecorder first locks the camera and restarts the preview. The camera is then
        // released once, and stopped keeps later calls from touching it. stopTime is set even if
        // nothing was recorded.
        stopRecorder();

        if ((camera != null) && !stopped) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            releaseCamera();
            stopped = true;
        }

        stopTime = System.currentTimeMillis();
        // Media recording stops here
        ((Logger) loggerProvider.get()).debug("UZCameraRecord", "Media recorder stop recording at: " + stopTime);
        previewing = false;
    }

    /**
     * An interface to the listener of the error events of the instances of this class.
     */
    public interface ErrorListener {
        /**
         * It will be invoked when an exception is thrown during the execution of any method of this
         * instance.
         *
         * @param exception the thrown exception
         */
        void onError(Exception exception);
    }

    /**
     * Constructs a CameraRecorder.
     *
     * @param activity it will be used as an execution context for this instance.
     */
    public CameraRecorder(Activity activity) {

        // State codes: idle 0, preview 1, prepared 2, recording 3.
        idleState = 0;
        previewState = 1;
        preparedState = 2;
        recordingState = 3;
        state = idleState;
        previewing = false;
        stopped = false;
        locked = false;
        noVideo = false;
        recording = false;
        // Detaches itself on the first frame after recording starts.
        previewCallback = new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte data[], Camera camera) {
                // remove the callback once the recording has started
                if (recording) {
                    camera.setPreviewCallback(null);
                    previewCallback = null;
                }
            }
        };


        this.activity = activity;

        // When getSdk() returns null, the injected fields stay unset.
        if (StudyCoordinator.Companion.getSdk() != null)
            StudyCoordinator.Companion.getSdk().inject(this);
    }
}
