package com.drarano.recorder.data;

import android.text.TextUtils;

import app.appstart.UTPreferences;

/**
<p><b>UrlConfig</b></p>
Contains the app's back-end URL constants.
<br>
Provides the last used host (kept in {@link UTPreferences}), falling back to the
production host. An explicitly set environment takes precedence over the host.
*/

public class UrlConfig {

	private UTPreferences settings;

	private static String scheme = "https://";
	private static String pathSeparator = "/";
	public static String smartPath = "/smart/";

	public static String prodHost = "https://app.acme.example";
	public static String stagingHost = "https://app.staging-use2.acme.example";
	public static String devHost = "https://app.development-use2.acme.example";

    /**
     * Static, so it is shared by all UrlConfig instances. It is filled on the first getHostUrl
     * call or by setHostUrl.
     */
    private static String cachedHost;

	/**
	 * For example, prodUrl is prodHost followed by "/smart/".
	 */
	public static String prodUrl = prodHost + smartPath;
	public static String stagingUrl = stagingHost + smartPath;
	public static String devUrl = devHost + smartPath;

	public static String stagingParticipantHost = "participant.staging-use2.acme.example";
	/**
	 * Built as scheme, host and a trailing "/".
	 */
	private static String stagingParticipantUrl = scheme + stagingParticipantHost + pathSeparator;

	public static String devParticipantHost = "participant.development-use2.acme.example";
	private static String devParticipantUrl = scheme + devParticipantHost + pathSeparator;

	public static String prodParticipantHost = "participant.use2.acme.example";
	private static String prodParticipantUrl = scheme + prodParticipantHost + pathSeparator;

	private static String stagingVideoUrl = "https://videomanager.staging-use2.acme.example/";
	private static String devVideoUrl = "https://videomanager.development-use2.acme.example/";
	private static String prodVideoUrl = "https://videomanager.use2.acme.example/";

	private ServerEnvironment environment = null;

	public UrlConfig(UTPreferences settings) {
		this.settings = settings;
	}

	private String urlForEnvironment(ServerEnvironment environment) {
		switch (environment) {
			case PROD:
			// UNKNOWN is treated as production.
			case UNKNOWN:
				return prodUrl;
			case STAGING:
				return stagingUrl;
			case DEV:
				return devUrl;
			case CUSTOM:
				return ServerEnvironment.CUSTOM.getHostUrl();
		}
		return null;
	}

	public void resetEnvironment() { environment = null; }

	public String getPaypalParticipantConnectUrl() {
		if (isProd()) {
			// Every environment except production gets the sandbox URL.
			return "https://www.paypal.com/connect/?flowEntry=static&client_id=YOUR_PAYPAL_CLIENT_ID&response_type=code&scope=openid%20email%20address%20https://uri.paypal.com/services/paypalattributes&redirect_uri=acme%3A%2F%2Fpaypal%2Fconnect_participant";
		} else {
			return "https://www.sandbox.paypal.com/connect/?flowEntry=static&client_id=YOUR_PAYPAL_SANDBOX_CLIENT_ID&response_type=code&scope=openid%20email%20address%20https://uri.paypal.com/services/paypalattributes&redirect_uri=acme%3A%2F%2Fpaypal%2Fconnect_participant";
		}
	}

    public String getPaypalContributorConnectUrl() {
        if (isProd()) {
            return "https://www.paypal.com/connect/?flowEntry=static&client_id=YOUR_PAYPAL_CLIENT_ID&response_type=code&scope=openid%20email%20address&redirect_uri=acme%3A%2F%2Fpaypal%2Fconnect_contributor";
        } else {
            return "https://www.sandbox.paypal.com/connect/?flowEntry=static&client_id=YOUR_PAYPAL_SANDBOX_CLIENT_ID&response_type=code&scope=openid%20email%20address&redirect_uri=acme%3A%2F%2Fpaypal%2Fconnect_contributor";
        }
    }

    public String getHostUrl() {
	    // An explicitly set environment overrides the stored host.
	    if (environment != null) return urlForEnvironment(environment);
	    String lastHostUrl = settings.getLastHostUsed();
        // Once cachedHost is set, the stored last host is no longer read. An empty or null stored
        // host falls back to prodUrl.
        if (TextUtils.isEmpty(cachedHost)) {
            if (TextUtils.isEmpty(lastHostUrl)) {
                cachedHost = prodUrl;
            } else {
                cachedHost = lastHostUrl;
            }
        }

        return cachedHost;
    }

    public String getParticipantBaseUrl() {
	    if (isProd()) return prodParticipantUrl;
	    if (isStaging()) return stagingParticipantUrl;
	    if (isDev()) return devParticipantUrl;
        // With CUSTOM this is the custom host URL, and UNKNOWN gets prodUrl. Without an environment
        // it is the host set by setHostUrl.
        return environment == null ? getHostUrl() : urlForEnvironment(environment);
    }

    public String getVideoManagerUrl() {
        if (isProd() || environment == ServerEnvironment.UNKNOWN) return prodVideoUrl;
        if (isStaging()) return stagingVideoUrl;
        if (isDev()) return devVideoUrl;
        return environment == null ? getHostUrl() : urlForEnvironment(environment);
    }

    /**
     * Base of the PX API (px/api/..., events): the root of the host, without "/smart/".
     */
    public String getPxApiUrl() {
        // Everything from the first "/smart/" on is dropped, so a host set with its path ("/smart//smart/") still gives the root.
        return getHostUrl().replaceFirst(java.util.regex.Pattern.quote(smartPath) + ".*$", pathSeparator);
    }

    /**
     * Base of the video manager's upload API (signed URLs, finalize).
     */
    public String getHostServiceUrl() {
        return getVideoManagerUrl();
    }

    /**
     * Root of a custom host, which also serves uploads (Cognito, S3) and log collectors: null on the
     * known stacks, which use those services themselves.
     */
    public String getCustomHostRoot() {
        return isProd() || isStaging() || isDev() ? null : getPxApiUrl();
    }

    public boolean isDev() {
		if (environment != null) return environment == ServerEnvironment.DEV;
		// An exact string match against the full URL, including "/smart/". A host stored in any
		// other form matches none of the known environments.
		return getHostUrl().equals(devUrl);
	}

	public boolean isProd() {
		if (environment != null) return environment == ServerEnvironment.PROD;
		return getHostUrl().equals(prodUrl);
	}

	public boolean isStaging() {
		if (environment != null) return environment == ServerEnvironment.STAGING;
		return getHostUrl().equals(stagingUrl);
	}

	public void setHostUrl(String hostUrl) {
		// Persists the host for later launches and replaces the cache. Any environment that is set
		// still takes precedence.
		cachedHost = hostUrl;
		settings.setLastHostUsed(hostUrl);
	}

	public void setEnvironment(ServerEnvironment env) { this.environment = env; }
}
