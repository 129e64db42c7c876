/*
 * Writes lists of events inside the callback given to sdkCore.e("tracing")?.a. Each event passes
 * through legacyMapper, then eventMapper, then serializer, and the resulting bytes go to the batch
 * writer. start, n0 and close do nothing.
 */
package event.writer

import java.util.Locale

internal class BatchedEventWriter(
    private val sdkCore: v5.i_2,
    private val legacyMapper: B5.f_2<L5.a_2, u5.a_2>,
    private val eventMapper: N4.a_2<u5.a_2>,
    private val serializer: B5.g_2<u5.a_2>,
    private val internalLogger: v5.f_2
) : U5.b_2 {

    override fun start() {}

    override fun n0() {}

    override fun B(events: List<L5.a_2>?) {
        // A null list writes nothing.
        if (events == null) return
        sdkCore.e("tracing")?.a { datadogContext, eventBatchWriter ->
            events.forEach { event -> writeEvent(datadogContext, eventBatchWriter, event) }
        }
    }

    override fun close() {
    }

    private fun writeEvent(
        datadogContext: w5.a_2,
        eventBatchWriter: v5.a_2,
        event: L5.a_2
    ) {
        val eventModel = legacyMapper.a(datadogContext, event)

        // A null result from the event mapper drops this event before it is serialized.
        val mappedEvent = eventMapper.b(eventModel) ?: return

        try {
            val serializedEvent = serializer.a(datadogContext, mappedEvent)?.toByteArray() ?: return

            // Locking on this instance keeps concurrent B calls from interleaving their writes.
            synchronized(this) {
                eventBatchWriter.a(serializedEvent, null)
            }
        } catch (e: Throwable) {
            internalLogger.a(
                v5.f_2.b_2.ERROR,
                listOf(v5.f_2.c_2.USER, v5.f_2.c_2.TELEMETRY),
                String.format(
                    Locale.US,
                    "Error serializing %s model", u5.a_2::class.java.simpleName
                ),
                e
            )
        }
    }

    companion object
}
