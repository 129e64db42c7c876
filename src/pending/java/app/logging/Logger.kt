package app.logging

import api.InternalLogger
import api.SdkCore
import core.DatadogSdkCore
import feature.DatadogContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import logging3.CompositeLogHandler
import logging3.DatadogLogHandler
import logging3.LogHandler
import logging3.LogcatLogHandler
import logging3.NoOpLogHandler
import logs.LogConfig
import naming.LoggerName
import runtime.InternalSdk
import sampling.RandomSampler
import sdk.SdkRegistry

/**
 * A simple Logger class.
 * Allows you to capture custom or diagnostic logs.
 */
class Logger(private var handler: LogHandler) {

    /**
     * Global attributes are read on every log call, and local attributes with the same key
     * override them.
     */
    private val globalAttributes = ConcurrentHashMap<String, Any?>()
    /**
     * Duplicate tags are stored once. The set is copied before each log call.
     */
    private val tags = CopyOnWriteArraySet<String>()

    fun addTag(tag: String) {
        registerTag(tag)
    }

    private fun registerTag(tag: String) {
        tags.add(tag)
    }

    // Merges the global attributes with the local ones and hands a snapshot of the tags to the handler.
    fun logMessage(
        level: Int,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?>,
        timestamp: Long? = null
    ) {
        val mergedAttributes = mutableMapOf<String, Any?>().apply {
            putAll(globalAttributes)
            // Local attributes go in second so they replace global values with the same key, e.g.
            // global {"a":1} plus local {"a":2} gives {"a":2}.
            putAll(localAttributes)
        }
        // Copy the tags so a later addTag cannot change the set this call passed to the handler.
        val localTags: Set<String> = HashSet(tags)
        handler.log(level, message, throwable, mergedAttributes, localTags, timestamp)
    }

    /**
     * Logger builder, use it to customize the settings of the [Logger]
     * that you create.
     */
    class Builder {
        private var loggerName: String? = null
        private var serviceName: String? = null
        private var datadogEnabled: Boolean = true
        private var logcatEnabled: Boolean = false
        private var bundleWithRum: Boolean = false
        private var bundleWithTraces: Boolean = true
        private var networkInfoEnabled: Boolean = true
        private var sampleRate: Float = 1.0f
        private var minLevel: Int = -1

        /**
         * Enable or disable sending logs to Datadog.
         * @param enabled whether or not to send the logs.
         *
         * Enabled by default.
         */
        fun setDatadogEnabled(enabled: Boolean): Builder {
            datadogEnabled = enabled
            return this
        }

        /**
         * Enable or disable displaying logs as Android Logcat output.
         * @param enabled whether or not to display the logs.
         *
         * Disabled by default.
         */
        fun setLogcatEnabled(enabled: Boolean): Builder {
            logcatEnabled = enabled
            return this
        }

        /**
         * Enable or disable bundling logs with RUM.
         * @param enabled whether or not to bundle logs with RUM.
         *
         * Disabled by default.
         */
        fun setBundleWithRum(enabled: Boolean): Builder {
            bundleWithRum = enabled
            return this
        }

        private fun createDatadogHandler(
            sdkCore: SdkCore?,
            context: DatadogContext?,
            config: LogConfig?
        ): LogHandler {
            // All three must be present. A missing one yields a handler that drops every log,
            // after one error to the user.
            if (sdkCore != null && context != null && config != null) {
                // A service name set on the builder wins over the one from the SDK context.
                val serviceName = serviceName ?: context.serviceName
                val name = LoggerName(loggerName ?: context.packageName)
                val writer = config.dataWriter
                val sampler = RandomSampler(sampleRate)
                return DatadogLogHandler(
                    serviceName,
                    name,
                    sdkCore,
                    writer,
                    bundleWithRum,
                    bundleWithTraces,
                    networkInfoEnabled,
                    sampler,
                    minLevel
                )
            } else {
                InternalSdk.internalLogger.log(
                    InternalLogger.Level.ERROR,
                    InternalLogger.Target.USER,
                    "You're trying to create a Logger instance, but the SDK was not yet initialized. This Logger will not be able to send any messages. Please initialize the Datadog SDK first before creating a new Logger instance.\n" +
                            "Please add the following code in your application's onCreate() method:\n" +
                            "val credentials = Credentials(\"<CLIENT_TOKEN>\", \"<ENVIRONMENT>\", \"<VARIANT>\", \"<APPLICATION_ID>\")\n" +
                            "Datadog.initialize(context, credentials, configuration, trackingConsent);"
                )
                return NoOpLogHandler()
            }
        }

        private fun createLogcatHandler(
            context: DatadogContext?
        ): LogHandler {
            // Falls back to the builder name, then the context package name, then "unknown", so
            // Logcat output works even before the SDK is initialized.
            val name = loggerName ?: context?.packageName ?: "unknown"
            return LogcatLogHandler(name, true)
        }

        /**
         * Create a new logger instance with the provided configuration.
         */
        fun build(): Logger {
            // Any other registered core type, or none, leaves core, context and config null, so
            // the Datadog handler becomes a no-op.
            val core = SdkRegistry.sdkCore as? DatadogSdkCore
            val context = core?.datadogContext
            val config = core?.logConfig
            val handler = when {
                // With both outputs on, Logcat still prints when the Datadog side falls back to a
                // no-op.
                datadogEnabled && logcatEnabled -> CompositeLogHandler(
                    createDatadogHandler(
                        core,
                        context,
                        config
                    ), createLogcatHandler(context)
                )

                datadogEnabled -> createDatadogHandler(core, context, config)
                logcatEnabled -> createLogcatHandler(context)
                else -> NoOpLogHandler()
            }

            return Logger(handler)
        }
    }

    companion object
    /**
     * The timestamp is left null here. Only logMessage lets a caller pass one.
     */
    fun log(
        level: Int,
        message: String,
        throwable: Throwable? = null,
        attributes: Map<String, Any?> = emptyMap()
    ) = logMessage(level, message, throwable, attributes)
}
