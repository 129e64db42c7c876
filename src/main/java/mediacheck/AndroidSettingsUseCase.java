package mediacheck;

import org.json.JSONObject;

import app.support.ColorParser;

/**
 * The media check's content from its checklist entry: the text under the level rings, their
 * colour and the icon (base64, "img"), and the texts of its page and of its error page.
 */
public class AndroidSettingsUseCase {

    private final String text;
    private final int color;
    private final String mediaKey;
    private final JSONObject json;

    public AndroidSettingsUseCase(JSONObject config) {
        json = config != null ? config : new JSONObject();
        text = json.optString("text", "Say something to test your microphone");
        color = ColorParser.parseColor(json.optString("color", "rgb(0,102,204)"));
        mediaKey = json.optString("img", "");
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public String getMediaTitle() {
        return json.optString("txt_title", "Microphone");
    }

    public String getMediaActionButton() {
        return json.optString("txt_action", "Continue");
    }

    public String getMediaErrorTitle() {
        return json.optString("txt_error_title", "Microphone");
    }

    public String getMediaErrorMessage() {
        return json.optString("txt_error", "We could not hear you. Check that your microphone works and try again.");
    }

    public String getMediaErrorActionButton() {
        return json.optString("txt_error_action", "Try again");
    }

    public String getMediaErrorSecondaryButton() {
        return json.optString("txt_error_secondary", "Cancel");
    }
}
