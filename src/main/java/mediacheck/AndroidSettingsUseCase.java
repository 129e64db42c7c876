package mediacheck;

import org.json.JSONObject;

import app.support.ColorParser;

/**
 * The media check's content from its checklist entry: the text under the level rings, their
 * colour and the icon (base64, "img").
 */
public class AndroidSettingsUseCase {

    private final String text;
    private final int color;
    private final String mediaKey;

    public AndroidSettingsUseCase(JSONObject config) {
        JSONObject json = config != null ? config : new JSONObject();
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
}
