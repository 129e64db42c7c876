/*
 * Records audio that other apps play, captured through a MediaProjection, and mixes it with the
 * microphone when useMicrophone is set. The result is encoded to mono AAC and written into an MP4
 * file. Construction opens the muxer and builds the recorders and encoder. start() runs a loop on
 * Dispatchers.IO that reads PCM, mixes it and feeds it to the encoder in chunks through
 * queueEncoderInput, while drainEncoder moves encoded frames into the muxer. Timestamps come from
 * the running count of bytes fed to the encoder. stop() ends the loop, then shuts down the encoder
 * and muxer.
 */
package app.audio

import androidx.core.math.MathUtils
import com.drarano.recorder.logging.Logger
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppAudioRecorder(
    outputFilePath: String,
    private val mediaProjection: MediaProjection
) {
    private val useMicrophone: Boolean = true

    /**
     * Assigned in configureRecorders; the microphone record is assigned only when useMicrophone is
     * true, and every later use of it checks the same flag.
     */
    private lateinit var mAudioRecord: AudioRecord
    private lateinit var mAudioRecordMic: AudioRecord
    private var encoder: MediaCodec? = null
    private var job: Job? = null
    /**
     * Timestamp in microseconds given to the next input chunk.
     */
    private var presentationTimeUs: Long = 0
    /**
     * Counts bytes queued to the encoder, not samples; dividing by 2 gives 16-bit mono samples.
     */
    private var samplesWritten = 0L
    /**
     * True while running and null after stop(); start() refuses only when it is true.
     */
    private var isStarted: Boolean? = null

    // Muxer / sortie
    private val muxer = MediaMuxer(outputFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    /**
     * Stays -1 until the encoder reports its output format; drainEncoder writes nothing while it
     * is negative.
     */
    private var audioTrackIndex = -1

    // Params audio cibles
    private var sampleRate = 44100
    private var bitRate = 196_000
    private var channelMask = AudioFormat.CHANNEL_OUT_MONO
    private var channelConfig = AudioFormat.CHANNEL_IN_MONO
    private var encoding = AudioFormat.ENCODING_PCM_16BIT

    // Taille de buffer (multiple du frame size)
    private val recordBufferSize: Int = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding) * 2

    /**
     * Must stay below the property declarations, because configureRecorders reads sampleRate,
     * encoding and recordBufferSize, which are initialised in declaration order.
     */
    init {
        // Configuration de l'enregistrement / encoding
        configureRecorders()
    }

    /**
     * Adds each pair of samples as Int and clamps the sum to the 16-bit range, e.g. 30000 + 10000
     * = 40000 becomes 32767.
     */
    private fun mixToPcm(bufInternal: ShortArray, bufMic: ShortArray, out: ByteArray, count: Int) {
        for (i in 0 until count) {
            val mixed = MathUtils.clamp(
                bufInternal[i] + bufMic[i],
                Short.MIN_VALUE.toInt(),
                Short.MAX_VALUE.toInt()
            )
            // Little-endian: low byte first; for -2 (0xFFFE) this writes 0xFE, then 0xFF, because
            // shr keeps the sign.
            out[i * 2] = (mixed and 0xff).toByte()
            out[i * 2 + 1] = ((mixed shr 8) and 0xff).toByte()
        }
    }

    /**
     * Splits readBytes into chunks sized to the encoder's input buffers, queueing each with the
     * timestamp of its first byte.
     */
    private fun queueEncoderInput(buffer: ByteArray, readBytes: Int) {
        var offset = 0
        var bytesLeft = readBytes

        while (bytesLeft > 0) {
            // Waits at most 500 microseconds for a free input buffer.
            val inIndex = encoder?.dequeueInputBuffer(500) ?: -1

            // Si pas de buffer libre, on vide la sortie et on abandonne le reste
            if (inIndex < 0) {
                // On vide la sortie pour libérer d'autres buffers
                drainEncoder()
                // Bytes not yet queued are dropped, and presentationTimeUs is not advanced for
                // them.
                return
            }

            val inputBuffer = encoder?.getInputBuffer(inIndex)
            inputBuffer?.clear()

            // A chunk never exceeds one input buffer's capacity, so one read can take several loop
            // passes.
            val chunkSize = minOf(inputBuffer?.capacity() ?: 0, bytesLeft)
            inputBuffer?.put(buffer, offset, chunkSize)

            encoder?.queueInputBuffer(
                inIndex,
                0,
                chunkSize,
                presentationTimeUs,
                0
            )

            // mise à jour time
            samplesWritten += chunkSize
            // E.g. after 88200 bytes at 44100 Hz: 44100 samples, so 1,000,000 microseconds.
            presentationTimeUs = (samplesWritten / 2) * 1_000_000L / sampleRate
            offset += chunkSize
            bytesLeft -= chunkSize

            // Draine la sortie après chaque chunk
            drainEncoder()
        }
    }

    /**
     * Keeps draining output until an input buffer frees up or the encoder is gone, then queues an
     * empty buffer flagged end of stream and drains once more.
     */
    private fun queueEndOfStream() {
        var inIndex = encoder?.dequeueInputBuffer(500) ?: -1
        while (inIndex < 0 && encoder != null) {
            // Drain output so the encoder can free an input buffer.
            drainEncoder()
            inIndex = encoder?.dequeueInputBuffer(500) ?: -1
        }
        if (inIndex >= 0) {
            encoder?.queueInputBuffer(inIndex, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
        }
        drainEncoder()
    }

    private suspend fun startSystemAudio() {
        mAudioRecord.startRecording()
        encoder?.start()

        // withContext returns only after the launched child finishes, so the caller of start()
        // stays suspended for the whole recording and stop() must run from another coroutine.
        withContext(Dispatchers.IO) {
            job = launch {
                val audioBuffer = ByteArray(recordBufferSize)
                while (true) {
                    val read = mAudioRecord.read(audioBuffer, 0, recordBufferSize)
                    if (read < 0) {
                        Logger.warn("Recording app audio only : read error $read")
                        queueEndOfStream()
                        break
                    }
                    queueEncoderInput(audioBuffer, read)
                }
            }
        }
        job?.start()
    }

    private suspend fun startWithMicrophone() {
        mAudioRecord.startRecording()
        mAudioRecordMic.startRecording()
        encoder?.start()

        withContext(Dispatchers.IO) {
            job = launch {
                // Buffers séparés pour pouvoir mixer
                val internalShorts = ShortArray(recordBufferSize / 2)
                val micShorts = ShortArray(recordBufferSize / 2)
                val mixedBytes = ByteArray(recordBufferSize)

                // Échantillons restants (non mixés) au début de chaque buffer
                var internalOffset = 0
                var micOffset = 0

                while (true) {
                    // New reads are appended after the leftover samples, into the remaining free
                    // space.
                    var readInternal = mAudioRecord.read(internalShorts, internalOffset, internalShorts.size - internalOffset)
                    var readMic = mAudioRecordMic.read(micShorts, micOffset, micShorts.size - micOffset)

                    // Only a failure of both sources ends the loop; one failing source is replaced
                    // by silence.
                    if (readInternal < 0 && readMic < 0) {
                        break
                    }

                    // Si une seule source échoue, on la remplace par du silence
                    if (readInternal < 0) {
                        // The failed buffer is zeroed and given the other source's offset and
                        // count, so both totals match, e.g. micOffset 10 and readMic 100 give 110
                        // silent internal samples.
                        Arrays.fill(internalShorts, 0.toShort())
                        internalOffset = micOffset
                        readInternal = readMic
                    }
                    if (readMic < 0) {
                        Arrays.fill(micShorts, 0.toShort())
                        micOffset = internalOffset
                        readMic = readInternal
                    }

                    // Only the length both sources have filled is mixed; the surplus waits for the
                    // next pass.
                    val internalTotal = readInternal + internalOffset
                    val micTotal = readMic + micOffset

                    // Mix jusqu'à la longueur courte
                    val samplesToMix = minOf(internalTotal, micTotal)
                    val bytesToWrite = samplesToMix * 2

                    // gain mic
                    val micGain = 1.4f
                    // Gain covers just the samples mixed now; leftovers are moved to the front and
                    // amplified when they are mixed later, so no sample is amplified twice.
                    applyGain(micShorts, samplesToMix, micGain)

                    // mix dans mixedBytes (ByteArray LE)
                    mixToPcm(internalShorts, micShorts, mixedBytes, samplesToMix)

                    // On garde le reste non mixé au début des buffers
                    shiftSamples(internalShorts, samplesToMix, internalTotal)
                    // E.g. totals 120 and 100: 100 are mixed, internal keeps 20 at its front with
                    // internalOffset 20, micOffset becomes 0.
                    shiftSamples(micShorts, samplesToMix, micTotal)
                    internalOffset = internalTotal - samplesToMix
                    micOffset = micTotal - samplesToMix

                    if (bytesToWrite < 0) {
                        Logger.warn(
                            "Recording app audio with microphone; read error $bytesToWrite, shorts internal: $internalTotal" +
                                ", shorts mic: $micTotal"
                        )
                        break
                    }

                    queueEncoderInput(mixedBytes, bytesToWrite)
                }
                // Reached only after both reads fail, so the encoder receives end of stream before
                // stop() shuts it down.
                queueEndOfStream()
            }
        }
        job?.start()
    }

    /**
     * Pulls every ready output buffer until the encoder reports nothing more within 500
     * microseconds.
     */
    private fun drainEncoder() {
        while (true) {
            val bufInfo = MediaCodec.BufferInfo()
            val outIndex = encoder?.dequeueOutputBuffer(bufInfo, 500) ?: 0

            when (outIndex) {
                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    val newFormat = encoder?.outputFormat
                    // The muxer gets its track from the encoder's reported format and is started
                    // here, before any sample is written.
                    audioTrackIndex = muxer.addTrack((newFormat ?: MediaFormat.MIMETYPE_AUDIO_AAC) as MediaFormat)
                    muxer.start()
                }

                MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    break
                }

                else -> {
                    // Output that arrives before the track exists is not written.
                    if (audioTrackIndex < 0) break

                    val outputBuffer = encoder?.getOutputBuffer(outIndex)

                    // Ignore CSD-0 / codec config
                    if (((bufInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 || bufInfo.size == 0) &&
                        outputBuffer != null
                    ) {
                        // Config buffers with data are skipped, since their content is already in
                        // the format passed to addTrack.
                        muxer.writeSampleData(audioTrackIndex, outputBuffer, bufInfo)
                    }

                    // Each handled buffer goes back to the encoder, written or not, so it can be
                    // reused.
                    encoder?.releaseOutputBuffer(outIndex, false)
                }
            }
        }
    }

    /** Configure AudioRecord (playback capture + mic) et encoder AAC */
    private fun configureRecorders() {
        // --- AudioRecord playback (internal) ---
        val audioFormat = AudioFormat.Builder()
            .setEncoding(encoding)
            .setSampleRate(sampleRate)
            .setChannelMask(channelMask)
            .build()

        // Captures only playback tagged as media, unknown or game usage.
        val config = AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
            .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
            .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
            .addMatchingUsage(AudioAttributes.USAGE_GAME)
            .build()

        mAudioRecord = AudioRecord.Builder()
            .setAudioFormat(audioFormat)
            .setAudioPlaybackCaptureConfig(config)
            .build()


        // --- Optionally microphone ---
        if (useMicrophone) {
            // Uses the same rate, channel setup and encoding as the internal capture, so both
            // sources can be mixed sample for sample.
            mAudioRecordMic = AudioRecord(
                MediaRecorder.AudioSource.VOICE_COMMUNICATION, // ou MIC
                sampleRate,
                channelConfig,
                encoding,
                recordBufferSize
            )
        }

        // --- Encoder AAC ---
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
        // One channel, matching the single-channel shorts that mixToPcm produces.
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, 1)
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
        format.setInteger(MediaFormat.KEY_PCM_ENCODING, encoding)
        encoder?.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
    }

    /**
     * Scales the first length samples in place and clamps them, e.g. 25000 × 1.4 = 35000 becomes
     * 32767.
     */
    private fun applyGain(samples: ShortArray, length: Int, gain: Float) {
        for (i in 0 until length) {
            val v = (samples[i] * gain).toInt()
            samples[i] = MathUtils.clamp(v, Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
        }
    }

    /**
     * The capture loop leaves only on failed reads, so the records are stopped and released first.
     * The job is joined before the encoder and muxer stop, so its final end of stream and drain
     * still find them running.
     */
    suspend fun stop() {
        isStarted = null
        mAudioRecord.stop()
        if (useMicrophone) mAudioRecordMic.stop()

        mAudioRecord.release()
        if (useMicrophone) mAudioRecordMic.release()

        job?.join()
        encoder?.stop()
        encoder?.release()
        muxer.stop()
        muxer.release()
    }

    /**
     * A second call while running returns at once; otherwise this suspends until the capture loop
     * ends.
     */
    suspend fun start() {
        if (isStarted == true) {
            return
        }

        isStarted = true

        if (useMicrophone) {
            startWithMicrophone()
        } else {
            startSystemAudio()
        }
    }

    /**
     * Moves samples from index from up to available to the front of buffer; indices past the moved
     * part keep stale values and are overwritten by the next read.
     */
    private fun shiftSamples(buffer: ShortArray, from: Int, available: Int) {
        val remaining = available - from
        for (i in 0 until remaining) {
            buffer[i] = buffer[from + i]
        }
    }

    companion object
}
