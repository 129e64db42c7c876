/*
 * Receives one tab's browser events through the BrowserCallback interface and forwards each one to
 * the shared TabManager. Events that change a single tab, namely title, history, icon, progress
 * and window close, are sent with the tabId fixed at construction, so each tab needs its own
 * proxy. Geolocation prompts, gestures, file choosers, bridge messages, touches and new-window
 * requests go to the manager without a tab id.
 */
package com.zalviria.uz_survey_app.browser.view.multiplebrowser;

import app.tracking.GestureType;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.MotionEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

import callbacks.BrowserCallback;

import org.json.JSONObject;

public class BrowserCallbackProxy implements BrowserCallback {

    private final TabManager browser;
    private final String tabId;

    public BrowserCallbackProxy(final TabManager browser, final String tabId) {
        this.browser = browser;
        this.tabId = tabId;
    }

    @Override
    public void onGeolocationPromptShown(final String id, final GeolocationPermissions.Callback callback) {

        browser.showGeolocationPrompt(id, callback);
    }

    @Override
    public void onGesture(final GestureType type) {
        browser.notifyNavigationEvent(type);
    }

    @Override
    public boolean onShowFileChooser(final ValueCallback uploadMsg, final ValueCallback filePathCallback) {
        return browser.showFileChooser(uploadMsg, filePathCallback);
    }

    @Override
    public void onBridgeMessage(final JSONObject data) {
        browser.notifyJsonMessage(data);
    }

    @Override
    public void onGeolocationPromptHidden() {
        // Hiding the geolocation prompt is reported to the manager as a page change, not as a
        // separate event.
        browser.notifyPageChanged();
    }

    @Override
    public void onTitleReceived(final String title) {
        browser.updateTitle(tabId, title);
    }

    @Override
    public void onHistoryUpdated(final String url, final boolean blocked) {
        browser.updateTabState(tabId, url, blocked);
    }

    @Override
    public void onTouch(final MotionEvent event, final int[] location) {
        browser.dispatchTouchEvent(event, location);
    }

    @Override
    public void onIconReceived(final Bitmap bitmap) {
        browser.updateThumbnail(tabId, bitmap);
    }

    @Override
    public void onWindowCreated(final Message resultMsg) {
        browser.openNewTab(resultMsg);
    }

    @Override
    public void onProgressChanged(final int seconds) {
        browser.updateProgress(tabId, seconds);
    }

    @Override
    public void onWindowClosed() {
        // Closing the window closes this proxy's own tab, which the manager looks up by the stored
        // id.
        browser.closeTabById(tabId);
    }
}
