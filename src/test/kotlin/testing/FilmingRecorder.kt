package testing

import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileOutputStream

/** The device's recorder: the microphone hears the tester, and the screen recording lands in the output file as a playable video. */
@Implements(MediaRecorder::class)
class FilmingRecorder : ShadowMediaRecorder() {
    @Implementation
    protected fun getMaxAmplitude(): Int = 4000

    /** As on a device, the output file is open from the start: the take lands in it even if the app renamed the file meanwhile. */
    private var take: FileOutputStream? = null

    @Implementation
    override fun start() {
        take = outputPath?.let { FileOutputStream(it) }
        stopped = false
        super.start()
    }

    @Implementation
    override fun stop() {
        take?.use { it.write(FILMED) } ?: File(outputPath).writeBytes(FILMED)
        val source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(File(outputPath)))
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "2048000")
        stopped = true
        super.stop()
    }

    /** The study pauses the recording while the tester answers away from it, then resumes it. */
    @Implementation
    protected fun pause() { paused = true }

    @Implementation
    protected fun resume() { paused = false }

    companion object {
        val FILMED = ByteArray(4096) { it.toByte() }
        var paused = false
        /** Whether the recording last started has been stopped, its file finished. */
        var stopped = false
    }
}
