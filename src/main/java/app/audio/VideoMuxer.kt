/*
 * Combines one video file and one or more audio files into a single output file with Android's
 * MediaMuxer, running on the IO dispatcher. mux() opens one MediaExtractor per input and registers
 * every audio track, then track 0 of the video file. It then starts the muxer, copies all video
 * samples followed by all audio samples, and stops. Audio files are laid end to end: each file's
 * timestamps are shifted by the summed durations of the files before it. The extractors held in
 * the fields are released together with the muxer when mux() finishes or throws.
 */
package app.audio

import com.drarano.recorder.logging.Logger
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.nio.ByteBuffer

class VideoMuxer(
    private val outputFormat: Int,
    private val outfileName: String,
    private val videoFileName: String,
    private val audioFileNames: Array<String>
) {

    init {
        // Construction needs at least one audio file name, because this log reads index 0.
        Logger.d("out: $outfileName , in v: $videoFileName a: ${audioFileNames[0]}")
    }

    /**
     * One entry per audio track in input order, pairing the extractor that owns the track with the
     * muxer track id that addTrack returned. A file with two tracks adds two consecutive entries
     * that share one extractor.
     */
    private val audioTracks = ArrayList<Pair<MediaExtractor, Int>>()
    private var videoMuxId: Int = -1
    private lateinit var mVideoExtractor: MediaExtractor
    private val audioExtractors = ArrayList<MediaExtractor>()
    suspend fun mux() {
        withContext(Dispatchers.IO) {

            val mediaMuxer = MediaMuxer(this@VideoMuxer.outfileName, outputFormat)
            try {

            addAudioTracks(mediaMuxer)
            addVideoTrack(mediaMuxer)

            // All tracks must be added before start(), and samples can only be written after it,
            // so this order has to stay as it is.
            mediaMuxer.start()

            writeVideoSamples(mediaMuxer)
            writeAudioSamples(mediaMuxer)

            mediaMuxer.stop()
            } finally {
            // Extractors are released once the muxer stops, or when muxing fails.
            releaseExtractors()
            mediaMuxer.release()
            }

        }
    }

    private fun addAudioTracks(mediaMuxer: MediaMuxer) {
        audioFileNames.forEach {
            val extractor = createExtractor(it)
            Logger.d("$it track count: ${extractor.trackCount}")
            audioExtractors.add(extractor)
            // Every track of each audio file is registered, because its format is passed to the
            // muxer without checking its MIME type.
            for (trackNumber in 0 until extractor.trackCount) {
                val trackId = mediaMuxer.addTrack(extractor.getTrackFormat(trackNumber))
                Logger.d("created extractor format" + extractor.getTrackFormat(trackNumber))
                Logger.d("audio muxId = $trackId")

                audioTracks.add(Pair.create(extractor, trackId))
            }
        }
    }

    /**
     * Only track 0 of the video file is used, and any other tracks in it are ignored.
     */
    private fun addVideoTrack(mediaMuxer: MediaMuxer) {
        mVideoExtractor = createExtractor(videoFileName)
        Logger.d("$videoFileName track count: ${mVideoExtractor.getTrackFormat(0)}")
        videoMuxId = mediaMuxer.addTrack(mVideoExtractor.getTrackFormat(0))
        Logger.d("video muxId = $videoMuxId")
    }

    /**
     * Copies every sample of one extractor track into one muxer track, adding sampleStartTimeUs to
     * each timestamp. Despite its name, videoMuxId is also the destination track for audio.
     */
    private fun copySamples(
        mediaMuxer: MediaMuxer,
        extractor: MediaExtractor,
        videoMuxId: Int,
        sampleStartTimeUs: Long = 0L,
        videoTrackindex: Int = 0
    ) {
        // Selecting only this track makes readSampleData return that track's samples alone.
        // Unselecting it at the end leaves the extractor ready for its next track.
        extractor.selectTrack(videoTrackindex)
        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
        // Each sample must fit in this 4 MiB buffer, which is reused for every read.
        val byteBuffer = ByteBuffer.allocate(1024 * 1024 * 4)
        val bufferInfo = MediaCodec.BufferInfo()
        while (true) {
            bufferInfo.size = extractor.readSampleData(byteBuffer, byteBuffer.arrayOffset())
            // readSampleData returns a negative size once the selected track has no more samples,
            // and that ends the copy.
            if (bufferInfo.size < 0) {
                break
            } else {
                // For example, with sampleStartTimeUs at 5,000,000, a sample at 40,000 us in its
                // own file is written at 5,040,000 us. The sample flags are copied so that sync
                // samples stay marked.
                bufferInfo.presentationTimeUs = sampleStartTimeUs + extractor.sampleTime
                bufferInfo.flags = extractor.sampleFlags
                mediaMuxer.writeSampleData(videoMuxId, byteBuffer, bufferInfo)
                extractor.advance()
            }
        }
        extractor.unselectTrack(videoTrackindex)
    }

    private fun writeAudioSamples(mediaMuxer: MediaMuxer) {
        var startTimeUs = 0L

        audioTracks.forEachIndexed { index, it ->
            with(it.first) {
                // Counts the earlier entries for the same extractor, which gives this entry's
                // track number within its file: the first entry of a file gets 0 and the second
                // gets 1.
                val trackIndex = audioTracks.take(index).count { p -> p.first === this }
                copySamples(mediaMuxer, this, it.second, startTimeUs, trackIndex)
                // The offset advances once per audio file, after its last track entry, by the
                // duration of that extractor's track 0.
                if (audioTracks.getOrNull(index + 1)?.first !== this) {
                    startTimeUs += this.getTrackFormat(0).getLong(MediaFormat.KEY_DURATION)
                }
            }
        }


    }

    private fun writeVideoSamples(mediaMuxer: MediaMuxer) {
        copySamples(mediaMuxer, mVideoExtractor, videoMuxId)
    }


    private fun createExtractor(path: String) = MediaExtractor().also {
        // A failed setDataSource is logged and rethrown, so mux() fails with the IOException.
        try {
            it.setDataSource(path)
        } catch (e: IOException) {
            Logger.e("error creating extractor: $path")
            e.printStackTrace()
            throw e
        }
    }

    private fun releaseExtractors() {
        audioExtractors.forEach { it.release() }
        if (::mVideoExtractor.isInitialized) mVideoExtractor.release()
    }

    companion object {
        const val MAX_TRACK_COUNT = 8
    }
}
