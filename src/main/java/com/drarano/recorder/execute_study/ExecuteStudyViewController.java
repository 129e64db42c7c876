/*
 * Drives the on-screen flow of a study session. It inflates views into a host or a content
 * RelativeLayout, shows the scenario, countdown, task, follow-up question and final-thoughts
 * stages, and reports each user step to the attached SessionController. showStage is the
 * dispatcher. Each stage's Next action calls notifyStage so the presenter picks what comes next,
 * or calls showStage again directly. Task position lives in the static SessionConfig.pendingCount,
 * which several methods read, increment and decrement. showView, hideView, showErrorDialog and
 * attachPresenter supply the layouts, recorder and presenter that the stage methods rely on.
 */
package com.drarano.recorder.execute_study;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.drarano.recorder.common.analytics.LogReporter;
import com.drarano.recorder.common.analytics.SumoLogicEventLogger;
import com.drarano.recorder.common.enhanced_metrics.EnhancedMetricsCollector;
import com.drarano.recorder.data.ProfileStore;
import com.drarano.recorder.data.UrlConfig;
import com.drarano.recorder.data.models.api.UTUpload;
import com.drarano.recorder.data.models.local.Task;
import com.drarano.recorder.data.models.local.enums.TestCategory;
import com.drarano.recorder.data.models.local.enums.TestType;
import com.drarano.recorder.data.usecase.FeatureFlag;
import com.drarano.recorder.data.usecase.FeatureFlagRepository;
import com.drarano.recorder.px.executestudy.dorderen.RAPViewModel;
import com.drarano.recorder.report_problem.ReportProblemActivity;
import com.drarano.recorder.upload.ActivityUpload;
import com.drarano.ui_toolkit.UTButton;

import app.bridge.CyveVia;
import app.bridge.ServiceLifecycle;
import app.session2.SessionConfig;
import com.drarano.recorder.logging.Logger;
import app.graphql.IconResources;
import app.graphql.LayoutIds;
import app.graphql.PluralIds;
import app.graphql.StringIds;
import app.graphql.ViewIds;
import app.tester.TestSession;
import summary.TaskListAdapter;
import app.appstart.ActivityResolver;
import app.appstart.AnimationController;
import app.appstart.AnimationParams;
import app.appstart.ApplicationInformation;
import app.appstart.BlockLauncher;
import app.appstart.ClickableLinkMovementMethod;
import app.appstart.DeviceHardware;
import app.appstart.DialogUtils;
import app.appstart.HtmlUtils;
import webview.PermissionWebChromeClient;
import webview.WebMessageBridge;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.launchdarkly.sdk.android.FeatureFlagChangeListener;

public class ExecuteStudyViewController implements ExecuteStudyViewContract, TaskChoiceListener, ServiceLifecycle
{
    /**
     * Set by attachPresenter. Many calls check it for null, but prepareStage, advanceToNextTask,
     * showWifiWarning, bind and showScenarioView use it directly, so those need it set first.
     */
    public SessionController presenter;
    protected ActivityResolver activityResolver;
    /**
     * Test data for the session: launch URL, test type and category, scenario text, and the task
     * lists that pendingCount indexes.
     */
    protected TestSession study;
    protected Context context;
    /**
     * Root view inflated in setupViews. It holds the scroll area, header, bottom bar and the
     * ViewStubs used by showDone and showWaitingForWifi. attachToHostLayout and
     * attachToContentLayout move it between the two layouts.
     */
    protected View mainView;
    /**
     * Created in showTutorial. It renders the current task, validates and saves responses, and
     * receives URL messages from the web page bridge, so showTutorial must run before any task is
     * shown.
     */
    protected ExecuteStudyView2 scenarioController;
    /**
     * View currently placed in the scroll area for the scenario or final-thoughts text, or the
     * task root view from scenarioController.
     */
    protected View stageView;
    /**
     * Set to true by attachPresenter and prepareStage and cleared by unbind. While it is true and
     * a recorder is present, the task Next button shows a first-time alert instead of advancing.
     */
    protected boolean isFirstVisit;
    /**
     * Supplied through showErrorDialog. While it is null, dialogs, the keyboard hiding and the
     * recorder calls in this class are skipped.
     */
    protected CyveVia recorderView;
    /**
     * Supplied by showView. It is used to resolve the Activity for intents, to hold the overlay,
     * and as the container replaced by the in-app WebView.
     */
    protected RelativeLayout hostLayout;
    /**
     * Supplied by hideView. It normally holds mainView and is cleared to show the quit menu,
     * summary and completion panels full-screen.
     */
    protected RelativeLayout contentLayout;
    private final String logTag = "ESViewController";
    private ProfileStore profileStore;
    private LayoutInflater layoutInflater;
    /**
     * The single scroll listener created by setupScrollGate. It is kept in a field so
     * removeScrollListener can detach the previous gate's listener before a new one is attached.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    public SumoLogicEventLogger analytics;
    private EnhancedMetricsCollector metricsCollector;
    private AnimationController animationController;
    protected DeviceHardware hardware;
    private LogReporter eventTracker;
    /**
     * Both are inflated lazily from ViewStubs on first use. setupViews resets them to null because
     * a freshly inflated mainView carries new, uninflated stubs.
     */
    private LinearLayout wifiWaitLayout;
    private LinearLayout exitLayout;

    /**
     * Last listener put on the primary button by setupPrimaryButton. onOptionSelected puts it back
     * after re-enabling the Next button.
     */
    private View.OnClickListener primaryClickListener;

    /**
     * Created in initWebView and null before that, which is why showProgressSpinner checks it.
     */
    private WebView webView;
    private EditText urlEditText;
    private Toolbar toolbar;
    /**
     * Countdown counter. startCountdown sets it to 3 and its handler counts it down to -1.
     */
    private int countdownValue;
    UrlConfig serverConfig;

    public FeatureFlagRepository featureFlags;
    public ApplicationInformation userAgentProvider;
    /**
     * Registered in the constructor for the logout flag. On any change it reads both flags with
     * blocking get() calls and cancels the test only when the disabling flag is false and the
     * logout flag is true. For example, disable=false and logout=true leads to cancelTest(null),
     * while disable=true does nothing whatever the other flag holds. Exceptions from the futures
     * are logged, not rethrown.
     */
    private FeatureFlagChangeListener flagListener = new FeatureFlagChangeListener() {
        @Override
        public void onFeatureFlagChange(String key) {
            try {
                // get() blocks the calling thread until the repository resolves the value.
                boolean isFlagDisabled = featureFlags.getValueAsync(FeatureFlag.DISABLE_LOGOUT_USER_AND_SHOW_STATUS_PAGE_FEATURE).get();
                if (!isFlagDisabled && featureFlags.getValueAsync(FeatureFlag.LOGOUT_USER_AND_SHOW_STATUS_PAGE).get()) {
                    cancelTest(null);
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    };

    /**
     * Practice tests get no JavaScript bridge, no metrics injection on page load, and no
     * report-problem button.
     */
    private boolean isNotPracticeTest() {
        return study.getCategory() != TestCategory.APPLICANT_PRACTICE_TEST;
    }

    /**
     * Matches substrings anywhere in the full URL, including the path and query, not just the
     * host. onPageStarted uses the result to hide the app bar.
     */
    private boolean isDesignPrototypeUrl(String test) {
        return  test.contains("invis.io") ||
                test.contains("invisionapp.com") ||
                test.contains("ut-assets") ||
                test.contains("xd.adobe.com") ||
                test.contains("figma.com") ||
                test.contains("axshare.com") ||
                test.contains("flinto.com") ||
                test.contains("framer.com") ||
                test.contains("justinmind.com") ||
                test.contains("marvelapp.com") ||
                test.contains("share.proto.io");
    }

    /**
     * Called from attachPresenter. The two stub-backed layouts are nulled because they belonged to
     * the previous mainView, so the next showDone or showWaitingForWifi inflates fresh ones.
     */
    protected void setupViews()
    {
        mainView = inflateLayout(LayoutIds.executeStudyMain);
        bindButtons();
        wifiWaitLayout = null;
        exitLayout = null;
    }

    /**
     * Stops at the first permission that is not granted. An empty array yields true.
     */
    private boolean hasPermissions(Context context, String[] permissions)
    {
        for (String permission : permissions)
        {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when a presenter is attached and its toggleRecording returns true. The result
     * tells toggleFullscreen whether to add or remove the overlay.
     */
    private boolean isPresenterRunning()
    {
        return (presenter != null) && (presenter.toggleRecording());
    }

    private void onPreviewTapped(View v)
    {
        openCameraPreview();
    }

    private void onCameraButtonTapped(View v)
    {
        this.openCameraPreview();
    }

    /**
     * Logs the tap before running the action. A null action produces only the log entry.
     */
    private void onPrimaryButtonClicked(Runnable nextAction, View v)
    {
        this.logUserAction("Primary Button Tapped");

        if (nextAction != null)
        {
            nextAction.run();
        }
    }

    /**
     * Opens the camera preview, then shows the first two views and hides the third.
     */
    private void showPreviewPanel(View primaryButton, View cameraButton, View previewPanel, View closeButton)
    {
        openCameraPreview();
        primaryButton.setVisibility(View.VISIBLE);
        cameraButton.setVisibility(View.VISIBLE);
        previewPanel.setVisibility(View.GONE);
    }

    /**
     * If any resource lacks a granted permission, asks the Activity with request code 1 and hands
     * the pending WebView request to the presenter to complete once the user answers. Otherwise it
     * grants every requested resource at once. If the Activity cannot be resolved or a call
     * throws, the exception is logged and the WebView request gets neither a grant nor a denial
     * here.
     */
    private void handlePermissionRequest(String[] resources, PermissionRequest request)
    {
        try {
            Activity activity = activityResolver.resolve(webView);
            if (!hasPermissions(activity,resources)) {
                activity.requestPermissions(resources, 1);
                presenter.setPermissionRequest(resources, request);
            }
            else
                request.grant(request.getResources());
        } catch (Exception e){
            Logger.logException(e);
        }
    }

    /**
     * Adapter for the Kotlin callback of WebMessageBridge: each message from the page is passed to
     * scenarioController as a URL change, and null stands in for the Unit return.
     */
    private Unit forwardMessage(String message)
    {
        this.scenarioController.onUrlChanged(message);
        return null;
    }

    /**
     * Registers flagListener before presenter exists. A flag change that arrives before
     * attachPresenter therefore reaches cancelTest, but reportEventWithMessage drops it because
     * presenter is still null.
     */
    public ExecuteStudyViewController(ActivityResolver activityResolver,
                                      TestSession test,
                                      Context context,
                                      ProfileStore profileStore,
                                      SumoLogicEventLogger analytics,
                                      EnhancedMetricsCollector metricsCollector,
                                      DeviceHardware hardware,
                                      LogReporter eventTracker,
                                      UrlConfig serverConfig,
                                      FeatureFlagRepository featureFlags,
                                      ApplicationInformation userAgentProvider) {
        this.activityResolver = activityResolver;
        this.study = test;
        this.context = context;
        this.profileStore = profileStore;
        this.analytics = analytics;
        this.metricsCollector = metricsCollector;
        this.hardware = hardware;
        this.eventTracker = eventTracker;
        this.serverConfig = serverConfig;
        this.featureFlags = featureFlags;

        // Register for any launch darkly feature flags changes
        featureFlags.registerFlagListener(FeatureFlag.LOGOUT_USER_AND_SHOW_STATUS_PAGE, flagListener);

        this.userAgentProvider = userAgentProvider;
    }

    /**
     * Order matters. prepareStage resets the recorder and adds the overlay, showPermissionFlow may
     * then replace the host content with a WebView or move the task to the background, and finally
     * mainView is put into contentLayout for the scenario text.
     */
    protected void prepareScenario()
    {
        this.prepareStage();
        this.showPermissionFlow();
        this.attachToContentLayout();
    }

    /**
     * App-store tests move the whole task to the background. Website tests open the launch URL in
     * the in-app WebView when the test is a prototype or does not ask for a first-party browser,
     * and in an external app otherwise. Other test types do nothing here.
     */
    private void showPermissionFlow()
    {
        final boolean isFirstPartyBrowser = this.study.getFirstPartyBrowser();
        Logger.i("Is first party browser selected " + isFirstPartyBrowser);

        if (study.getTestType() == TestType.APPSTORE)
        {
            if (this.hostLayout != null)
            {
                activityResolver.resolve(this.hostLayout).moveTaskToBack(true);
            }
        }
        else if (study.getTestType() == TestType.WEBSITE)
        {
            if (study.getPrototypeTest())
            {
                this.initWebView(this.currentUrlString());
            }
            else if (isFirstPartyBrowser)
            {
                openUrlFromTest();
            }
            else
            {
                // If the test does not specify first party browser, open the webview
                this.initWebView(this.currentUrlString());
            }
        }
    }

    /**
     * Presenter-bound reporting helpers. Each one drops the event silently when no presenter is
     * attached.
     */
    private void reportEvent(ExecuteStudyAction action)
    {
        if (this.presenter != null)
        {
            this.presenter.handleEvent(action);
        }
    }

    private void reportTaskEvent(ExecuteStudyAction action, Task data, int count)
    {
        if (this.presenter != null)
        {
            this.presenter.handleTaskEvent(action, data, count);
        }
    }

    /**
     * Cancellation goes through handleUserCancel, not handleEvent, so the message travels with the
     * action.
     */
    private void reportEventWithMessage(ExecuteStudyAction action, String message)
    {
        if (this.presenter != null)
        {
            this.presenter.handleUserCancel(action, message);
        }
    }

    /**
     * Returns an empty string when the test has no launch URL. For the asset host, the URL comes
     * back wrapped in the auth-token redirect built by appendAuthToken.
     */
    private String currentUrlString()
    {
        URL url = this.study.getLaunchUrl();

        if( url == null )
        {
            return "";
        }

        url = appendAuthToken(url);
        return url.toString();
    }

    /**
     * Does nothing without a launch URL. Otherwise it sends the token-wrapped URL to
     * openUrlExternally.
     */
    private void openUrlFromTest()
    {
        URL url = this.study.getLaunchUrl();

        if( url != null )
        {
            url = appendAuthToken(url);
            this.openUrlExternally(url.toString());
        }
    }

    /**
     * Expects the container id to resolve to a RelativeLayout inside mainView.
     */
    private void removeContainerViews(int containerResId)
    {
        if (this.mainView != null)
        {
            RelativeLayout layout = mainView.findViewById(containerResId);
            layout.removeAllViews();
        }
    }

    /**
     * Called before each new gate and from setupNextButton, so a gate from an earlier task stops
     * changing the button once it is replaced or opened.
     */
    private void removeScrollListener()
    {
        ScrollView scroller = this.mainView.findViewById( ViewIds.scrollContent);
        scroller.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
    }
    private void removeScrollChild(View v)
    {
        if(mainView!= null && v != null)
        {
            ScrollView scroller = mainView.findViewById( ViewIds.scrollContent);
            scroller.removeView(v);
        }
    }

    private String normalizeUrl(String urlString)
    {
        if( urlString != null && !urlString.isEmpty())
        {
            if (!urlString.startsWith("http"))
            {
                urlString = "https://" + urlString;
            }

            if (urlString.startsWith("http:"))
            {
                urlString = urlString.replace("http:", "https:");
            }

            if (urlString.startsWith("file"))
            {
                urlString = urlString.replace("file", "http");
            }

            if (urlString.contains("http://"))
            {
                urlString = urlString.replace("http://", "https://");
            }
        }

        return urlString;
    }

    /**
     * Looks up the button inside bottomLayout, sets its text and returns it so callers can set the
     * enabled state and listener.
     */
    private UTButton setPrimaryButtonText(String text)
    {
        View bottomLayout = this.mainView.findViewById( ViewIds.bottomLayout);
        UTButton primaryButton = bottomLayout.findViewById(ViewIds.primaryButton);
        primaryButton.setText(text);
        return primaryButton;
    }

    /**
     * A view can have only one parent, and addView throws IllegalStateException otherwise, so
     * mainView is detached from its current parent before the host is cleared and mainView is
     * added. Does nothing while hostLayout is null.
     */
    private void attachToHostLayout()
    {
        if(this.hostLayout != null)
        {
            ViewGroup mainViewParent = (ViewGroup)this.mainView.getParent();
            if (mainViewParent != null)
            {
                mainViewParent.removeView(this.mainView);
            }
            this.hostLayout.removeAllViews();
            this.hostLayout.addView(this.mainView);
        }
    }

    /**
     * Same reparenting as attachToHostLayout, but into contentLayout. The back buttons of the
     * full-screen panels call it to restore mainView.
     */
    protected void attachToContentLayout()
    {
        if(this.contentLayout != null)
        {
            ViewGroup mainViewParent = (ViewGroup)this.mainView.getParent();
            if (mainViewParent != null)
            {
                mainViewParent.removeView(this.mainView);
            }
            contentLayout.removeAllViews();
            contentLayout.addView(this.mainView);
        }
    }

    // setup and wait for the scroll view to be scrolled to the bottom
    // enable the button at that point
    private void setupScrollGate(Task task, boolean isEnabled, Runnable nextAction)
    {
        // The decision waits for the next global layout so the heights are measured. If the
        // content fits or the task was already viewed, the Next button is wired at once. Otherwise
        // the button becomes a scroll-down button and the scroll listener switches it to Next when
        // the bottom is reached.
        final ScrollView scroller =  this.mainView.findViewById( ViewIds.scrollContent);
        // A ScrollView holds one direct child, so the last child is the content view whose bottom
        // edge is compared below.
        final View lastChild = this.getLastChild(scroller);
        // Resetting to the top and detaching the old listener keeps a previous task's scroll
        // position or gate from opening this one early.
        this.scrollToTop();
        this.removeScrollListener();
        scrollListener = new ViewTreeObserver.OnScrollChangedListener()
        {
            @Override
            public void onScrollChanged()
            {
                // Zero means the content's bottom edge lines up with the bottom of the visible
                // window. For example, a child bottom of 2000, scroller height 800 and scrollY
                // 1200 give 0 and open the gate, while scrollY 1190 gives 10 and keeps it closed.
                // The match must be exact.
                int scrollDelta = lastChild.getBottom()-(scroller.getHeight()+scroller.getScrollY());

                if (scrollDelta == 0)
                {
                    if (task != null)
                    {
                        // Recording the view lets a later showing of the same task skip the gate
                        // through hasBeenViewed.
                        task.setMViewed(true);
                    }

                    final Runnable capturedNextAction = nextAction;
                    View.OnClickListener l = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (capturedNextAction != null)
                                capturedNextAction.run();
                        }
                    };

                    // setupNextButton also detaches scrollListener, so this branch runs once per
                    // gate even though scroll events keep arriving.
                    UTButton nextButton = setupNextButton(isEnabled);
                    nextButton.setOnClickListener(l);
                }
            }
        };

        // Read once at setup, before layout, so it reflects whether the task had been viewed
        // before this showing.
        final boolean hasBeenViewed = ((task != null) && task.getMViewed());

        scroller.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            // Guards the body so it runs at most once even if the callback fires again before
            // removal takes effect.
            boolean completedLayout = false;

            @Override
            public void onGlobalLayout()
            {
                if (completedLayout)
                {
                    return;
                }
                // Removed at once so later layout passes, such as those caused by changing the
                // button, do not re-run the decision.
                scroller.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Content fits when the child bottom minus the viewport height is not positive.
                // For example, a bottom of 700 against a height of 800 gives -100, so Next is
                // wired immediately. A bottom of 2000 gives 1200 and gates the button unless the
                // task was already viewed.
                if ( !(lastChild.getBottom() - scroller.getHeight() > 0) || hasBeenViewed)
                {
                    UTButton nextButton = setupNextButton(isEnabled);

                    View.OnClickListener clickListener = new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (nextAction != null)
                            {
                                nextAction.run();
                            }
                        }
                    };

                    nextButton.setOnClickListener(clickListener);
                } else {
                    scroller.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

                    View.OnClickListener clickListener = new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Each tap scrolls one viewport height. Reaching the bottom fires the
                            // scroll listener, which replaces this listener with the Next action.
                            scroller.smoothScrollBy(0, scroller.getHeight());
                        }
                    };

                    // Enabled regardless of isEnabled, because this button only scrolls. The real
                    // enablement is applied when the gate opens.
                    UTButton nextButton = setPrimaryButtonText(getLocalizedString(StringIds.scrollDownButton));
                    nextButton.setEnabled(true);
                    nextButton.setOnClickListener(clickListener);
                }
                completedLayout = true;
            }
        });
    }

    /**
     * Inflates a layout and makes it the sole content of the scroll area, returning it so callers
     * can fill it in.
     */
    private View inflateStageView(int resId)
    {
        View v = this.inflateLayout(resId);
        this.setScrollContent(v);
        return v;
    }

    /**
     * Returns true when the presenter holds card data with a non-empty card list, after asking for
     * confirmation. Confirming calls advanceToNextTask and declining does nothing. The boxed
     * result is unboxed by the task Next action, which advances directly on false.
     */
    private Boolean showUnfinishedCardsDialog()
    {

        if (this.presenter != null && this.presenter.getCardAndCategoryData() != null && !this.presenter.getCardAndCategoryData().getCardList().isEmpty())
        {
            showConfirmDialog(context.getString(StringIds.unfinishedCardsTitle),
                context.getString(StringIds.unfinishedCardsMessage),
                context.getString(StringIds.unfinishedCardsConfirm),
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ExecuteStudyViewController.this.advanceToNextTask();
                    }
                },
                context.getString(StringIds.declineButton),
                null
            );
            return true;
        }

        return false;
    }

    /*
     * Utility functions
     */
    private void scrollToTop()
    {
        // FOCUS_UP scrolls to the top of the content.
        ScrollView scroller = mainView.findViewById( ViewIds.scrollContent);
        scroller.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * REORDER_TO_FRONT brings an existing instance of the study activity forward instead of
     * creating a new one. Nothing starts without a host layout.
     */
    private void launchExecuteStudy()
    {
        Intent intent = new Intent(this.getHostContext(),ActivityExecuteStudy.class);

        if( this.hostLayout != null)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activityResolver.resolve(this.hostLayout).startActivity(intent);
        }

    }

    /**
     * Disabled for the countdown and re-enabled when it finishes, so quit and fullscreen cannot
     * interrupt it.
     */
    private void setNavigationEnabled(boolean flag)
    {
        mainView.findViewById( ViewIds.quitButton).setEnabled(flag);
        mainView.findViewById( ViewIds.fullscreenButton).setEnabled(flag);
    }

    /**
     * Replaces the content area with the completion panel. Opening the camera restores mainView
     * and releases the recorder. Closing restores mainView through attachToContentLayout.
     */
    private void showCompletionPanel()
    {
        contentLayout.removeAllViews();

        View panelView = inflateLayout(LayoutIds.completionPanel);
        UTButton openCameraButton = panelView.findViewById(ViewIds.openCameraButton);
        Button closeButton = panelView.findViewById(ViewIds.panelCloseButton);

        // add the view to the main layout
        contentLayout.addView(panelView, RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);

        openCameraButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                contentLayout.removeAllViews();
                contentLayout.addView(mainView);
                recorderView.release();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                attachToContentLayout();
            }
        });
    }

    /**
     * Only asset-host URLs with a stored profile and a non-empty token are rewritten. new
     * URL(base, "/…") keeps the server's scheme and host but replaces its path. Uri.encode escapes
     * the original URL so its own "?" and "&" do not split the outer query: "a/b?c=1&d=2" becomes
     * "a%2Fb%3Fc%3D1%26d%3D2". A malformed server URL is printed and the original URL is returned.
     */
    private URL appendAuthToken(URL url )
    {
        if ( isAssetHost(url) && this.profileStore != null && this.profileStore.getProfile() != null )
        {
            final String encodedToken = this.profileStore.getProfile().getEncrypted_user_auth_token();

            if ( !encodedToken.isEmpty() )
            {
                try {

                    URL baseUrl = new URL(this.serverConfig.getHostUrl());
                    url = new URL(baseUrl,"/mobile/auth_token_authentication/authenticate?auth_token=" + Uri.encode(encodedToken) + "&redirect_url=" + Uri.encode(url.toString()) );
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
        return url;
    }

    /**
     * Case-insensitive match on the exact asset domain or any subdomain of it. Because the suffix
     * test includes the leading dot, a host that merely ends in the same letters without that dot
     * does not match.
     */
    private boolean isAssetHost(URL url)
    {
        final String host = url.getHost();
        if (host == null)
        {
            return false;
        }
        final String lowerHost = host.toLowerCase(Locale.ROOT);
        return lowerHost.equals("ut-assets.com") || lowerHost.endsWith(".ut-assets.com");
    }

    /**
     * Shows a post-test question and decides whether more follow. remaining is the question's
     * index past the main tasks. With 5 main tasks, 3 post-test tasks and pendingCount 5,
     * remaining is 0, which is below 2, so the button reads Next and the question flow continues.
     * With pendingCount 7, remaining is 2, so the button reads Finish and the presenter is
     * notified.
     */
    private void showTaskQuestions(Task task)
    {
        removeContainerViews(ViewIds.header);
        showToolbarTitle(getLocalizedString(StringIds.taskQuestionsTitle));
        final int remaining = SessionConfig.pendingCount - this.getTaskCount();
        final int totalPostTasks = study.getPostTestTasks().size();
        // True only when at least one more post-test question follows this one.
        final boolean followupQuestion = remaining >= totalPostTasks - 1 ? false : true;
        Runnable next = new Runnable()
        {
            @Override
            public void run()
            {
                // The response is saved and reported with the pre-increment count before
                // pendingCount moves on, so the event carries the index of the answered item.
                reportTaskEvent(ExecuteStudyAction.TEST_TASK_ANSWERED, scenarioController.saveTaskResponse(), SessionConfig.pendingCount);
                SessionConfig.pendingCount++;
                if (followupQuestion)
                {
                    ExecuteStudyViewController.this.showStage(StudyState.FOLLOW_UP_QUESTIONS);
                }
                else
                {
                    notifyStage(StudyState.FOLLOW_UP_QUESTIONS);
                }
            }
        };

        // Sets the label and listener first. setupScrollGate then adjusts enablement and may
        // replace the listener with its own scroll or Next action.
        this.setupPrimaryButton(this.getLocalizedString(followupQuestion ? StringIds.nextButton : StringIds.finishQuestionsButton), next, false);
        // The task's isLoggedOrNonSelectableInput decides whether Next starts enabled once the
        // gate opens.
        setupScrollGate(task, (task.isLoggedOrNonSelectableInput()), next);
    }

    /**
     * Wires the header buttons of a freshly inflated mainView. The fullscreen listener reads the
     * presenter's recording state on each tap.
     */
    protected void bindButtons()
    {
        ImageView quitButton = mainView.findViewById(ViewIds.quitButton);
        LinearLayout fullscreenButton = mainView.findViewById(ViewIds.fullscreenButton);

        quitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showQuitMenu();
            }
        });

        fullscreenButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean recording = isPresenterRunning();
                toggleFullscreen(recording);
            }
        });
    }

    /* Adds a toolbar with the given title and a quit button to the header. */
    private void showToolbarTitle(String title)
    {
        // Inflates a new toolbar and appends it to the header on each call. showTaskQuestions
        // clears the header first so toolbars do not stack.
        if (this.mainView != null)
        {
            View toolbarView = this.inflateLayout(LayoutIds.toolbarHeader);
            ImageView quitIcon = toolbarView.findViewById(ViewIds.quitButton);
            quitIcon.setVisibility(View.VISIBLE);
            quitIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showQuitMenu();
                }
            });
            ViewGroup header = this.mainView.findViewById(ViewIds.header);
            Toolbar toolbar = toolbarView.findViewById(ViewIds.toolbar);
            toolbar.setTitle(title);
            header.addView(toolbarView);
        }
    }

    /**
     * Negative while main tasks remain. For example, 5 tasks with pendingCount 3 give -2. It turns
     * zero or positive once the post-test questions are reached.
     */
    private int getRemainingTasks()
    {
        return SessionConfig.pendingCount - this.getTaskCount();
    }

    /**
     * Does nothing when the current layout has no help button.
     */
    private void setHelpVisible(boolean visible)
    {
        if (mainView != null && mainView.findViewById(ViewIds.helpButton) != null)
        {
            final View helperButton = mainView.findViewById(ViewIds.helpButton);
            helperButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds rows of strings for the summary list. The first row is the scenario heading, the
     * scenario text and the launch URL if there is one. Then comes one row per task reached so
     * far.
     */
    private void showSummaryView()
    {
        contentLayout.removeAllViews();
        View fullPanelView = inflateLayout(LayoutIds.fullPanel);
        LinearLayout backButton = fullPanelView.findViewById(ViewIds.backButton);
        TextView title = fullPanelView.findViewById(ViewIds.panelTitle);
        RelativeLayout contentHolder = fullPanelView.findViewById(ViewIds.panelContent);
        RelativeLayout contentPanel = (RelativeLayout) inflateLayout(LayoutIds.summaryPanel);
        title.setText(this.getLocalizedString(StringIds.summaryTitle));

        contentHolder.addView(contentPanel);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                attachToContentLayout();
            }
        });

        // create and set the list adaptor for the summary
        RecyclerView recyclerView = contentPanel.findViewById(ViewIds.summaryList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ArrayList<ArrayList<String>> testDetails = new ArrayList<>();

        String studyURL = null;
        String testScenario = study.getTestScenario();

        URL launchURL = study.getLaunchUrl();
        if (launchURL != null)
        {
            studyURL = launchURL.toString();
        }

        // Summary View - Scenario header & subheading
        ArrayList<String> overview = new ArrayList<>();
        overview.add(getLocalizedString(StringIds.scenarioHeader));

        overview.add(testScenario);

        if (studyURL != null)
        {
            overview.add(studyURL);
        }
        testDetails.add(overview);

        // Iterate through all the pending tasks and show the number and description
        ArrayList<Task> tasks = study.getTasks();

        // Bounded by both the progress counter and the list size. With pendingCount 2 and 5 tasks,
        // only tasks 1 and 2 are listed, and a pendingCount beyond the list cannot overrun it.
        for (int i = 0; i < SessionConfig.pendingCount && i < tasks.size(); i++)
        {
            String description = tasks.get(i).getText();
            String taskURL = tasks.get(i).getLaunchUrl();
            ArrayList<String> task = new ArrayList<>();
            // i + 1 makes the shown numbers start at 1.
            task.add(String.format(getLocalizedString(StringIds.taskNumberFormat), i + 1));
            task.add(description);
            if ( taskURL != null)
            {
                task.add( taskURL);
            }

            testDetails.add(task);
        }

        TaskListAdapter studyDetailsAdaptor = new TaskListAdapter(testDetails);
        recyclerView.setAdapter(studyDetailsAdaptor);

        contentLayout.addView(fullPanelView);
    }

    /**
     * Caches the inflater, preferring the host's context so inflated views use the host's
     * resources and theme, and falling back to the constructor context. showView clears the cache
     * when the host changes. With a null parent, layout params declared on the layout's root take
     * effect only when the caller adds the view.
     */
    private View inflateView( int resId, ViewGroup parent )
    {
        if( this.layoutInflater == null )
        {
            Context context = this.getHostContext() != null ? this.getHostContext() : this.context;
            this.layoutInflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        }

        return this.layoutInflater.inflate(resId,parent,false);
    }

    /**
     * Builds the scenario text as HTML with a bold title and makes its links clickable. The gate
     * starts Next enabled, and Next removes the text and reports SCENARIO to the presenter.
     */
    private void showScenarioView()
    {
        stageView = this.inflateStageView(LayoutIds.textStage);
        TextView scenarioText = stageView.findViewById( ViewIds.stageText);
        Resources res = this.getHostResources();
        String title = res.getString(StringIds.scenarioTitle);
        String scenario =  "<b>" + title + "</b>" + "<br><br>" + presenter.getTestScenario();
        scenarioText.setText(HtmlUtils.Companion.toSpanned(scenario));
        scenarioText.setMovementMethod(new ClickableLinkMovementMethod());

        Runnable startStudy = new Runnable()
        {
            @Override
            public void run()
            {
                removeScrollChild(stageView);
                notifyStage(StudyState.SCENARIO);
            }
        };
        this.setupPrimaryButton(this.getLocalizedString(StringIds.nextButton), startStudy, false);
        setupScrollGate(null, true, startStudy);
    }

    /**
     * Prefers the host layout's resources and uses the content layout's when no host is set. One
     * of the two must be present.
     */
    private Resources getHostResources()
    {
        RelativeLayout layout = this.hostLayout != null ? this.hostLayout : this.contentLayout;
        return layout.getResources();
    }

    /**
     * getChildAt returns null when the scroll view has no children.
     */
    private View getLastChild(ScrollView scroller)
    {
        return scroller.getChildAt(scroller.getChildCount()-1);
    }

    /**
     * Creates a frame animation on the image view from the params' frame count and delay and
     * starts it. The controller is kept so stopWifiAnimation can stop it.
     */
    private void startWifiAnimation(AnimationParams params, ImageView imageHolder)
    {
        this.animationController = AnimationController.create(imageHolder);
        this.animationController.configure(params.frameCount,params.frameDelay);
        this.animationController.start();
    }

    private void stopWifiAnimation()
    {
        if(this.animationController != null)
        {
            this.animationController.stop();
        }
    }

    /**
     * Moves on only when validateInput returns false. It then saves and reports the response,
     * advances pendingCount, clears the presenter's card data so the next task starts without it,
     * and re-enters TASKS, which shows the next task or notifies the presenter when none remain.
     */
    private void advanceToNextTask()
    {
        if(!this.scenarioController.validateInput())
        {
            reportTaskEvent(ExecuteStudyAction.TEST_TASK_ANSWERED, scenarioController.saveTaskResponse(), SessionConfig.pendingCount);
            SessionConfig.pendingCount++;
            this.presenter.setCardAndCategoryData(null);
            this.showStage(StudyState.TASKS);
        }
    }

    private void reportTestFinished()
    {
        this.reportEvent(ExecuteStudyAction.TEST_FINISHED);
    }

    // ExecuteStudyViewContract
    @Override
    public void hideLoading()
    {
        // Show the current task again if there are remaining tasks
        if (this.getRemainingTasks() <= 0)
        {
            return;
        }

        // pendingCount points one past the last answered item, so decrementing re-shows that item.
        // With 5 tasks and pendingCount 7, the item at index 6 is shown again with its question
        // flow.
        SessionConfig.pendingCount--;
        showCurrentTask(true);
    }

    /**
     * Uses the recorder's binder as the window token. Nothing happens without a recorder or when
     * it has no binder.
     */
    public void hideKeyboard()
    {
        if (this.recorderView != null)
        {
            InputMethodManager imm = (InputMethodManager) getHostContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (recorderView.getBinder() != null)
                imm.hideSoftInputFromWindow(recorderView.getBinder(), 0);
        }
    }

    /**
     * Events are logged only while a presenter is attached.
     */
    protected void logUserAction(String action)
    {
        if(this.presenter != null)
        {
            this.presenter.logEventMessage(action);
        }
    }

    /**
     * Starts the upload screen from this.context. FLAG_ACTIVITY_NEW_TASK lets that start work even
     * when the context is not an Activity.
     */
    @Override
    public void onUploadComplete(UTUpload utUpload)
    {
        Intent intent = new Intent(this.getHostContext(),ActivityUpload.class);
        intent.setAction("com.drarano.uploader");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    /**
     * Shows or hides the recorder to match the presenter's state, pauses and resets any recorder,
     * then adds the overlay to the host.
     */
    protected void prepareStage()
    {
        this.isFirstVisit = true;
        this.setRecorderState(this.presenter.getRecordingState());
        CyveVia recorder = this.recorderView;

        if (recorder != null)
        {
            recorder.pause();
            this.recorderView.reset();
        }

        this.addOverlayView();
    }

    /**
     * Tells the presenter a stage has finished. The presenter chooses the next stage, typically by
     * calling back into showUiState.
     */
    protected void notifyStage(StudyState stage)
    {
        if(this.presenter != null)
        {
            this.presenter.advanceStage(stage);
        }
    }

    /**
     * Brings the study activity forward first, then starts the camera preview on top of it. Both
     * use the host layout, which must be set here.
     */
    public void openCameraPreview()
    {
        this.launchExecuteStudy();

        this.analytics.trackSimpleEvent("Open Camera Preview");

        Intent intent = new Intent(this.hostLayout.getContext(),CameraPreview.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.hostLayout.getContext().startActivity(intent);
    }

    /**
     * ACTION_VIEW lets the system choose an app that handles the URI. Nothing opens without a host
     * layout or a resolved Activity.
     */
    public void openUrlExternally(String url)
    {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);

        if (this.hostLayout != null)
        {
            Activity activity = activityResolver.resolve(this.hostLayout);
            if (activity != null)
            {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Empties the scroll area when mainView exists.
     */
    protected void clearScrollContent()
    {
        if(this.mainView != null)
        {
            ScrollView scroller = this.mainView.findViewById( ViewIds.scrollContent);
            scroller.removeAllViews();
        }
    }

    /**
     * Initializes the recorder only when one is present and reports ready.
     */
    @Override
    public void onContinue()
    {
        if (recorderView != null && recorderView.isReady())
        {
            this.recorderView.initialize();
        }
    }

    /**
     * Forwards all six arguments to the recorder's configure. Nothing is shown when there is no
     * recorder or it is not ready, and the Runnables are then never run.
     */
    @Override
    public void showConfirmDialog(String title, String message, String positiveText, Runnable positiveRunnable, String negativeText, Runnable negativeRunnable)
    {
        if (recorderView != null && recorderView.isReady())
        {
            this.recorderView.configure(title, message, positiveText, positiveRunnable, negativeText, negativeRunnable);
        }
    }

    /**
     * The selected count is ignored. runOnUiThread posts the work when called from another thread
     * and runs it directly on the UI thread. The Next button is enabled and gets the last primary
     * listener back.
     */
    @Override
    public void onOptionSelected(int selectedSessionCount)
    {
        if(this.hostLayout == null)
        {
            return;
        }

        activityResolver.resolve(this.hostLayout).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                setupNextButton(true).setOnClickListener(primaryClickListener);
            }
        });
    }

    /**
     * join() blocks until the flag value is available. The flag forces the button on:
     * isEnabled=false with the flag set gives an enabled button. The scroll listener is detached
     * so an open gate stops changing the button, and the label is reset to Next.
     */
    protected UTButton setupNextButton(boolean isEnabled)
    {
        boolean showSurveyUiChanges = featureFlags.getValueAsync(FeatureFlag.SHOW_SURVEY_UI_CHANGES).join();
        boolean enabledFlag = isEnabled || showSurveyUiChanges;

        removeScrollListener();
        UTButton nextButton = this.setPrimaryButtonText(getLocalizedString(StringIds.nextButton));
        nextButton.setEnabled(enabledFlag);
        return nextButton;
    }

    /**
     * Resets the Next button to disabled on the UI thread, unless the survey flag forces it on.
     */
    @Override
    public void onDismiss()
    {
        if (this.hostLayout != null)
        {
            activityResolver.resolve(this.hostLayout).runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    ExecuteStudyViewController.this.setupNextButton(false);
                }
            });
        }
    }

    /**
     * When the presenter holds card data, Next is re-enabled through onOptionSelected first. The
     * recorder is then reset.
     */
    @Override
    public void showWifiWarning()
    {
        if (recorderView != null)
        {
            if (this.presenter.getCardAndCategoryData() != null)
            {
                this.onOptionSelected(0);
            }

            this.recorderView.reset();
        }
    }

    /**
     * Each call adds another full-size overlay on top of whatever the host holds.
     */
    protected void addOverlayView()
    {
        if (this.hostLayout != null)
        {
            View overlayView = this.inflateLayout(LayoutIds.overlay);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.hostLayout.addView(overlayView,params);
        }
    }

    /**
     * Asks the recorder to collect a reason through callback. The action, when run, sets the bail
     * title and message on any dialog views in the host, destroys the recorder and cancels the
     * test with a fixed message. Nothing happens while the recorder is not ready.
     */
    @Override
    public void showStudyDetails(DialogUtils.InputCallback callback)
    {
        Runnable actionRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                if (recorderView != null)
                {
                    TextView titleText = hostLayout.findViewById(ViewIds.dialogTitle);
                    TextView messageText = hostLayout.findViewById(ViewIds.dialogMessage);
                    if (titleText != null && messageText != null)
                    {
                        titleText.setText(getLocalizedString(StringIds.bailTitle));
                        messageText.setText(getLocalizedString(StringIds.bailMessage));
                    }

                    recorderView.onDestroy();
                }

                cancelTest("User Bailed");
            }
        };

        if (recorderView != null && recorderView.isReady())
        {
            this.recorderView.request(callback, actionRunnable);
        }
    }

    /**
     * Loads the normalized message as a URL into a WebView found in the host layout. Does nothing
     * when the host holds no WebView.
     */
    @Override
    public void showToast(String msg)
    {
        WebView formBuilderView = hostLayout.findViewById(ViewIds.webView);
        if (formBuilderView != null)
        {
            formBuilderView.loadUrl(this.normalizeUrl(msg));
        }
    }

    /**
     * Only logs, and only when the Wi-Fi wait screen is showing.
     */
    @Override
    public void finishActivity()
    {
        if (this.wifiWaitLayout != null && this.wifiWaitLayout.getVisibility() == View.VISIBLE)
        {
            Logger.i("ActivityExecuteStudy resumed but waiting for wifi");
        }
    }

    @Override
    public void hideProgressSpinner()
    {
        // Stepping back from 0 would give index -1 in showCurrentTask, so nothing happens there.
        // With pendingCount 3, the task at index 2 is shown again without its question flow.
        if (SessionConfig.pendingCount <= 0)
        {
            return;
        }

        SessionConfig.pendingCount--;
        showCurrentTask(false);
    }

    /**
     * Confirmation for uploading over cellular. Each choice is reported to the presenter as its
     * own action.
     */
    @Override
    public void showMessage(String message)
    {
        Runnable okRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                reportEvent(ExecuteStudyAction.CELLULAR_UPLOAD_OK);
            }
        };

        Runnable declineRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                reportEvent(ExecuteStudyAction.CELLULAR_UPLOAD_DECLINE);
            }
        };

        showConfirmDialog(getLocalizedString(StringIds.cellularUploadTitle), message, getLocalizedString(StringIds.cellularUploadConfirm), okRunnable, getLocalizedString(StringIds.declineButton), declineRunnable);
    }

    /**
     * Resolves strings through the host resources so they follow the host's configuration.
     */
    protected String getLocalizedString(int resId)
    {
        return this.getHostResources().getString(resId);
    }

    @Override
    public void showView(RelativeLayout layout)
    {
        // The cached inflater is dropped so the next inflation uses the new host's context.
        this.layoutInflater = null;
        this.hostLayout = layout;
    }

    /**
     * Setup the primary button with the given title and action
     */
    protected void setupPrimaryButton(String title, Runnable nextAction, boolean showCameraIcon)
    {
        // All the looked-up views live inside the bottom bar of mainView.
        View bottomLayout = this.mainView.findViewById(ViewIds.bottomLayout);

        final View primaryLayout = bottomLayout.findViewById(ViewIds.primaryLayout);
        final View cameraButton = bottomLayout.findViewById(ViewIds.cameraPanel);
        final View previewPanel = bottomLayout.findViewById(ViewIds.previewButton);

        previewPanel.setOnClickListener((view -> onPreviewTapped(view)));
        // The second listener replaces the first. Both handlers open the camera preview.
        previewPanel.setOnClickListener((view -> onCameraButtonTapped(view)));

        UTButton primaryButton = setPrimaryButtonText(title);
        // Kept so onOptionSelected can put the same action back on the button later.
        primaryClickListener = (view -> onPrimaryButtonClicked(nextAction, view));
        primaryButton.setOnClickListener(primaryClickListener);

        // Camera tasks swap the primary layout for the preview and camera panels. The close button
        // opens the preview and adjusts the visibility of the three views through
        // showPreviewPanel.
        if (showCameraIcon)
        {
            previewPanel.setVisibility(View.VISIBLE);
            primaryLayout.setVisibility(View.GONE);
            cameraButton.setVisibility(View.VISIBLE);

            UTButton closeButton = cameraButton.findViewById(ViewIds.cameraCloseButton);
            closeButton.setOnClickListener((view -> showPreviewPanel(primaryLayout, previewPanel, cameraButton, view)));
        }
        else
        {
            primaryLayout.setVisibility(View.VISIBLE);
            previewPanel.setVisibility(View.GONE);
            cameraButton.setVisibility(View.GONE);
        }

        // The whole bottom bar is made visible in both branches, since countdown and fullscreen
        // may have hidden parts of it.
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRecordingStatus(int fps, boolean isFirstVisit)
    {
    }
    @Override
    public void showRecorderScreen()
    {
        // Hides the Wi-Fi wait screen and stops its animation only when it is showing.
        if (this.wifiWaitLayout != null && this.wifiWaitLayout.getVisibility() == View.VISIBLE)
        {
            this.wifiWaitLayout.setVisibility(View.GONE);
            this.stopWifiAnimation();
        }
    }

    @Override
    public void startIntent(Intent intent)
    {
        // Nothing starts without a host layout to resolve the Activity from.
        if(this.hostLayout != null)
        {
            activityResolver.resolve(this.hostLayout).startActivity(intent);
        }
    }

    protected void updateButtonVisibility(StudyState stage)
    {
        // A true value shows the help button: it is visible in these four stages and hidden in all
        // others.
        boolean hideHelpButton = stage == StudyState.COUNTDOWN || stage == StudyState.SCENARIO || stage == StudyState.TASKS || stage == StudyState.ALMOST_FINISHED;
        this.setHelpVisible(hideHelpButton);
    }

    @Override
    public void showTutorial()
    {
        // Creates the task renderer with the host context, mainView, this controller as two
        // listeners, the test and the device hardware. It must run before showCurrentTask, which
        // calls scenarioController.
        this.scenarioController = new ExecuteStudyView2(hostLayout.getContext(),this.mainView,this,this,this.study,this.hardware);
    }

    protected void startCountdown()
    {
        this.logUserAction("Countdown View");
        // Ticks run at 0, 1, 2 and 3 seconds and show 3, 2, 1 and 0. After showing 0 the value
        // becomes -1, which ends the countdown and notifies the presenter with COUNTDOWN.
        this.countdownValue = 3;
        this.setNavigationEnabled(false);
        final View countdownView = inflateStageView(LayoutIds.countdown);
        final TextView countdownContainer = countdownView.findViewById(ViewIds.countdownContainer);
        final TextView countdownLabel = countdownView.findViewById(ViewIds.countdownLabel);

        // Set before the first tick so the label and its spoken description are not empty when the
        // view appears.
        countdownLabel.setText(Integer.toString(this.countdownValue));
        countdownContainer.setContentDescription(getLocalizedString(StringIds.countdownDescription) + " " + this.countdownValue);
        // The header is hidden during the countdown and shown again when it ends.
        this.mainView.findViewById(ViewIds.header).setVisibility(View.GONE);

        // new Handler() binds to the calling thread's Looper, so startCountdown must be called on
        // a Looper thread such as the UI thread.
        final Handler counterHandler = new Handler();
        counterHandler.post(new Runnable()
        {
            @Override
            public void run()
            {

                TextView countdownLabel = countdownView.findViewById(ViewIds.countdownLabel);
                countdownLabel.setText(Integer.toString(countdownValue));
                countdownContainer.setContentDescription(getLocalizedString(StringIds.countdownDescription) + " " +countdownValue);
                countdownValue--;
                if (countdownValue <= -1)
                {
                    ExecuteStudyViewController.this.mainView.findViewById(ViewIds.header).setVisibility(View.VISIBLE);
                    ExecuteStudyViewController.this.removeScrollChild(countdownView);
                    setNavigationEnabled(true);
                    notifyStage(StudyState.COUNTDOWN);
                }
                else
                {
                    // Re-posts itself one second later. Each tick re-reads countdownValue, so the
                    // field is the only countdown state.
                    counterHandler.postDelayed(this, 1000);
                }
            }
        });
    }

    @Override
    public void setRecorderState(RecorderState state)
    {
        if (this.recorderView != null)
        {
            // Only the recording state makes the recorder visible. Every other state hides it.
            this.recorderView.setVisible(state == RecorderState.RECORDING ? true : false);
        }
    }

    protected void showCurrentTask(boolean showTaskQuestion)
    {
        // Indexes study.getAllTasks() by pendingCount, which must stay within that list's size.
        // The task records its own number from the same counter.
        Task task = this.study.getAllTasks().get(SessionConfig.pendingCount);
        task.setMTaskNumber(SessionConfig.pendingCount);
        hideKeyboard();
        clearScrollContent();
        // Resets Next early. setupScrollGate later applies the final enablement once layout is
        // measured.
        setupNextButton(task.isLoggedOrNonSelectableInput());
        scenarioController.setTask(task);

        // The task's view from scenarioController becomes the scroll content, replacing what
        // clearScrollContent emptied.
        stageView = scenarioController.getRootViewInstance();
        setScrollContent(stageView);

        if (showTaskQuestion)
        {
            showTaskQuestions(task);
        }
        else
        {
            Runnable nextButtonAction = new Runnable()
            {
                @Override
                public void run()
                {
                    // The first-time alert repeats until unbind clears isFirstVisit. Its button
                    // has no action, so it only informs and leaves the task in place.
                    if (ExecuteStudyViewController.this.recorderView != null && isFirstVisit)
                    {
                        logUserAction("First time task button alert");
                        showConfirmDialog(getLocalizedString(StringIds.firstTaskAlertTitle),
                            getLocalizedString(StringIds.firstTaskAlertMessage),
                            getLocalizedString(StringIds.firstTaskAlertButton),
                            null, "", null);
                    }
                    else if(!ExecuteStudyViewController.this.showUnfinishedCardsDialog())
                    {
                        ExecuteStudyViewController.this.advanceToNextTask();
                    }
                }
            };

            this.setupPrimaryButton(getLocalizedString(StringIds.nextButton), nextButtonAction, task.isCameraTask());
            setupScrollGate(task, task.isLoggedOrNonSelectableInput(), nextButtonAction);
        }

        int pendingCount = SessionConfig.pendingCount;
        // CURRENT_TASK is reported after the view is ready, for both task and question displays,
        // with the index of the shown item.
        reportTaskEvent(ExecuteStudyAction.CURRENT_TASK, task, pendingCount);
    }

    @Override
    public void onNextScreen()
    {
        // Only sends the metrics start event.
        metricsCollector.sendStartEvent();
    }

    @Override
    public void stopRecording()
    {
        // Website tests that do not use a first-party browser get a fresh in-app WebView at the
        // launch URL.
        if (study.getTestType() == TestType.WEBSITE && !Boolean.TRUE.equals(this.study.getFirstPartyBrowser()))
        {
            this.initWebView(this.currentUrlString());
        }
    }

    @Override
    public void attachPresenter(SessionController sessionController)
    {
        // Must precede any stage display. It sets the presenter, resets the first-visit alert and
        // inflates and wires a new mainView.
        this.presenter = sessionController;
        this.isFirstVisit = true;
        this.setupViews();
    }

    /* Utility functions */
    protected int getTaskCount()
    {
        // Counts only study.getTasks(). It yields 0 when the study or its task list is null.
        int count = 0;

        if (this.study != null && study.getTasks() != null)
        {
            count = study.getTasks().size();
        }

        return count;
    }

    @Override
    public void bind()
    {
        // Passes the exit request on to the presenter with true.
        this.presenter.handleExitRequest(true);
    }

    @Override
    public void unbind()
    {
        this.logUserAction("Panel Invocation Gesture");
        // Clearing isFirstVisit stops the first-time alert on the task Next button.
        this.isFirstVisit = false;
    }

    protected Context getHostContext()
    {
        // Null without a host layout. inflateView then falls back to the constructor context.
        return this.hostLayout != null ? this.hostLayout.getContext() : null;
    }

    public void toggleFullscreen(boolean createOverlay)
    {
        final RelativeLayout fullscreenToggle = mainView.findViewById(ViewIds.fullscreenContainer);
        final ImageView collapseIcon = mainView.findViewById(ViewIds.collapseIcon);
        final LinearLayout fullscreenButton = mainView.findViewById(ViewIds.fullscreenButton);

        // true hides the scroll area and bottom bar and adds a full-screen overlay. false removes
        // the overlay and restores both. While the overlay is up, the fullscreen button has no
        // listener, and the respond button is the way back.
        if(createOverlay)
        {
            mainView.findViewById(ViewIds.scrollContent).setVisibility(View.GONE);
            mainView.findViewById(ViewIds.bottomLayout).setVisibility(View.GONE);

            View fullscreenView = this.inflateLayout(LayoutIds.fullscreenOverlay);
            fullscreenToggle.addView(fullscreenView);
            fullscreenToggle.setVisibility(View.VISIBLE);

            TextView label = fullscreenView.findViewById(ViewIds.fullscreenLabel);
            ViewCompat.setAccessibilityHeading(label,true);

            UTButton respondButton = fullscreenView.findViewById(ViewIds.respondButton);
            respondButton.setOnClickListener(v -> {
                // Disabled at once so taps during the 500 ms delay do nothing. After the delay,
                // the presenter's recording state decides again which branch runs.
                respondButton.setEnabled(false);

                final Handler counterHandler = new Handler();
                counterHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        toggleFullscreen(isPresenterRunning());
                    }

                }, 500);

            });

            collapseIcon.setBackgroundDrawable(this.getHostResources().getDrawable(IconResources.fullscreenIcon));
            fullscreenButton.setOnClickListener(null);
        }
        else
        {
            fullscreenToggle.removeAllViews();
            fullscreenToggle.setVisibility(View.GONE);

            mainView.findViewById(ViewIds.scrollContent).setVisibility(View.VISIBLE);
            mainView.findViewById(ViewIds.bottomLayout).setVisibility(View.VISIBLE);

            collapseIcon.setBackgroundDrawable(this.getHostResources().getDrawable(IconResources.fullscreenIcon));
            // A new listener is attached because the overlay branch cleared it. It re-reads the
            // recording state on each tap.
            fullscreenButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    boolean recording = isPresenterRunning();
                    toggleFullscreen(recording);
                }
            });
        }
    }

    @Override
    public void hideTutorial()
    {

        // Offers a retry: accepting reports ACCEPT_TEST and declining cancels the test with a
        // localized reason.
        this.logUserAction("Retry Retrieve Test Alert");
        showConfirmDialog(getLocalizedString(StringIds.retryTitle),
            getLocalizedString(StringIds.retryMessage),
                getLocalizedString(StringIds.retryButton),
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        reportEvent(ExecuteStudyAction.ACCEPT_TEST);
                    }
                },
                getLocalizedString(StringIds.retryCancelButton),
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        cancelTest(getLocalizedString(StringIds.retryCancelReason));
                    }
                });
    }

    @Override
    public void showReportProblem(RAPViewModel rapViewModel)
    {
    }

    protected View inflateLayout(int resourceId)
    {
        // Inflates with no parent, so the caller decides where the view is added.
        return this.inflateView(resourceId, null);
    }

    protected void setScrollContent(View contentView)
    {
        // A ScrollView allows a single direct child, so the old content is removed before the new
        // view is added. A null view leaves the current content in place.
        if(this.mainView != null && contentView != null)
        {
            ScrollView scroller = this.mainView.findViewById( ViewIds.scrollContent);
            scroller.removeAllViews();
            scroller.addView(contentView);
        }
    }

    protected void cancelTest(String message)
    {
        // The message may be null, as when the feature-flag listener cancels.
        this.reportEventWithMessage(ExecuteStudyAction.USER_CANCEL,message);
    }

    /**
     * Unlike the scenario and task stages, no scroll gate is set, so the button is active as soon
     * as the text is shown. Pressing it reports ALMOST_FINISHED.
     */
    protected void showFinalThoughts()
    {
        this.logUserAction("Final Thoughts View");
        this.clearScrollContent();
        stageView = this.inflateStageView(LayoutIds.textStage);
        TextView finalText = stageView.findViewById( ViewIds.stageText);
        Resources res = this.getHostResources();
        String title = res.getString(StringIds.finalThoughtsTitle);
        String description = res.getString(StringIds.finalThoughtsMessage);
        String scenario =  "<b>" + title + "</b>" + "<br><br>" + description;
        finalText.setText(HtmlUtils.Companion.toSpanned(scenario));
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                notifyStage(StudyState.ALMOST_FINISHED);
            }
        };
        this.setupPrimaryButton(this.getLocalizedString(StringIds.finalThoughtsButton), runnable, false);
    }

    @Override
    public void showProgressSpinner()
    {
        // Navigates the in-app browser back one page when it has history. Otherwise does nothing.
        if (this.webView != null && this.webView.canGoBack())
        {
            this.webView.goBack();
        }
    }

    @Override
    public void showUiState(StudyState studyState)
    {
        // Entry point for the presenter. It hands the stage to showStage.
        this.showStage(studyState);
    }

    @Override
    public void hideView(RelativeLayout contentLayout)
    {
        // Only stores the content layout for later stage displays.
        this.contentLayout = contentLayout;
    }

    protected void showVideoProcessing()
    {
        // Added full-size on top of the content layout if set, or of the host layout otherwise.
        View processingView = this.inflateLayout(LayoutIds.videoProcessing);
        (this.contentLayout != null ? this.contentLayout : this.hostLayout).addView(processingView, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    public void showStage(StudyState stage)
    {
        Logger.i("Updating UI with stage = " + stage);
        // Help visibility is set before each stage builds its views.
        this.updateButtonVisibility(stage);

        switch(stage)
        {
            case COUNTDOWN:
                // The countdown view is built into mainView first. mainView is then moved into the
                // host layout, where it is shown.
                this.startCountdown();
                this.attachToHostLayout();
                break;
            // Both variants prepare the recorder, overlay and browser. The skip variant reports
            // straight back to the presenter without showing the scenario text.
            case SCENARIO:
            case SKIP_SCENARIO:
                this.prepareScenario();
                if (stage == StudyState.SKIP_SCENARIO)
                {
                    notifyStage(StudyState.SKIP_SCENARIO);
                }
                else
                {
                    this.showScenarioView();
                }
                break;
            case TASKS:
                this.attachToContentLayout();
                // Main tasks continue while pendingCount is below the main task count. Afterwards
                // the scroll area is cleared and the presenter is told the task stage is done.
                if (SessionConfig.pendingCount < this.getTaskCount())
                {
                    this.showCurrentTask(false);
                }
                else
                {
                    this.clearScrollContent();
                    notifyStage(StudyState.TASKS);
                }
                break;
            case ALMOST_FINISHED:
                this.attachToContentLayout();
                this.showFinalThoughts();
                break;
            case FOLLOW_UP_QUESTIONS:
                this.attachToContentLayout();
                Logger.i("followupquestions: " + SessionConfig.pendingCount + ", " + study.getTasks().size());
                // Questions are shown only when post-test tasks exist and pendingCount is still
                // below study.getTaskCount(). Otherwise the presenter is told the follow-up stage
                // is done.
                if (study.getPostTestTasks().size() != 0 && SessionConfig.pendingCount < study.getTaskCount())
                {
                    this.showCurrentTask(true);
                }
                else
                {
                    notifyStage(StudyState.FOLLOW_UP_QUESTIONS);
                }
                break;
            case VIDEO_PROCESSING:
                this.showVideoProcessing();
                break;
            // The recorder error dialog has one button, which cancels the test with a fixed
            // message.
            case EXIT_CHECK_RECORDER:
            {
                Runnable runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        cancelTest("Device recorder error");
                    }
                };
                showConfirmDialog(getLocalizedString(StringIds.recorderErrorTitle),
                        getLocalizedString(StringIds.recorderErrorMessage),
                        getLocalizedString(StringIds.recorderErrorButton),
                        runnable,
                        "",
                        null);
                break;
            }
            case EXIT:
                // The cast requires the host Activity to be ActivityExecuteStudy. The false and
                // true arguments pick between the two exit variants.
                if (this.hostLayout != null)
                {
                    ((ActivityExecuteStudy) activityResolver.resolve(this.hostLayout)).finishActivity(false);
                }

                break;
            case EXIT_AND_REMOVE_TASK:
                if (this.hostLayout != null)
                {
                    ((ActivityExecuteStudy) activityResolver.resolve(this.hostLayout)).finishActivity(true);
                }

                break;
            default:
                break;
        }
    }

    protected void showQuitMenu()
    {
        // The quit panel replaces all content. Its back button, and several of its actions,
        // restore mainView through attachToContentLayout.
        this.contentLayout.removeAllViews();
        View panelView = inflateLayout(LayoutIds.fullPanel);
        TextView title = panelView.findViewById(ViewIds.panelTitle);
        RelativeLayout contentHolder = panelView.findViewById(ViewIds.panelContent);
        title.setText(this.getLocalizedString(StringIds.quitMenuTitle));
        View fullPanelView = inflateLayout(LayoutIds.quitMenu);
        contentHolder.addView(fullPanelView);
        contentLayout.addView(panelView);
        View backButton = panelView.findViewById(ViewIds.backButton);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                attachToContentLayout();
            }
        });

        // Hook up the buttons for the panel view
        View quitTestButton = panelView.findViewById(ViewIds.quitTestButton);

        quitTestButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                logUserAction("Select Quit Test");
                // Starts the bail flow. The reason the user enters is sent to analytics, and the
                // recorder-driven action then cancels the test.
                showStudyDetails(new DialogUtils.InputCallback()
                {
                    @Override
                    public void onInput(String reason)
                    {
                        analytics.logFormattedEvent("UserBailedReason [ExecuteStudy: TestOptions]: " + reason);
                    }
                });
            }
        });

        View dordeRenButton = panelView.findViewById(ViewIds.reportProblemButton);
        // Practice tests hide the report-problem button. Other tests launch the report screen
        // through BlockLauncher.
        if (study.getCategory() == TestCategory.APPLICANT_PRACTICE_TEST)
        {
           dordeRenButton.setVisibility(View.GONE);
        }
        else
        {
            dordeRenButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    new BlockLauncher().launch(new Function0()
                    {
                        @Override
                        public Unit invoke()
                        {
                            if (hostLayout != null)
                            {
                                Intent intent = ReportProblemActivity.Companion.newIntent(activityResolver.resolve(hostLayout),null);

                                // The recorder is initialized through onContinue before the report
                                // screen starts over the study.
                                ExecuteStudyViewController.this.onContinue();
                                activityResolver.resolve(hostLayout).startActivity(intent);
                            }

                            return null;
                        }
                    });
                }
            });
        }

        View reviewScenarioButton = panelView.findViewById(ViewIds.reviewScenarioButton);
        reviewScenarioButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                logUserAction("Select Review Scenario");
                // Replaces the quit panel with the read-only summary of the scenario and the tasks
                // reached so far.
                showSummaryView();
            }
        });

        View openSelfieCamButton = panelView.findViewById(ViewIds.shareCameraButton);
        openSelfieCamButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                logUserAction("Select Share Camera");

                // The recorder is initialized when present, mainView is restored, and the camera
                // preview opens on top.
                if (recorderView != null)
                {
                    recorderView.initialize();
                }

                attachToContentLayout();
                openCameraPreview();
            }
        });

        View finishTestButton = panelView.findViewById(ViewIds.finishTestButton);
        finishTestButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Replaces the quit panel with the completion panel.
                showCompletionPanel();
            }
        });
    }

    @Override
    public void finishStudy()
    {
        // Only sends the metrics resume event.
        this.metricsCollector.sendResumeEvent();
    }

    @Override
    public void showErrorDialog(CyveVia recorderView)
    {
        // Stores the recorder that later dialog, visibility and keyboard calls use. Until this
        // runs, those calls are skipped.
        this.recorderView = recorderView;
    }

    @Override
    public void showDiskSpaceWarning()
    {
        // Only sends the metrics pause event.
        this.metricsCollector.sendPauseEvent();
    }

    @Override
    public void setProgress(int count)
    {
        // Does nothing when the current mainView has no duration label.
        TextView durationText = this.mainView.findViewById(ViewIds.durationText);

        if (durationText == null)
        {
            return;
        }

        // count is in seconds. 3725 gives 1 hour, 2 minutes and 5 seconds and is shown as
        // "01:02:05". 60 gives "00:01:00".
        int hours = Math.round(count / 3600);
        int mins = (count / 60) % 60;
        int secs = count % 60;

        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, mins, secs);
        durationText.setText(time);

        StringBuilder progressContentDescription = new StringBuilder();
        progressContentDescription.append(getLocalizedString(StringIds.durationDescriptionPrefix));

        // Zero parts are left out of the spoken description, so 60 seconds is described with the
        // prefix and the minutes string only.
        if(hours > 0)
        {
            progressContentDescription.append(this.context.getResources().getQuantityString(PluralIds.hours, hours, hours));
        }

        if(mins > 0)
        {
            progressContentDescription.append(this.context.getResources().getQuantityString(PluralIds.minutes, mins, mins));
        }

        if(secs > 0)
        {
            progressContentDescription.append(this.context.getResources().getQuantityString(PluralIds.seconds, secs, secs));
        }
        durationText.setContentDescription(progressContentDescription.toString());
    }

    @Override
    public void showDone()
    {
        // ViewStub.inflate works only once, because the stub is removed from its parent. The
        // inflated layout is cached and reused on later calls.
        if (this.exitLayout == null)
        {
            ViewStub exitLayoutStub = this.mainView.findViewById(ViewIds.exitStub);
            this.exitLayout = (LinearLayout) exitLayoutStub.inflate();
        }

        this.exitLayout.setVisibility(View.VISIBLE);
        this.exitLayout.bringToFront();

        // The Done button hides the exit screen and reports TEST_FINISHED to the presenter.
        UTButton doneButton = this.exitLayout.findViewById(ViewIds.doneButton);
        doneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                exitLayout.setVisibility(View.GONE);
                reportTestFinished();
            }
        });
    }

    @Override
    public void showWaitingForWifi()
    {
        this.logUserAction("Waiting for WiFi view");

        // Inflated once from its stub and reused, like the exit layout. A new animation starts
        // each time the screen is shown.
        if (this.wifiWaitLayout == null)
        {
            ViewStub wifiWaitStub = this.mainView.findViewById(ViewIds.wifiWaitStub);
            this.wifiWaitLayout = (LinearLayout) wifiWaitStub.inflate();
        }

        this.wifiWaitLayout.setVisibility(View.VISIBLE);
        ImageView imageHolder =  this.wifiWaitLayout.findViewById( ViewIds.wifiImage);

        AnimationParams params = new AnimationParams();
        params.init();
        this.startWifiAnimation(params,imageHolder);
    }

    /**
     * Initializes the in-app WebView inside the host layout.
     *
     * @param url
     */
    protected void initWebView(String url)
    {
        try
        {
            // Everything in the host, including mainView and any overlay, is removed before the
            // browser layout is added.
            this.hostLayout.removeAllViews();

            // Passing hostLayout as the root attaches the layout and returns hostLayout itself, so
            // the lookups below search the whole host.
            View webviewLayout = LayoutInflater.from(hostLayout.getContext()).inflate(LayoutIds.webBrowser, this.hostLayout);

            toolbar = webviewLayout.findViewById(ViewIds.webToolbar);
            urlEditText = webviewLayout.findViewById(ViewIds.urlEditText);
            webView = webviewLayout.findViewById(ViewIds.webView);

            final AppBarLayout appBar = webviewLayout.findViewById(ViewIds.appBar);
            final WebSettings webSettings = webView.getSettings();
            // JavaScript, DOM storage and file access are enabled for the tested pages. Wide
            // viewport and overview mode start pages zoomed out to fit. Pinch zoom stays available
            // without the on-screen controls.
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setJavaScriptEnabled(true);

            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            // allows for autoplay
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            // Pages see the user agent from the injected provider.
            webSettings.setUserAgentString(this.userAgentProvider.getUserAgent());

            // Handles full-screen content such as video. The WebView is hidden and the page's
            // custom view fills the host. Hiding restores the WebView, and the old custom view
            // stays in the host, hidden, until the next show replaces it.
            PermissionWebChromeClient webChromeClient = new PermissionWebChromeClient()
            {
                View customView = null;

                @Override
                public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
                {
                    webView.setVisibility(View.GONE);

                    if (customView != null)
                    {
                        hostLayout.removeView(customView);
                    }

                    customView = view;
                    hostLayout.addView(view, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    customView.setVisibility(View.VISIBLE);

                }

                @Override
                public void onHideCustomView()
                {
                    if (customView != null)
                    {
                        customView.setVisibility(View.GONE);
                    }

                    webView.setVisibility(View.VISIBLE);
                }
            };

            // WebView permission requests from the page go through handlePermissionRequest, which
            // checks or requests the matching Android permissions.
            webChromeClient.setListener((resources, request) -> handlePermissionRequest(resources, request));
            webView.setWebChromeClient(webChromeClient);

            // no bridge for practice tests
            if (this.isNotPracticeTest())
            {
                // The bridge is exposed to page scripts as the global object Android. Its messages
                // reach scenarioController through forwardMessage.
                final WebMessageBridge messageBridge = new WebMessageBridge(this.metricsCollector, (message) -> forwardMessage(message));
                webView.addJavascriptInterface(messageBridge, "Android");
            }

            webView.setWebViewClient(new WebViewClient()
            {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // After each load of a non-practice page, the metrics script is injected and
                    // the page URL and title are recorded.
                    if (isNotPracticeTest()) {
                        metricsCollector.injectBootstrap(view);
                        metricsCollector.setPageInfo(url, view.getTitle());
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon)
                {
                    // Prototype pages hide the app bar. On two of them, a script clicks each link
                    // whose text is 'Preview in Browser'.
                    if ( isDesignPrototypeUrl(url))
                    {
                        if(url.contains("invis.io") || url.contains("invisionapp.com"))
                        {
                            view.loadUrl("javascript: var aTags=document.getElementsByTagName('a'); for(var i=0;i<= aTags.length; i++) { if(aTags[i].textContent == 'Preview in Browser') { aTags[i].click(); } };");
                        }
                        appBar.setVisibility(View.GONE);
                    }
                    else
                    {
                        appBar.setVisibility(View.VISIBLE);
                    }

                    // Initialize the URL bar
                    urlEditText.setText(url);
                }

                /**
                 * Loads the browser fallback URL of intent:// links in the WebView.
                 */
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    final String url = request.getUrl().toString();
                    if (url.startsWith("intent://")) {
                        try {
                            final Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            if (intent != null) {
                                final String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                final String fallbackScheme = fallbackUrl != null ? Uri.parse(fallbackUrl).getScheme() : null;
                                if ("http".equalsIgnoreCase(fallbackScheme) || "https".equalsIgnoreCase(fallbackScheme)) {
                                    webView.loadUrl(fallbackUrl);
                                    return true;
                                }
                            }
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });

            // The initial URL passes through normalizeUrl, so an address without a scheme gets
            // https.
            webView.loadUrl(this.normalizeUrl(url));

            // URL Edit Text Setup
            urlEditText.setImeOptions(EditorInfo.IME_ACTION_GO);
            // The raw URI input type gives a URL keyboard without altering the text field's other
            // settings.
            urlEditText.setRawInputType(InputType.TYPE_TEXT_VARIATION_URI);

            // Connect the URL Address bar on editor action
            urlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Loads the typed address when the Go action fires. Returning false leaves the
                    // event unconsumed, so default editor handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_GO) {

                        String urlString = v.getText().toString();
                        webView.loadUrl(normalizeUrl(urlString));
                    }
                    return false;
                }
            });

            // Connect the refresh button
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    // Only the refresh item is handled. Other menu items return false.
                    if (item.getItemId() == ViewIds.refreshItem) {

                        webView.reload();
                        return true;
                    }
                    return false;

                }
            });

            // Connect the back button
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar's navigation button goes back one page in the browser.
                    webView.goBack();
                }
            });

        } catch (Exception e) {
            // This can happen when webview packages are not available.
            Logger.i("Could not find webview packages. Falling back to open via web browser."+e);
            // Falls back to opening the test's own launch URL, token-wrapped, in an external app,
            // not the url argument. If the exception was thrown after the host was cleared, the
            // host stays empty.
            this.openUrlFromTest();
        }
    }
}
