package unnamed

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.drarano.ui_toolkit.CircularProgressIndicator

/**
 * A web view that opens url once, reports page starts and finishes, and lets the caller decide
 * about each navigation. A spinner sits over the page while showLoading is true.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun SurveyWebContent(
    modifier: Modifier = Modifier,
    url: String?,
    shouldOverrideUrlLoading: (WebView?, WebResourceRequest?) -> Boolean = { _, _ -> false },
    updateVisitedHistory: (WebView?, String, Boolean) -> Unit = { _, _, _ -> },
    showLoading: Boolean = false,
    onNetworkLoading: () -> Unit = {},
    onNetworkLoadComplete: () -> Unit = {},
) {
    Box(modifier) {
        AndroidView(factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) =
                        shouldOverrideUrlLoading(view, request)

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = onNetworkLoading()

                    override fun onPageFinished(view: WebView?, url: String?) = onNetworkLoadComplete()

                    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) =
                        updateVisitedHistory(view, url ?: "", isReload)
                }
            }
        }, update = { view ->
            // The page URL may arrive after the view is made (the invite screen sets it once its
            // checks pass); each new URL loads once.
            if (url != null && view.tag != url) {
                view.tag = url
                view.loadUrl(url)
            }
        })
        CircularProgressIndicator(Modifier.align(Alignment.Center), show = showLoading)
    }
}
