/*
 * Holds two EventConsumer references, rumEventConsumer and logsEventConsumer, and declares an
 * empty companion object.
 */
package events

class DualEventConsumer(
  private val rumEventConsumer: EventConsumer,
  private val logsEventConsumer: EventConsumer
): EventConsumer {

  companion object
}
