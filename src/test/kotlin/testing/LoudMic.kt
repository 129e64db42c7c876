package testing

import android.media.MediaRecorder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder

/** A microphone that hears [level] (Robolectric's MediaRecorder hears nothing). */
@Implements(MediaRecorder::class)
class LoudMic : ShadowMediaRecorder() {
    @Implementation
    protected fun getMaxAmplitude(): Int = level

    companion object {
        @JvmStatic var level = 4000
    }
}
