/*
 * Logger-typed result carrying an optional id and an untyped key-value payload.
 */
package app.result

class PayloadResult(
	override val id: String?,
	val payload: Map<*, *>
): AnalyticsLogger
