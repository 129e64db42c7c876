/*
 * Routes web page camera and microphone permission requests to a listener that asks for the
 * matching Android runtime permission, and denies any other resource.
 */
package webview

import android.Manifest
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient

abstract class PermissionWebChromeClient : WebChromeClient() {

    /**
     * Must be assigned before any page asks for a permission, or reading it throws.
     */
    lateinit var listener: WebChromeListener

    override fun onPermissionRequest(request: PermissionRequest?) {
        request?.let { permReq ->
            permReq.resources.forEach {
                // Each resource is handled separately, so a request for both video and audio
                // reaches the listener twice with the same request object.
                when (it) {
                    PermissionRequest.RESOURCE_VIDEO_CAPTURE ->
                        listener.requestPermissions(arrayOf(Manifest.permission.CAMERA), request)

                    PermissionRequest.RESOURCE_AUDIO_CAPTURE ->
                        listener.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), request)

                    else -> permReq.deny()
                }
            }
        }
    }
}
