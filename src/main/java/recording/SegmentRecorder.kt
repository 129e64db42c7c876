package recording

import android.media.MediaRecorder
import android.view.Surface
import logging.Logger
import java.io.File

/**
 * One mp4 clip recorded from a Surface: H.264 at 25 fps and 2 Mbps, with AAC from the microphone
 * when audio is enabled. prepare() must run before the surface is read.
 */
class SegmentRecorder(
    private val outputFile: File,
    private val audioEnabled: Boolean,
    private val width: Int,
    private val height: Int,
    private val log: Logger
) {
    private val recorder = MediaRecorder()

    val surface: Surface get() = recorder.surface

    fun outputFile(): File = outputFile

    fun prepare() {
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        if (audioEnabled) recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        if (audioEnabled) recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder.setVideoSize(width, height)
        recorder.setVideoFrameRate(25)
        recorder.setVideoEncodingBitRate(2_000_000)
        recorder.setOutputFile(outputFile.path)
        recorder.prepare()
        log.verbose("SegmentRecorder", "L14E042", "Recorder prepared: ${outputFile.name}")
    }

    fun start() = recorder.start()

    fun pause() = recorder.pause()

    fun resume() = recorder.resume()

    /**
     * Throws RuntimeException when no frame was recorded; the file then holds no video.
     */
    fun stop() = recorder.stop()

    fun release() = recorder.release()

    /** Peak mic amplitude since the last call, 0 when the clip has no audio. */
    fun maxAmplitude(): Int = if (audioEnabled) recorder.maxAmplitude else 0
}
