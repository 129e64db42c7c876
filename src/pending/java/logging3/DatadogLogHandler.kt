/*
 * Turns a log call into an event written through writer after the minLogLevel filter and the
 * sampler.a() result. The event is built by logGenerator inside the callback given to the context
 * returned for "logs". It carries the caller's thread name and the bundle flags. Apart from
 * sampling, any level at or above Log.ERROR is also passed to X4.b_2.b().i with its message,
 * throwable and attributes.
 */
package logging3

import com.datadog.android.log.internal.logger.LogHandler
import android.util.Log

internal class DatadogLogHandler(
    private val loggerName: String,
    private val logGenerator: Q4.b_2,
    private val sdkCore: v5.i_2,
    val writer: B5.h_2,
    private val bundleWithTraces: Boolean,
    private val bundleWithRum: Boolean,
    private val bundleWithActiveSpan: Boolean,
    private val sampler: G4.b_2,
    private val minLogLevel: Int,
) : LogHandler {

    override fun a(
        level: Int,
        message: String,
        throwable: Throwable?,
        attributes: Map<String, Any?>,
        tags: Set<String>,
        timestamp: Long?,
    ) {
        // Levels below minLogLevel return before both paths below, so with minLogLevel Log.WARN
        // (5) a Log.INFO (4) call is dropped.
        if (level < minLogLevel) {
            return
        }

        // Fixed before the callback runs, so a missing timestamp records when the log call was
        // made.
        val logTimestamp = timestamp ?: System.currentTimeMillis()

        if (sampler.a()) {
            val ctx = sdkCore.e("logs")
            if (ctx != null) {
                // Captured before the callback so that the event names the thread that made the
                // log call.
                val threadName = Thread.currentThread().name
                ctx.a { datadogContext, eventBatchWriter ->
                    val logEvent = generateLog(
                        level,
                        datadogContext,
                        message,
                        throwable,
                        attributes,
                        tags,
                        threadName,
                        logTimestamp,
                    )
                    // A null result from generateLog means nothing is written.
                    if (logEvent != null) {
                        writer.a(eventBatchWriter, logEvent)
                    }
                }
            } else {
                // Without a context no event is built, and only this notice is sent.
                L4.f_2.a().b(
                    v5.f_2.b_2.INFO,
                    v5.f_2.c_2.USER,
                    "Requested to write log, but Logs feature is not registered."
                )
            }
        }

        // This check does not depend on the sampler result or the context lookup, so an
        // error-level call sampled out above still reaches it.
        if (level >= Log.ERROR) {
            X4.b_2.b().i(message, X4.f_2.LOGGER, throwable, attributes)
        }
    }

    /**
     * Only reorders the arguments for logGenerator.a, adding loggerName and the three bundle flags
     * from the constructor.
     */
    private fun generateLog(
        level: Int,
        datadogContext: w5.a_2,
        message: String,
        throwable: Throwable?,
        attributes: Map<String, Any?>,
        tags: Set<String>,
        threadName: String,
        timestamp: Long,
    ): U4.a_2? {
        return logGenerator.a(
            level,
            message,
            throwable,
            attributes,
            tags,
            timestamp,
            threadName,
            datadogContext,
            bundleWithTraces,
            loggerName,
            bundleWithRum,
            bundleWithActiveSpan,
        )
    }
}
