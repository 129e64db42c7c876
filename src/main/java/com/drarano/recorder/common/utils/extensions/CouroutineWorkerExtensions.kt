/*
 * Keeps a retry count for each worker in UTPreferences, keyed by the worker's id string, so
 * retries can be counted, checked against a limit and cleared.
 */
package com.drarano.recorder.common.utils.extensions

import androidx.work.CoroutineWorker
import app.appstart.UTPreferences

fun CoroutineWorker.commitRetry(utPreferences: UTPreferences) {
    utPreferences.incrementRetryCount(id.toString())
}

fun CoroutineWorker.deleteRetryCount(utPreferences: UTPreferences) {
    utPreferences.removeRetryCount(id.toString())
}

fun CoroutineWorker.shouldRetry(utPreferences: UTPreferences, maxRetryCount: Int): Boolean {
    return utPreferences.getRetryCount(id.toString()) < maxRetryCount
}
