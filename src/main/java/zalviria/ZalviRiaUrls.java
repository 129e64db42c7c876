/*
 * Builds the CDN, survey and SDK addresses a study needs by joining path pieces onto addresses
 * from the injected ZalviRiaConfig, and stores the identifiers those addresses use. Setters either
 * keep values here or pass them on to the config, so data center and address changes reach every
 * later getter. CDN addresses already end with a slash, while survey-based ones are joined with or
 * without a leading slash depending on the getter.
 */
package zalviria;

import app.resources.SurveyConfig;
import app.support.ScreenHelper;
import intercept.StudyModel;

public class ZalviRiaUrls {
    ScreenHelper screenHelper;
    private String appId;
    private String deviceId;
    ZalviRiaConfig urlConfig;
    private String projectId;
    private String sessionKey;
    private String tag;
    private String token;
    private String userId;
    private String region;
    private String locale;
    private String version;

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Stops at the first null or empty value; whitespace counts as non-empty, and calling it with
     * no arguments returns true.
     */
    private boolean allNonEmpty(String... values) {
        boolean valid = true;
        for (int i = 0; i < values.length && valid; ++i) {
            if (values[i] == null || values[i].equalsIgnoreCase("")) {
                valid = false;
            }
        }
        return valid;
    }

    public void setDataCenter(String code) {
        this.urlConfig.setDataCenter(code);
    }

    public String getClickJsUrl() {
        // With code "2" and no host or prefix, this is the cdn5 address followed by the script
        // path.
        return this.urlConfig.getCdnUrl() + "c/clickjs/dist/uz_m_android.js";
    }

    public String getParticipantBaseUrl() {
        return this.urlConfig.getParticipantUrl();
    }

    public String getClientIpUrl() {
        return this.urlConfig.getSurveyUrl() + "/trueintent/modules/getClientIP.js";
    }

    public String getInitialJsonUrl(String startToken) {
        // A null or empty token throws before any address is built, rather than producing a path
        // with an empty segment.
        if (!this.allNonEmpty(startToken)) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        return this.urlConfig.getCdnUrl() + "voc/app/" + startToken + "/initial.json";
    }

    public String getResourcesJsonUrl(String projectId, String studyId) {
        if (!this.allNonEmpty(projectId, studyId)) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        return this.urlConfig.getCdnUrl() + "voc/app/" + projectId + "/" + studyId + "/resources.json";
    }

    public String getProjectId() {
        return this.projectId;
    }

    public String getInitUrl() {
        // The session key is appended without a separator; if it was never set, the text "null"
        // ends the address.
        return this.urlConfig.getSurveyUrl() + this.sessionKey;
    }

    public String getUpdateStatusUrl() {
        return this.urlConfig.getSurveyUrl() + "/init/updateParticipantStatus.ashx";
    }

    public String getBaseUrl() {
        return this.urlConfig.getSurveyUrl() + this.appId;
    }

    public String getBaseSdkUrl() {
        return this.urlConfig.getSurveyUrl() + this.deviceId;
    }

    public String getSdkSuffix(String studyId) {
        // On a tablet "abc" gives "abc/3/1", and on a phone "abc/2/1".
        return studyId + "/" + (this.screenHelper.isTablet() ? "3" : "2") + "/1";
    }

    public String getSdkUrl(String generatedId, String startCode) {
        // startCode comes before generatedId: getSdkUrl("a", "b") on a phone gives <survey>/sdk/b/a/2/1.
        return this.urlConfig.getSurveyUrl() + "/sdk/" + startCode + "/" + generatedId + "/" + (this.screenHelper.isTablet() ? "3" : "2") + "/1";
    }

    public void setFromSession(StudyModel sessionConfig) {
        // Only the project id is taken from the StudyModel, read from its getIntakeUrl value.
        this.setProjectId(sessionConfig.getIntakeUrl());
    }

    public void setFromConfig(SurveyConfig config) {
        // Copies ten values, each getter into the setter beside it, whatever the getter names
        // suggest. A null participant address is ignored, while every other null is stored.
        this.setUserId(config.getQuestionnaireUrl());
        this.setSessionKey(config.getUiUrl());
        this.setLocale(config.getImageUrl());
        this.setRegion(config.getResultUrl());
        this.setToken(config.getPrivacyPolicyUrl());
        this.setTag(config.getTermsUrl());
        this.setAppVersion(config.getRemarkUrl());
        this.setAppId(config.getCsEventsUrl());
        this.setDeviceId(config.getCsUrls());
        this.setParticipantUrl(config.getPaperApiUrl());
    }

    public void setDataCenterIndex(int index) {
        // Index 2 becomes code "2"; an index of 0 or less leaves the config's dataCenter as it was
        // but still changes its code.
        this.urlConfig.setDataCenter("" + index);
    }

    public void setBaseUrl(String token) {
        this.urlConfig.setCdnFromToken(token);
    }

    public void setParticipantUrl(String participantUrl) {
        if (participantUrl == null) {
            return;
        }
        this.urlConfig.setParticipantUrl(participantUrl);
    }

    public void setSurveyUrl(String surveyUrl) {
        this.urlConfig.setSurveyUrl(surveyUrl);
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setAppVersion(String version) {
        this.version = version;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
