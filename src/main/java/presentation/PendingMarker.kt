package presentation

/**
 * Queued for an ActionType that carries no payload.
 */
object PendingMarker {
    fun value(): Any = this
}
