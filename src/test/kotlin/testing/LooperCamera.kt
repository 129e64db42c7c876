package testing

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.impl.CameraDeviceImpl
import android.os.Handler
import android.os.Looper
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraDeviceImpl

/**
 * The device's camera: a capture session asked for without a handler reports to the calling thread's looper, as the
 * platform does (Robolectric's camera posts to the handler it is given, so it fails on none).
 */
@Implements(CameraDeviceImpl::class, isInAndroidSdk = false)
class LooperCamera : ShadowCameraDeviceImpl() {
    @Implementation
    override fun createCaptureSession(outputs: List<Surface>, callback: CameraCaptureSession.StateCallback, handler: Handler?) =
        super.createCaptureSession(outputs, callback, handler ?: Handler(Looper.myLooper()!!))
}
