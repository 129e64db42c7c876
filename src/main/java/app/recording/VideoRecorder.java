/*
 * Samples the screen for session replay on an Rx timer and packages per-frame state into
 * VideoSessionInfo objects. Injection fills capture, sessionType, surveyManager, loggerProvider
 * and coordinatorFactory; setContext and applyConfig must run after that, since applyConfig reads
 * the display and sets rates and limits. startRecording pings the replay endpoint and, once a user
 * code is present, calls startSampling. Its timer ticks fpsMax times a second and hands every
 * (fpsMax / fps)-th tick to capture unless recording is blocked. Touches, gesture ids, focus and
 * rotation are written by UI calls and read both by the timer on the computation scheduler and by
 * buildSessionInfo, which snapshots and resets them.
 */
package app.recording;

import app.seldanex.CoordinatorFactory;
import app.survey2.StudyType;
import app.survey2.SurveySessionManager;
import app.tracking.GestureType;
import dagger.Lazy;
import logging.Logger;
import session.replay.SessionFrame;
import session.replay.SessionReplayCapture;
import session.replay.SessionType;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.StrictMode;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EmptyStackException;
import java.util.Stack;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoRecorder {
    public boolean active = false;
    /**
     * Flattened pixel coordinates in the order x0, y0, x1, y1, written by recordTouch.
     * startSampling resets it to an empty array, and buildSessionInfo copies it.
     */
    public int[] fingers;
    /**
     * Gesture id from setLastEvent; buildSessionInfo reports it once and then sets it back to 0.
     */
    public int lastEvent;
    /**
     * Both set together by the focus listener from watchFocus: the EditText with a password input
     * type that holds focus, and whether one does. Any other focus change clears both.
     */
    protected View focusedView;
    protected boolean passwordFocused;
    SessionType sessionType;
    SessionReplayCapture capture;
    SurveySessionManager surveyManager;
    Lazy loggerProvider;
    CoordinatorFactory coordinatorFactory;
    /**
     * Focus listener registered for each activity; the weak keys let an entry go once its activity
     * is collected.
     */
    WeakHashMap focusListeners;
    private JSONObject config;
    private Context context;
    private double lastTime;
    private String currentUrl;
    private boolean deviceValid;
    /**
     * Capture rate per second. The timer ticks fpsMax times per second, and every (fpsMax /
     * fps)-th tick is sampled. With the defaults of 10 and 2, the timer fires every 100 ms and
     * captures ticks 0, 5, 10 and so on, which is two frames a second.
     */
    private int fps;
    private int fpsMax;
    private int frameCount;
    /**
     * Stays 0 until applyConfig reads maxtime (default 600); sampling stops after fpsMax *
     * maxSeconds ticks.
     */
    private int maxSeconds;
    private boolean enabled;
    /**
     * Copy of the last snapshot's blocked flag, read by the sampling tick to skip captures.
     */
    private boolean recordingBlocked;
    private boolean eventsEnabled;
    private boolean recordAll;
    private boolean focused;
    private boolean cameraRecording;
    private boolean cameraNoVideo;
    private boolean cameraNoAudio;
    private int gzip;
    private String studyName;
    private int baseRotation;
    private int rotation;
    private int sampleOverlay;
    private Subscription subscription;
    /**
     * Set by a touch that leaves no pointers, so the next snapshot still reports the last position
     * and then empties fingers.
     */
    private boolean clearFingers;
    private boolean tracking;
    private Float density;
    private int size;
    private File outputFile;
    private WebView webView;
    private ArrayList viewsToRecord;
    private int maxWidth;
    private boolean pendingStart;
    private SessionPolicy policy;
    /**
     * One entry per outstanding pause; recording ticks are skipped while the stack is non-empty.
     */
    private Stack pauseStack;
    private final String tag = "UZVideoManager";

    public void setContext(Context context) {
        this.context = context;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPolicy(SessionPolicy policy) {
        this.policy = policy;
    }

    public void setLastEvent(GestureType e) {
        this.lastEvent = e.getEventIdentifier();
    }

    public void setFlags(boolean cameraRecording, boolean cameraNoVideo, boolean cameraNoAudio) {
        this.cameraRecording = cameraRecording;
        this.cameraNoVideo = cameraNoVideo;
        this.cameraNoAudio = cameraNoAudio;
    }

    public VideoRecorder() {
        this.fps = 2;
        this.fpsMax = 10;
        this.sampleOverlay = 5;
        this.density = null;
        this.size = 30;
        this.lastEvent = 0;
        this.focusListeners = new WeakHashMap();
        this.recordAll = true;
        this.pendingStart = false;
        this.pauseStack = new Stack();
        this.enabled = false;
        this.recordingBlocked = false;
        this.focused = false;
        this.eventsEnabled = true;
        this.deviceValid = false;
    }

    /**
     * Uses integer division, so fps must be between 1 and fpsMax; otherwise the divisor is 0 and
     * the modulo throws ArithmeticException. Example: fpsMax 10 and fps 3 give 10 / 3 = 3, so
     * ticks 0, 3, 6 and 9 are sampled.
     */
    private boolean isSampleDue(int tick) {
        return tick % (this.fpsMax / this.fps) == 0;
    }

    // Reports the participant to the replay endpoint; request failures are only logged.
    private boolean sendParticipantSession() {
        // Returns false only when there is no config or the config lacks cu. Once the request is
        // attempted, the method returns true even if the request failed, so startRecording goes on
        // to sampling.
        if (this.config == null) {
            return false;
        }
        try {
            if (!this.config.has("cu")) {
                return false;
            }
            // Lifts StrictMode checks on the calling thread so the blocking request below is not
            // flagged; the relaxed policy stays in force on that thread afterwards.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            String imgLocation = String.format("t=0&s=%s&uc=%s&v=2", this.config.getString("study"), this.config.getString("cu"));
            URL url = new URL(this.currentUrl + "?" + imgLocation);
            URLConnection connection = url.openConnection();
            // Opening and closing the input stream is what sends the GET; the response body is not
            // read.
            connection.getInputStream().close();
        } catch (IOException e) {
            ((Logger) this.loggerProvider.get()).error("UZVideoManager", "L03E016", "User not valid for Session Replay. Exception: " + e.getMessage());
        } catch (JSONException e) {
            ((Logger) this.loggerProvider.get()).debug("UZVideoManager", "setParticipantVideo " + e);
        }
        return true;
    }

    private VideoSessionInfo buildSessionInfo(String id) {
        VideoSessionInfo videoSessionInfo = new VideoSessionInfo(id, this.frameCount, this.lastTime);
        videoSessionInfo.enabled = this.eventsEnabled;
        // Without a policy, studyName and currentUrl stay null and blocked stays false. With a
        // policy, blocked is the negation of isAllowedPage called with the study name just read.
        if (this.policy != null) {
            videoSessionInfo.studyName = this.policy.getStudyName();
            videoSessionInfo.blocked = !this.policy.isAllowedPage(videoSessionInfo.studyName);
            videoSessionInfo.setCurrentUrl(this.policy.getCurrentUrl());
        }
        if (this.focused) {
            videoSessionInfo.blocked = true;
        }
        // Stored so that later sample ticks skip capturing until a later snapshot clears it.
        this.recordingBlocked = videoSessionInfo.blocked;
        // fingers must be non-null here; startSampling sets it to an empty array.
        videoSessionInfo.fingers = this.fingers.clone();
        videoSessionInfo.cameraRecording = this.cameraRecording;
        videoSessionInfo.cameraNoVideo = this.cameraNoVideo;
        videoSessionInfo.cameraNoAudio = this.cameraNoAudio;
        videoSessionInfo.gzipEnabled = this.gzip != 0;
        // Adding 360 keeps the result non-negative when rotation is below baseRotation. For
        // example, rotation 90 and baseRotation 270 give (90 + 360 - 270) % 360 = 180.
        videoSessionInfo.rotation = ((this.rotation + 360) - this.baseRotation) % 360;
        // The clone above already holds the final positions, so the lifted touch is reported once
        // before the array is emptied.
        if (this.clearFingers) {
            this.fingers = new int[0];
            this.clearFingers = false;
        }
        if (this.lastEvent > 0) {
            ((Logger) this.loggerProvider.get()).debug("UZVideoManager", "lastEvent... " + this.lastEvent);
        }
        videoSessionInfo.eventType = this.lastEvent;
        // Navigation events are reported as type 50 with the reason attached.
        if (videoSessionInfo.eventType == 501 || videoSessionInfo.eventType == 502) {
            videoSessionInfo.eventReason = videoSessionInfo.eventType == 501 ? "from_address_bar" : "forward_back";
            videoSessionInfo.eventType = 50;
        }
        this.lastEvent = 0;
        return videoSessionInfo;
    }

    // Tracks whether a password field has focus in the given activity.
    private void watchFocus(final Activity oldActivity, final Activity newActivity) {
        // Cleared up front so a flag from the previous screen does not linger until the next focus
        // change.
        this.passwordFocused = false;
        this.focusedView = null;
        View v = oldActivity.getWindow().getDecorView().getRootView();
        ViewTreeObserver.OnGlobalFocusChangeListener l = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                View tmpView = null;
                boolean passwordFocus = false;
                if (newFocus != null) {
                    ((Logger) loggerProvider.get()).debug("UZVideoManager", newFocus.toString());
                    if (newFocus instanceof EditText) {
                        ((Logger) loggerProvider.get()).debug("UZVideoManager", "isFocus on edittext...");
                        // Bit test of the input type against TYPE_TEXT_VARIATION_PASSWORD; a
                        // matching field becomes the focused view.
                        if ((((EditText) newFocus).getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                            ((Logger) loggerProvider.get()).debug("UZVideoManager", "isFocus on Password...");
                            tmpView = newFocus;
                            passwordFocus = true;
                        }
                    }
                }

                // Written on every focus change, so moving focus off a password field clears both
                // values.
                VideoRecorder.this.passwordFocused = passwordFocus;
                VideoRecorder.this.focusedView = tmpView;
            }
        };
        // updateFocusListener passes the same activity twice. So when that activity is the
        // coordinator's current one and already has a stored listener, the old listener is removed
        // before a new one is added, and repeated calls keep a single listener.
        if (this.coordinatorFactory.selectCoordinator().getActivity() != null && this.focusListeners.containsKey(newActivity)) {
            View v2 = newActivity.getWindow().getDecorView().getRootView();
            ViewTreeObserver.OnGlobalFocusChangeListener lastL = (ViewTreeObserver.OnGlobalFocusChangeListener) this.focusListeners.get(this.coordinatorFactory.selectCoordinator().getActivity());
            v2.getViewTreeObserver().removeOnGlobalFocusChangeListener(lastL);
        }
        v.getViewTreeObserver().addOnGlobalFocusChangeListener(l);
        this.focusListeners.put(oldActivity, l);
    }

    /**
     * Integer division: fpsMax 10 gives 100 ms, fpsMax 0 throws ArithmeticException, and values
     * above 1000 give 0.
     */
    private long getFrameIntervalMs() {
        return 1000 / this.fpsMax;
    }

    private boolean canRecordNow() {
        if (this.coordinatorFactory.selectCoordinator().getActivity() == null) {
            return false;
        }
        if (!this.tracking) {
            return false;
        }
        return !this.pauseStack.isEmpty() ? false : true;
    }

    public boolean isDeviceValid() {
        boolean verified = false;
        try {
            // validAndroid holds API levels as strings. A missing key is logged and the method
            // returns false, while a non-numeric entry throws NumberFormatException out of this
            // method. config must already be set.
            JSONArray array = this.config.getJSONArray("validAndroid");
            for (int i = 0; i < array.length(); i++) {
                if (Integer.parseInt(array.getString(i)) == Build.VERSION.SDK_INT) {
                    verified = true;
                }
            }
        } catch (JSONException ignored) {
            ((Logger) this.loggerProvider.get()).debug("UZVideoManager", "Error parsing JSON");
        }
        if (!verified) {
            ((Logger) this.loggerProvider.get()).warn("UZVideoManager", "L03E009", "Not recording due to reason: not valid device");
            return false;
        }
        return true;
    }

    public void recordTouch(Activity activity, MotionEvent event) {
        if (activity != null) {
            Rect rectgle = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectgle);
            // On ACTION_UP or ACTION_OUTSIDE the lifted pointer is left out.
            int actionUpPointerIndex = -1;
            // Codes 1 and 4 are ACTION_UP and ACTION_OUTSIDE. Because getAction must equal them
            // exactly, the index bits are 0 here. Example: a single finger lifting gives index 0,
            // eventLength 0 and an empty array, which sets clearFingers.
            if (event.getAction() == 1 || event.getAction() == 4) {
                actionUpPointerIndex = (event.getAction() & 0xff00) >> 8;
            }
            int eventLength = event.getPointerCount();
            if (actionUpPointerIndex > -1) {
                eventLength--;
            }
            int[] fingers = new int[(eventLength * 2)];
            for (int i = 0; i < eventLength; i++) {
                if (i != actionUpPointerIndex) {
                    fingers[i * 2] = Math.round(event.getX(i));
                    fingers[(i * 2) + 1] = Math.round(event.getY(i));
                }
            }
            if (fingers.length == 0) {
                this.clearFingers = true;
            } else {
                this.fingers = fingers;
                ((Logger) this.loggerProvider.get()).debug("UZVideoManager", "fingers: " + Arrays.toString(fingers));
            }
        }
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
        this.capture.setOutputDir(outputFile);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setRecordAll(boolean recordAll) {
        this.recordAll = recordAll;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    /**
     * Must run after injection and setContext, since it reads surveyManager, capture and the
     * window service. Keys read are gzip, fps, fpsm, msov, rec_all_v, maxWidth and maxtime.
     */
    public void applyConfig(JSONObject config) {
        this.config = config;
        this.gzip = config.optInt("gzip", 0);
        this.fps = config.optInt("fps", 2);
        this.fpsMax = config.optInt("fpsm", 10);
        this.sampleOverlay = config.optInt("msov", 5);
        // For TBM studies, rec_all_v decides recordAll and defaults to false when absent; every
        // other study type records all.
        if (this.surveyManager.getSessionType() == StudyType.TBM) {
            setRecordAll(config.optBoolean("rec_all_v"));
        } else {
            setRecordAll(true);
        }
        // maxWidth and maxSeconds are taken from config only while they are still 0, so later
        // calls keep the first values.
        if (this.maxWidth == 0) {
            this.maxWidth = config.optInt("maxWidth", 1024);
        }
        if (this.maxSeconds == 0) {
            this.maxSeconds = config.optInt("maxtime", 600);
        }
        this.capture.configure(true, this.maxWidth);
        Display display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int litHeight = display.getHeight();
        int litWidth = display.getWidth();
        try {
            // The screen size is stored as strings in the same config object, which the caller
            // also holds.
            this.config.put("sw", "" + litWidth);
            this.config.put("sh", "" + litHeight);
        } catch (Exception ignored) {
            ((Logger) this.loggerProvider.get()).error("UZVideoManager", "L03E015", "Exception initializing SessionReplay");
        }
    }

    public void setDensity(float density) {
        this.density = Float.valueOf(density);
    }

    public void setStudyName(String studyName) {
        this.studyName = studyName;
    }

    /**
     * Pauses nest: pause, pause, resume leaves one entry, so recording stays paused until a second
     * resume. Resumes on an empty stack are ignored.
     */
    public void setPauseState(boolean paused) {
        if (paused) {
            this.pauseStack.push(true);
        } else if (!this.pauseStack.isEmpty()) {
            try {
                this.pauseStack.pop();
            } catch (EmptyStackException ignored) {
            }
        }
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setEnabled(boolean videoEnabled) {
        this.enabled = videoEnabled;
    }

    public void setUserCode(String userToken) {
        // Only the first user code is kept; a deferred start is retried as soon as the code is
        // stored.
        if (this.config != null && !this.config.has("cu")) {
            try {
                this.config.put("cu", userToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (this.pendingStart) {
                startRecording();
            }
        }
    }

    public void addViewToRecord(View view) {
        // Views are added only while isRecordingPaused, which returns recordAll, is false; the
        // list is created on first use.
        if (!isRecordingPaused()) {
            if (view != null) {
                if (this.viewsToRecord == null) {
                    this.viewsToRecord = new ArrayList();
                    this.viewsToRecord.add(view);
                } else {
                    this.viewsToRecord.add(view);
                }
            } else {
                ((Logger) this.loggerProvider.get()).debug("UZVideoManager", "setViewToRecord: the view null");
            }
        }
    }

    public void startRecording() {
        // Without a user code in config, the start is deferred until setUserCode supplies one.
        if (!sendParticipantSession()) {
            this.pendingStart = true;
        } else {
            startSampling();
        }
    }

    public void stopRecording() {
        // The cache is cleared on every call; the subscription and the view and pause lists are
        // reset only while a subscription is live.
        this.capture.clearCache();
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
            if (!isRecordingPaused() && this.viewsToRecord != null) {
                this.viewsToRecord.clear();
            }
            if (this.pauseStack != null) {
                this.pauseStack.clear();
            }
        }
    }

    public float getDensity() {
        return computeDensity(this.coordinatorFactory.selectCoordinator().getActivity());
    }

    public float computeDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 160 divided by the average of the horizontal and vertical dpi, cached in density; for
        // 320 dpi on both axes the result is 0.5.
        this.density = Float.valueOf(160.0f / (((metrics.xdpi + metrics.ydpi) / 2.0f) / 1.0f));
        return this.density.floatValue();
    }

    public void updateFocusListener() {
        // Listeners are attached only when the coordinator has a current activity whose local
        // class name does not contain the package prefix checked here.
        if (!(this.coordinatorFactory.selectCoordinator() == null || this.coordinatorFactory.selectCoordinator().getActivity() == null || this.coordinatorFactory.selectCoordinator().getActivity().getLocalClassName() == null || this.coordinatorFactory.selectCoordinator().getActivity().getLocalClassName().contains("com.zalviria."))) {
            watchFocus(this.coordinatorFactory.selectCoordinator().getActivity(), this.coordinatorFactory.selectCoordinator().getActivity());
        }
        if (this.capture != null) {
            this.capture.setScale(getDensityValue());
        }
    }

    public VideoSessionInfo createSession(String id) {
        return buildSessionInfo(id);
    }

    public void removeViewToRecord(View view) {
        if (this.viewsToRecord != null && view != null) {
            this.viewsToRecord.remove(view);
        }
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public CoordinatorFactory getCoordinatorFactory() {
        return this.coordinatorFactory;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getSize() {
        return this.size;
    }

    public View getFocusedView() {
        return this.focusedView;
    }

    public boolean isRecordingPaused() {
        return this.recordAll;
    }

    /**
     * Returns 0 when no activity is current; otherwise it computes density once and reuses it.
     */
    public float getDensityValue() {
        if (this.coordinatorFactory.selectCoordinator().getActivity() == null) {
            return 0.0f;
        }
        if (this.density == null) {
            this.density = Float.valueOf(getDensity());
        }
        return this.density.floatValue();
    }

    public Object[] getViewsToRecord() {
        if (this.viewsToRecord != null) {
            return this.viewsToRecord.toArray();
        }
        return null;
    }

    public WebView getWebView() {
        return this.webView;
    }

    public void startSampling() {
        // Runs only when enabled is set and the device's API level is listed in config.
        if (this.enabled && isDeviceValid()) {
            if (this.pauseStack != null) {
                this.pauseStack.clear();
            }
            // Starts with no fingers and no pending gesture, so stale input from before this start
            // is not reported.
            this.fingers = new int[0];
            this.lastEvent = 0;
            // Tick values start at 0 and go up by one each getFrameIntervalMs; the tick work runs
            // on the computation scheduler.
            this.subscription = Observable.interval(getFrameIntervalMs(), TimeUnit.MILLISECONDS).flatMap(new Func1() {
                public Observable onTick(Long tick) {
                    VideoRecorder.this.frameCount = tick.intValue();
                    VideoRecorder.this.lastTime = System.currentTimeMillis();
                    if (!VideoRecorder.this.canRecordNow()) {
                        return Observable.empty();
                    }
                    // With fpsMax 10 and maxSeconds 600, this is true from tick 6001.
                    // stopRecording unsubscribes, and the current tick still finishes below.
                    if (VideoRecorder.this.frameCount > VideoRecorder.this.fpsMax * VideoRecorder.this.maxSeconds) {
                        VideoRecorder.this.stopRecording();
                    }
                    // On sample ticks, capture runs only when neither recordingBlocked nor active
                    // is set.
                    if (VideoRecorder.this.isSampleDue(VideoRecorder.this.frameCount)) {
                        if (VideoRecorder.this.recordingBlocked || VideoRecorder.this.active) {
                            return VideoRecorder.this.sessionType.sample(null);
                        }
                        return VideoRecorder.this.capture.observe(VideoRecorder.this.sessionType);
                    }
                    return VideoRecorder.this.sessionType.sample(null);
                }

                @Override
                public Object call(Object value) {
                    return onTick((Long) value);
                }
            }).subscribeOn(Schedulers.computation()).subscribe(new Observer() {
                @Override
                public void onCompleted() {
                    // Completion and error both drop the captured images from capture.
                    if (VideoRecorder.this.capture != null) {
                        VideoRecorder.this.capture.clearImages();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (VideoRecorder.this.capture != null) {
                        VideoRecorder.this.capture.clearImages();
                    }
                }

                @Override
                public void onNext(Object o) {
                    onFrame((SessionFrame) o);
                }

                public void onFrame(SessionFrame frame) {
                }
            });
        }
    }
}
