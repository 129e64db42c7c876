/*
 * Steps through a fixed gallery of template screens inside one TemplateView, one screen per value
 * of stepIndex. onCreate builds the theme, screen helper, TemplateView and a single shared
 * UploadingView, then shows step 0. The volume-up and volume-down keys move stepIndex by one and
 * call showStep again, which swaps the content view, navigation title and button setup. Steps 8 to
 * 10 reuse the same UploadingView and uploadInfo, so bar, progress and text state carries over
 * from one of these steps to the next.
 */
package com.zalviria.sdk.template;

import app.template.TemplateStyleModel;

import app.uploadbar.UploadBarModelBuilder;
import app.uploadbar.UploadBarModel;

import app.support.ScreenHelper;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalviria.sdk.checklist.media.CheckMediaErrorView;
import com.zalviria.sdk.checklist.media.CheckMediaView;
import com.zalviria.sdk.checklist.ok.CheckOkView;
import com.zalviria.sdk.checklist.permissions.CheckPermissionsView;
import com.zalviria.sdk.checklist.permissions.CheckRefishView;
import com.zalviria.sdk.checklist.permissions.CheckWelcomeView;
import com.zalviria.sdk.checklist.storage.CheckStorageErrorView;
import com.zalviria.sdk.checklist.tutorial.CheckTutorialView;
import com.zalviria.sdk.customviews.SpinnerView;
import com.zalviria.sdk.uploadbar.view.ResultsLostView;
import com.zalviria.sdk.uploadbar.view.UploadingView;

import app.onboarding.StudyWelcome;

import app.feedback.FeedbackConfig;
import app.feedback.CheckStateListener;

import analytics.AnalyticsLogger;

import app.resources.ResourceManager;
import permissions.check.PermissionCheckItem;
import mediacheck.AndroidSettingsUseCase;
import checklist.storage.ErrorContent;
import context.ContextHolder;
import service.ServiceModule;
import repository.RepositoryModule;
import network.NetworkModule;

public class ShowcaseActivity extends Activity {
    /**
     * Passed to TemplateView and to the permission, media and storage views; created in onCreate
     * before any of them.
     */
    ScreenHelper screenHelper;
    private TemplateView templateView;
    private TemplateStyleModel theme;

    UploadBarModelBuilder uploadBarModelBuilder;
    /**
     * Built once in onCreate and reused by steps 8, 9 and 10. Each of those steps sets only some
     * of its properties, so what it shows depends on the step visited before.
     */
    private UploadingView uploadingView;
    private UploadBarModel uploadInfo;

    /**
     * Has no bounds: the volume keys can push it past 16 or below 0, and every such value lands in
     * the blank-screen branch of showStep. For example, one volume-down press from 0 gives -1.
     */
    private int stepIndex;
    
    ResourceManager resourceManager;


    /**
     * Rebuilds the screen for the current stepIndex. Most branches create a fresh model and
     * content view, then set the title, content, single or double button mode, button texts,
     * container visibility and enabled flags. Any property a branch does not set keeps the value
     * from the previous step.
     */
    public void showStep() {
        if (stepIndex == 0) {
            StudyWelcome model = new StudyWelcome(null);
            CheckOkView view = new CheckOkView(ShowcaseActivity.this, model, theme);

            templateView.setNavigationTitle(model.getTitle());
            templateView.setViewContent(view, true);

            // Single-button mode with the secondary text cleared; steps 7, 12 and 13 follow the
            // same pattern.
            templateView.setSingleButtonMode(true, true);
            templateView.setActionButtonText(model.getButtonText());
            templateView.setSecondaryButtonText("");
            templateView.setShowButtonContainer(true, true);

            templateView.setActionButtonEnabled(true);
            templateView.setSecondaryButtonEnabled(true);

        } else if (stepIndex == 1) {
            // Steps 1 to 3 build the same permission screen and differ only in the last two
            // boolean arguments: (true, true), then (false, true), then (true, false).
            PermissionCheckItem model = new PermissionCheckItem(null);
            CheckPermissionsView view = new CheckPermissionsView(
                    ShowcaseActivity.this, model, theme, screenHelper, true, true);

            templateView.setNavigationTitle(model.getAskTitle());
            templateView.setViewContent(view, true);

            templateView.setSingleButtonMode(false, true);
            templateView.setActionButtonText(model.getAskActionText());
            templateView.setSecondaryButtonText(model.getAskSecondaryText());
            templateView.setShowButtonContainer(true, true);

            templateView.setActionButtonEnabled(true);
            templateView.setSecondaryButtonEnabled(true);

        } else if (stepIndex == 2) {
            PermissionCheckItem model = new PermissionCheckItem(null);
            CheckPermissionsView view = new CheckPermissionsView(
                    ShowcaseActivity.this, model, theme, screenHelper, false, true);

            templateView.setNavigationTitle(model.getAskTitle());
            templateView.setViewContent(view, true);

            templateView.setSingleButtonMode(false, true);
            templateView.setActionButtonText(model.getAskActionText());
            templateView.setSecondaryButtonText(model.getAskSecondaryText());
            templateView.setShowButtonContainer(true, true);
            templateView.setActionButtonEnabled(true);
            templateView.setSecondaryButtonEnabled(true);

        } else if (stepIndex == 3) {
            PermissionCheckItem model = new PermissionCheckItem(null);
            CheckPermissionsView view = new CheckPermissionsView(
                    ShowcaseActivity.this, model, theme, screenHelper, true, false);

            templateView.setNavigationTitle(model.getAskTitle());
            templateView.setViewContent(view, true);

            templateView.setSingleButtonMode(false, true);
            templateView.setActionButtonText(model.getAskActionText());
            templateView.setSecondaryButtonText(model.getAskSecondaryText());
            templateView.setShowButtonContainer(true, true);
            templateView.setActionButtonEnabled(true);
            templateView.setSecondaryButtonEnabled(true);

        } else if (stepIndex == 4) {
            PermissionCheckItem model = new PermissionCheckItem(null);
            // Steps 4 to 6 use the same three flag pairs as steps 1 to 3, each with its own title
            // getter.
            CheckRefishView view = new CheckRefishView(ShowcaseActivity.this, model, theme, true, true);

            templateView.setNavigationTitle(model.getRefishBothTitle());
            templateView.setViewContent(view, true);

            templateView.setSingleButtonMode(false, true);
            templateView.setActionButtonText(model.getRefishActionText());
            templateView.setSecondaryButtonText(model.getRefishSecondaryText());
            templateView.setShowButtonContainer(true, true);
            templateView.setActionButtonEnabled(true);
            templateView.setSecondaryButtonEnabled(true);

        } else if (stepIndex == 5) {
            PermissionCheckItem model = new PermissionCheckItem(null);

            CheckRefishView view = new CheckRefishView(ShowcaseActivity.this, model, theme, false, true);

            templateView.setNavigationTitle(model.getRefishCameraTitle());
            templateView.setViewContent(view, true);

            templateView.setSingleButtonMode(false, true);
            templateView.setActionButtonText(model.getRefishActionText());
            templateView.setSecondaryButtonText(model.getRefishSecondaryText());
            templateView.setShowButtonContainer(true, true);
            templateView.setActionButtonEnabled(true);
            templateView.setSecondaryButtonEnabled(true);

        } else if (stepIndex == 6) {
            PermissionCheckItem model = new PermissionCheckItem(null);

            CheckRefishView view = new CheckRefishView(ShowcaseActivity.this, model, theme, true, false);

            templateView.setNavigationTitle(model.getRefishMicTitle());
            templateView.setViewContent(view, true);

            templateView.setSingleButtonMode(false, true);
            templateView.setActionButtonText(model.getRefishActionText());
            templateView.setSecondaryButtonText(model.getRefishSecondaryText());
            templateView.setShowButtonContainer(true, true);
            templateView.setActionButtonEnabled(true);
            templateView.setSecondaryButtonEnabled(true);

        } else if (stepIndex == 7) {
            PermissionCheckItem model = new PermissionCheckItem(null);

            // This constructor takes the theme before the model, unlike the other check views
            // here.
            CheckWelcomeView view = new CheckWelcomeView(ShowcaseActivity.this, theme, model);

            templateView.setNavigationTitle(model.getGrantedTitle());
            templateView.setViewContent(view, true);

            templateView.setSingleButtonMode(true, true);
            templateView.setActionButtonText(model.getGrantedActionText());
            templateView.setSecondaryButtonText("");
            templateView.setShowButtonContainer(true, true);
            templateView.setActionButtonEnabled(true);
            templateView.setSecondaryButtonEnabled(true);

        } else if (stepIndex == 8) {

            // BAR UPDATE
            uploadingView.setBarColor(uploadInfo.getUploadingColor(), true);

            // STATUS
            uploadingView.setProgress(0.4f, true);

            // TEXT
            uploadingView.setAutoUpdateTitle(true); // AUTO PROGRESS UPDATE
            // Step 8 hides the button container without setting mode, texts or enabled flags, so
            // those stay as the previous step left them until a later step shows the container
            // again.
            uploadingView.setSecondaryText(uploadInfo.getUploadingSubtitle()); // SUBTITLE

            // NAVIGATION TITLE
            templateView.setNavigationTitle(uploadInfo.getUploadingHeader());

            // INJECT VIEW
            templateView.setViewContent(uploadingView, true);

            // BUTTON CONTAINER NOT VISIBLE
            templateView.setShowButtonContainer(false, true);

        } else if (stepIndex == 9) {
            // BAR UPDATE
            uploadingView.setBarColor(uploadInfo.getErrorBarColor(), true);

            // TEXT
            uploadingView.setAutoUpdateTitle(false); // WILL NOT UPDATE TITLE ACCORDING TO PROGRESS
            // Step 9 does not set progress, so the bar keeps the value the previous step left: 1.0
            // when coming down from step 10, 0.4 when coming up from step 8.
            uploadingView.setPrimaryText(uploadInfo.getErrorTitle()); // TITLE
            uploadingView.setSecondaryText(uploadInfo.getErrorSubtitle()); // SUBTITLE

            // NAVIGATION TITLE
            templateView.setNavigationTitle(uploadInfo.getUploadingHeader());

            // INJECT VIEW
            templateView.setViewContent(uploadingView, true);

            // BUTTON CONTAINER
            templateView.setSingleButtonMode(false, true); // IF SHOULD BE 'DOUBLE' BUTTONS
            // Both buttons are explicitly enabled because step 8 before it does not touch them and
            // an earlier step could have disabled them.
            templateView.setActionButtonEnabled(true);
            templateView.setActionButtonText(uploadInfo.getErrorPrimaryButton());
            templateView.setSecondaryButtonEnabled(true);
            templateView.setSecondaryButtonText(uploadInfo.getErrorSecondaryButton());

            templateView.setShowButtonContainer(true, true);

        } else if (stepIndex == 10) {
            // BAR UPDATE
            uploadingView.setBarColor(uploadInfo.getSuccessBarColor(), true);

            // STATUS
            uploadingView.setProgress(1.0f, false);
            // Progress is set to 1.0 with false as the second argument, where step 8 passes true,
            // and then the bounce animation runs.
            uploadingView.animateScaleBounce();

            // TEXT
            uploadingView.setAutoUpdateTitle(false); // WILL NOT UPDATE TITLE ACCORDING TO PROGRESS
            uploadingView.setPrimaryText(uploadInfo.getSuccessTitle()); // TITLE
            // The subtitle is emptied because the shared view still holds the uploading or error
            // subtitle from steps 8 or 9.
            uploadingView.setSecondaryText(""); // SUBTITLE (HIDE THIS TEXT)

            // NAVIGATION TITLE
            templateView.setNavigationTitle(uploadInfo.getSuccessHeader());

            // INJECT VIEW
            templateView.setViewContent(uploadingView, true);

            // BUTTON CONTAINER
            templateView.setSingleButtonMode(false, true); // IF SHOULD BE 'DOUBLE' BUTTONS
            templateView.setShowButtonContainer(false, true);

        } else if (stepIndex == 11) {
            TextView resultsLost = new ResultsLostView(ShowcaseActivity.this, theme);
            resultsLost.setText(uploadInfo.getAbortTitle());

            // Unlike every other step, passes false to setViewContent.
            templateView.setViewContent(resultsLost, false);
            templateView.setNavigationTitle(uploadInfo.getAbortHeader());

            // Only the primary button's text and enabled flag are set. The secondary keeps its
            // values from the previous step while single-button mode is on.
            templateView.setActionButtonText(uploadInfo.getAbortPrimaryButton());
            templateView.setActionButtonEnabled(true);
            templateView.setSingleButtonMode(true, true);
            templateView.setShowButtonContainer(true, true);

        } else if (stepIndex == 12) {

            FeedbackConfig feedback = new FeedbackConfig(null);
            // Handed to CheckTutorialView so that each state change it reports switches the
            // template in or out of fullscreen.
            CheckStateListener observer = new CheckStateListener() {
                @Override
                public void onCheckStateChanged(boolean b) {
                    // Fullscreen or not
                    if (templateView != null) {
                        templateView.setFullscreen(b, true);
                    }
                }
            };


            CheckTutorialView view = new CheckTutorialView(ShowcaseActivity.this, feedback, theme, null, observer);

            templateView.setNavigationTitle(feedback.getTitle());
            templateView.setViewContent(view, true);

            templateView.setSingleButtonMode(true, true);
            templateView.setActionButtonText(feedback.getPrimaryButton());
            templateView.setSecondaryButtonText("");
            templateView.setShowButtonContainer(true, true);

            // The action button starts disabled here; within this class only moving to another
            // step enables it again.
            templateView.setActionButtonEnabled(false);
            templateView.setSecondaryButtonEnabled(true);

        } else if (stepIndex == 13) {
            AndroidSettingsUseCase model = new AndroidSettingsUseCase(null);

            CheckMediaView view = new CheckMediaView(ShowcaseActivity.this, model, theme, screenHelper);
            // Volume is set on the media check view before it is placed in the template.
            view.setVolume(1.0);

            templateView.setNavigationTitle(model.getMediaTitle());
            templateView.setViewContent(view, true);

            templateView.setSingleButtonMode(true, true);
            templateView.setActionButtonText(model.getMediaActionButton());
            templateView.setSecondaryButtonText("");
            templateView.setShowButtonContainer(true, true);
            templateView.setActionButtonEnabled(true);
            templateView.setSecondaryButtonEnabled(true);

        } else if (stepIndex == 14) {
            AndroidSettingsUseCase model = new AndroidSettingsUseCase(null);

            CheckMediaErrorView view = new CheckMediaErrorView(ShowcaseActivity.this, model, theme,
                    screenHelper);

            templateView.setNavigationTitle(model.getMediaErrorTitle());
            templateView.setViewContent(view, true);

            templateView.setSingleButtonMode(false, true);
            templateView.setActionButtonText(model.getMediaErrorActionButton());
            templateView.setSecondaryButtonText(model.getMediaErrorSecondaryButton());
            templateView.setShowButtonContainer(true, true);
            templateView.setActionButtonEnabled(true);
            templateView.setSecondaryButtonEnabled(true);

        } else if (stepIndex == 15) {
            // Storage error
            ErrorContent errorContent = new ErrorContent(null);
            // Steps 15 and 16 share the same ErrorContent title and button texts. Step 16 swaps
            // the content for a spinner and disables both buttons.
            CheckStorageErrorView errorView = new CheckStorageErrorView(ShowcaseActivity.this, errorContent, theme, screenHelper);

            templateView.setNavigationTitle(errorContent.getTitle());
            templateView.setViewContent(errorView, true);

            templateView.setSingleButtonMode(false, true);
            templateView.setActionButtonText(errorContent.getActionText());
            templateView.setSecondaryButtonText(errorContent.getSecondaryText());
            templateView.setShowButtonContainer(true, true);

            templateView.setActionButtonEnabled(true);
            templateView.setSecondaryButtonEnabled(true);

        } else if (stepIndex == 16) {
            ErrorContent errorContent = new ErrorContent(null);

            // Spinner with both buttons disabled
            SpinnerView errorView = new SpinnerView(ShowcaseActivity.this);

            templateView.setNavigationTitle(errorContent.getTitle());
            templateView.setViewContent(errorView, true);

            templateView.setSingleButtonMode(false, true);
            templateView.setActionButtonText(errorContent.getActionText());
            templateView.setSecondaryButtonText(errorContent.getSecondaryText());
            templateView.setShowButtonContainer(true, true);

            templateView.setActionButtonEnabled(false);
            templateView.setSecondaryButtonEnabled(false);

        } else {
            // Fallback for every index outside 0 to 16, negatives included: an empty View, a blank
            // title and blank button texts, with both buttons enabled.
            templateView.setNavigationTitle("");
            templateView.setViewContent(new View(ShowcaseActivity.this), true);

            templateView.setSingleButtonMode(true, true);
            templateView.setActionButtonText("");
            templateView.setSecondaryButtonText("");
            templateView.setShowButtonContainer(true, true);

            templateView.setActionButtonEnabled(true);
            templateView.setSecondaryButtonEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity outright rather than stepping back through the screens.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (templateView != null) {
            // onConfigurationChanged is delivered on the main thread, where runOnUiThread runs the
            // Runnable at once instead of queueing it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    templateView.refreshLayout();
                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the upload setup because uploadBarModelBuilder, read a few lines below, is not
        // assigned anywhere in this class.
        AnalyticsLogger.builder().contextHolder(new ContextHolder(getApplication())).serviceModule(new ServiceModule()).repositoryModule(new RepositoryModule())
                .networkModule(new NetworkModule()).build().inject(this);

        // Reset on every creation and not saved or restored, so a recreated activity always starts
        // again at the first screen.
        stepIndex = 0;
        theme = new TemplateStyleModel(null);
        screenHelper = new ScreenHelper(this);
        // theme and screenHelper must exist before this, since TemplateView takes both.
        templateView = new TemplateView(ShowcaseActivity.this, theme, screenHelper);


        ///////////
        // UPLOAD BAR
        // Get configuration.
        uploadInfo = new UploadBarModel();
        // uploadInfo is filled before UploadingView is built, because the view receives the model
        // in its constructor.
        uploadBarModelBuilder.populate(uploadInfo);

        uploadingView = new UploadingView(ShowcaseActivity.this, theme, uploadInfo);
        ///////////

        addContentView(templateView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Step 0 is shown only after the template has been added at full width and height.
        showStep();
        Toast.makeText(
                ShowcaseActivity.this,
                "You can change views using the volume buttons", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Volume up and down are consumed by returning true, so they change the step instead of
        // reaching the default volume handling. All other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            stepIndex++;
            showStep();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            stepIndex--;
            showStep();
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }
}
