package app.onboarding;

import app.checklist.OnboardingCheck;
import app.checklist.OnboardingHost;
import app.checklist.OnboardingStep;
import app.resources.ResourceManager;
import app.template.ActionsCallback;
import app.template.TemplateStyleModel;

import com.zalviria.sdk.checklist.ok.CheckOkView;
import com.zalviria.sdk.template.TemplateView;

import org.json.JSONObject;

/**
 * Last onboarding step: a card saying the checks are done; its button passes the checklist.
 */
public class CheckOkStep implements OnboardingStep {

    public ResourceManager resourceManager;

    private OnboardingHost host;
    private TemplateView template;
    private StudyWelcome content;

    @Override
    public void loadConfig(JSONObject config) {
        content = new StudyWelcome(config);
    }

    @Override
    public void hide() {
        template.setNavigationTitle(content.getTitle());
        template.setViewContent(new CheckOkView(host.getContext(), content, new TemplateStyleModel(resourceManager.getConfig())), true);
        template.setActionsCallback(new ActionsCallback() {
            @Override
            public void onActionButtonClicked() {
                host.setVisible(true);
            }

            @Override
            public void onSecondaryButtonClicked() {
                host.setVisible(false);
            }
        });
        template.setSingleButtonMode(true, true);
        template.setActionButtonText(content.getButtonText());
        template.setActionButtonEnabled(true);
        template.setShowButtonContainer(true, true);
    }

    @Override
    public void attachView(TemplateView view) {
        template = view;
    }

    @Override
    public void setHost(OnboardingHost host) {
        this.host = host;
    }

    @Override
    public void reset() {
    }

    @Override
    public String getName() {
        return OnboardingCheck.OK.getCheckName();
    }

    @Override
    public void start() {
        // Shown only when the host asks for a presentation; otherwise the step passes at once.
        if (host.isActive() && template != null) {
            hide();
        } else {
            host.setVisible(true);
        }
    }
}
