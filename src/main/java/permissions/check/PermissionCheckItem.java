package permissions.check;

import org.json.JSONObject;

/**
 * The permissions step of the checklist: which of mic and camera the study needs, and the texts of
 * its ask, granted and "refused" (refish) pages. Every text has an English default.
 */
public class PermissionCheckItem {

    private final JSONObject json;

    public PermissionCheckItem(JSONObject config) {
        json = config != null ? config : new JSONObject();
    }

    private String text(String key, String fallback) {
        return json.optString(key, fallback);
    }

    public boolean isMicrophoneRequired() {
        return json.optBoolean("mic", true);
    }

    public boolean isCameraRequired() {
        return json.optBoolean("cam", false);
    }

    public String getWelcomeText() {
        return text("txt_welcome", "This study needs access to your device");
    }

    public String getAskTitle() {
        return text("txt_ask_title", "Permissions");
    }

    public String getAskActionText() {
        return text("txt_ask_action", "Allow");
    }

    public String getAskSecondaryText() {
        return text("txt_ask_secondary", "Cancel");
    }

    public String getGrantedTitle() {
        return text("txt_granted_title", "Permissions granted");
    }

    public String getGrantedActionText() {
        return text("txt_granted_action", "Continue");
    }

    public String getRefishMicTitle() {
        return text("txt_refish_mic", "Microphone access needed");
    }

    public String getRefishCameraTitle() {
        return text("txt_refish_cam", "Camera access needed");
    }

    public String getRefishBothTitle() {
        return text("txt_refish_both", "Microphone and camera access needed");
    }

    public String getRefishActionText() {
        return text("txt_refish_action", "Open settings");
    }

    public String getRefishSecondaryText() {
        return text("txt_refish_secondary", "Cancel");
    }

    public String getFirstOptionTitle() {
        return getRefishMicTitle();
    }

    public String getFirstOptionMessage() {
        return text("txt_refish_mic_msg", "Allow the microphone in the app settings to take part.");
    }

    public String getSecondOptionTitle() {
        return getRefishCameraTitle();
    }

    public String getSecondOptionMessage() {
        return text("txt_refish_cam_msg", "Allow the camera in the app settings to take part.");
    }

    public String getBothOptionsTitle() {
        return getRefishBothTitle();
    }

    public String getBothOptionsMessage() {
        return text("txt_refish_both_msg", "Allow the microphone and the camera in the app settings to take part.");
    }
}
