/*
 * Holds one study's configuration, filled by parseConfig from a JSON object and then read through
 * getters, while tokens and the study URL are set separately by callers. parseConfig clears parsed
 * first and sets it again only after every required key has been read, so isParsed tells whether
 * the other getters reflect a complete parse. The log intake URL and the base URL are both derived
 * from the srv value.
 */
package intercept;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyModel {
    private boolean hwiEnabled;

    private int expTime;
    private int cpExp;
    private int minWidth;
    private int minHeight;

    public boolean isHwiEnabled() {
        return hwiEnabled;
    }

    public boolean isCpcEnabled() {
        return cpcEnabled;
    }

    public boolean isCpsEnabled() {
        return cpsEnabled;
    }

    private boolean cpcEnabled;
    private boolean cpsEnabled;

    private boolean enabled;

    private int csh;

    private String cs;
    private String tstudy;

    private String restIp;
    private String allowIp;

    private String startToken;
    private String startCode;
    private String suid;

    private long delay;
    private long loadDelay;

    private int tiEach;
    private int tiOne;
    private String customName;

    private boolean interceptStart;
    private boolean interceptEnd;
    private Set interceptCountries;

    private Set osSet;
    private Set deviceTypes;
    private Set androidVersions;
    private String srv;
    private String sessionToken;

    private String videoManagerEndpoint;
    private String intakeUrl;
    private String environmentPrefix;

    /**
     * False until a parse completes; every parseConfig call resets it to false before reading
     * anything.
     */
    private boolean parsed;

    private final String tag = "IntercepJsonModel";

    /**
     * Copies each element as a string into a new HashSet, so duplicates collapse to one entry. An
     * element for which getString throws is skipped, and the rest of the array is still read.
     */
    private Set parseStringSet(JSONArray array) {
        Set result = new HashSet();

        for (int j = 0; j < array.length(); ++j) {
            try {
                result.add(array.getString(j));
            } catch (JSONException e) {

            }
        }

        return result;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isParsed() {
        return parsed;
    }

    /**
     * A null or key-less object returns at once with parsed false and all fields as they were.
     * Otherwise a missing or mistyped required key, or an srv that URI.create rejects, jumps to
     * the catch. Fields assigned before that key keep their new values and later ones keep their
     * old values, so a failed parse can leave the model mixed.
     */
    public void parseConfig(final JSONObject object) {
        parsed = false;

        if (object != null && object.keys().hasNext()) {
            try {
                expTime = object.getInt("exp_time");
                customName = object.optString("cn", "");
                // Only the integer 1 turns a flag on, here and for cps, e, hwi and the two
                // intercept flags; 0, 2 or any other value reads as false.
                cpcEnabled = object.getInt("cpc") == 1;
                // cp_exp may be absent and then falls back to 1835, just as a missing cn falls
                // back to an empty string.
                cpExp = object.optInt("cp_exp", 1835);
                cpsEnabled = object.getInt("cps") == 1;
                csh = object.getInt("csh");
                tiEach = object.getInt("ti_each");
                tiOne = object.getInt("ti_one");
                restIp = object.getString("rest_ip");
                allowIp = object.getString("allow_ip");
                startCode = object.getString("start_code");
                enabled = object.getInt("e") == 1;
                hwiEnabled = object.getInt("hwi") == 1;
                loadDelay = object.getLong("ld");
                cs = object.getString("cs");
                tstudy = object.getString("tstudy");
                delay = object.getLong("delay");
                suid = object.getString("suid");
                srv = object.getString("srv");
                // The log intake sits at the root of the study's server.
                intakeUrl = URI.create(srv).resolve("/api/v2/logs").toString();
                videoManagerEndpoint = object.optString("videoManagerEndPoint");
                // A prefix passed to setEnvironmentPrefix before parsing is overwritten here, and
                // becomes "" when the key is absent.
                environmentPrefix = object.optString("environmentPrefix", "");

                if (intakeUrl == null || intakeUrl.isEmpty())
                    intakeUrl = "https://video.recorder.example/reporting/index.php";

                osSet = parseStringSet(object.getJSONArray("e_os"));
                deviceTypes = parseStringSet(object.getJSONArray("v_dev"));
                androidVersions = parseStringSet(object.getJSONArray("v_android"));
                minHeight = object.getInt("min_h");
                minWidth = object.getInt("min_w");
                // The intercept block is required, and its e flag is read separately from the
                // top-level e that sets enabled.
                JSONObject interceptObject = object.getJSONObject("intercept");
                interceptStart = interceptObject.getInt("s") == 1;
                interceptEnd = interceptObject.getInt("e") == 1;
                interceptCountries = parseStringSet(interceptObject.getJSONArray("c"));
                parsed = true;
            } catch (Exception e) {
                parsed = false;
            }
        }
    }

    public void setStartToken(String startToken) {
        this.startToken = startToken;
    }

    /**
     * ValidManager stores its SDK URL or SDK suffix here; parseConfig never sets this field.
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setEnvironmentPrefix(String environmentPrefix) {
        this.environmentPrefix = environmentPrefix;
    }

    public String getAllowIp() {
        return allowIp;
    }

    public String getCustomName() {
        return customName == null ? "" : customName;
    }

    public int getCsh() {
        return csh;
    }

    public long getDelay() {
        return delay;
    }

    public Set getAllowedOs() {
        return osSet;
    }

    /**
     * Null and empty both come back as "", and getStartToken maps null the same way, so neither
     * getter returns null.
     */
    public String getEnvironmentPrefix() {
        if (environmentPrefix != null && !environmentPrefix.isEmpty())
            return environmentPrefix;

        return "";
    }

    public int getExpTime() {
        return expTime;
    }

    public int getCpExp() {
        return cpExp;
    }

    public long getLoadDelay() {
        return loadDelay;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public String getRestIp() {
        return restIp;
    }

    public String getStartCode() {
        return startCode;
    }

    public String getCs() {
        return cs;
    }

    public String getStartToken() {
        return startToken != null ? startToken : "";
    }

    public int getTiEach() {
        return tiEach;
    }

    public int getTiOne() {
        return tiOne;
    }

    public String getTstudy() {
        return tstudy;
    }

    public String getIntakeUrl() {
        return intakeUrl;
    }

    public String getSrv() {
        return srv;
    }

    public Set getAndroidVersions() {
        return androidVersions;
    }

    public Set getDeviceTypes() {
        return deviceTypes;
    }

    public String getVideoManagerEndpoint() {
        return videoManagerEndpoint;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isInterceptStarted() {
        return interceptStart;
    }

    /**
     * Set only through setStudyUrl; parseConfig does not touch it.
     */
    private String studyUrl;

    /** The study page: the study server (srv) with the study's uid. */
    public String getBaseUrl() {
        // For example, srv "h" and suid "42" give "h/42"; an srv that ends in a slash gives a
        // doubled slash.
        return srv + "/" + suid;
    }

    public String getStudyUrl() {
        return studyUrl;
    }

    public void setStudyUrl(String studyUrl) {
        this.studyUrl = studyUrl;
    }

    /** The app token the config was fetched with. */
    public String getProjectId() {
        // Unlike getStartToken, this returns null when no start token has been set.
        return startToken;
    }

    public String getStudyId() {
        return suid;
    }

    /** The cookie of a started study is kept when "cps" is 1. */
    public boolean shouldSaveIncompleteCookie() {
        return cpsEnabled;
    }

    /** The cookie of a completed study is kept when "cpc" is 1. */
    public boolean shouldSaveCompleteCookie() {
        return cpcEnabled;
    }
}
