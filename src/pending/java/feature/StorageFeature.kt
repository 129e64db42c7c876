/*
 * Storage and upload wiring for one feature, which starts with do-nothing parts and swaps in real
 * ones on start(). start() builds the batch uploader. When uploads are enabled it also builds a
 * data store and a scheduled batch processor, then applies plugins and runs the two hooks around
 * setting the started flag. write() forwards single events to the receiver held in eventReceiver,
 * and writeWith() lends the uploader's BatchWriter to a callback along with the current SDK
 * context. The component fields are plain vars. Only started and the receiver are atomic.
 */
package feature

import android.content.Context
import api.BatchWriter
import api.EventReceiver
import api.InternalLogger
import api.StorageConfiguration
import api.UploadConfiguration
import app.protocol.WriteContext
import batch.BatchFileFormat
import datastore.DataStore
import datastore.DataStoreFactory
import datastore.NoOpDataStore
import filestorage.UploaderFactory
import logging.Clock
import persistence.BatchFaceAreaListener
import persistence.DefaultFaceAreaListener
import persistence.FaceAreaListener
import datadog.context.SdkInitConfig
import app.hooks.DefaultHook
import processing.EventBatchProcessor
import provider.ContextHolder
import scheduling.ScheduledBatchProcessor
import sdkcontext.EventCallbackHolder
import state.StateProvider
import storage.BatchFileHandler
import storage.BatchFileMover
import storage.NoOpRequestPipelineFactory
import storage.RequestPipelineFactory
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class StorageFeature(
    private val coreFeature: CoreFeature,
    private val featureName: String,
    private val storageConfiguration: StorageConfiguration,
    private val uploadConfiguration: UploadConfiguration,
) : WriteContext {
    /**
     * It is set near the end of start(), so a start() that throws before then leaves it false and
     * a later call runs the whole setup again.
     */
    private val started = AtomicBoolean(false)
    /**
     * It stays null until a caller stores a receiver through getEventReceiver(). While it is null,
     * write() drops every event.
     */
    private val eventReceiver = AtomicReference<EventReceiver?>(null)
    /**
     * These start as do-nothing defaults. createUploader sets requestPipeline, start() replaces
     * uploader and batchProcessor, and dataStore changes only when uploads are enabled.
     */
    private var uploader: FaceAreaListener = DefaultFaceAreaListener()
    private var dataStore: DataStore = NoOpDataStore()
    private var batchProcessor: EventBatchProcessor = DefaultHook()
    private var requestPipeline: RequestPipelineFactory = NoOpRequestPipelineFactory()
    private val plugins = mutableListOf<Any?>()

    /**
     * Storage settings are the core's, with the four limits overridden: a feature batchSizeLimit
     * replaces the core's value, and every other setting stays as the core has it.
     */
    private fun createUploader(
        featureName: String,
        storageConfiguration: StorageConfiguration,
    ): FaceAreaListener {
        val uploaderFactory =
            UploaderFactory(
                coreFeature.stateProvider,
                coreFeature.storageDir,
                featureName,
                coreFeature.executorService,
                Clock.logger()
            )
        requestPipeline = uploaderFactory

        val executorService: ExecutorService = coreFeature.executorService
        val primaryPipeline = uploaderFactory.primaryPipeline()
        val secondaryPipeline = uploaderFactory.secondaryPipeline()
        coreFeature.telemetry
        val batchFileFormat = BatchFileFormat.create(Clock.logger(), null)
        coreFeature.telemetry
        val batchFileHandler = BatchFileHandler.create(Clock.logger(), null)
        return BatchFaceAreaListener(
            executorService,
            primaryPipeline,
            secondaryPipeline,
            batchFileFormat,
            batchFileHandler,
            BatchFileMover(Clock.logger()),
            Clock.logger(),
            coreFeature.storageSettings.copy(
                batchSizeLimit = storageConfiguration.batchSizeLimit,
                itemSizeLimit = storageConfiguration.itemSizeLimit,
                batchItemLimit = storageConfiguration.batchItemLimit,
                batchAgeLimit = storageConfiguration.batchAgeLimit
            )
        )
    }

    private fun createStore(uploadConfiguration: UploadConfiguration): DataStore =
        DataStoreFactory(
            uploadConfiguration.endpoint,
            Clock.logger(),
            coreFeature.httpClient,
            coreFeature.clientInfo,
            coreFeature.deviceInfo
        )

    private fun applyPlugins(
        plugins: List<Any>,
        sdkInitConfig: SdkInitConfig,
        stateProvider: StateProvider
    ) {
        // Any plugin makes registration fail with a NullPointerException.
        plugins.forEach {
            this.plugins.add(null)
            throw NullPointerException()
        }
    }

    /**
     * This has to run after createUploader, because the scheduled processor takes the current
     * uploader field. The store is created inside the branch before the processor, so the
     * processor gets it and not the no-op store. With uploads disabled, a fresh DefaultHook is
     * started instead.
     */
    private fun setupBatcher() {
        batchProcessor = if (coreFeature.isUploadEnabled) {
            dataStore = createStore(uploadConfiguration)
            ScheduledBatchProcessor(
                uploader,
                dataStore,
                coreFeature.contextProvider,
                coreFeature.networkMonitor,
                coreFeature.systemMonitor,
                coreFeature.uploadSchedule,
                coreFeature.uploadExecutor
            )
        } else {
            DefaultHook()
        }
        batchProcessor.start()
    }

    /**
     * The receiver is read once per call. With no receiver, the event is dropped with an INFO
     * message, e.g. for feature "logs": Feature "logs" has no event receiver registered, ignoring
     * event. Locale.US keeps the text independent of the device locale.
     */
    override fun write(event: Any) {
        val receiver = eventReceiver.get()
        if (receiver == null) {
            val logger = Clock.logger()
            logger.log(
                InternalLogger.Level.INFO,
                InternalLogger.Target.USER,
                String.format(
                    Locale.US,
                    "Feature \"%s\" has no event receiver registered, ignoring event.",
                    *arrayOf<Any>(featureName)
                )
            )
        } else {
            receiver.onEvent(event)
        }
    }

    /**
     * With a ContextHolder provider, the callback never runs. Otherwise one fetched context goes
     * both to the uploader and to the callback, together with the BatchWriter the uploader
     * supplies.
     */
    override fun writeWith(createNew: Boolean, callback: (EventCallbackHolder, BatchWriter) -> Unit) {
        val contextProvider = coreFeature.contextProvider
        if (contextProvider is ContextHolder) {
            return
        }
        val context = contextProvider.getContext()
        uploader.writeWith(context, createNew) { callback(context, it) }
    }

    /**
     * Returns the live reference, so a receiver is registered or cleared by calling set on it.
     */
    fun getEventReceiver(): AtomicReference<EventReceiver?> {
        return eventReceiver
    }

    fun getPlugins(): List<Any?> {
        return plugins
    }

    fun getUploader(): FaceAreaListener {
        return uploader
    }

    fun getDataStore(): DataStore {
        return dataStore
    }

    /**
     * When uploads are disabled, batchProcessor stays DefaultHook, so only the started flag keeps
     * a repeat call from rebuilding the uploader.
     */
    fun start(context: Context, plugins: List<Any>) {
        if (started.get()) return
        if (batchProcessor is DefaultHook) {
            uploader = createUploader(featureName, storageConfiguration)
            setupBatcher()
        }
        // The config captures the state provider's current state at this moment only.
        applyPlugins(
            plugins,
            SdkInitConfig(
                context,
                coreFeature.storageDir,
                coreFeature.appId,
                coreFeature.appVariant,
                coreFeature.stateProvider.currentState()
            ),
            coreFeature.stateProvider
        )
        // onPreStart runs before the flag is set and onPostStart after, so onPostStart sees the
        // feature as started.
        onPreStart()
        started.set(true)
        onPostStart()
    }

    fun onPreStart() {
    }

    fun onPostStart() {
    }

    companion object
}
