/*
 * Owns a list of tabs, each pairing an id with its own browser view, and tracks which tab is
 * current by id. A tab presenter decides how browsers are laid out in the container, and
 * setMultiTabMode can swap presenters and move existing browsers across. Browser callbacks come
 * back through per-tab proxies into the update methods, which change the TabItem and then notify
 * every registered TabListener. Creating a tab always switches to it. Closing a tab picks the
 * neighbour at the same index, or else the new last tab, before destroying the closed tab's
 * browser.
 */
package com.zalviria.uz_survey_app.browser.view.multiplebrowser;

import tabs.Tab;
import tabs.TabItem;
import tabs.TabListener;
import buttontab.ButtonTabPresenter;
import tabpresenter.PlainTabPresenter;
import tabpresenter.TabPresenter;
import app.tracking.GestureType;
import app.support.ScreenHelper;
import resources.ViewIds;

import logging.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.zalviria.sdk.customviews.LoadingView;
import com.zalviria.uz_survey_app.browser.ui.SwitchPageActivity;

import browser.di.BrowserSdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * This class manages all the browsers and tabs.
 * Tabs and browsers are 1 to 1 relationship.
 * While the user switches between tabs, new browsers are attached to or detached from the screen
 */
public class TabManager {
    private TabPresenter presenter;
    private final ViewGroup container;
    private List listeners;
    private LoadingView loadingView;
    private String currentTabId;
    private ArrayList tabs;

    Logger logger;

    ScreenHelper screenHelper;

    public ArrayList getTabs() {
        return tabs;
    }


    /**
     * Injection runs first so logger and screenHelper are set. The loading view is added to the given
     * container, while WebViews go into its tabContainer child.
     */
    public TabManager(ViewGroup container) {
        // Injection comes first so logger and screenHelper are set before anything below can use
        // them.
        BrowserSdk.getComponent().injectMultipleBrowser(this);
        this.container = container.findViewById(ViewIds.tabContainer);

        // Set up the "loading" view
        loadingView = new LoadingView(container.getContext());
        container.addView(loadingView);

        // Create the lists of listeners and tabs
        listeners = new ArrayList();
        // tabs must exist before setMultiTabMode, which iterates over it to move browsers into the
        // new presenter.
        tabs = new ArrayList();
        
        // The presenter starts null here, so this call builds a PlainTabPresenter and has no
        // browsers to move.
        setMultiTabMode(true);

        this.container.getContext();
    }

    /**
     * Returns true when it handled back: first through the browser's history, then, in button mode
     * with more than one tab, by closing the current tab. False lets the caller handle back
     * itself.
     */
    public boolean goBack() {
        Tab tab = getCurrentTab();
        if (tab == null) {
            return false;
        }

        WebView webView = tab.getBrowser();
        if (webView == null) {
            return false;
        }

        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (presenter instanceof ButtonTabPresenter && tabs.size() > 1) {
            closeTab(tab.getId());
            return true;
        }

        return false;
    }

    public void goForward() {
        WebView webView = getCurrentWebView();
        if (webView != null) {
            webView.goForward();
        }
    }

    public void notifyPageChanged() {
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ((TabListener) i.next()).onPageChanged();
        }
    }

    public void loadUrl(String url) {
        loadUrlInTab(url, false);
    }

    /**
     * With no current tab, a single-page browser is created and made current, so a URL always has
     * a browser to load into.
     */
    public void loadUrlInTab(String url, boolean clearLoadingView) {
        if (clearLoadingView) {
            hideLoading();
        }

        Tab tab = getCurrentTab();
        if (tab == null) {
            tab = createTab(TaskBrowser.BrowserMode.SINGLE_PAGE_BROWSER);
        }

        WebView webView = tab.getBrowser();
        if (tab.getBrowser() != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * true selects the plain presenter and false the button presenter; asking for the kind already
     * active returns at once and leaves everything as it is.
     */
    public void setMultiTabMode(boolean isMultiTab) {
        TabPresenter previousPresenter = presenter;
        if (isMultiTab) {
            if (previousPresenter instanceof PlainTabPresenter) {
                return;
            }

            presenter = new PlainTabPresenter(container);
        } else {
            if (previousPresenter instanceof ButtonTabPresenter) {
                return;
            }

            // The close callback receives a browser view, which closeTabForView maps back to its
            // tab.
            presenter = new ButtonTabPresenter(container, new ButtonTabPresenter.ButtonClickCallback() {
                @Override
                public void onCloseClick(View view) {
                    closeTabForView(view);
                }
            });
        }

        // Move every browser from the previous presenter to the new one
        Iterator iterator = tabs.iterator();

        while(iterator.hasNext()) {
            TabItem tabItem = (TabItem)iterator.next();
            if (previousPresenter != null) {
                previousPresenter.removeWebView(tabItem.getBrowser());
            }

            attachWebView(tabItem.getBrowser());
        }

    }

    /**
     * Creates a new tab, and a clean new browser
     * @param browserMode the mode of the new browser
     * @return the newly created tab
     */
    private TabItem createTab(TaskBrowser.BrowserMode browserMode) {

        // Log the new tab/page
        if (tabs.size() > 0) {
            logger.info("MultipleBrowser", "L23E005", "Created new tab/page");
        }

        // Create webview
        String tabId = generateTabId();
        TaskBrowser webView = createBrowser(tabId, browserMode);

        // Create tab item
        TabItem newTabItem = new TabItem(tabId, webView);
        addTab(newTabItem);

        // Add webview to multibrowser list
        TabPresenter presenter = this.presenter;
        // Only the button presenter is given the view here; with the plain presenter, the
        // switchToTab call below passes it through switchWebView.
        if (presenter instanceof ButtonTabPresenter) {
            presenter.addWebView(newTabItem.getBrowser());
        }
        
        switchToTab(tabId);

        return newTabItem;
    }

    private TaskBrowser createBrowser(final String tabId, TaskBrowser.BrowserMode mode) {
        Context c = container.getContext();
        final TaskBrowser taskBrowser = new TaskBrowser(c, mode); 

        // The proxy carries the tab id, so browser callbacks reach the per-tab update methods for
        // the right tab.
        taskBrowser.setCallback(new BrowserCallbackProxy(this, tabId));
        return taskBrowser;
    }

    private void addTab(TabItem tab) {
        tabs.add(tab);
        notifyTabCreated(tab);
    }

    private void removeTab(Tab tab) {
        if (tabs.contains(tab)) {
            tabs.remove(tab);
            notifyTabRemoved(tab);
        }
    }

    private void attachWebView(WebView webView) {
        presenter.addWebView(webView);
    }

    private void detachWebView(WebView webView) {
        presenter.removeWebView(webView);
    }

    /**
     * Matches by identity against each tab's browser; if no tab owns the view, nothing is closed.
     */
    private void closeTabForView(View view) {
        Tab toClose = null;
        Iterator iterator = tabs.iterator();

        while(iterator.hasNext()) {
            TabItem t = (TabItem)iterator.next();
            if (t.getBrowser() == view) {
                toClose = t;
            }
        }

        if (toClose != null) {
            closeTab(toClose.getId());
        }

    }

    /**
     * The index is taken before removal so that afterwards it points at the next tab. For example,
     * closing B from A, B, C leaves A, C, and index 1 selects C; closing C at index 2 leaves A, B,
     * and 2 is out of range, so the last tab, B, is selected.
     */
    private void destroyTab(Tab tab) {
        WebView webView = tab.getBrowser();
        int tabIndex = tabs.indexOf(tab);

        if (webView != null) {
            tab.getBrowser().dismissDialogs();
            detachWebView(webView);
            removeTab(tab);
        }

        if (tab.getId().equalsIgnoreCase(currentTabId)) {
            if (tabs.size() > 0) {
                if (tabIndex < tabs.size()) {
                    switchToTab(((TabItem) tabs.get(tabIndex)).getId());
                } else {
                    switchToTab(((TabItem) tabs.get(tabs.size() - 1)).getId());
                }
            }
        }

        // The browser is destroyed last, after it has been detached and another tab selected.
        if (webView != null) {
            webView.destroy();
        }
    }

    private String generateTabId() {
        return UUID.randomUUID().toString();
    }

    /**
     * @return the current tab
     */
    private TabItem getCurrentTab() {
        if (currentTabId != null) {
            return findTab(currentTabId);
        }
        return null;
    }

    /**
     * @return the current webview, or null if there is none
     */
    private WebView getCurrentWebView() {
        Tab singleItem = getCurrentTab();
        if (singleItem != null) {
            if (singleItem.getBrowser() != null) {
                return singleItem.getBrowser();
            }
        }
        return null;
    }

    private void notifyTabCreated(Tab tab) {
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ((TabListener) i.next()).onTabAdded(tab);
        }
    }

    private void notifyTabUpdated(Tab tab) {
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ((TabListener) i.next()).onTabUpdated(tab);
        }
    }

    private void notifyTabRemoved(Tab tab) {
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ((TabListener) i.next()).onTabRemoved(tab);
        }
    }

    private void notifyTabSelected(Tab tab) {
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ((TabListener) i.next()).onTabSelected(tab);
        }
    }

    private void notifyUrlChanged(Tab tab) {
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ((TabListener) i.next()).onTabUrlChanged(tab);
        }
    }

    public void closeTabById(String id) {
        closeTab(id);
    }

    public void updateThumbnail(String tabId, Bitmap bmp) {
        TabItem tab = findTab(tabId);
        if (tab != null) {
            tab.setThumbnail(bmp);
            notifyTabUpdated(tab);
        }
    }

    /**
     * On phones, the current page is captured before the new tab replaces it, so the page switcher
     * has its picture. The message's object must be a WebViewTransport, which receives the new
     * tab's browser before the message is sent on.
     */
    public void openNewTab(Message resultMsg) {
        if (!screenHelper.isTablet()) {
            captureScreenshot();
        }

        Tab tab = createTab(TaskBrowser.BrowserMode.TAB_PAGE_BROWSER);

        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(tab.getBrowser());
        resultMsg.sendToTarget();


        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ((TabListener) i.next()).onGesture(GestureType.NEW_TAB);
        }

    }

    public void updateProgress(String tabId, int newProgress) {
        TabItem tab = findTab(tabId);
        if (tab != null) {
            // Progress arrives as 0 to 100 and is stored as a fraction; for example, 85 becomes
            // 0.85.
            tab.setProgress(newProgress / 100.0);
            notifyTabUpdated(tab);
        }

        // The loading overlay is hidden above 85 even if no tab matches the id.
        if (newProgress > 85) {
            hideLoading();
        }
    }

    public void updateTitle(String tabId, String title) {
        TabItem tab = findTab(tabId);
        if (tab != null) {
            tab.setTitle(title);
            notifyTabUpdated(tab);
        }
    }

    /**
     * The loop returns from inside its body, so only the first registered listener is asked, and
     * with no listeners the answer is false.
     */
    public boolean showFileChooser(ValueCallback uploadMsg, ValueCallback filePathCallback) {
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            return ((TabListener) i.next()).onShowFileChooser(uploadMsg, filePathCallback);
        }

        return false;
    }

    public void updateTabState(String tabId, String url, boolean loading) {
        boolean urlChanged = false;
        boolean stateChanged = false;
        TabItem tab = findTab(tabId);
        if (tab != null) {
            // check the url to see if it is changed
            if (url != null && !url.equalsIgnoreCase(tab.getUrl())) {
                urlChanged = true;
            }

            // check the forward, back and loading status to see if they are changed

            if (tab.canGoBack() != tab.getBrowser().canGoBack()) {
                stateChanged = true;
            }

            if (tab.canGoForward() != tab.getBrowser().canGoForward()) {
                stateChanged = true;
            }

            if (tab.isLoading() != loading) {
                stateChanged = true;
            }


            // On a state change, the URL, back and forward flags and loading flag are all copied
            // in one pass, and listeners get a single update.
            if (stateChanged) {
                tab.setUrl(url);
                tab.setCanGoBack(tab.getBrowser().canGoBack());
                tab.setCanGoForward(tab.getBrowser().canGoForward());
                tab.setLoading(loading);
                notifyTabUpdated(tab);
            }

            if (urlChanged) {
                notifyUrlChanged(tab);
            }
        }
    }

    public void reloadCurrentTab() {
        WebView webView = getCurrentWebView();
        if (webView != null) {
            webView.reload();
        }
    }

    void showGeolocationPrompt(String origin, GeolocationPermissions.Callback callback) {
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ((TabListener) i.next()).onGeolocationPrompt(origin, callback);
        }
    }

    /**
     * Each pass destroys the tab at index 0, and destroyTab removes it from the list, which
     * shrinks the list until it is empty.
     */
    public void closeAllTabs() {
        while (tabs.size() > 0) {
            Tab tab = (Tab) tabs.get(0);
            destroyTab(tab);
        }
        if (!screenHelper.isTablet()) {
            SwitchPageActivity.clearBrowsers();
        }
    }

    /**
     * The id is made current and listeners are notified even when it is already current; the
     * presenter is only asked to swap when the two views differ.
     */
    public void switchToTab(String tabId) {
        logger.verbose("MultipleBrowser", "L23007", "User changed tab/page");

        Tab currentTab = getCurrentTab();
        Tab newTab = findTab(tabId);

        if (newTab == null) {
            return;
        }

        TaskBrowser newWebView = newTab.getBrowser();
        TaskBrowser oldWebView = null;
        if (currentTab != null) {
            oldWebView = currentTab.getBrowser();
        }

        if (oldWebView != newWebView) {
            presenter.switchWebView(oldWebView, newWebView);
        }

        currentTabId = tabId;
        notifyTabSelected(newTab);
    }

    public void setSendEvents(boolean sendEvents) {
        for (Iterator i = tabs.iterator(); i.hasNext();) {
            TabItem tab = (TabItem) i.next();
            tab.getBrowser().setSendEvents(sendEvents);
        }
    }

    public void notifyNavigationEvent(GestureType event) {
       for (Iterator i = listeners.iterator(); i.hasNext();) {
            ((TabListener) i.next()).onGesture(event);
        }
    }

    public void dispatchTouchEvent(MotionEvent event, int[] viewport) {
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ((TabListener) i.next()).onTouchEvent(event, viewport);
        }
    }

    public void notifyJsonMessage(JSONObject message) {
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ((TabListener) i.next()).onJsonMessage(message);
        }
    }

    public void setForeground(boolean foreground) {
        TabItem tab = getCurrentTab();
        if (tab != null) {
            TaskBrowser webView = tab.getBrowser();
            if (webView != null) {
                webView.setTaskBrowserInForeground(foreground);
            }
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    public void stopCurrentLoading() {
        WebView webView = getCurrentWebView();
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.show();
        }
    }

    public void addListener(TabListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TabListener listener) {
        listeners.remove(listener);
    }

    // Render a screenshot of the current WebView and hand it to the page switcher
    public void captureScreenshot() {
        WebView v = getCurrentWebView();
        int height = v.getHeight();
        int width = v.getWidth();
        if (height == 0 || width == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        TabItem tab = getCurrentTab();
        tab.setScreenshot(bitmap);
        SwitchPageActivity.addBrowser(tab, currentTabId);
    }

    public void closeTab(String tabId) {
        TabItem tab = findTab(tabId);
        if (tab != null) {
            logger.info("MultipleBrowser", "L23E006", "User closed tab/page");
            destroyTab(tab);

        }
    }

    public void pauseCurrentTab() {
        TabItem tab = getCurrentTab();
        if (tab != null) {
            TaskBrowser webView = tab.getBrowser();
            if (webView != null) {
                webView.dismissDialogs();
            }
        }
    }

    /**
     * Ids are compared ignoring case, and the first match in list order is returned.
     */
    public TabItem findTab(String tabId) {
        for (Iterator iterator = tabs.iterator(); iterator.hasNext();) {
            TabItem tab = (TabItem) iterator.next();
            if (tab.getId().equalsIgnoreCase(tabId)) {
                return tab;
            }
        }
        return null;
    }

    public String getCurrentTabId() {
        return currentTabId;
    }

    public String getCurrentTitle() {
        TabItem tab = getCurrentTab();
        if (tab != null) {
            return tab.getTitle();
        }
        return "";
    }

    public String getCurrentVideoUrl() {
        TabItem tab = getCurrentTab();
        if (tab != null) {
            return tab.getBrowser().getVideoRecordingUrl();
        }
        return "";
    }

    /**
     * @return the container where the WebViews are placed.
     */
    public void setBrowserVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public View getContainer() {
        return container;
    }
}
