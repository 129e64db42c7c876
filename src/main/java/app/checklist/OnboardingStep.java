/*
 * Contract for one onboarding step: it reads a JSON config that may throw JSONException, is bound
 * to a view and a host, and can be started, hidden or reset.
 */
package app.checklist;

import com.zalviria.sdk.template.TemplateView;

import org.json.JSONException;
import org.json.JSONObject;

public interface OnboardingStep {
    void loadConfig(JSONObject config) throws JSONException;
    void hide();
    void attachView(TemplateView view);
    void setHost(OnboardingHost host);
    void reset();
    String getName();
    void start();
}
