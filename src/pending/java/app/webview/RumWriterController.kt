/*
 * Holds the DataWriter that events go through and switches it between a file-backed writer and a
 * no-op one. enableWriter builds a fresh FileDataWriter each call, and disableWriter drops back to
 * NoopDataWriter. writerEnabled records which state was set last.
 */
package app.webview

import config.SdkConfigProvider
import feature.CoreFeature
import files.FileLocator
import filewriter.FileDataWriter
import metadata.EventMetadata
import persistence.DataWriter
import persistence.NoopDataWriter
import storage.StorageEngine
import java.util.concurrent.atomic.AtomicBoolean

class RumWriterController(private val coreFeature: CoreFeature) {

    /**
     * Starts as a no-op, so writes before enableWriter are discarded. Only this class can replace
     * it.
     */
    var dataWriter: DataWriter = NoopDataWriter()
        private set

    private val writerEnabled = AtomicBoolean(false)

    /**
     * Creates a new file-backed [DataWriter].
     */
    private fun createDataWriter(): DataWriter {
        // coreFeature.prepare() runs before coreFeature.context is handed to FileLocator.
        coreFeature.prepare()
        return FileDataWriter(
            formatter = EventMetadata(),
            storageEngine = StorageEngine.create(
                config = SdkConfigProvider.get(),
                keyManager = null
            ),
            config = SdkConfigProvider.get(),
            directoryLocator = FileLocator.locate(coreFeature.context)
        )
    }

    /**
     * Enables the DataWriter so that events are written to disk.
     */
    fun enableWriter() {
        // Calling this again replaces the earlier writer with a new one. The flag is set only
        // after the writer is assigned.
        dataWriter = createDataWriter()
        writerEnabled.set(true)
    }

    /**
     * Disables the DataWriter; events are no longer written to disk.
     */
    fun disableWriter() {
        dataWriter = NoopDataWriter()
        writerEnabled.set(false)
    }

    companion object
}
