// Stand-in for the LaunchDarkly Android SDK's LDClient, with only the members the app calls: at init it polls the flag
// service (system property launchdarkly.base.uri, else the public one) once for the context's values; a flag it has no
// value for, or a failed poll, gives the app's default.
package com.launchdarkly.sdk.android;

import android.app.Application;

import com.launchdarkly.sdk.LDContext;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LDClient {
    private static final String PRIMARY = "default";
    private static final Map<String, LDClient> instances = new ConcurrentHashMap<>();

    private final Map<String, List<FeatureFlagChangeListener>> listeners = new ConcurrentHashMap<>();
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private Application application;

    /**
     * Makes one client for the primary mobile key and one per secondary key name, each polling its
     * values once, waiting at most startWaitSeconds.
     */
    public static synchronized LDClient init(Application application, LDConfig config, LDContext context, int startWaitSeconds) {
        LDClient primary = instances.get(PRIMARY);
        // A new application (a new process, e.g. the next test) polls again.
        if (primary == null || primary.application != application) {
            primary = new LDClient();
            primary.application = application;
            primary.poll(config.mobileKey, context, startWaitSeconds);
            instances.put(PRIMARY, primary);
            for (Map.Entry<String, String> key : config.secondaryMobileKeys.entrySet()) {
                LDClient secondary = new LDClient();
                secondary.poll(key.getValue(), context, startWaitSeconds);
                instances.put(key.getKey(), secondary);
            }
        }
        return primary;
    }

    public static LDClient getForMobileKey(String keyName) {
        LDClient client = instances.get(keyName);
        if (client == null) {
            throw new IllegalStateException("LDClient.init has not been called for mobile key " + keyName);
        }
        return client;
    }

    public boolean boolVariation(String flagKey, boolean defaultValue) {
        return flagValue(flagKey, defaultValue);
    }

    public void registerFeatureFlagListener(String flagKey, FeatureFlagChangeListener listener) {
        listeners.computeIfAbsent(flagKey, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    private boolean flagValue(String flagKey, boolean defaultValue) {
        Object value = values.get(flagKey);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** GET {base}/msdk/evalx/contexts/{base64url context}: {"flag": {"value": ...}, ...}. */
    private void poll(String mobileKey, LDContext context, int waitSeconds) {
        String base = System.getProperty("launchdarkly.base.uri", "https://clientsdk.launchdarkly.com");
        try {
            String encoded = Base64.getUrlEncoder().withoutPadding().encodeToString(
                    new JSONObject().put("kind", "user").put("key", context.getKey()).toString().getBytes(StandardCharsets.UTF_8));
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/msdk/evalx/contexts/" + encoded).openConnection();
            connection.setConnectTimeout(waitSeconds * 1000);
            connection.setReadTimeout(waitSeconds * 1000);
            connection.setRequestProperty("Authorization", "api_key " + mobileKey);
            try (InputStream in = connection.getInputStream()) {
                JSONObject flags = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (Iterator<String> keys = flags.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, flags.getJSONObject(key).get("value"));
                }
            }
        } catch (Exception e) {
            // No values: every flag keeps the app's default.
        }
    }
}
