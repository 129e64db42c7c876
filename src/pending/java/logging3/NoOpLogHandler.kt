/*
 * Accepts every log call and discards it, so it can stand wherever a LogHandler is required.
 */
package logging3

import com.datadog.android.log.internal.logger.LogHandler

internal class NoOpLogHandler : LogHandler {
    override fun a(
        level: Int,
        message: String,
        throwable: Throwable?,
        attributes: Map<String, Any?>,
        tags: Set<String>,
        timestamp: Long?,
    ) {
        // No-op
    }
}
