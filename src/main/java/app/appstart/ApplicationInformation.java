package app.appstart;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Facts about this build of the app: ids, version, build number and date, and the server
 * environment it was built for. The build number can be replaced at start (from a launch extra).
 */
public class ApplicationInformation {

    private static final String APPLICATION_ID = "com.drarano.recorder";
    private static final String APP_NAME = "Recorder";
    private static final String VERSION_NAME = "1.0.0";
    private static final int VERSION_CODE = 1;
    private static final String BUILD_DATE = "2026-01-01";
    private static final String BUILD_TYPE = "debug";
    // Any value other than "production" lets requests be pointed at another host.
    private static final String ENVIRONMENT = "staging";

    private int buildNumber = VERSION_CODE;

    public static String versionName() {
        return VERSION_NAME;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    /**
     * For example "1.0.0 (1)".
     */
    public static String buildVersion() {
        return VERSION_NAME + " (" + VERSION_CODE + ")";
    }

    public String getVersionName() {
        return VERSION_NAME;
    }

    public String getApplicationId() {
        return APPLICATION_ID;
    }

    public String getAppName() {
        return APP_NAME;
    }

    public String applicationName() {
        return APP_NAME;
    }

    public String getEnvironment() {
        return ENVIRONMENT;
    }

    public String environment() {
        return ENVIRONMENT;
    }

    public int getBuildNumber() {
        return buildNumber;
    }

    public void setBuildNumber(int buildNumber) {
        this.buildNumber = buildNumber;
    }

    public String getBuildDate() {
        return BUILD_DATE;
    }

    /**
     * The version sent with profile requests, for example "1.0.0.1".
     */
    public String getDashboardBuildVersion() {
        return VERSION_NAME + "." + buildNumber;
    }

    public String getDashboardVersion() {
        return VERSION_NAME;
    }

    public String getDashboardDate() {
        return BUILD_DATE;
    }

    public String getDashboardSource() {
        return BUILD_TYPE;
    }

    /**
     * Release builds check the app version against the server's blocked list instead of the store.
     */
    public boolean getShouldCheckBlacklist() {
        return false;
    }

    /**
     * Builds made for one invitation carry its data and skip the update check.
     */
    public boolean hasInviteData() {
        return false;
    }

    public String getCurrentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
    }

    /**
     * The WebView's user agent: the system agent followed by "Recorder/<version>".
     */
    public String getUserAgent() {
        return System.getProperty("http.agent") + " " + APP_NAME + "/" + VERSION_NAME;
    }
}
