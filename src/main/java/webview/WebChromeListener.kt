package webview

import android.webkit.PermissionRequest

/**
 * Asks the host for the Android permissions a page's capture request needs.
 */
fun interface WebChromeListener {
    fun requestPermissions(permissions: Array<String>, request: PermissionRequest)
}
