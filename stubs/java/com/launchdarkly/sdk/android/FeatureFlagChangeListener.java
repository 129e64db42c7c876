// Stand-in for the LaunchDarkly Android SDK's FeatureFlagChangeListener, with only the members the app calls.
package com.launchdarkly.sdk.android;

public interface FeatureFlagChangeListener {
    void onFeatureFlagChange(String flagKey);
}
