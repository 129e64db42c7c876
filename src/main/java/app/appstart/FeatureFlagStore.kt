package app.appstart

import com.launchdarkly.sdk.android.FeatureFlagChangeListener
import com.launchdarkly.sdk.android.LDClient
import com.drarano.recorder.data.usecase.FeatureFlag

/**
 * Offers the possibility to check the state of a feature flag in the Android SDK.
 */
class FeatureFlagStore(
    private val launchDarkly: LDClient
) {
    /**
     * This second client is fetched once, when the store is constructed, for the mobile key
     * "test".
     */
    private val testLaunchDarkly = LDClient.getForMobileKey("test")

    /**
     * Gets the current state of the flag.
     */
    fun isEnabled(key: FeatureFlag): Boolean {
        // The `!!` throws if the flag has no launchDarklyKey. When the client cannot evaluate the
        // flag, defaultValue is returned.
        return launchDarkly.boolVariation(
            key.launchDarklyKey!!,
            key.defaultValue
        )
    }

    /**
     * Gets the current state of the flag from the "test" client.
     */
    fun isTestEnabled(key: FeatureFlag): Boolean {
        return testLaunchDarkly.boolVariation(
            key.launchDarklyKey!!,
            key.defaultValue
        )
    }

    /**
     * Registers a listener that is waiting for flag changes.
     */
    fun registerListener(key: FeatureFlag, listener: FeatureFlagChangeListener) {
        launchDarkly.registerFeatureFlagListener(key.launchDarklyKey, listener)
    }

    /**
     * Registers a listener on the "test" client.
     */
    fun registerTestListener(key: FeatureFlag, listener: FeatureFlagChangeListener) {
        testLaunchDarkly.registerFeatureFlagListener(key.launchDarklyKey, listener)
    }
}
