/*
 * Camera2 helpers check whether the device offers concurrent camera combinations and find the
 * first camera whose lens faces a requested direction.
 */
package com.drarano.recorder.common.utils.extensions

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build

/**
 * concurrentCameraIds only exists from API 30, so older devices report false.
 */
fun CameraManager.checkConcurrentCameraSupport() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    concurrentCameraIds.isNotEmpty()
} else false

fun CameraManager.getCameraId(lensFacing: Int): String? {
    try {
        for (cameraId in cameraIdList) {
            val cameraCharacteristics = getCameraCharacteristics(cameraId)
            val cameraLensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
            if (cameraLensFacing == lensFacing) {
                return cameraId
            }
        }
    } catch (e: CameraAccessException) {
        e.printStackTrace()
    }
    // Returned when no lens matches or camera access throws.
    return null
}
