/*
 * Switches the current recorder between a BatchedEventWriter and a NoOpRecorder. Start builds a
 * fresh writer from the given configuration and sets the started flag. Stop puts a NoOpRecorder
 * back and clears the flag. Callers get whichever recorder is current through getRecorder.
 */
package recorder.sdk

import app.protocol.SessionDataSource
import configuration.Configuration.Feature.RecorderConfiguration
import event.writer.BatchedEventWriter
import event.writer.NoOpRecorder
import java.util.concurrent.atomic.AtomicBoolean
import mapping.AnalyticsLogger
import mapping.EventMapper
import mapping.LegacyEventMapper
import recording.Recorder
import threading.ThreadProvider

internal class RecorderManager(
    private val sdkCore: SessionDataSource,
) {
    companion object
    private val started = AtomicBoolean(false)

    /**
     * Holds a NoOpRecorder until start is called, and again after stop.
     */
    private var recorder: Recorder = NoOpRecorder()

    /**
     * Each call builds a new writer, so a second start replaces the earlier one.
     */
    private fun createRecorder(configuration: RecorderConfiguration): Recorder {
        return BatchedEventWriter(
            sdkCore = sdkCore,
            eventMapper = EventMapper(),
            legacyEventMapper = LegacyEventMapper(configuration.legacyConfig()),
            analyticsLogger = AnalyticsLogger(),
            mainThreadExecutor = ThreadProvider.get()
        )
    }

    fun start(configuration: RecorderConfiguration) {
        recorder = createRecorder(configuration)
        started.set(true)
    }

    fun stop() {
        recorder = NoOpRecorder()
        started.set(false)
    }

    fun getRecorder(): Recorder {
        return recorder
    }
}
