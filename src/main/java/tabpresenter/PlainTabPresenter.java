package tabpresenter;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Multi-tab mode: only the selected tab's browser is in the container.
 */
public class PlainTabPresenter extends TabPresenter {
    public PlainTabPresenter(ViewGroup container) {
        super(container);
    }

    @Override
    public void switchWebView(WebView oldWebView, WebView newWebView) {
        if (oldWebView != null) {
            removeWebView(oldWebView);
        }
        super.switchWebView(null, newWebView);
    }
}
