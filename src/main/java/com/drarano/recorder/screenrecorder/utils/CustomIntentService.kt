package com.drarano.recorder.screenrecorder.utils

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Service that handles each start request on its own worker thread,
 * like an IntentService, and also acts as a lifecycle, view model store
 * and saved state owner.
 *
 * */

abstract class CustomIntentService(private val mServiceName: String) : Service(), LifecycleOwner, ViewModelStoreOwner,
    SavedStateRegistryOwner {

    /**
     * Written in onCreate and read from onStartCommand and onDestroy, so writes are published to
     * whichever thread reads them.
     */
    @Volatile
    private lateinit var mServiceLooper: Looper
    @Volatile
    private lateinit var mServiceHandler: ServiceHandler

    /** Implemented [LifecycleOwner] interface */
    private val lifecycleRegistry = LifecycleRegistry(this)

    /** Implemented [ViewModelStoreOwner] interface */
    override val viewModelStore = ViewModelStore()

    private val savedStateRegistryController = SavedStateRegistryController.create(this)

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings; the scope is cancelled in
     * onDestroy.
     */
    protected val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateRegistryController.savedStateRegistry

    override val lifecycle: Lifecycle
        get() = this.lifecycleRegistry

    // Handler that receives messages from the thread
    private inner class ServiceHandler(looper: Looper) : Handler(looper) {
        /**
         * Runs on the worker thread, one message at a time, so handleIntent calls never overlap
         * and never block the main thread.
         */
        override fun handleMessage(msg: Message) {
            msg.obj?.let {
                handleIntent(it as Intent)
            }
        }
    }

    /**
     * Generic CallBack of Class
     *
     * @param intent for check received Data Object
     */
    protected abstract fun handleIntent(intent: Intent)

    /**
     *  Lifecycle events dispatcher
     *
     *  @param state with the current lifecycle event.
     * */
    private fun dispatchLifecycleEvent(state: Lifecycle.Event) {
        lifecycleRegistry.handleLifecycleEvent(state)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Restored while the lifecycle is still INITIALIZED, before the event below; null means
        // there is no earlier saved state.
        savedStateRegistryController.performRestore(null)
        // LifecycleRegistry steps through CREATED and STARTED on the way, so observers get
        // ON_CREATE, ON_START and ON_RESUME in order.
        dispatchLifecycleEvent(Lifecycle.Event.ON_RESUME)

        // Start up the thread running the service.  HandlerThread (extends Thread) class
        // takes care of this & create a Looper for the thread.  "CustomIntentService[<service name>]"
        // is the name of the worker thread.
        HandlerThread("CustomIntentService[$mServiceName]").apply {
            // start() must come first; reading looper blocks until the new thread has prepared its
            // Looper.
            start()
            // Get the HandlerThread's Looper and use it for our Handler
            mServiceLooper = looper
        }
        // mServiceHandler runs on mServiceLooper
        mServiceHandler = ServiceHandler(mServiceLooper)
    }

    override fun onDestroy() {
        dispatchLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // quit() discards queued messages, so intents not yet handled are dropped.
        mServiceLooper.quit()
        serviceScope.cancel()
        viewModelStore.clear()
    }

    protected fun finishService() {
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        enqueueIntent(intent = intent, startId = startId)
        // After a kill the system may restart the service with a null intent, which handleMessage
        // skips.
        return START_STICKY
    }

    /**
     * Places each start request as a message on the worker thread's MessageQueue;
     * the handler skips messages without an intent.
     */
    private fun enqueueIntent(intent: Intent?, startId: Int) {
        mServiceHandler.obtainMessage().also { message ->
            message.arg1 = startId
            message.obj = intent
            // Remember we are talking about onStartCommand for a Service here,
            // So send the mServiceHandler new work on it's message queue!
            mServiceHandler.sendMessage(message)
        }
    }

}
