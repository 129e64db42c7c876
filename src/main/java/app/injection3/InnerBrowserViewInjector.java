/*
 * Static setters that assign the chromeClient and webClient fields of an InnerBrowserView. The
 * class holds no providers, so callers supply both values.
 */
package app.injection3;

import com.zalviria.sdk.browser.InnerBrowserView;

import dagger.MembersInjector;

public abstract class InnerBrowserViewInjector implements MembersInjector {
    public static void setBridge(InnerBrowserView instance, InnerBrowserChromeClient bridge) {
        instance.chromeClient = bridge;
    }

    public static void setSink(InnerBrowserView instance, BrowserWebClient sink) {
        instance.webClient = sink;
    }
}
