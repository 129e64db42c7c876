package app.onboarding;

import org.json.JSONObject;

/**
 * The last checklist card ("ok"): its title, icon (base64, "img"), button text and page title.
 */
public class StudyWelcome {

    private final String title;
    private final String description;
    private final String imageData;
    private final String buttonText;

    public StudyWelcome(JSONObject config) {
        JSONObject json = config != null ? config : new JSONObject();
        title = json.optString("title", "");
        description = json.optString("description", "");
        imageData = json.optString("img", "");
        buttonText = json.optString("button", "OK");
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageData() {
        return imageData;
    }

    public String getButtonText() {
        return buttonText;
    }
}
