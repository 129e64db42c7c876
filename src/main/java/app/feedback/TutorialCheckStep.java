/*
 * Runs a tutorial onboarding step inside a TemplateView. If the host is inactive, start only makes
 * it visible. If the host is active and a template is attached, start builds a CheckTutorialView
 * from the loaded FeedbackConfig and installs it with a single action button that starts disabled.
 * After enableActionButton, pressing that button refreshes the view's layout and makes the host
 * visible, while check-state changes toggle the template's fullscreen mode.
 */
package app.feedback;

import android.view.View;

import app.checklist.CheckButtonStateListener;
import app.checklist.OnboardingCheck;
import app.checklist.OnboardingHost;
import app.checklist.OnboardingStep;
import app.resources.ResourceManager;
import app.template.ActionsCallback;
import app.template.TemplateStyleModel;

import logging.Logger;

import com.zalviria.sdk.checklist.tutorial.CheckTutorialView;
import com.zalviria.sdk.template.TemplateView;

import org.json.JSONObject;

/**
 * The call order matters: setHost, attachView and loadConfig must run before start, and
 * resourceManager and logger must be injected first.
 */
public class TutorialCheckStep
implements OnboardingStep, CheckButtonStateListener, CheckStateListener {

    /**
     * Injected by TutorialStepInjector; createView builds the view's TemplateStyleModel from its
     * survey config.
     */
    ResourceManager resourceManager;

    Logger logger;

    /**
     * Replaced on every createView call; onActionReady refreshes the latest one.
     */
    private CheckTutorialView tutorialView;

    private TemplateView template;

    /**
     * Set by loadConfig and read by hide and createView, so both fail with a null dereference if
     * no config was loaded.
     */
    private FeedbackConfig tutorialContent;

    private boolean actionEnabled = false;

    private OnboardingHost host;

    private ActionsCallback stateCallback = new ActionsCallback() {

        @Override
        public void onSecondaryButtonClicked() {}

        @Override
        public void onActionButtonClicked() {
            onActionReady();
        }

        private void onActionReady() {
            // host may still be null if setHost never ran, and actionEnabled blocks presses that
            // arrive before enableActionButton.
            if(host != null && actionEnabled){
                tutorialView.refreshLayoutOnUiThread();
                host.setVisible(true);
            }
        }
    };


    @Override
    public void enableActionButton() {
        actionEnabled = true;
        template.setActionButtonEnabled(true);
    }

    @Override
    public void loadConfig(JSONObject config) {
        tutorialContent = new FeedbackConfig(config);
    }

    @Override
    public String getName() {
        return OnboardingCheck.TUTORIAL.getCheckName();
    }

    @Override
    public void onCheckStateChanged(boolean checked) {
        // Checked enters fullscreen and unchecked leaves it; ignored until a template is attached.
        if(template != null) template.setFullscreen(checked, true);
    }

    @Override
    public void reset() {

    }

    @Override
    public void hide() {
        // Builds the step's content rather than removing it: wires the callback, swaps in a fresh
        // tutorial view and sets up one disabled action button.
        template.setActionsCallback(stateCallback);
        template.setViewContent(createView(), true);
        template.setShowButtonContainer(true, true);
        template.setSingleButtonMode(true, true);
        template.setActionButtonEnabled(false);
        template.setNavigationTitle(tutorialContent.getTitle());
        template.setActionButtonText(tutorialContent.getPrimaryButton());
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
    public void start() {
        // An inactive host is only made visible; an active one gets its content built through
        // hide, provided a template is attached.
        if(!host.isActive()){
            host.setVisible(true);
        } else if(template != null){
            hide();
        }
    }

    public View createView() {
        // Uses the host's Context and the injected resourceManager and logger, and passes this as a
        // listener.
        tutorialView = new CheckTutorialView(
            host.getContext(),
            tutorialContent,
            new TemplateStyleModel(resourceManager.getSurveyConfig()),
            logger,
            this
        );
        tutorialView.setCheckButtonStateListener(this);

        return tutorialView;
    }

}
