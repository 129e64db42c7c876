/*
 * Runs a multi-tab in-app browser for a study task. A location bar, a draggable bottom bar and, on
 * tablets, a tab strip are wired to a TabManager, and browser and UI events become actions
 * dispatched through the injected state machine. onCreate injects dependencies, builds the views
 * and calls startStudy. startStudy fetches a bridge script over HTTP when none is stored, then
 * reads the launch intent extras to start or resume a session. As the TaskView it restores or
 * reloads the task page and shows or hides the browser chrome. It also routes page file-chooser
 * and geolocation requests through activity results and runtime permissions, and pauses recording
 * while the window is covered.
 */
package com.zalviria.uz_survey_app.browser.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.resources.ResourceManager;
import app.resources.SurveyConfig;

import app.tracking.EventBuilder;
import app.tracking.GestureType;
import app.tracking.PageEvent;

import studyconfig.DataCenter;
import zalviria.ZalviRiaUrls;

import app.support.AppInfo;
import app.support.DialogHelper;
import app.support.ScreenHelper;
import app.support.StudyUtils;

import res.DialogStrings;
import res.LayoutIds;
import res.ViewIds;

import action.ActionFactory;
import action.AppEvent;

import actions.ClickJsEventAction;
import actions.EndStudyAction;
import actions.EventAction;
import actions.ScreenTouchedAction;

import app.checklist.ChecklistManager;
import app.seldanex.StudyCoordinator;
import app.injection7.TaskWebFragment;
import app.listener.LogSink;
import app.statemachine.StateMachine;
import app.survey2.SurveySessionManager;
import app.task.TaskSession;
import app.ui.SessionControl;
import app.ui2.TaskView;
import app.zalviria.RecordManager;

import browser.di.BrowserSdk;

import bridge.BridgeScriptProvider;

import logging.Logger;

import http.HttpClient;

import presentation.PresentationManager;

import routing.PageRouter;

import tracking.Database;

import tabs.Tab;
import tabs.TabListener;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Pair;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

import androidx.core.app.ActivityCompat;

import com.zalviria.sdk.customviews.LoadingView;
import com.zalviria.sdk.facetime.FaceTimeManager;
import com.zalviria.sdk.presentation.ZalviriaActivity;
import com.zalviria.uz_survey_app.StartActivityFromDeepLink;
import com.zalviria.uz_survey_app.browser.view.bottombar.BottomBarPresenter;
import com.zalviria.uz_survey_app.browser.view.bottombar.DraggableBottomBarBehavior;
import com.zalviria.uz_survey_app.browser.view.locationbar.LocationBar;
import com.zalviria.uz_survey_app.browser.view.multiplebrowser.TabManager;
import com.zalviria.uz_survey_app.browser.view.tabs.TabsLayoutView;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * The activity passes itself as the TaskView callback when starting a study by URL, and it is the
 * listener of the tablet tab strip.
 */
public class BrowserActivity extends Activity implements TaskView, LogSink {

    private static final String TAG = "UZBrowserActivity";

    private LocationBar locationBar;
    private BottomBarPresenter bottomBar;

    @Inject
    ScreenHelper screenHelper;
    /**
     * Set only on tablets in onCreate and null otherwise, which is why every use of it is
     * null-checked.
     */
    private TabsLayoutView tabsLayout;
    private LoadingView loadingView;
    /**
     * Owns the browser tabs inside the browser container. Navigation, tab switching, visibility
     * and title or URL queries all go through it.
     */
    private TabManager multipleBrowser;

    /**
     * Read from the "qrUrl" intent extra. When it is non-empty, setSubtitle opens this URL and
     * finishes instead of showing its message dialog.
     */
    private String qrUrl = null;

    /**
     * Set only when focus is lost while the activity is not paused and recording was paused
     * because of it. It is cleared when focus returns, so recording is resumed only if this class
     * paused it.
     */
    boolean collapsed;

    /**
     * True between onPause and onResume. A focus loss in that window leaves recording alone.
     */
    boolean paused;

    /**
     * Intent extra keys read in handleIntentExtras. A survey session starts only when both extras
     * are present.
     */
    private final static String KEY_WELCOME_URL = "welcomeUrl";

    private final static String KEY_VALID_DATA = "validData";

    @Inject
    RecordManager eventTracker;

    @Inject
    PageRouter pageRouter;

    @Inject
    ActionFactory eventFactory;

    @Inject
    EventBuilder actionEventFactory;

    @Inject
    StateMachine eventDispatcher;

    @Inject
    TaskSession configProvider;

    @Inject
    AppInfo appInfo;

    @Inject
    FaceTimeManager faceTimeManager;

    @Inject
    TaskWebFragment studyController;

    @Inject
    ResourceManager settingsProvider;

    @Inject
    Logger logger;

    @Inject
    SurveySessionManager sessionManager;

    @Inject
    ChecklistManager activityResultHandler;

    @Inject
    PresentationManager presentationManager;

    @Inject
    ZalviRiaUrls urlGenerator;

    @Inject
    HttpClient httpClient;

    @Inject
    DialogHelper exitConfirmer;

    @Inject
    BridgeScriptProvider surveyStorage;

    @Inject
    Database database;

    /**
     * The geolocation prompt currently shown. It is dismissed when the page changes and in
     * restoreBrowserState, so an answer is never applied to a page it was not asked for.
     */
    private AlertDialog activeDialog;

    /**
     * Fetches the script from the URL generator's click-JS address. The reply is handled
     * asynchronously by loadCallback.
     */
    private void loadWelcomeUrl() {
        String url = urlGenerator.getClickJsUrl();
        URI uri = URI.create(url);
        httpClient.get(uri, false, loadCallback);
    }

    /**
     * On success the response body is stored as the bridge script, and the intent extras are
     * handled exactly as startStudy does when a script is already stored. On failure the retry
     * dialog appears, and its Retry button runs startStudy again.
     */
    private HttpClient.ResponseCallback loadCallback = new HttpClient.ResponseCallback() {
        @Override
        public void onSuccess(HttpClient.HttpResponse response) {
            String jsCode = response.getBody();
            surveyStorage.setScript(jsCode);
            handleIntentExtras(getIntent());
        }

        @Override
        public void onFailure(int statusCode, Exception exception) {
            showRetryDialog();
        }
    };

    /**
     * Only the COLLAPSED and EXPANDED states are logged as gestures, and every other state is
     * ignored. Nothing is dispatched while studyController is null.
     */
    private DraggableBottomBarBehavior.StateChangeListener bottomBarListener = new DraggableBottomBarBehavior.StateChangeListener() {
        @Override
        public void onStateChanged(DraggableBottomBarBehavior.BehaviorState state) {
            if (studyController != null) {
                if (state == DraggableBottomBarBehavior.BehaviorState.COLLAPSED) {
                    logger.verbose(TAG, "L23E003", "Bottom taskbar hidden");
                    // Each gesture is sent as a new EventReceived action that carries a gesture
                    // record built by the event builder.
                    EventAction  action = (EventAction ) eventFactory.createAction(AppEvent.EventReceived);
                    action.setRecord(actionEventFactory.logGesture(GestureType.TASKBAR_NORMAL));
                    eventDispatcher.dispatchAction(action);
                }
                if (state == DraggableBottomBarBehavior.BehaviorState.EXPANDED) {
                    logger.verbose(TAG, "L23E002", "Bottom taskbar shown");
                    EventAction  action = (EventAction ) eventFactory.createAction(AppEvent.EventReceived);
                    action.setRecord(actionEventFactory.logGesture(GestureType.TASKBAR_EXPANDED));
                    eventDispatcher.dispatchAction(action);
                }
            }
        }
    };

    /**
     * Request code of the image chooser. onActivityResult also routes code 2, used for the tab
     * switcher, and code 1001.
     */
    private static final int CHOOSER_RESULT_CODE = 4;

    /**
     * Holds the origin (first) and the WebView callback (second) while the location permission
     * request is pending. onRequestPermissionsResult answers it.
     */
    private Pair pendingGeoPermission;

    /**
     * Multi-file callback, answered with a Uri array. Both it and uploadCallback are null when no
     * chooser is pending.
     */
    private android.webkit.ValueCallback filePathCallback;
    /**
     * Single-file callback, answered with one Uri.
     */
    private android.webkit.ValueCallback uploadCallback;
    /**
     * Path of the temporary camera image, prefixed with "file:". It is used as the chosen file
     * when the chooser returns without a data string.
     */
    private String cameraPhotoPath;
    /**
     * Request code used for the coarse location permission request made by onGeolocationPrompt.
     */
    private static final int CHOOSER_REQUEST_PERMISSION = 5;

    /**
     * TabListener registered on the TabManager. It keeps the location bar in step with the
     * selected tab and turns page messages, touches, gestures and URL changes into dispatched
     * actions.
     */
    private TabListener webChromeClient = new TabListener() {

        @Override
        public void onTabAdded(Tab tab) {

        }

        // Id of the selected tab, set in onTabSelected. Updates and URL changes from other tabs
        // are ignored, and ids are compared without regard to case.
        private String currentTabId;

        @Override
        public void onTabUpdated(Tab tab) {
            if(tab.getId().equalsIgnoreCase(currentTabId)) {
                updateTabInfo(tab);
            }
        }

        @Override
        public void onTabRemoved(Tab tab) {

        }

        @Override
        public boolean onShowFileChooser(android.webkit.ValueCallback uploadCb, android.webkit.ValueCallback filePathCb) {

            // Any earlier pending callback is answered with null first, so the page that asked
            // before is not left waiting and only one request of each kind stays open.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }

            if (filePathCb != null) {
                filePathCallback = filePathCb;
            }

            if (uploadCb != null) {
                uploadCallback = uploadCb;
            }

            // With no callback to answer, the chooser is reported as not handled.
            if (filePathCallback== null && uploadCallback == null) {
                return false;
            }

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Check whether there's a camera activity to handle the intent
            boolean hasCameraApp = takePictureIntent.resolveActivity(getPackageManager()) != null;
            // This check always passes here, because the method has already returned when both
            // callbacks are null.
            if (filePathCallback != null || uploadCallback != null) {
                // Create the File where the photo should go
                File photoFile = null;
                // Camera capture is offered only when some app resolves ACTION_IMAGE_CAPTURE and
                // the temporary file could be created.
                if (hasCameraApp) {
                    photoFile = createImageFile();
                }

                // This extra carries the value cameraPhotoPath held before this call, since the
                // field is reassigned only a few lines later.
                takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);

                // Offer the camera only if the File was successfully created
                if (photoFile != null) {
                    // The "file:" prefix lets Uri.parse turn the path back into a file URI in
                    // handleFileChooserResult.
                    cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                } else {
                    // Without an image file the camera intent is dropped, so the initial-intents
                    // array is empty and the chooser offers only the content picker.
                    takePictureIntent = null;
                }

                final Intent fileChooser = new Intent(Intent.ACTION_GET_CONTENT);
                fileChooser.addCategory(Intent.CATEGORY_OPENABLE);
                fileChooser.setType("image/*");

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                // The chooser shows the image content picker with the camera as an extra first
                // option. The result comes back in onActivityResult under CHOOSER_RESULT_CODE.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, fileChooser);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                startActivityForResult(chooserIntent, CHOOSER_RESULT_CODE);

                return true;
            } else {
                return false;
            }
        }

        // Builds a prefix of "JPEG_", the current time as yyyyMMdd_HHmmss and "_". createTempFile
        // appends a unique part and ".jpg" and places the file in the public Pictures directory.
        // An IOException makes this return null, which drops the camera option.
        private File createImageFile() {

            String beforeStr = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";

            File fileSave = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);

            File image = null;

            try {
                image = File.createTempFile(beforeStr, ".jpg", fileSave);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return image;
        }

        @Override
        public void onGeolocationPrompt(String origin, final GeolocationPermissions.Callback callback) {

            // Without coarse location permission the request is parked and the OS is asked. After
            // the grant, onRequestPermissionsResult answers the page directly and does not show
            // the app's own prompt. With permission already granted, the app prompt is shown.
            if (androidx.core.content.ContextCompat.checkSelfPermission(BrowserActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                pendingGeoPermission = new Pair(origin, callback);
                ActivityCompat.requestPermissions( BrowserActivity.this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        CHOOSER_REQUEST_PERMISSION
                );
            }
            else {
                showLocationPrompt(origin, callback);
            }
        }

        // The prompt texts come from the survey config. The message is a format string filled with
        // the page title, or with the current URL when the title is null or empty. Both buttons
        // pass retain=true, so the WebView keeps the decision for that origin.
        private void showLocationPrompt(String origin, final GeolocationPermissions.Callback callback) {

            SurveyConfig settings = settingsProvider.getSurveyConfig();

            String message = settings.getLocationTitle();
            String okText = settings.getLocationOkText();
            String noText = settings.getLocationKoText();

            String title;
            if (multipleBrowser.getCurrentTitle() != null && !multipleBrowser.getCurrentTitle().equalsIgnoreCase("")) {
                title = multipleBrowser.getCurrentTitle();
            }
            else {
                title = multipleBrowser.getCurrentVideoUrl();
            }

            String finalMessage = String.format(message, title);

            // Wraps the activity in the light device-default dialog theme for this prompt.
            ContextThemeWrapper ctw = new ContextThemeWrapper( BrowserActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);

            activeDialog =  new AlertDialog.Builder(ctw)
                    .setTitle(title)
                    .setMessage(finalMessage)
                    .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, true);
                        }
                    })
                    .setNegativeButton(noText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, true);
                        }
                    }).create();
            activeDialog.show();
        }


        @Override
        public void onTabUrlChanged(Tab tab) {
            // Only the selected tab's URLs are reported. Constructing a URL serves as validation,
            // and a malformed URL is dropped without any action.
            if(tab.getId().equalsIgnoreCase(currentTabId)){
                try {
                    // Only report well-formed URLs
                    new URL(tab.getUrl());
                    EndStudyAction navAction = (EndStudyAction) eventFactory.createAction(AppEvent.URLHasChanged);
                    navAction.setUrl(tab.getUrl());
                    eventDispatcher.dispatchAction(navAction);
                } catch (MalformedURLException e) {}
            }
        }

        @Override
        public void onTabSelected(Tab tab) {
            // Selecting the tab that is already current does nothing. A real switch hides the
            // keyboard, refreshes the bar and calls onTabUrlChanged directly, so the new tab's URL
            // is dispatched even if it did not change.
            if(currentTabId == null || !currentTabId.equals(tab.getId())) {
                currentTabId = tab.getId();
                locationBar.hideKeyboard();
                updateTabInfo(tab);
                onTabUrlChanged(tab);
            }
        }

        // Dismisses a geolocation prompt still showing for the previous page.
        @Override
        public void onPageChanged() {
            if (activeDialog != null && activeDialog.isShowing()) {
                activeDialog.dismiss();
                activeDialog = null;
            }
        }

        // Pushes the tab's URL, the total tab count, back and forward availability, progress and
        // loading state to the location bar.
        private void updateTabInfo(Tab tab) {
            int tabCount = multipleBrowser.getTabs().size();
            locationBar.updateFromPage(tab.getUrl(),tabCount, tab.canGoBack(), tab.getProgress(), tab.canGoForward(), tab.isLoading());
        }

        @Override
        public void onJsonMessage(final JSONObject jsonObject) {
            // The page's JSON message is wrapped in a PageEvent and dispatched as a
            // ClickJsEventReceived action.
            final ClickJsEventAction action = (ClickJsEventAction) eventFactory.createAction(AppEvent.ClickJsEventReceived);
            action.setPageEvent(new PageEvent(jsonObject));
            eventDispatcher.dispatchAction(action);
        }

        @Override
        public void onTouchEvent(final MotionEvent event, final int[] loc) {
            // The MotionEvent and the location array are passed on as received.
            final ScreenTouchedAction action = (ScreenTouchedAction) eventFactory.createAction(AppEvent.ScreenTouched);
            action.setMotionEvent(event);
            action.setLocation(loc);
            eventDispatcher.dispatchAction(action);
        }

        @Override
        public void onGesture(GestureType gesture) {
            // Gestures reported by tabs are dispatched the same way as the bottom-bar gestures.
            EventAction  action = (EventAction ) eventFactory.createAction(AppEvent.EventReceived);
            action.setRecord(actionEventFactory.logGesture(gesture));
            eventDispatcher.dispatchAction(action);
        }
    };

    /**
     * Location-bar commands. The code maps stop to stop loading, resume to back, pause to typing a
     * URL, unmute to the tab switcher, start to reload, mute to forward and setLabel to loading
     * typed text. Back, forward and typing are also dispatched as gesture events.
     */
    private SessionControl locationBarListener = new SessionControl() {
        @Override
        public void stop() {
            multipleBrowser.stopCurrentLoading();
            logger.verbose(TAG, "L23E013", "Stop loading url");
        }

        @Override
        public void resume() {
            multipleBrowser.goBack();
            logger.verbose(TAG, "L23E008", "Back button pressed");
            EventAction  action = (EventAction ) eventFactory.createAction(AppEvent.EventReceived);
            action.setRecord(actionEventFactory.logGesture(GestureType.BACK));
            eventDispatcher.dispatchAction(action);
        }

        @Override
        public void pause() {
            EventAction  action = (EventAction ) eventFactory.createAction(AppEvent.EventReceived);
            action.setRecord(actionEventFactory.logGesture(GestureType.TYPING_URL));
            eventDispatcher.dispatchAction(action);
        }

        @Override
        public void unmute() {
            multipleBrowser.notifyPageChanged();
            // Opens SwitchPageActivity with request code 2, passing the current tab id when there
            // is one. The chosen tab and the tabs to close come back in onActivityResult.
            Intent switchIntent = new Intent(getApplicationContext(), SwitchPageActivity.class);
            String currentId = multipleBrowser.getCurrentTabId();
            if (currentId != null) {
                switchIntent.putExtra("SelectedBrowserId", currentId);
            }
            startActivityForResult(switchIntent, 2);
        }

        @Override
        public void start() {
            multipleBrowser.reloadCurrentTab();
            logger.verbose(TAG, "L23E012", "Reload current url");
        }

        @Override
        public void mute() {
            multipleBrowser.goForward();
            logger.verbose(TAG, "L23E009", "Forward button pressed");
            EventAction  action = (EventAction ) eventFactory.createAction(AppEvent.EventReceived);
            action.setRecord(actionEventFactory.logGesture(GestureType.FORWARD));
            eventDispatcher.dispatchAction(action);
        }

        @Override
        public void setLabel(String url) {
            // Check if the text input is a URL.
            String finalUrl;
            // Text that is not a web URL becomes a search query. For example, "red shoes" is
            // encoded as "red+shoes" after "search?q=".
            if (!Patterns.WEB_URL.matcher(url).matches()) {
                finalUrl = "http://www.google.com/search?q=" + URLEncoder.encode(url);
            }
            else {
                if (!url.startsWith("http")) {
                    finalUrl = "http://" + url;
                } else {
                    finalUrl = url;
                }
            }

            logger.verbose(TAG, "L23E004", "User typed url: " + url + " Will load: " + finalUrl);

            multipleBrowser.loadUrl(finalUrl);
        }
    };

    /**
     * onActivityResult calls this once per pending callback, with the other callback null. Only
     * RESULT_OK yields a file, and any other result code answers null.
     */
    private void handleFileChooserResult(android.webkit.ValueCallback filePathCb, android.webkit.ValueCallback uploadCb, Intent intent, int resultCode) {
        if (filePathCb != null) {
            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // Rules for the multi-file callback: a null intent gives the camera path, a data
                // string gives that URI, and an intent without a data string falls back to the
                // camera path. For example, a camera app that returns an empty intent gives the
                // photo URI.
                if (intent == null) {
                    // If there is not data, then we may have taken a photo
                    if (cameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(cameraPhotoPath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }

                if (intent != null && intent.getDataString() == null && cameraPhotoPath != null) {
                    results = new Uri[]{Uri.parse(cameraPhotoPath)};
                }
            }

            // Clearing the field after replying keeps the next onShowFileChooser from answering the
            // same callback again. A null result tells the page that nothing was chosen.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }


        if (uploadCb != null) {
            Uri result = null;

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // The single-file callback uses the camera path for a null intent, and otherwise
                // the data string when there is one.
                if (intent == null) {
                    // If there is not data, then we may have taken a photo
                    if (cameraPhotoPath != null) {
                        result = Uri.parse(cameraPhotoPath);
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        result = Uri.parse(dataString);
                    }
                }
            }

            uploadCallback.onReceiveValue(result);
            uploadCallback = null;
        }
    }


    /**
     * setContentView comes first so findViewById works. startStudy runs last, after every view and
     * listener exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.browserActivity);

        // Injection must precede every use of the @Inject fields below, starting with screenHelper.
        BrowserSdk.getComponent().injectBrowserActivity(this);

        locationBar = findViewById(ViewIds.locationBar);
        locationBar.setExecutorListener(locationBarListener);

        bottomBar = new BottomBarPresenter();
        bottomBar.inflate(getLayoutInflater(), (ViewGroup) findViewById(ViewIds.bottomBarContainer),
                (DraggableBottomBarBehavior) findViewById(ViewIds.bottomBar));
        bottomBar.setCallback(bottomBarListener);

        multipleBrowser = new TabManager((ViewGroup)findViewById(ViewIds.browserContainer));
        multipleBrowser.addListener(webChromeClient);

        // The tab strip is inflated from its stub only on tablets. It listens to the TabManager,
        // and the activity listens to it.
        if (screenHelper.isTablet()) {
            ViewStub tablet = findViewById(ViewIds.tabsStub);
            View tabsRoot = tablet.inflate();
            tabsLayout = tabsRoot.findViewById(ViewIds.tabsLayout);
            tabsLayout.setListener(this);
            multipleBrowser.addListener(tabsLayout);
        }

        // The loading view is added over the existing content.
        loadingView = new LoadingView(this);
        addContentView(loadingView, loadingView.getLayoutParams());

        // The data center is stored only on a fresh start. A missing extra falls back to the EU
        // identifier, and handleIntentExtras later writes the value again.
        if (savedInstanceState == null) {
            int datacenter = getIntent().getIntExtra("datacenter",DataCenter.EU.getIdentifier());
            surveyStorage.setDatacenter(datacenter);
        }

        if (getIntent()!= null){
            qrUrl = getIntent().getStringExtra("qrUrl");
        }

        startStudy();
    }

    /**
     * The SDK's study listener is cleared only while it is still this activity, so a listener set
     * by another instance is kept.
     */
    @Override
    public void onDestroy() {
        StudyCoordinator sdk = BrowserSdk.getSdk();

        if(sdk.getStudyListener() == this){
            sdk.setStudyListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tabs are told they are in the background from onStop, and onResume sets them to the
        // foreground again.
        multipleBrowser.setForeground(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        multipleBrowser.setForeground(true);
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Any user touch or key cancels the pending auto-hide of the bottom bar. The null check covers
     * interaction before onCreate has assigned it.
     */
    @Override
    public void onUserInteraction() {
        // Show the overlay bar.
        if (bottomBar != null) {
            bottomBar.cancelHide();
        }
        super.onUserInteraction();
    }

    /**
     * Multi-tab mode follows the same flag as the bar. When hidden, the tab strip is also disabled
     * and set to GONE.
     */
    private void setLocationBarVisible(boolean visible) {

        logger.verbose(TAG, "L23E011", "Location bar " + (visible ? "VISIBLE" : "HIDDEN"));

        multipleBrowser.setMultiTabMode(visible);

        if (locationBar != null) {
            locationBar.setBarVisibility(visible);
        }
        if (tabsLayout != null) {
            tabsLayout.setEnabled(visible);
            tabsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Detaches and empties the tab strip, stores the study-closed flag as the inverse of enabled,
     * then always returns to the deep-link activity.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (tabsLayout != null) {
            multipleBrowser.removeListener(tabsLayout);
            tabsLayout.clearTabs();
        }

        if(enabled){
            surveyStorage.setStudyClosed(false);
        }
        else{
            surveyStorage.setStudyClosed(true);
        }

        openDeepLinkActivity();
    }

    private void openDeepLinkActivity() {
        Intent i = new Intent(this, StartActivityFromDeepLink.class);
        // With CLEAR_TOP, an instance of that activity already in the task is brought forward and
        // the activities above it are removed.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public String getPageTitle() {
        return multipleBrowser.getCurrentTitle();
    }

    /**
     * Restores or reloads the task page, applies the location bar setting from the task info, then
     * shows the browser.
     */
    @Override
    public void show2() {
        restoreBrowserState();

        // Apply visibility rules again.
        setLocationBarVisible(configProvider.getTaskInfo().getHasBrowserLocationBarEnabled());

        multipleBrowser.setBrowserVisible(true);
    }

    @Override
    public void hide() {
        // Only the face-time holder is released, and the browser is left as it is.
        faceTimeManager.releaseHolder();
    }

    @Override
    public String getSubtitle() {
        return multipleBrowser.getCurrentVideoUrl();
    }

    @Override
    public void setTitle2(String title) {
    }

    @Override
    public void dismiss3() {
        // Shows the same retry dialog as a failed script fetch.
        showRetryDialog();
    }

    @Override
    public View getView() {
        return multipleBrowser.getContainer();
    }

    @Override
    public int getCount() {
        return 388;
    }

    /**
     * With a QR URL, that URL is opened and the activity finishes. Otherwise the message is shown
     * and Ok finishes. Nothing is shown while the activity is already finishing.
     */
    @Override
    public void setSubtitle(String message) {
        if(qrUrl!=null && !qrUrl.isEmpty()) {
            appInfo.openUrl(qrUrl);
            finish();
        }
        else{
            // Show notice to user and exit.
            if (!isFinishing()) {
                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void onError(String id) {
        // Closes the tab with the given id.
        multipleBrowser.closeTab(id);
    }

    @Override
    public void onWarning(String id) {
        // Makes the tab with the given id current.
        multipleBrowser.switchToTab(id);
    }

    /**
     * Shows the chrome hidden by startStudy, binds task data to the bottom bar, attaches the
     * face-time view and rebinds its texture.
     */
    @Override
    public void refresh() {
        setChromeVisibility(View.VISIBLE);
        bottomBar.bindTaskData(configProvider.getTaskInfo());
        bottomBar.showFaceTime(faceTimeManager.getView(), this);
        faceTimeManager.rebindTextureView();
    }

    @Override
    public void close() {
        // Hides the browser and pauses the current tab. The null check covers calls before
        // onCreate.
        if(multipleBrowser!=null) {
            multipleBrowser.setBrowserVisible(false);
            multipleBrowser.pauseCurrentTab();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored entirely while the injected study controller is null.
        if(studyController==null){
            return;
        }
        if (requestCode == 2 ){
            if (resultCode == RESULT_OK) {
                String selected = data.getStringExtra("SelectedBrowserId");
                Bundle bundle = data.getExtras();
                // Tabs listed for removal are closed before the switch, so the switch acts on the
                // remaining tabs.
                ArrayList<String> closingTabIds = bundle.getStringArrayList("BrowsersToRemove");
                if (closingTabIds != null) {
                    for (String id : closingTabIds) {
                        multipleBrowser.closeTab(id);
                    }
                }
                if (selected != null) {
                    multipleBrowser.switchToTab(selected);
                }
            }
        }
        else if (requestCode == CHOOSER_RESULT_CODE) {
            if (filePathCallback != null) {
                handleFileChooserResult(filePathCallback,null, data,resultCode);
            }
            if (uploadCallback != null) {
                handleFileChooserResult(null,uploadCallback,data,resultCode);
            }
        }
        else if (requestCode==1001){
            // On success the data goes to the checklist manager, and recording resumes after 1000
            // ms when a coordinator exists. Any other result re-attaches this activity to the
            // session manager.
            if(resultCode==RESULT_OK && data!=null){
                activityResultHandler.onActivityResult(data);
                if(sessionManager.getTaskCoordinator()!=null) {
                    // new Handler() binds to the calling thread's looper, which is the main thread
                    // in onActivityResult.
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            sessionManager.getTaskCoordinator().resumeRecording();
                        }
                    }, 1000);
                }
            }
            else{
                sessionManager.attachActivity(this);
            }
        }
    }

    /**
     * Back first navigates the current tab. Only when it has no history is the exit confirmation
     * shown, and its positive choice finishes the study. super is never called, so Back never
     * closes the activity directly.
     */
    @Override
    public void onBackPressed() {
        if(multipleBrowser!=null) {
            if (!multipleBrowser.goBack()) {
                SurveyConfig settings = settingsProvider.getSurveyConfig();
                if (studyController != null) {
                    exitConfirmer.showDialog(
                            this,
                            settings.getConfirmText(),
                            settings.getCompletionMessage(),
                            settings.getCompletionOptionText(),
                            settings.getCompletionCancelText(),
                            new DialogHelper.DialogCallback() {
                                @Override
                                public void onPositive() {
                                    if(studyController != null){
                                        studyController.finishStudy(true);
                                    }
                                }
                            });
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the location request code is handled. Empty results, which come from a cancelled
        // request, are treated as a denial, and both answers pass retain=true.
        switch (requestCode) {
            case CHOOSER_REQUEST_PERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (pendingGeoPermission != null)
                        ((GeolocationPermissions.Callback) pendingGeoPermission.second).invoke((String) pendingGeoPermission.first, true, true);
                } else if (pendingGeoPermission != null) {
                    ((GeolocationPermissions.Callback) pendingGeoPermission.second).invoke((String) pendingGeoPermission.first, false, true);
                }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The bottom bar is inflated again for the new configuration, and the face-time view is
        // re-attached only when the task uses face time. Every configuration change is logged as a
        // ROTATION event.
        bottomBar.inflateWithBehavior(getLayoutInflater(), (ViewGroup) findViewById(ViewIds.bottomBarContainer),
                (DraggableBottomBarBehavior) findViewById(ViewIds.bottomBar), false);

        if (configProvider.getTaskInfo().hasFaceTime()) {
            bottomBar.showFaceTime(faceTimeManager.getView(), this);
            faceTimeManager.rebindTextureView();
        }

        eventTracker.logEvent(GestureType.ROTATION);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Nothing happens without a task coordinator.
        if(sessionManager.getTaskCoordinator() ==null){
            return;
        }
        logger.info(TAG, "L23E003", "Window has focus: " + hasFocus + " collapsed: " + collapsed + " is paused: " + paused);
        // Losing focus while resumed pauses recording and stops the camera. Losing focus while
        // paused does nothing. Regaining focus resumes only when collapsed was set. For example, a
        // system dialog over the resumed activity pauses recording, and recording resumes when the
        // dialog closes.
        if (!hasFocus) {
            if (!paused) {
                collapsed = true;
                sessionManager.getTaskCoordinator().pauseRecording();
                faceTimeManager.stopCameraStream();
            }
        } else if (collapsed) {
            collapsed = false;
            sessionManager.getTaskCoordinator().resumeRecording();
            faceTimeManager.startCameraStream();
        }
    }

    //
    // Internal
    //

    private void startSurveySession(String id, String serializedData, int datacenterId, TaskView callback){
        // The first JSON object in the serialized data is parsed and encoded. The study starts
        // only when the object exists and both the encoded string and the id are non-empty, and
        // otherwise nothing happens.
        JSONObject extra = StudyUtils.parseFirstJsonObject(serializedData);
        String jsonString = StudyUtils.encodeCsField(extra);
        if(extra != null && !jsonString.isEmpty() && !id.isEmpty()) {
            BrowserSdk.getSdk().startStudyByUrl(jsonString, id, extra, datacenterId, callback);
        }
    }

    private void handleIntentExtras(Intent i) {

        String welcomeUrl = i.getStringExtra(KEY_WELCOME_URL);
        String validData = i.getStringExtra(KEY_VALID_DATA);
        // A missing data center extra falls back to the EU identifier, and a missing resume flag
        // means a new study.
        int datacenterId = i.getIntExtra("datacenter",DataCenter.EU.getIdentifier());
        boolean resumeStudy = i.getBooleanExtra("resumeStudy",false);
        sessionManager.setActive(resumeStudy);
        if(resumeStudy){
            studyController.resumeStudy();
        }
        // Every launch value is written to storage, and the study-closed flag is cleared before
        // any session starts.
        surveyStorage.setStudyClosed(false);
        surveyStorage.setDatacenter(datacenterId);
        surveyStorage.setWelcomeUrl(welcomeUrl);
        surveyStorage.setValidData(validData);

        // The welcome URL is passed as the study id and this activity as the callback.
        if (welcomeUrl != null && validData != null) {
            startSurveySession(welcomeUrl, validData, datacenterId,this);
        }
    }

    private void restoreBrowserState() {

        // Dismiss the location dialog
        if (activeDialog != null) {
            if (activeDialog.isShowing()) {
                activeDialog.dismiss();
                activeDialog = null;
            }
        }

        // For a continuous task with a non-empty current URL, the tabs are kept and the router
        // returns to that URL. Otherwise all tabs are closed and the next task URL, or "" when
        // none, is opened in a new tab and routed to.
        boolean restoreFromExitPoint = configProvider.getTaskInfo().getHasContinuousTask();
        // The router is reset before either branch navigates.
        pageRouter.reset();

        // "Exit point"
        if (restoreFromExitPoint && !multipleBrowser.getCurrentVideoUrl().isEmpty()) {
            pageRouter.navigate(multipleBrowser.getCurrentVideoUrl());
        }
        else {
            // Clear previous URLs.
            if (tabsLayout != null) {
                tabsLayout.clearTabs();
            }
            String startUrl = configProvider.getTaskInfo().getNextTaskUrl() != null ? configProvider.getTaskInfo().getNextTaskUrl() : "";
            multipleBrowser.closeAllTabs();
            multipleBrowser.loadUrlInTab(startUrl,true);
            pageRouter.navigate(startUrl);
        }

        // Apply browser controls.
        locationBar.setBrowserControls(configProvider.getTaskInfo().getHasBrowserControlsEnabled());
    }

    /**
     * The tab strip, location bar and bottom bar container all take the given visibility. The
     * bottom bar counts as visible only for VISIBLE, so both INVISIBLE and GONE hide it.
     */
    private void setChromeVisibility(int visibility) {
        if (tabsLayout != null) {
            tabsLayout.setVisibility(visibility);
        }
        if (locationBar != null) {
            locationBar.setVisibility(visibility);
        }
        View logo = findViewById(ViewIds.bottomBarContainer);
        if (logo != null) {
            logo.setVisibility(visibility);
        }

        // The bottom bar manages its own visibility.
        if (bottomBar != null) {
            bottomBar.setVisible(visibility == View.VISIBLE);
        }

        View monkey = findViewById(ViewIds.bottomBarContainer);
        if (monkey != null) {
            monkey.setVisibility(visibility);
        }
    }

    private void showRetryDialog() {
         if (!isFinishing()) {
             // Posting to the main looper lets the dialog be built even when called from the HTTP
             // callback.
             Handler h = new Handler(Looper.getMainLooper());
             h.post(new Runnable() {
                 @Override
                 public void run() {
                     // The presentation window is hidden before the dialog is shown.
                     presentationManager.hideWindow();
                     // The dialog cannot be cancelled, so the user must choose. Retry runs
                     // startStudy again, and Close finishes the study or, without a controller,
                     // returns to the deep-link activity.
                     new AlertDialog.Builder(BrowserActivity.this)
                             .setTitle(getResources().getString(DialogStrings.errorTitle))
                             .setMessage(getResources().getString(DialogStrings.errorMessage))
                             .setCancelable(false)
                             .setPositiveButton(getResources().getString(DialogStrings.retryButton), new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which) {
                                    startStudy();
                                 }
                             })
                             .setNegativeButton(getResources().getString(DialogStrings.closeButton), new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which) {
                                     if(studyController != null){
                                         studyController.finishStudy(true);
                                     }
                                     else{
                                         openDeepLinkActivity();
                                     }
                                 }
                             })
                             .show();
                 }
             });
         }
     }

    private void startStudy(){
        // The chrome stays hidden until refresh makes it visible again.
        setChromeVisibility(View.GONE);
        // Function1 is used as a raw type. invoke casts its argument and delegates, and once the
        // presentation activity is ready the content container and chat heads are hidden and the
        // presentation is dismissed.
        presentationManager.whenActivityReady(new Function1() {
            public Unit onActivityReady(ZalviriaActivity activity) {
                presentationManager.requestHideContentContainer().requestHideChatHeads().dismissPresentation();
                return Unit.INSTANCE;
            }

            @Override
            public Object invoke(Object o) {
                return onActivityReady((ZalviriaActivity) o);
            }
        });

        // The bridge script is fetched first when it is not stored yet
        if (surveyStorage.getScript().isEmpty()) {
            loadWelcomeUrl();
        }
        else {
            handleIntentExtras(getIntent());
        }
    }

}
