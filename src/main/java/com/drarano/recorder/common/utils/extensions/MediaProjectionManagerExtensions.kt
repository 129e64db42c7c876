/*
 * Builds the screen-capture consent intent. On API 34 and later it passes a config for the default
 * display.
 */
package com.drarano.recorder.common.utils.extensions

import android.content.Intent
import android.media.projection.MediaProjectionConfig
import android.media.projection.MediaProjectionManager
import android.os.Build

fun MediaProjectionManager.createProjectionIntent(): Intent {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        createScreenCaptureIntent(MediaProjectionConfig.createConfigForDefaultDisplay())
    } else {
        createScreenCaptureIntent()
    }
}
