/*
 * Drives one onboarding step that checks the microphone and camera permissions a JSON config
 * requires, and shows a matching screen in a TemplateView. loadConfig, attachView, setHost and
 * field injection must all happen before start. start builds the style model and derives the step
 * from the current permission states. It then either shows a view through hide or, when the host
 * is inactive, reports success at once. hide picks the already-granted, ask or refish screen from
 * those states. The button callback then asks the host to update, opens app settings, or reports a
 * result that becomes the host's visibility.
 */
package permissions.check;

import app.template.ActionsCallback;
import app.template.TemplateStyleModel;

import app.checklist.OnboardingCheck;
import app.checklist.OnboardingHost;
import app.checklist.OnboardingStep;
import app.resources.ResourceManager;
import app.support.MediaPermissions;
import app.support.ScreenHelper;

import android.view.View;
import android.widget.FrameLayout;

import com.zalviria.sdk.checklist.permissions.CheckPermissionsView;
import com.zalviria.sdk.checklist.permissions.CheckRefishView;
import com.zalviria.sdk.checklist.permissions.CheckWelcomeView;
import com.zalviria.sdk.template.TemplateView;

import dagger.Lazy;

import logging.Logger;

import org.json.JSONObject;

/**
 * 该组件有两个职责：检查媒体权限并包含显示的 Presenter 逻辑
 * 这个类跟踪这一步的状态（见 Step 枚举），取决于权限是如何处理的
 */
public class CheckPermissionsPresenter implements OnboardingStep {

    /**
     * 可能显示的不同视图
     */
    public enum Step {
        ALL_GRANTED,    // All permissions have been granted
        WELCOME,        // First Welcome view is shown
        ASK_PERMISSION, // Using permission view is shown and android asks for media permissions
        REFISH          // Refish view is shown
    }

    /**
     * Parsed by loadConfig. start, reset, hide and the callbacks all read it, so it must be loaded
     * first.
     */
    private PermissionCheckItem config;
    /**
     * permissionState, resourceManager, screenHelper and logger are package-private so
     * CheckPermissionsPresenter_MembersInjector can assign them.
     */
    MediaPermissions permissionState;
    /**
     * Null until start sets WELCOME. The button callback reads it when clicked, not when the
     * callback was built.
     */
    private Step step;
    /**
     * Built in start from the survey config and handed to each content view.
     */
    private TemplateStyleModel styleModel;
    ResourceManager resourceManager;
    ScreenHelper screenHelper;
    Lazy logger;
    /**
     * Set by attachView. While it is null, start shows nothing.
     */
    private TemplateView templateView;
    /**
     * Set by setHost. start, hide and createContentView dereference it, so it must be set before
     * start.
     */
    private OnboardingHost host;

    /**
     * Installs the content with the two-button layout, then applies the ask texts from the config.
     */
    private void showAskView(View contentView) {
        setupView(contentView);

        templateView.setNavigationTitle(config.getAskTitle());
        templateView.setActionButtonText(config.getAskActionText());
        templateView.setSecondaryButtonText(config.getAskSecondaryText());
    }

    /**
     * Shared by the ask and refish screens. It installs the content, a fresh callback, and two
     * visible, enabled buttons.
     */
    private void setupView(View contentView) {
        templateView.setActionButtonEnabled(true);
        templateView.setViewContent(contentView, true);
        templateView.setActionsCallback(createActionsCallback());
        templateView.setSingleButtonMode(false, true);
        templateView.setActionButtonEnabled(true);
        templateView.setSecondaryButtonEnabled(true);
        templateView.setShowButtonContainer(true, true);

        templateView.setSecondaryButtonVisible(true);
    }

    private void showRefishView(View contentView) {
        setupView(contentView);

        // A permission counts only if the config requires it and it is currently denied. A
        // permission that is not required never counts.
        boolean notGrantedMic = config.isMicrophoneRequired() && permissionState.getMicPermissionState() == MediaPermissions.PermissionState.UZDenied;
        boolean notGrantedCam = config.isCameraRequired() && permissionState.getCameraPermissionState() == MediaPermissions.PermissionState.UZDenied;

        // Example: mic required and denied, camera granted gives the mic-only title. If neither
        // counts, no title is set and the previous one stays.
        if (notGrantedMic && notGrantedCam) {
            templateView.setNavigationTitle(config.getRefishBothTitle());
        } else if (notGrantedMic && !notGrantedCam) {
            templateView.setNavigationTitle(config.getRefishMicTitle());
        } else if (!notGrantedMic && notGrantedCam) {
            templateView.setNavigationTitle(config.getRefishCameraTitle());
        }

        templateView.setActionButtonText(config.getRefishActionText());
        templateView.setSecondaryButtonText(config.getRefishSecondaryText());

        ((Logger) logger.get()).info(
                "UZCheckPermissions",
                "L02E015",
                String.format("The user was asked to grant permissions - micro: %s camera: %s", notGrantedMic, notGrantedCam));
    }

    /**
     * Used when everything was already granted as this step started. Its single button falls
     * through to reportResult(true), because the step is neither ASK_PERMISSION nor REFISH.
     */
    private void showAlreadyGrantedView() {
        templateView.setActionButtonText(config.getGrantedActionText());
        templateView.setNavigationTitle(config.getGrantedTitle());
        templateView.setSingleButtonMode(true, true);
        templateView.setShowButtonContainer(true, true);
        templateView.setActionsCallback(createActionsCallback());
        templateView.setActionButtonEnabled(true);

        templateView.setViewContent(createContentView(), true);

        ((Logger) logger.get()).info(
                "UZCheckPermissions",
                "L02E014",
                String.format(
                        "All permissions needed were already granted in a previous study - micro: %s camera: %s",
                        config.isMicrophoneRequired(),
                        config.isCameraRequired()));
    }

    /**
     * Permissions the config does not require are treated as granted, so they can never force
     * ASK_PERMISSION or REFISH.
     */
    private void updateStep() {
        MediaPermissions.PermissionState micState = config.isMicrophoneRequired()
                ? permissionState.getMicPermissionState()
                : MediaPermissions.PermissionState.UZGranted;

        MediaPermissions.PermissionState camState = config.isCameraRequired()
                ? permissionState.getCameraPermissionState()
                : MediaPermissions.PermissionState.UZGranted;

        // Not-asked wins over denied: a mic that was not asked plus a denied camera yields
        // ASK_PERMISSION.
        if (micState == MediaPermissions.PermissionState.UZNotAsked || camState == MediaPermissions.PermissionState.UZNotAsked) {
            step = Step.ASK_PERMISSION;
        } else if (micState == MediaPermissions.PermissionState.UZDenied || camState == MediaPermissions.PermissionState.UZDenied) {
            step = Step.REFISH;
        } else if (step != Step.WELCOME) {
            step = Step.ALL_GRANTED;
        }
    }

    /**
     * Logs the outcome and passes it to the host as its visibility flag.
     */
    private void reportResult(boolean successful) {
        if (successful) {
            ((Logger) logger.get()).info("UZCheckPermissions", "L02E016", "Permissions were granted");
        } else {
            ((Logger) logger.get()).info("UZCheckPermissions", "L02E017", "Either camera or micro permissions were not granted");
        }

        host.setVisible(successful);
    }

    /**
     * 检查检查项目需要处理的配置
     * @param jsonObject 配置
     */
    @Override
    public void loadConfig(JSONObject jsonObject) {
        // Replaces any earlier config. No view is refreshed here.
        config = new PermissionCheckItem(jsonObject);
    }

    /**
     * 根据当前权限状态显示相应的视图
     */
    @Override
    public void hide() {
        // Recomputed from the current permission states on every call, and counting only the
        // permissions the config requires.
        boolean shouldAskMic = config.isMicrophoneRequired() && permissionState.getMicPermissionState() == MediaPermissions.PermissionState.UZNotAsked;
        boolean shouldAskCamera = config.isCameraRequired() && permissionState.getCameraPermissionState() == MediaPermissions.PermissionState.UZNotAsked;
        boolean shouldReFishMic = config.isMicrophoneRequired() && permissionState.getMicPermissionState() == MediaPermissions.PermissionState.UZDenied;
        boolean shouldReFishCamera = config.isCameraRequired() && permissionState.getCameraPermissionState() == MediaPermissions.PermissionState.UZDenied;

        // All granted: on the first pass (step WELCOME) with an active host, the granted screen is
        // shown. Otherwise the host is made visible directly. If no branch matches, the view is
        // left unchanged.
        if (permissionState.hasRequiredPermissions(config.isMicrophoneRequired(), config.isCameraRequired())) {
            if (step == Step.WELCOME && host.isActive()) {
                showAlreadyGrantedView();
            } else {
                host.setVisible(true);
            }
        } else if (shouldAskMic || shouldAskCamera) {
            // The step is set before createContentView, because that method picks its content by
            // step.
            step = Step.ASK_PERMISSION;
            showAskView(createContentView());
        } else if (shouldReFishMic || shouldReFishCamera) {
            step = Step.REFISH;
            showRefishView(createContentView());
        }
    }

    /**
     * 设置用于显示此检查的 Template View
     *
     * @param view {@link TemplateView}
     */
    @Override
    public void attachView(TemplateView view) {
        templateView = view;
    }

    @Override
    public void setHost(OnboardingHost host) {
        this.host = host;
    }

    @Override
    public void reset() {
        // Recomputes the step before redrawing. After the ask screen, a fully granted state
        // becomes ALL_GRANTED, so hide makes the host visible instead of showing the granted
        // screen.
        updateStep();
        hide();
    }

    /**
     * @return 代表这个检查的名称
     */
    @Override
    public String getName() {
        return OnboardingCheck.PERMISSIONS.getCheckName();
    }

    /**
     * Each call builds a new callback, and every screen installs its own when shown.
     */
    public ActionsCallback createActionsCallback() {
        return new ActionsCallback() {

            @Override
            public void onSecondaryButtonClicked() {
                // The secondary button reports failure, which sets the host invisible.
                reportResult(false);
            }

            @Override
            public void onActionButtonClicked() {
                // Branches on the step at click time, so the same callback acts differently once
                // reset changes the step.
                if (step == Step.ASK_PERMISSION) {
                    boolean askedMic = config.isMicrophoneRequired() && permissionState.getMicPermissionState() == MediaPermissions.PermissionState.UZNotAsked;
                    boolean askedCam = config.isCameraRequired() && permissionState.getCameraPermissionState() == MediaPermissions.PermissionState.UZNotAsked;

                    // Tells the host which required permissions are still not asked. It logs under
                    // the same event code as showRefishView.
                    host.updateState(askedMic, askedCam);
                    ((Logger) logger.get()).info("UZCheckPermissions",
                            "L02E015",
                            String.format("The user was asked to grant permissions - micro: %s camera: %s", askedMic, askedCam));
                } else if (step == Step.REFISH) {
                    // Opens app settings only when a host is attached.
                    if (host != null) permissionState.openAppSettings();
                } else {
                    // WELCOME and ALL_GRANTED both treat the action as success.
                    reportResult(true);
                }
            }
        };
    }

    /**
     * @return 适当的内容 View 取决于步骤
     */
    public View createContentView() {
        // Ask and refish views take their context from the host, and the welcome view from the
        // template view.
        if (step == Step.ASK_PERMISSION) {
            boolean askMic = config.isMicrophoneRequired() && permissionState.getMicPermissionState() == MediaPermissions.PermissionState.UZNotAsked;
            boolean askCam = config.isCameraRequired() && permissionState.getCameraPermissionState() == MediaPermissions.PermissionState.UZNotAsked;
            return new CheckPermissionsView(host.getContext(), config, styleModel, screenHelper, askMic, askCam);
        } else if (step == Step.REFISH) {
            boolean micCannot = config.isMicrophoneRequired() && permissionState.getMicPermissionState() == MediaPermissions.PermissionState.UZDenied;
            boolean cameraCannot = config.isCameraRequired() && permissionState.getCameraPermissionState() == MediaPermissions.PermissionState.UZDenied;

            return new CheckRefishView(host.getContext(), config, styleModel, micCannot, cameraCannot);
        } else {
            // Welcome 视图
            CheckWelcomeView welcomeView = new CheckWelcomeView(templateView.getContext(), styleModel, config);
            FrameLayout layout = new FrameLayout(templateView.getContext());
            // Lets the welcome view fill the width and take only the height its content needs.
            layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(welcomeView);
            return layout;
        }
    }

    /**
     * Same test as hide's first branch, without changing the step or any view.
     */
    public boolean hasAllPermissions() {
        return permissionState.hasRequiredPermissions(config.isMicrophoneRequired(), config.isCameraRequired());
    }

    @Override
    public void start() {
        // Needs resourceManager injected first.
        styleModel = new TemplateStyleModel(resourceManager.getSurveyConfig());

        // WELCOME is set before updateStep so an all-granted state keeps it and hide shows the
        // granted screen.
        step = Step.WELCOME;
        updateStep();

        // With an inactive host the step reports success at once and shows nothing.
        if (host.isActive()) {
            if (templateView != null) hide();
        } else {
            reportResult(true);
        }
    }
}
