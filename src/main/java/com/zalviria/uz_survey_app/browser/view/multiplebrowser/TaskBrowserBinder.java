package com.zalviria.uz_survey_app.browser.view.multiplebrowser;

import app.support.AppInfo;
import bridge.BridgeScriptProvider;
import dagger.MembersInjector;
import logging.Logger;

/**
 * Static setters that each store one dependency in a TaskBrowser field. The field set is the one
 * in the method body; for example, injectAppInfo sets externalLinkHandler.
 */
public abstract class TaskBrowserBinder implements MembersInjector {

    public static void injectAppInfo(final TaskBrowser browser, final AppInfo value) {
        browser.externalLinkHandler = value;
    }

    public static void injectLogger(final TaskBrowser browser, final Logger value) {
        browser.logger = value;
    }

    public static void injectBridgeScriptProvider(final TaskBrowser browser, final BridgeScriptProvider value) {
        browser.bridgeScriptProvider = value;
    }

}
