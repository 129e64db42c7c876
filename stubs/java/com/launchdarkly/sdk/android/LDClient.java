// Stand-in for the LaunchDarkly Android SDK's LDClient, with only the members the app calls: at init it polls the flag
// service (system property launchdarkly.base.uri, else the public one) for the context's values, then polls again every
// second in the background (in place of the SDK's streaming connection) and calls the listeners of each flag whose value
// changed; a flag it has no value for, or a failed poll, gives the app's default.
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
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class LDClient {
    private static final String PRIMARY = "default";
    private static final Map<String, LDClient> instances = new ConcurrentHashMap<>();
    private static ScheduledExecutorService updates;

    private final Map<String, List<FeatureFlagChangeListener>> listeners = new ConcurrentHashMap<>();
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private Application application;
    private String base;

    /**
     * Makes one client for the primary mobile key and one per secondary key name, each polling its
     * values, the first time waiting at most startWaitSeconds.
     */
    public static synchronized LDClient init(Application application, LDConfig config, LDContext context, int startWaitSeconds) {
        LDClient primary = instances.get(PRIMARY);
        // A new application (a new process, e.g. the next test) polls again.
        if (primary == null || primary.application != application) {
            if (updates != null) updates.shutdownNow();
            updates = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "flag-updates");
                thread.setDaemon(true);
                return thread;
            });
            primary = new LDClient();
            primary.application = application;
            primary.start(config.mobileKey, context, startWaitSeconds);
            instances.put(PRIMARY, primary);
            for (Map.Entry<String, String> key : config.secondaryMobileKeys.entrySet()) {
                LDClient secondary = new LDClient();
                secondary.start(key.getValue(), context, startWaitSeconds);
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

    /** Polls once now (waiting at most waitSeconds), then every second against the same service. */
    private void start(String mobileKey, LDContext context, int waitSeconds) {
        base = System.getProperty("launchdarkly.base.uri", "https://clientsdk.launchdarkly.com");
        poll(mobileKey, context, waitSeconds);
        updates.scheduleWithFixedDelay(() -> poll(mobileKey, context, waitSeconds), 1, 1, TimeUnit.SECONDS);
    }

    /** GET {base}/msdk/evalx/contexts/{base64url context}: {"flag": {"value": ...}, ...}; listeners hear of changed flags. */
    private void poll(String mobileKey, LDContext context, int waitSeconds) {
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
                    Object value = flags.getJSONObject(key).get("value");
                    if (Objects.equals(values.put(key, value), value)) continue;
                    for (FeatureFlagChangeListener listener : listeners.getOrDefault(key, List.of())) listener.onFeatureFlagChange(key);
                }
            }
        } catch (Exception e) {
            // No values: every flag keeps the app's default.
        }
    }
}
