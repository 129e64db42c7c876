package logging3

import S4.d_2

/**
 * Accepts every log call and drops it without any output.
 */
internal class NoOpLogHandler : d_2 {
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
