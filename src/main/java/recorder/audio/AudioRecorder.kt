/*
 * Wraps MediaRecorder so microphone loudness can be polled. startRecording sets up and starts a
 * mic recorder that writes AMR-NB audio into a 3GP file under the given directory, getAmplitude
 * reads its peak, and stopRecording tears it down and removes the file.
 */
package recorder.audio

import android.app.Application
import android.media.MediaRecorder
import android.os.Build
import java.io.File

class AudioRecorder(private val application: Application) {

    private var recording: Boolean = false
    private var mediaRecorder: MediaRecorder? = null
    private var outputPath: String? = null

    @Suppress("DEPRECATION")
    private fun createRecorder(): MediaRecorder {
        // API 31 and above use the constructor that takes a context; older releases use the
        // deprecated no-argument one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(application)
        } else {
            MediaRecorder()
        }
    }

    fun getAmplitude() : Double {
        // Returns 0.0 when no recorder exists.
        return mediaRecorder?.maxAmplitude?.toDouble() ?: 0.0
    }

    fun startRecording(appDirPath: String) {
        // A second call while a recorder exists does nothing. If prepare or start throws, the
        // recorder stays assigned with recording false, so stopRecording releases it without
        // calling stop.
        if (mediaRecorder == null) {
            // The recording only serves to read the amplitude; the file is deleted on stop.
            outputPath = "$appDirPath/devnull"
            mediaRecorder = createRecorder()
            mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            mediaRecorder?.setOutputFile(outputPath)
            try {
                mediaRecorder?.prepare()
                mediaRecorder?.start()

                recording = true
            } catch (e: Exception) {
                e.printStackTrace()
                recording = false
            }
        }
    }

    fun stopRecording() {
        if (mediaRecorder != null) {
            if (recording) {
                mediaRecorder?.stop()
                recording = false
            }
            mediaRecorder?.release()
            mediaRecorder = null

            if (outputPath != null) {
                val tempFile = File(outputPath)
                if (tempFile.exists()) tempFile.delete()
            }
        }
    }
}
