package app.resources;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the welcome intercept reports when it is shown: the screen, the session and the versions.
 */
public class RatioModel {

    private String screenName;
    private String sessionId;
    private String cs;
    private String resourceVersion;
    private String sdkVersion;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public void setResourceVersion(String resourceVersion) {
        this.resourceVersion = resourceVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("screen", screenName)
                .put("session", sessionId)
                .put("cs", cs)
                .put("rv", resourceVersion)
                .put("sdkv", sdkVersion)
                .put("os", "android");
    }
}
