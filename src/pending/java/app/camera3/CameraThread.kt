package app.camera3

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import android.util.Range
import android.util.Size
import android.util.SparseIntArray
import android.view.Display
import android.view.Surface
import logging.Logger
import java.util.Collections
import java.util.Comparator
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * Thread that owns a Looper. run() creates cameraHandle on it and wakes waiters on lock. Camera
 * device callbacks run on a separate "CameraBackground" HandlerThread, while capture-session
 * callbacks run on cameraHandle.
 */
class CameraThread(private val context: Context,
                   private val display: Display,
                   private val log: Logger): Thread() {

    private lateinit var mCameraId: String
    private var previewSize: Size? = null
    private var sensorOrientation = 0
    @Volatile private var ready = false
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    private var cameraHandle: RenderHandler? = null
    private var previewRequestBuilder: CaptureRequest.Builder? = null
    /**
     * Every surface here becomes both a session output and a request target in
     * createPreviewSession, so surfaces must be added before the camera opens.
     */
    private val surfaces: MutableList<Surface> = mutableListOf()

    private val lock = Object()

    /**
     * One permit. openCamera takes it before opening, onOpened and onDisconnected give it back,
     * and closeCamera holds it while closing so a close cannot overlap an open still in progress.
     */
    private val cameraOpenCloseLock = Semaphore(1)

    companion object {

        private val ORIENTATION_MAP = SparseIntArray()

        init {
            ORIENTATION_MAP.append(Surface.ROTATION_0, 90)
            ORIENTATION_MAP.append(Surface.ROTATION_90,  0)
            ORIENTATION_MAP.append(Surface.ROTATION_180, 270)
            ORIENTATION_MAP.append(Surface.ROTATION_270, 180)
        }

    }

    /**
     * Indica si la rotación de la pantalla y la orientación del sensor intercambian ancho y alto
     */
    private fun isSwappedDimensions(rotation: Int): Boolean {
        // Example: ROTATION_0 with sensor orientation 90 returns true. Rotations other than the
        // four constants are logged and return false.
        when (rotation) {
            Surface.ROTATION_0, Surface.ROTATION_180 -> {
                if (sensorOrientation == 90 || sensorOrientation == 270) {
                    return true
                }
            }
            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                if (sensorOrientation == 0 || sensorOrientation == 180) {
                    return true
                }
            }
            else -> {
                log.error("CameraThread", "L77E0906", "Display rotation is invalid: $rotation")
                Log.e("CameraThread", "Display rotation is invalid: $rotation")
            }
        }
        return false
    }

    /**
     * Compares two {@code Size}s based on their areas.
     */
    class AreaComparator : Comparator<Size> {
        /**
         * signum reduces the Long difference to -1, 0 or 1 so it fits the Int result. Example:
         * 4000x3000 vs 1920x1080 gives 1.
         */
        fun compareArea(lhs: Size, rhs: Size): Int {
            // We cast here to ensure the multiplications won't overflow
            return java.lang.Long.signum(
                lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height
            )
        }

        override
        fun compare(p0: Size, p1: Size): Int {
            return compareArea(p0, p1)
        }
    }

    /**
     * Entre los tamaños con la relación de aspecto de aspectRatio, ancho <= maxWidth
     * y alto <= maxHeight, elige el menor que sea al menos de width x height;
     * si no hay ninguno, el mayor de los restantes; si tampoco, el primero de choices.
     */
    private fun chooseOptimalSize(choices: Array<Size>, width: Int, height: Int,
                                  maxWidth: Int, maxHeight: Int, aspectRatio: Size): Size {
        // Recopile al menos el tamaño de salida soportado que sea mayor o igual al tamaño de la vista previa
        val bigEnough = ArrayList<Size>()
        // Recopile los tamaños compatibles que son menores que el tamaño de vista previa pero coincidan con la relación de aspecto
        val notBigEnough = ArrayList<Size>()
        val w = aspectRatio.width
        val h = aspectRatio.height
        for (option in choices) {
            // Integer division: with aspectRatio 4000x3000, 1440x1080 passes because
            // 1440*3000/4000 = 1080.
            if (option.width <= maxWidth && option.height <= maxHeight &&
                    option.height == option.width * h / w) {
                if (option.width >= width && option.height >= height) {
                    bigEnough.add(option)
                } else {
                    notBigEnough.add(option)
                }
            }
        }

        // Elige el más pequeño de los lo suficientemente grandes
        // Si no hay ninguno suficientemente grande, elige el más grande de los que no son lo suficientemente grandes
        return when {
            bigEnough.size > 0 -> {
                Collections.min(bigEnough, AreaComparator())
            }
            notBigEnough.size > 0 -> {
                Collections.max(notBigEnough, AreaComparator())
            }
            else -> {
                log.error("CameraThread", "L77E0905", "Couldn't find any suitable preview size")
                Log.e("CameraThread","Couldn't find any suitable preview size")
                // An empty choices array throws ArrayIndexOutOfBoundsException here.
                choices[0]
            }
        }
    }

    /**
     * Computes the [android.graphics.Matrix] transformation for a view of the given size.
     * This method should be called after the camera preview size is determined in
     * setUpCameraOutputs. The resulting matrix is not applied anywhere.
     *
     * @param viewWidth  The width of the view
     * @param viewHeight The height of the view
     */
    @Suppress("DEPRECATION")
    private fun configureTransform(viewWidth: Int, viewHeight: Int, previewSize: Size) {
        val rotation = display.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(),
                viewHeight.toFloat()
        )
        val bufferRect = RectF(
                0f, 0f,
                previewSize.height.toFloat(),
                previewSize.width.toFloat()
        )
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            // The larger ratio makes the buffer cover the whole view, cropping rather than leaving
            // bars.
            val scale = Math.max(
                    viewHeight.toFloat() / previewSize.height,
                    viewWidth.toFloat() / previewSize.width)
            matrix.postScale(scale, scale, centerX, centerY)
            // Surface.ROTATION_90 is 1 and ROTATION_270 is 3, so the angle is -90 or 90 degrees.
            matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180f, centerX, centerY)
        }
    }

    //tomar los atributos de las camaras disponibles
    @Suppress("DEPRECATION")
    private fun setUpCameraOutputs(width: Int, height: Int) {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // The first camera that faces front, or reports no facing, and has a stream configuration
        // map is taken, and the method returns. If none qualifies, mCameraId stays unset and
        // openCamera throws UninitializedPropertyAccessException.
        for (cameraId in manager.cameraIdList) {
            val characteristics = manager.getCameraCharacteristics(cameraId)
            // solo nos interesan las camaras frontales o sin orientación conocida
            val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
            if (facing != null && facing != CameraCharacteristics.LENS_FACING_FRONT) {
                continue
            }
            val map = characteristics
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: continue

            // el mayor tamaño JPEG define la relación de aspecto buscada
            val largest = Collections.max(
                    listOf(
                            *map.getOutputSizes(ImageFormat.JPEG)
                    ), AreaComparator()
            )

            // Busque una resolución óptima que no sea mayor a la vista previa.
            val displayRotation = display.rotation
            // Must be assigned before isSwappedDimensions, which reads this field. The !! throws
            // if the characteristic is absent.
            sensorOrientation = characteristics[CameraCharacteristics.SENSOR_ORIENTATION]!!
            val swappedDimensions = isSwappedDimensions(displayRotation)
            val displaySize = Point()
            display.getSize(displaySize)
            var rotatedPreviewWidth = width
            var rotatedPreviewHeight = height
            var maxPreviewWidth = displaySize.x
            var maxPreviewHeight = displaySize.y
            // Example: a 1080x1920 view at ROTATION_0 with sensor orientation 90 is matched as
            // 1920x1080, and the display bounds are swapped the same way.
            if (swappedDimensions) {
                rotatedPreviewWidth = height
                rotatedPreviewHeight = width
                maxPreviewWidth = displaySize.y
                maxPreviewHeight = displaySize.x
            }
            // The bounds are capped at 1920x1080 whatever the display, so a 2560x1440 display
            // still limits choices to 1920x1080.
            if (maxPreviewWidth > 1920) {
                maxPreviewWidth = 1920
            }
            if (maxPreviewHeight > 1080) {
                maxPreviewHeight = 1080
            }
            this.previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture::class.java),
                    rotatedPreviewWidth, rotatedPreviewHeight, maxPreviewWidth, maxPreviewHeight,
                    largest)

            this.mCameraId = cameraId
            return
        }
    }

    /**
     * Starts a background thread and its {@link Handler}.
     */
    private fun startBackgroundThread() {
        backgroundThread = HandlerThread("CameraBackground")
        backgroundThread?.start()
        // start() must come first; getLooper waits until the new thread's looper exists.
        backgroundHandler = Handler(backgroundThread?.looper!!)
    }

    /**
     * Crea la petición de captura de grabación y la sesión de captura sobre las superficies
     */
    private fun createPreviewSession() {
        // While cameraDevice is null every step below is skipped, so no session is created.
        previewRequestBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)
        previewRequestBuilder?.set(CaptureRequest.JPEG_ORIENTATION, 90)
        previewRequestBuilder?.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
        // Minimum and maximum are both 25, which asks for a fixed 25 fps.
        previewRequestBuilder?.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,Range.create(25, 25))
        for (surface in surfaces) {
            previewRequestBuilder?.addTarget(surface)
        }
        // Session state callbacks arrive on cameraHandle, while repeating-request results go to
        // backgroundHandler.
        cameraDevice?.createCaptureSession(
                surfaces,
                object : CameraCaptureSession.StateCallback() {

                    override
                    fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                        Log.d("CameraThread","CameraCaptureSession: onConfigured")
                        captureSession = cameraCaptureSession

                        previewRequestBuilder?.let {
                            val mPreviewRequest = it.build()
                            captureSession?.setRepeatingRequest(mPreviewRequest,
                                    null, backgroundHandler)
                        } ?: fail("\uD83D\uDD34CameraThead: mPreviewRequest is null")
                    }

                    override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                        fail("\uD83D\uDD34CameraThead: CameraCaptureSession onConfigureFailed")
                    }
                }, cameraHandle)
    }

    private val stateCallback = object : CameraDevice.StateCallback(){

        override
        fun onOpened(cameraDevice: CameraDevice) {
            // La camara es abierta – inicie la vista previa aquí (con la sesión de vista previa)
            log.debug("CameraThread", " Camera onOpened")
            this@CameraThread.cameraDevice = cameraDevice
            cameraOpenCloseLock.release()
            try {
                createPreviewSession()
            } catch (e: Exception) {
                val stacktrace = Log.getStackTraceString(e)
                log.error("CameraThread", "L77E0902", "Error starting Recording Video Camera: "+ stacktrace)
            }
        }

        override
        fun onDisconnected(cameraDevice: CameraDevice) {
            log.debug("CameraThread"," Camera onDisconnected")
            cameraOpenCloseLock.release()
            cameraDevice.close()
        }

        override
        fun onError(cameraDevice: CameraDevice, i: Int) {
            log.error("CameraThread", "L77E0902", "\uD83D\uDD34Camera onError: $i")
            cameraOpenCloseLock.release()
            cameraDevice.close()
        }

    }

    /**
     * Stops the background thread and its {@link Handler}.
     */
    private fun stopBackgroundThread() {
        // quitSafely lets messages already due run before the looper ends. The fields are cleared
        // only if join returns without interruption.
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            val stacktrace = Log.getStackTraceString(e)
            log.error("CameraThread", "L77E0902", stacktrace)
        }
    }

    /**
     * Añade una superficie
     */
    fun addSurface(surface: Surface) {
        surfaces.add(surface)
    }

    override fun interrupt() {
        super.interrupt()
        // The camera is closed while its callback thread is still running, and the thread is
        // stopped afterwards.
        closeCamera()
        stopBackgroundThread()
    }

    /**
     * Cierra la camara y todos sus contenidos
     */
    fun closeCamera() {
        // Detaches the surfaces from the builder before the session and device are closed.
        for (sur in surfaces) {
            previewRequestBuilder?.removeTarget(sur)
        }
        // Blocks with no timeout until an open in progress releases the permit.
        cameraOpenCloseLock.acquire()
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
        cameraOpenCloseLock.release()
    }

    /**
     * Espera a que el hilo cree el handle y lo devuelve
     */
    fun waitForCameraHandle(): RenderHandler? {
        synchronized(lock) {
            try {
                // Waits until run() has published the handle and set ready. If the wait is
                // interrupted, cameraHandle is returned as it stands, possibly null.
                while (!ready) {
                    lock.wait()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val stacktrace = Log.getStackTraceString(e)
                log.error("CameraThread", "L77E0901", stacktrace)
            }
        }
        return cameraHandle
    }

    /**
     * Devuelve el valor de ready
     */
    fun isReady() : Boolean {
        return ready
    }

    fun getPreviewSize(): Size? {
        return previewSize
    }

    /**
     * informa de un error fatal
     */
    fun fail(error: String){
        log.error("CameraThread", "L77E0904", error)
        throw RuntimeException(error)
    }

    fun openCamera(width: Int, height: Int){
        setUpCameraOutputs(width, height)
        previewSize?.let { configureTransform(width, height, it) }
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Waits up to 2.5 seconds for the permit held by a previous open or close.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                log.error("CameraThread", "L77E0903","\uD83D\uDD34CameraThead: Time out waiting to lock camera opening.")
                throw RuntimeException("\uD83D\uDD34CameraThead: Time out waiting to lock camera opening.")
            }
            // With a null backgroundHandler, CameraManager delivers callbacks on the calling
            // thread's looper.
            manager.openCamera(mCameraId, stateCallback, backgroundHandler)
        } catch (e: CameraAccessException) {
            cameraOpenCloseLock.release()
            e.printStackTrace()
            val stacktrace = Log.getStackTraceString(e)
            log.error("CameraThread", "L77E0903", "\uD83D\uDD34CameraThead: CameraAccessException " + stacktrace)
        } catch (e: InterruptedException) {
            e.printStackTrace()
            val stacktrace = Log.getStackTraceString(e)
            log.error("CameraThread", "L77E0903", "\uD83D\uDD34CameraThead: CameraAccessException " + stacktrace)
            throw RuntimeException("\uD83D\uDD34CameraThead: Interrupted while trying to lock camera opening.", e)
        }
    }

    /**
     * Holds this thread object's monitor for the whole life of the looper.
     */
    @Synchronized
    override fun run() {
        // A Thread created without a Runnable does nothing here.
        super.run()
        startBackgroundThread()
        // The looper must exist before cameraHandle is created, because the handle serves as the
        // session callback Handler.
        Looper.prepare()
        synchronized(lock) {
            cameraHandle = RenderHandler(this)
            // The handle and the ready flag are published together under lock before waiters are
            // woken.
            ready = true
            lock.notifyAll()
        }
        // Blocks until this thread's looper is quit, after which ready is reset.
        Looper.loop()
        synchronized(lock) {
            ready = false
        }
    }

    /**
     * Quita la superficie
     */
    fun removeSurface(surface: Surface) {
        surfaces.remove(surface)
    }

}
