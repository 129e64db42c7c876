package buttontab;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.resources.ResourceManager;
import browser.di.BrowserSdk;
import tabpresenter.TabPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Single-tab mode: pages a page opens lie over it, each with a button that closes it.
 */
public class ButtonTabPresenter extends TabPresenter {

    public interface ButtonClickCallback {
        void onCloseClick(View view);
    }

    private final ButtonClickCallback callback;
    private final Map<WebView, View> closeButtons = new HashMap<>();
    ResourceManager resourceManager;

    public ButtonTabPresenter(ViewGroup container, ButtonClickCallback callback) {
        super(container);
        this.callback = callback;
        BrowserSdk.getComponent().injectPanel(this);
    }

    @Override
    public void addWebView(final WebView webView) {
        boolean overlay = container.getChildCount() > 0;
        super.addWebView(webView);
        if (overlay && !closeButtons.containsKey(webView)) {
            ImageButton close = new ImageButton(container.getContext());
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onCloseClick(webView);
                }
            });
            container.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            closeButtons.put(webView, close);
        }
    }

    @Override
    public void removeWebView(WebView webView) {
        super.removeWebView(webView);
        View close = closeButtons.remove(webView);
        if (close != null) {
            container.removeView(close);
        }
    }
}
