/*
 * Runs the screen-recording permission step of an onboarding checklist, driven by an
 * OnboardingHost. ScreenShareCheckInjector fills its dependency fields first. The host then calls
 * setHost, attachView and loadConfig before start, because hide reads template and content, and
 * createView reads host and the styleModel built in start. When recording is enabled and
 * projection is not yet granted, hide fills the template with the permission screen. Otherwise the
 * step resolves at once through reportResult or host.setVisible(true).
 */
package app.screenshare;

import app.template.ActionsCallback;

import app.checklist.OnboardingCheck;
import app.checklist.OnboardingHost;
import app.checklist.OnboardingStep;
import app.resources.ResourceManager;
import app.support.ScreenHelper;

import android.view.View;

import com.zalviria.sdk.checklist.screenshare.CheckScreenShareView;
import com.zalviria.sdk.template.TemplateView;

import dagger.Lazy;

import logging.Logger;

import org.json.JSONObject;

import app.template.TemplateStyleModel;

import virtualdisplay.VirtualDisplayHandler;

public class ScreenShareCheck implements OnboardingStep {

    ResourceManager resourceManager;

    ScreenHelper screenHelper;

    Lazy logger;

    VirtualDisplayHandler permissions;

    private OnboardingHost host;
    private TemplateView template;
    private ScreenShareTexts content;
    private TemplateStyleModel styleModel;

    /**
     * Logs the outcome under a separate event code for each branch, then hands the same flag to
     * host.setVisible, so granted and denied results differ only in that flag and the log line.
     */
    private void reportResult(boolean granted) {
        if (granted) {
            ((Logger) logger.get()).info("UZCheckScreenShare", "L02E019", "Screen permissions was granted");
        } else {
            ((Logger) logger.get()).info("UZCheckScreenShare", "L02E020", "Screen permissions was not granted");
        }
        host.setVisible(granted);
    }

    @Override
    public void loadConfig(JSONObject config) {
        content = new ScreenShareTexts(config);
    }

    @Override
    public void hide() {
        // The permission screen is only shown while recording is required and not yet granted
        if (resourceManager.getConfig().isScreenRecordingEnabled() && !permissions.isProjectionGranted()) {
            template.setNavigationTitle(content.getTitle());
            template.setActionButtonText(content.getButtonText());
            template.setActionButtonEnabled(true);
            template.setViewContent(createView(), true);
            template.setActionsCallback(createActionsCallback());
            template.setSingleButtonMode(false, true);
            template.setActionButtonEnabled(true);
            template.setShowButtonContainer(true, true);
            template.setSecondaryButtonVisible(false);
            template.setSecondaryButtonEnabled(false);
        } else {
            host.setVisible(true);
        }
    }

    @Override
    public void attachView(TemplateView view) {
        this.template = view;
    }

    @Override
    public void setHost(OnboardingHost host) {
        this.host = host;
    }

    @Override
    public void reset() {
        // Only a granted projection resolves the step here; when it is not granted nothing is
        // reported and the step is left waiting.
        if (permissions.isProjectionGranted()) {
            reportResult(true);
        }
    }

    @Override
    public String getName() {
        return OnboardingCheck.SCREENSHARE.getCheckName();
    }

    public ActionsCallback createActionsCallback() {
        return new ActionsCallback() {
            @Override
            public void onSecondaryButtonClicked() {
                reportResult(false);
            }

            @Override
            public void onActionButtonClicked() {
                // Re-checks the live state on each tap: if recording is enabled and the permission
                // is still missing the host is closed, otherwise the step is reported as granted.
                if (resourceManager.getConfig().isScreenRecordingEnabled() && !permissions.isProjectionGranted()) {
                    host.close();
                } else {
                    reportResult(true);
                }
            }
        };
    }

    public View createView() {
        // Depends on start having run, since styleModel is only assigned there, and on loadConfig
        // for content.
        return new CheckScreenShareView(host.getContext(), content, styleModel, screenHelper);
    }

    @Override
    public void start() {
        styleModel = new TemplateStyleModel(resourceManager.getConfig());
        // When the host is inactive the step is skipped and reported as granted without showing
        // anything.
        if (host.isActive()) {
            // An already granted projection is stopped before hide decides what to show.
            if (resourceManager.getConfig().isScreenRecordingEnabled() && permissions.isProjectionGranted()) {
                permissions.stopRecording();
            }
            // hide dereferences template, so it is only called once attachView has supplied one.
            if (template != null) {
                hide();
            }
        } else {
            reportResult(true);
        }
    }
}
