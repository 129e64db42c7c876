/*
 * Logger-typed result carrying a failure cause; its id is always null.
 */
package app.result

class FailureResult(val cause: Throwable): AnalyticsLogger {
	override val id: String? = null
}
