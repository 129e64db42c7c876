package com.drarano.recorder

import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.drarano.recorder.common.analytics.LogReporter
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject

/**
 * The application. Its base builds the DI graph and injects the worker factory that WorkManager
 * uses to create the app's workers.
 */
@HiltAndroidApp
class RecorderApplication : Hilt_RecorderApplication(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        instance = this
        super.onCreate()
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AnalyticsEntryPoint {
        fun analyticsTracker(): LogReporter
    }

    companion object {
        lateinit var instance: RecorderApplication
            private set

        @JvmStatic
        fun instance(): RecorderApplication = instance

        @JvmStatic
        fun getOrCreate(): RecorderApplication = instance

        @JvmStatic
        fun getContext(): Context = instance.applicationContext
    }
}
