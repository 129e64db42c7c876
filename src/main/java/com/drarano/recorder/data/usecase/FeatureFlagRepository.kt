package com.drarano.recorder.data.usecase

import timber.log.Timber
import app.appstart.FeatureFlagStore
import app.appstart.UTPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.future.future
import com.launchdarkly.sdk.android.FeatureFlagChangeListener
import com.drarano.recorder.RecorderApplication
import com.drarano.recorder.common.exceptions.FeatureFlagException
import com.drarano.recorder.common.network.ApolloRepository
import com.drarano.recorder.data.UrlConfig
import com.drarano.recorder.statusscreen.StatusActivity
import android.content.Intent
import java.util.concurrent.CompletableFuture
import kotlin.system.exitProcess

class FeatureFlagRepository(
    private val utHostManager: UrlConfig,
    private val utPreferences: UTPreferences,
    private val launchDarklyWrapper: FeatureFlagStore,
    private val graphQL: ApolloRepository
) {
    private fun getLocalOverride(flag: FeatureFlag): Boolean? {
        return if (utPreferences.hasFeatureFlag(flag)) {
            utPreferences.getFeatureFlag(flag)
        } else {
            null
        }
    }

    /**
     * Loads the flag from the orders service and stores it; falls back to the stored value
     * when the response has no flag or the request fails.
     */
    private suspend fun loadOrdersValue(flag: FeatureFlag): Boolean {
        // blockingGet holds the thread until the response arrives, so it runs on the IO dispatcher
        // rather than the caller's.
        return withContext(Dispatchers.IO) {
            try {
                // No ordersKey yields defaultValue; an enabled value is stored so later failures
                // can fall back to it.
                flag.ordersKey?.let { key ->
                    graphQL.singleFeatureFlag(key).blockingGet().getFeatureByNameWithPercentage?.featureFlag?.enabled?.also { enabled ->
                        utPreferences.setOrdersFeatureFlag(flag, enabled)
                    } ?: utPreferences.getOrdersFeatureFlag(flag)
                } ?: flag.defaultValue
            } catch (exception: Exception) {
                Timber.e(exception)
                utPreferences.getOrdersFeatureFlag(flag)
            }
        }
    }

    /**
     * Opens the status screen when the logout flag resolves to true; exits the process if no context is available.
     */
    private fun onLogoutFlagChanged(key: String) {
        // The listener callback cannot suspend, so the flag is re-resolved in a new coroutine; a
        // local override can still prevent the status screen.
        MainScope().launch(Dispatchers.IO) {
            if (resolveValue(FeatureFlag.LOGOUT_USER_AND_SHOW_STATUS_PAGE)) {
                val context = RecorderApplication.instance.applicationContext
                if (context != null) {
                    val resultIntent = StatusActivity.newIntent(context)
                    // NEW_TASK is required to start an activity from the application context;
                    // CLEAR_TASK removes existing screens so the user cannot go back.
                    resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(resultIntent)
                } else {
                    exitProcess(0)
                }
            }
        }
    }

    /**
     * Uses a local override when one is stored. Otherwise loads the value from LaunchDarkly or the
     * orders service when the flag has a key for it, else the default value is used
     */
    suspend fun resolveValue(flag: FeatureFlag): Boolean {
        // A stored override always wins and skips any network call. A flag with both keys is read
        // from LaunchDarkly only; its ordersKey is ignored.
        return getLocalOverride(flag) ?: if (flag.launchDarklyKey != null) {
            if (utHostManager.isProd()) {
                launchDarklyWrapper.isEnabled(flag)
            } else {
                launchDarklyWrapper.isTestEnabled(flag)
            }
        } else if (flag.ordersKey != null) {
            loadOrdersValue(flag)
        } else {
            flag.defaultValue
        }
    }

    fun getValueAsync(key: FeatureFlag): CompletableFuture<Boolean> {
        // GlobalScope ties the coroutine to no lifecycle; callers block on or chain the future
        // instead of suspending.
        return GlobalScope.future {
            resolveValue(key)
        }
    }

    /**
     * Quickly evaluates a feature flag locally; throws for flags with a remote key
     */
    fun isEnabledLocally(key: FeatureFlag): Boolean {
        // Remote flags throw instead of returning defaultValue, which could differ from the remote
        // value.
        if (key.launchDarklyKey != null) throw FeatureFlagException("Feature flag is not local")
        if (key.ordersKey != null) throw FeatureFlagException("Feature flag is not local")
        return getLocalOverride(key) ?: key.defaultValue
    }

    fun setOverride(key: FeatureFlag, value: Boolean) {
        utPreferences.setFeatureFlag(key, value)
    }

    /**
     * Registers a listener on the logout flag that shows the status screen when the flag is on
     */
    suspend fun registerLogoutListener() {

        val listener = FeatureFlagChangeListener { k ->
            onLogoutFlagChanged(k)
        }

        if (utHostManager.isProd()) {
            launchDarklyWrapper.registerListener(FeatureFlag.LOGOUT_USER_AND_SHOW_STATUS_PAGE, listener)
        } else {
            launchDarklyWrapper.registerTestListener(FeatureFlag.LOGOUT_USER_AND_SHOW_STATUS_PAGE, listener)
        }
    }

    /**
     * Register a new flag listener, that will be called every time a flag value change is detected.
     * Only flags with a LaunchDarkly key get a listener
     */
    fun registerFlagListener(key: FeatureFlag, listener: FeatureFlagChangeListener) {
        // Flags without a LaunchDarkly key are ignored silently; the listener is not registered.
        if (key.launchDarklyKey != null) {
            if (utHostManager.isProd()) {
                launchDarklyWrapper.registerListener(key, listener)
            } else {
                launchDarklyWrapper.registerTestListener(key, listener)
            }
        }
    }
}
