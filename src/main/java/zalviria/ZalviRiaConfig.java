/*
 * Keeps a study's server addresses and builds the CDN address from a data center code, the
 * environment prefix stored on the injected StudyModel, and an optional host override. getCdnUrl
 * rebuilds that address from dataCenterCode on each call, so later host or prefix changes apply at
 * once.
 */
package zalviria;

import android.util.Base64;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import intercept.StudyModel;
import logging.Logger;
import dagger.Lazy;
import studyconfig.DataCenter;

public class ZalviRiaConfig {
    Lazy loggerProvider;
    private String baseUrl;
    private String participantUrlEu = "https://participant-eu.zalviria.com";
    private String surveyUrl = "https://s.zalviria.com";
    StudyModel studyModel;
    private String dataCenterCode;
    private DataCenter dataCenter;
    /** When set, the study's servers (CDN, participant API, survey) are all on this host. */
    private String host;

    public ZalviRiaConfig() {
        this.dataCenter = DataCenter.EU;
        this.dataCenterCode = "1";
    }

    // The decoded token ends with the data center code; its second word is the environment prefix.
    private String parseDataCenter(String token) {
        String decoded;
        String dc = "1";
        try {
            // Any decode failure is caught below, leaving dc at "1" and the prefix unchanged.
            decoded = new String(Base64.decode(token, 0), "UTF-8");
            Matcher m = Pattern.compile("\\d+$").matcher(decoded);
            if (m.find()) {
                dc = m.group();
            }

            String[] array = decoded.split(" ");
            // For a decoded "x stage 2" the prefix becomes "stage-" and dc becomes "2"; a single
            // word clears the prefix.
            if (array.length <= 1 || array[1].length() <= 0) {
                this.studyModel.setEnvironmentPrefix("");
            } else {
                this.studyModel.setEnvironmentPrefix(array[1].concat("-"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dc;
    }

    private String buildCdnUrl(String code) {

        // Only code "2" selects cdn5; every other code, including an unparsable one, selects cdn4.
        if (this.host != null) return this.host + "/";
        String environmentPrefix = this.studyModel.getEnvironmentPrefix();
        if (code.equalsIgnoreCase("2")) {
            return "https://" + environmentPrefix + "cdn5.zalviria.com/";
        }
        return "https://" + environmentPrefix + "cdn4.zalviria.com/";
    }

    public void setDataCenter(String code) {
        this.dataCenterCode = code;
        try {
            // Codes below 3 select a data center by index, any other code the first one
            Integer n = 0;
            // For "7", n stays 0. A code of "0", a negative code or a non-numeric code throws, is
            // caught, and leaves dataCenter as it was, though dataCenterCode has already changed.
            if (Integer.parseInt(code) < 3) {
                n = Integer.parseInt(code) - 1;
            }
            this.dataCenter = DataCenter.values()[n];
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ((Logger) this.loggerProvider.get()).info("UZDataCenters", "L09E006", "Changing datacenter to: " + code);
        this.baseUrl = buildCdnUrl(code);
    }

    public void setCdnFromToken(String token) {
        // dataCenterCode is not touched, so the token reaches getCdnUrl only through the
        // environment prefix.
        this.baseUrl = this.buildCdnUrl(this.parseDataCenter(token));
    }

    public String getParticipantUrl() {
        return this.participantUrlEu;
    }

    public String getSurveyUrl() {
        return this.surveyUrl;
    }

    public String getCdnUrl() {
        return this.buildCdnUrl(this.dataCenterCode);
    }

    public void setHost(String host) {
        this.host = host;
        // A null host only removes the override; the participant and survey addresses keep their
        // current values.
        if (host != null) {
            this.participantUrlEu = host;
            this.surveyUrl = host;
        }
    }

    public void setParticipantUrl(String participantUrl) {
        this.participantUrlEu = participantUrl;
    }

    public void setSurveyUrl(String surveyUrl) {
        this.surveyUrl = surveyUrl;
    }
}
