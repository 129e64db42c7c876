package app.screencapture

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import android.view.Display
import android.view.MotionEvent
import android.view.Surface
import app.camera3.CameraThread
import app.camera3.RenderHandler
import app.resources2.DrawableIds
import recording.SegmentRecorder
import gles.EglCore
import gles.EglSurface
import gles.GlDebug
import gles.GlTexture
import gles.RenderTarget
import gles.SpriteShape
import gles.SpriteStyleFactory
import gles.TextureDrawer
import gles.TexturedSprite
import gles.TouchSprite
import logging.Logger
import java.io.File
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * A Thread that runs its own Looper and records the screen, and optionally a camera feed, through
 * GL into a SegmentRecorder input surface. Every VIDEO_DURATION_SECONDS it hands the EGL surface
 * to a second recorder so each clip becomes its own file. The start, switch and render steps all
 * use Looper.myLooper() and make the EGL surface current on the calling thread, so they are
 * expected to run on one looper thread.
 */
class CaptureManager(
    private val context: Context,
    private val display: Display,
    private val sessionFolder: File,
    private var listener: CaptureListener,
    private val log: Logger
) : Thread() {

    companion object {
        private const val TAG = "VideoManager"
        /**
         * Side of the square screen area in output pixels; the recorded frame is totalWidth by
         * VIDEO_SIZE.
         */
        private const val VIDEO_SIZE = 736
        private const val CAMERA_SIZE_WIDTH = 158
        private const val CAMERA_SIZE_HEIGHT = 200
        private const val VIDEO_EXT = ".mp4"
        /**
         * Clip length: the clip timer fires every 60 s and each tick starts a new file.
         */
        private const val VIDEO_DURATION_SECONDS = 60L
        /**
         * A 40 ms render tick gives about 25 frames per second.
         */
        private const val FRAME_INTERVAL_MILLISECONDS = 40L
        /**
         * How long a touch circle stays in the list before its delayed removal.
         */
        private const val TOUCH_DELAY_MILLISECONDS = 800L

        /**
         * onSurfaceReady receives the surface that screen content must be drawn into.
         * onClipFinished is called once for each file that was stopped normally.
         */
        interface CaptureListener {
            fun onSurfaceReady(surface: Surface)
            fun onStarted()
            fun onClipFinished(file: File)
            fun onStopping()
            fun onStopped()
            fun onError()
        }

        /**
         * prepareCapture moves the state to PREPARED, startRecording moves it through STARTING to
         * RECORDING, releaseCapture sets STOPPING, and pauseCapture or stopCapture then set PAUSED
         * or STOPPED.
         */
        enum class CaptureState {
            STOPPED, PREPARED, STARTING, RECORDING, PAUSED, STOPPING
        }

        enum class CaptureSource {
            SCREEN, SCREEN_MIC, SCREEN_CAMERA, SCREEN_CAMERA_AND_MIC
        }
        
        /**
         * Latches the newest buffer into the GL texture; any exception is printed and swallowed,
         * so a failed latch only leaves the previous frame in place.
         */
        private fun updateTexture(texture: SurfaceTexture) {
            try { texture.updateTexImage() } catch (e: Exception) { e.printStackTrace() }
        }
    }

    /**
     * Alternating pair: usingSecondary selects which one is currently receiving frames.
     */
    private var primaryRecorder: SegmentRecorder? = null
    private var secondaryRecorder: SegmentRecorder? = null

    private var screenSurface: Surface? = null
    private var screenTexture: SurfaceTexture? = null
    /**
     * Texture names from textureDrawer.createTexture; drawFrame dereferences them with !! whenever
     * the matching SurfaceTexture is non-null.
     */
    private var screenTextureId: Int? = null

    private var cameraSurface: Surface? = null
    private var cameraTexture: SurfaceTexture? = null
    private var cameraTextureId: Int? = null
    private var renderer: RenderHandler? = null

    private var eglSurface: EglSurface? = null
    private var eglCore: EglCore? = null
    private var textureDrawer: TextureDrawer? = null
    private var frameBuffer: RenderTarget? = null

    /**
     * Set and cleared under lock in run(); awaitHandler waits on it.
     */
    @Volatile private var threadReady: Boolean = false
    private var handler: VideoManagerHandler? = null
    /**
     * Guarded by lock: setBlocked writes it and drawFrame reads it. While true, the blocked sprite
     * replaces the screen image.
     */
    private var blocked: Boolean = false
    private var blockedTextureId: Int? = null
    private var blockedTexture: GlTexture? = null
    private var blockedSprite: TexturedSprite? = null

    private var renderSubscription: Subscription? = null
    private var clipSubscription: Subscription? = null

    private var audioEnabled: Boolean = false
    private var cameraEnabled: Boolean = false
    private var usingSecondary: Boolean = false
    /**
     * Keeps file names unique and increasing: if two recorders are created in the same
     * millisecond, say 1000, they get stamps 1000 and 1001.
     */
    private var lastClipStamp: Long = 0L
    private var state = CaptureState.STOPPED

    /**
     * Orthographic projection over 0..VIDEO_SIZE, filled in prepareCapture and shared by the
     * sprite draws.
     */
    private val projectionMatrix = FloatArray(16)
    private val screenSize: Point = Point()
    private val touchSprites: MutableList<TouchSprite> = mutableListOf()
    private val lock = Object()

    /**
     * 736 + max(158, 200) = 936, which leaves a strip wide enough for the camera tile in either
     * orientation.
     */
    private val totalWidth = VIDEO_SIZE + maxOf(CAMERA_SIZE_WIDTH, CAMERA_SIZE_HEIGHT)

    /**
     * Initial screen size; addTouchIndicator refreshes it before each use.
     */
    init { 
        display.getRealSize(screenSize) 
    }

    /**
     * One listener is shared by the screen and camera textures.
     */
    private val frameListener = SurfaceTexture.OnFrameAvailableListener { updateTexture(it) }

    /**
     * Builds and prepares a recorder writing sessionFolder/<stamp>.mp4 at 936x736. On failure it
     * calls reportError, which pauses capture and notifies onError, then returns null.
     */
    private fun createRecorder(): SegmentRecorder? {
        return try {
            val stamp = maxOf(System.currentTimeMillis(), lastClipStamp + 1).also { lastClipStamp = it }
            val outputFile = File(sessionFolder.path + File.separator + stamp + VIDEO_EXT)
            SegmentRecorder(outputFile, audioEnabled, totalWidth, VIDEO_SIZE, log).also { it.prepare() }
        } catch (e: Exception) {
            reportError(e, "L14E041", "Prepare capture: error preparing recorder")
            null
        }
    }

    private fun createBlockedSprite() {
        // inScaled = false keeps the bitmap at its pixel size instead of density-scaling it, so
        // SpriteShape matches the image.
        val options = BitmapFactory.Options().apply { inScaled = false }
        val bitmap: Bitmap = BitmapFactory.decodeResource(context.resources, DrawableIds.BLOCKED, options)
        blockedSprite = TexturedSprite(SpriteShape(bitmap.width, bitmap.height)).also { sprite ->
            val texture = GlTexture(GlTexture.Target.TEXTURE_2D)
            blockedTexture = texture
            blockedTextureId = texture.create()
            val textureId = blockedTextureId
            if (textureId != null) {
                sprite.setTexture(textureId)
                texture.load(bitmap, textureId)
            }
            // The pixels have already been uploaded by texture.load, so the bitmap can be recycled
            // here.
            bitmap.recycle()
            // Centers the sprite at (368, 368) in the screen square.
            sprite.setStyle(TexturedSprite.Builder().position(VIDEO_SIZE / 2f, VIDEO_SIZE / 2f, 0f).build())
        }
    }

    private fun startCamera() {
        // Blocks until the camera thread hands back its RenderHandler; renderer must be set before
        // prepareCapture posts the camera surface to it.
        CameraThread(context, display, log).also { it.start() }.also { renderer = it.waitForCameraHandle() }
    }

    private fun startRecording() {
        // prepareCapture sets PREPARED only if every step succeeds, so the check below catches any
        // failure in it.
        prepareCapture()

        log.info(TAG, "L14E001", "Capture starting to file: ${primaryRecorder?.outputFile()?.name}")
        if (state != CaptureState.PREPARED) {
            log.error(TAG, "L14E039", "Capture starting - recorder not prepared")
            return
        }

        state = CaptureState.STARTING
        // Recording always begins on the primary recorder, whose surface the EGL surface was built
        // on.
        usingSecondary = false
        try { primaryRecorder?.start() } catch (e: Exception) {
            reportError(e, "L14E050", "Capture starting - recorder error")
            return
        }

        startRenderLoop()
        renderer?.requestRender()

        // Any previous clip timer is dropped so only one timer ever switches clips.
        clipSubscription?.unsubscribe()
        clipSubscription = null
        // The first tick arrives after 60 s, not at once. Observing on the current looper keeps
        // switchRecordingClip on the thread that owns the EGL context.
        clipSubscription = Observable.interval(VIDEO_DURATION_SECONDS, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.from(Looper.myLooper()))
            .subscribe({ log.info(TAG, "L14E040", "Capture starting next clip"); switchRecordingClip() },
                       { e -> reportError(e as? Exception, "L14E054", "Capture new clip error") }
            )

        // Render ticks draw nothing until this point, because they check isRecording.
        state = CaptureState.RECORDING
        listener.onStarted()
        getVolumeLevel()
    }

    // Two recorders alternate: the idle one takes over the EGL surface while the active one is finished.
    private fun switchRecordingClip() {
        renderSubscription?.unsubscribe()
        renderSubscription = null

        val oldRecorder = if (usingSecondary) secondaryRecorder else primaryRecorder
        val newRecorder = if (usingSecondary) primaryRecorder else secondaryRecorder
        // An exception while reading the surface is treated the same as a missing surface.
        val newRecorderSurface = try { newRecorder?.surface } catch (e: Exception) { null }

        // reportError pauses capture, and because the state is RECORDING this tears down both
        // recorders.
        if (newRecorderSurface == null || newRecorderSurface?.isValid == false) {
            reportError(null, "L14E053", "Capture new clip: invalid surface")
            return
        }

        // The EGL surface moves to the new recorder before the old one stops, so the next frame
        // lands in the new file.
        eglSurface?.surface = newRecorderSurface
        eglSurface?.replaceSurface(newRecorderSurface)
        eglSurface?.makeCurrent()

        try {
            oldRecorder?.stop()
            newRecorder?.start()
            // The flag flips only after both stop and start succeed; on an exception it keeps
            // pointing at the old recorder.
            usingSecondary = !usingSecondary

            log.info(TAG, "L14E052", "Capture started recording new clip to file: ${newRecorder?.outputFile()?.name}")
            oldRecorder?.release()
        } catch (e: Exception) {
            reportError(e, "L14E054", "Capture new clip error")
            return
        }

        oldRecorder?.outputFile()?.let { listener.onClipFinished(it) }
        // Refills the slot that just became idle. Example: after the first switch usingSecondary
        // is true, so primary gets a fresh recorder ready for the next switch.
        if (usingSecondary) primaryRecorder = createRecorder() else secondaryRecorder = createRecorder()

        startRenderLoop()
        getVolumeLevel()
    }

    /**
     * Restarts a 40 ms tick on the current looper. An error in a tick is logged and the loop
     * subscribes itself again instead of ending.
     */
    private fun startRenderLoop() {
        renderSubscription?.unsubscribe()
        renderSubscription = null

        renderSubscription = Observable.interval(FRAME_INTERVAL_MILLISECONDS, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.from(Looper.myLooper()))
            .subscribe({ if (!isRecording) return@subscribe; drawFrame() },
                       { e -> log.error(TAG, "L14E045", "StartRenderDisposable: draw frame error: " + e.toString() + " " + e.message + " " + e.stackTraceToString()); startRenderLoop() }
            )
    }

    private fun releaseCapture() {
        // Teardown runs only from RECORDING or STARTING. From any other state, pause and stop change
        // just the state field.
        if (state != CaptureState.RECORDING && state != CaptureState.STARTING) return

        // From here isRecording is false, so any tick still pending skips drawing.
        state = CaptureState.STOPPING
        renderer?.quit(true)
        renderer = null

        clipSubscription?.unsubscribe()
        clipSubscription = null

        renderSubscription?.unsubscribe()
        renderSubscription = null
        frameBuffer?.release()

        listener.onStopping()

        // The listener is detached before release so no frame callback reaches a released texture.
        screenTexture?.setOnFrameAvailableListener(null)
        screenTexture?.release()
        screenTexture = null
        screenSurface?.release()
        screenSurface = null
        blockedTexture?.release()
        blockedTextureId = null
        blockedSprite = null
        cameraSurface?.let { renderer?.postSurfaceChanged(it) }
        cameraTexture?.setOnFrameAvailableListener(null)
        cameraTexture?.release()
        cameraTexture = null
        cameraSurface?.release()
        cameraSurface = null
        eglSurface?.release()
        eglCore?.release()

        // The pending recorder was prepared but never started, so it is only released.
        val currentRecorder = if (usingSecondary) secondaryRecorder else primaryRecorder
        val pendingRecorder = if (usingSecondary) primaryRecorder else secondaryRecorder

        pendingRecorder?.release()
        try {
            currentRecorder?.stop()
            currentRecorder?.release()
            currentRecorder?.outputFile()?.let { listener.onClipFinished(it) }
        } catch (e: RuntimeException) {
            log.info(TAG, "L14E058", "Stop recording: runtime exception, skipping file ${currentRecorder?.outputFile()?.name}")
            currentRecorder?.release()
            currentRecorder?.outputFile()?.delete()
        } catch (e: Exception) {
            reportError(e, "L14E051", "Capture stopping - recorder error (recording in secondary: $usingSecondary)")
        }

        primaryRecorder = null
        secondaryRecorder = null
    }

    /**
     * Composes one output frame: the screen or blocked image in the left square, the camera tile
     * in the right strip, then the touch circles, and finally presents it to the recorder.
     */
    private fun drawFrame() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        synchronized(lock) {
            if (blocked) { drawBlocked() } else { screenTexture?.let { drawTexture(0, 0, VIDEO_SIZE, VIDEO_SIZE, it, screenTextureId!!) } }
        }

        cameraTexture?.let {
            val orientation = context.resources.configuration.orientation
            val cw = if (orientation == Configuration.ORIENTATION_PORTRAIT) CAMERA_SIZE_WIDTH else CAMERA_SIZE_HEIGHT
            val ch = if (orientation == Configuration.ORIENTATION_PORTRAIT) CAMERA_SIZE_HEIGHT else CAMERA_SIZE_WIDTH
            // GL viewports start at the lower left, so y = VIDEO_SIZE - ch puts the tile at the
            // top right. In portrait it covers x 778..936 and y 536..736.
            drawTexture(totalWidth - cw, VIDEO_SIZE - ch, cw, ch, it, cameraTextureId!!)
        }

        touchSprites.forEach { drawTouchSprite(it) }

        // A failed swap makes the code move to the other recorder's surface and a new clip.
        if (eglSurface?.swapBuffers() != true) {
            log.error(TAG, "L14E046", "Draw: swapBuffers() failed, open gl error")
            switchRecordingClip()
        }
    }

    private fun drawBlocked() {

        GlDebug.trace("drawBlockedSprite start")

        GLES20.glViewport(0, 0, VIDEO_SIZE, VIDEO_SIZE)

        blockedSprite?.draw(blockedTexture, projectionMatrix, GlDebug.defaultProgram)

        GlDebug.trace("drawBlockedSprite done")
    }

    /**
     * Points the viewport at the destination rectangle and draws the external texture with its
     * SurfaceTexture transform. A fresh matrix is allocated on each call.
     */
    private fun drawTexture(x: Int, y: Int, width: Int, height: Int, texture: SurfaceTexture, textureId: Int) {
        GlDebug.trace("draw start")

        val textureMatrix = FloatArray(16)
        texture.getTransformMatrix(textureMatrix)
        GLES20.glViewport(x, y, width, height)

        // Only the camera texture is adjusted. For display rotations 90 and 270 it is rotated
        // about z by 270 or 90 degrees, then translated back into the unit texture square.
        if (texture == cameraTexture) {
            when (display.rotation) {
                Surface.ROTATION_90 -> { android.opengl.Matrix.rotateM(textureMatrix, 0, 270f, 0f, 0f, 1f); android.opengl.Matrix.translateM(textureMatrix, 0, -1f, 0f, 0f) }
                Surface.ROTATION_270 -> { android.opengl.Matrix.rotateM(textureMatrix, 0, 90f, 0f, 0f, 1f); android.opengl.Matrix.translateM(textureMatrix, 0, 0f, -1f, 0f) }
            }
        }

        textureDrawer?.draw(textureId, textureMatrix)

        GlDebug.trace("draw done")
    }

    private fun drawTouchSprite(sprite: TouchSprite) {

        GlDebug.trace("drawSprite2d start")

        GLES20.glViewport(0, 0, VIDEO_SIZE, VIDEO_SIZE)

        sprite.draw(frameBuffer, projectionMatrix)

        GlDebug.trace("drawSprite2d done")
    }

    /**
     * Logs the message with the stack trace when there is an exception, pauses capture (a full
     * teardown if RECORDING or STARTING), then calls onError.
     */
    private fun reportError(e: Exception?, code: String, message: String) {
        val details = if (e != null) "$e: ${e?.message} stacktrace: ${Log.getStackTraceString(e)}" else ""
        log.error(TAG, code, "$message $details")
        pauseCapture()
        listener.onError()
    }

    /**
     * Creates both recorders, builds the EGL context on the primary's surface, and sets up the
     * screen texture, the optional camera texture and the blocked sprite. Any failure returns
     * early without setting PREPARED.
     */
    private fun prepareCapture() {
        log.debug(TAG, "prepareCapture...")
        if (state == CaptureState.PREPARED) { log.error(TAG, "L14E002", "Recorder already starting"); return }

        val recorder1 = createRecorder().also { primaryRecorder = it }
        val recorder2 = createRecorder().also { secondaryRecorder = it }

        // If either recorder is null, createRecorder has already reported the error, and the
        // method ends with the state unchanged.
        if (recorder1 != null && recorder2 != null) {
            val surface = try { recorder1.surface } catch (e: Exception) { null }

            if (surface == null || !surface.isValid) { reportError(null, "L14E042", "Prepare capture - recorder surface created: ${surface != null} valid: " + surface?.isValid); return }

            // The surface is made current on the calling thread, so every later GL call must run
            // on that same thread.
            eglCore = EglCore(null, 1).also { core ->
                eglSurface = EglSurface(core, surface, true).also { renderSurface ->
                    renderSurface.makeCurrent()
                }
            }

            // Black clear color; depth testing and face culling are off because everything drawn
            // is flat 2D.
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glDisable(GLES20.GL_DEPTH_TEST)
            GLES20.glDisable(GLES20.GL_CULL_FACE)
            GLES20.glDepthFunc(GLES20.GL_NEVER)

            textureDrawer = TextureDrawer(GlTexture(GlTexture.Target.TEXTURE_EXT))
            android.opengl.Matrix.setIdentityM(projectionMatrix, 0)
            // Maps x and y in 0..736 to clip space, matching the coordinates used for the blocked
            // sprite and the touch circles.
            android.opengl.Matrix.orthoM(projectionMatrix, 0, 0f, VIDEO_SIZE.toFloat(), 0f, VIDEO_SIZE.toFloat(), 1f, -1f)

            (textureDrawer?.createTexture()).also { textureId ->
                screenTextureId = textureId
                (SurfaceTexture(textureId!!)).also { screenSurfaceTexture ->
                    screenSurfaceTexture.setDefaultBufferSize(VIDEO_SIZE, VIDEO_SIZE)
                    screenSurfaceTexture.setOnFrameAvailableListener(frameListener)
                    screenTexture = screenSurfaceTexture
                    // The listener gets this surface and must deliver the screen frames into it.
                    Surface(screenSurfaceTexture).also {
                        screenSurface = it
                    }.let { listener.onSurfaceReady(it) } ?: run {
                        reportError(null, "L14E043", "Prepare capture - null display surface")
                        return
                    }
                }
            }

            // The camera texture exists only when cameraEnabled was set by the start method. Its
            // surface goes to the camera renderer.
            if (cameraEnabled) {
                (textureDrawer?.createTexture()).also { textureId ->
                    cameraTextureId = textureId
                    (SurfaceTexture(textureId!!)).also { cameraSurfaceTexture ->
                        cameraSurfaceTexture.setDefaultBufferSize(CAMERA_SIZE_WIDTH, CAMERA_SIZE_HEIGHT)
                        cameraSurfaceTexture.setOnFrameAvailableListener(frameListener)
                        cameraTexture = cameraSurfaceTexture
                        Surface(cameraSurfaceTexture).also {
                            cameraSurface = it
                        }.let { renderer?.postSurfaceAvailable(it) } ?: run {
                            reportError(null, "L14E044", "Prepare capture - null camera surface")
                            return
                        }
                    }
                }
            }

            // PREPARED is set last, once all GL objects exist.
            frameBuffer = RenderTarget()
            createBlockedSprite()
            state = CaptureState.PREPARED
        }
    }

    /**
     * Each start method sets audioEnabled and cameraEnabled before startRecording, because
     * createRecorder reads the first and prepareCapture reads the second.
     */
    fun startScreenOnly() { audioEnabled = false; cameraEnabled = false; startRecording() }
    fun startScreenWithCamera() { audioEnabled = false; cameraEnabled = true; startCamera(); startRecording() }
    fun startFullCapture() { audioEnabled = true; cameraEnabled = true; startCamera(); startRecording() }
    fun startScreenWithAudio() { audioEnabled = true; cameraEnabled = false; startRecording() }
    /**
     * Tears down if active, then always ends in STOPPED and calls onStopped, even from PAUSED.
     */
    fun stopCapture() { log.info(TAG, "L14E048", "Capture stopping"); releaseCapture(); state = CaptureState.STOPPED; listener.onStopped() }
    override fun interrupt() { super.interrupt(); if (isRecording) stopCapture() }
    fun attachCameraSurface(surface: Surface) { renderer?.postSurfaceAvailable(surface) }
    /**
     * Takes effect on the next drawn frame.
     */
    fun setBlocked(blocked: Boolean) { synchronized(lock) { this.blocked = blocked } }
    fun getCameraSize(): Size? { return renderer?.surfaceSize }
    /**
     * This blocks until run() has published the handler.
     */
    fun awaitHandler(): VideoManagerHandler? { synchronized(lock) { try { while (!threadReady) lock.wait() } catch (e: Exception) { e.printStackTrace() } }; return handler }
    /**
     * The state field is written by the capture thread and read here without synchronization.
     */
    fun getCaptureState(): CaptureState { return state }

    /**
     * Prepares a Looper, publishes the handler under lock and wakes awaitHandler, then loops until
     * the looper quits, after which threadReady is cleared.
     */
    @Synchronized override fun run() {
        super.run()
        Looper.prepare()
        synchronized(lock) { handler = VideoManagerHandler(this)
            threadReady = true
            lock.notify() }
        Looper.loop()

        synchronized(lock) { threadReady = false }
    }

    /**
     * Converts the active recorder's peak amplitude to decibels, clamps it to 50..90 and maps that
     * range to 0..1. Example: an amplitude of 3162 gives about 70 dB, and (70-50)/40 = 0.5. An
     * amplitude of 0 gives -Infinity, which clamps to 50 and returns 0.0.
     */
    fun getVolumeLevel(): Double {
        fun normalizeDb(db: Double): Double = (db - 50.0) / 40.0
        if (isRecording) {
            try {
                var amplitude = (if (usingSecondary) secondaryRecorder?.maxAmplitude?.toDouble() ?: 0.0 else primaryRecorder?.maxAmplitude?.toDouble() ?: 0.0)
                var db = 20 * Math.log10(Math.abs(amplitude))
                // clamp to 50..90 dB before scaling to 0..1
                if (db > 90) db = 90.0 else if (db < 50) db = 50.0
                return normalizeDb(db)
            } catch (e: Exception) { log.error(TAG, "L14E047", "Get volume amplitude error: " + e.message); }
        }
        return 0.0
    }

    val isRecording: Boolean get() = state == CaptureState.RECORDING

    /**
     * Handles only ACTION_DOWN. It maps raw screen coordinates into the letterboxed square with y
     * flipped for GL. Example: on a 1080x1920 screen, scale = min(0.681, 0.383) = 0.383 and
     * offsetX = (736 - 414) / 2 = 161, so a touch at (540, 960) maps to (368, 368).
     */
    fun addTouchIndicator(event: MotionEvent) {
        if (event.action != MotionEvent.ACTION_DOWN) return
        // The size is re-read each time so a rotation changes the mapping.
        display.getRealSize(screenSize)
        val scale = minOf(VIDEO_SIZE.toFloat() / screenSize.x, VIDEO_SIZE.toFloat() / screenSize.y)
        val offsetX = (VIDEO_SIZE - screenSize.x * scale) / 2f
        val offsetY = (VIDEO_SIZE - screenSize.y * scale) / 2f
        val x = offsetX + event.rawX * scale
        val y = offsetY + (screenSize.y - event.rawY) * scale
        TouchSprite(SpriteShape(SpriteShape.ShapeType.CIRCLE)).also { sprite ->
            sprite.setStyle(SpriteStyleFactory.create(SpriteStyleFactory.Precision.COARSE))
            sprite.setColor(1f, 1f, 0f)
            sprite.setSize(12f, 12f)
            sprite.setPosition(x, y)
            touchSprites.add(sprite)
            // Handler() binds to the calling thread's looper; the circle is removed from the list
            // 800 ms later.
            Handler().postDelayed({ touchSprites.remove(sprite) }, TOUCH_DELAY_MILLISECONDS)
        }
    }

    /**
     * Tears down if active, then leaves the state at PAUSED; a later start method goes through
     * prepareCapture again.
     */
    fun pauseCapture() { log.info(TAG, "L14E049", "Capture pausing"); releaseCapture(); state = CaptureState.PAUSED }
}
