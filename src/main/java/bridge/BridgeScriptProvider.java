package bridge;

import android.content.Context;

import logging.Logger;

/**
 * Keeps the bridge script the browser injects into every page, and the study it was loaded for.
 */
public class BridgeScriptProvider {
    Logger logger;
    Context context;
    private String script = "";
    private int datacenter;
    private boolean studyClosed;
    private String welcomeUrl;
    private String validData;

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        logger.debug("UZBridgeScript", "Bridge script loaded");
        this.script = script == null ? "" : script;
    }

    public void setDatacenter(int datacenter) {
        this.datacenter = datacenter;
    }

    public void setStudyClosed(boolean studyClosed) {
        this.studyClosed = studyClosed;
    }

    public void setWelcomeUrl(String welcomeUrl) {
        this.welcomeUrl = welcomeUrl;
    }

    public void setValidData(String validData) {
        this.validData = validData;
    }
}
