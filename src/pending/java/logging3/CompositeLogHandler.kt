/*
 * Fans each log call out to every handler it was built with, in the order given, and with no
 * handlers a call does nothing.
 */
package logging3

import com.datadog.android.log.internal.logger.LogHandler

internal class CompositeLogHandler(
    private vararg val handlers: LogHandler,
) : LogHandler {
    override fun a(
        level: Int,
        message: String,
        throwable: Throwable?,
        attributes: Map<String, Any?>,
        tags: Set<String>,
        timestamp: Long?,
    ) {
        handlers.forEach { handler ->
            handler.a(level, message, throwable, attributes, tags, timestamp)
        }
    }
}
