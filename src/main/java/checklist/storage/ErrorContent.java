package checklist.storage;

import org.json.JSONObject;

/**
 * The storage step's config: the free space it needs (MB) and the texts of its error page.
 */
public class ErrorContent {

    private final JSONObject json;

    public ErrorContent(JSONObject config) {
        json = config != null ? config : new JSONObject();
    }

    public int getRequiredSpace() {
        return json.optInt("min_mb", 100);
    }

    public String getTitle() {
        return json.optString("txt_title", "Storage");
    }

    public String getMessage() {
        return json.optString("txt_message", "There is not enough free space on this device to record the study.");
    }

    public String getActionText() {
        return json.optString("txt_action", "Check again");
    }

    public String getSecondaryText() {
        return json.optString("txt_secondary", "Cancel");
    }
}
