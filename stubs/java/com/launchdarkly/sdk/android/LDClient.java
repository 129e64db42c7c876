// Stand-in for the LaunchDarkly Android SDK's LDClient, with only the members the app calls; flags come from flagValue.
package com.launchdarkly.sdk.android;

import android.app.Application;

import com.launchdarkly.sdk.LDContext;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LDClient {
    private static final String PRIMARY = "default";
    private static final Map<String, LDClient> instances = new ConcurrentHashMap<>();

    private final Map<String, List<FeatureFlagChangeListener>> listeners = new ConcurrentHashMap<>();

    /**
     * Makes one client for the primary mobile key and one per secondary key name. Nothing is fetched,
     * so startWaitSeconds is not waited for.
     */
    public static synchronized LDClient init(Application application, LDConfig config, LDContext context, int startWaitSeconds) {
        LDClient primary = instances.get(PRIMARY);
        if (primary == null) {
            primary = new LDClient();
            instances.put(PRIMARY, primary);
            for (String name : config.secondaryMobileKeys.keySet()) {
                instances.put(name, new LDClient());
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

    /**
     * The one place that reads a flag's value: for now every flag has the app's default.
     */
    private boolean flagValue(String flagKey, boolean defaultValue) {
        return defaultValue;
    }
}
