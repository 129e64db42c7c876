package tabpresenter;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Places the tabs' browsers in the browser container.
 */
public abstract class TabPresenter {
    protected final ViewGroup container;

    protected TabPresenter(ViewGroup container) {
        this.container = container;
    }

    public void addWebView(WebView webView) {
        if (webView.getParent() == null) {
            container.addView(webView);
        }
    }

    public void removeWebView(WebView webView) {
        container.removeView(webView);
    }

    public void switchWebView(WebView oldWebView, WebView newWebView) {
        if (oldWebView != null) {
            oldWebView.setVisibility(View.GONE);
        }
        addWebView(newWebView);
        newWebView.setVisibility(View.VISIBLE);
    }
}
