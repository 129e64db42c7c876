/*
 * Process-wide holder for the browser graph: initialize creates a StudyCoordinator, then builds
 * the component from the session that StudyCoordinator.Companion.getSdk() returns and from the
 * application Context.
 */
package browser.di;

import android.app.Application;
import app.seldanex.StudyCoordinator;
import logging.LogListener;

public abstract class BrowserSdk {
    private static BrowserComponent component;
    private static StudyCoordinator sdk;

    /**
     * Call this before getComponent or getSdk, which both return null until then; a second call
     * replaces both static fields.
     */
    public static void initialize(Application application) {
        createSdk(application);
        component = (DaggerBrowserComponent.builder()
                .appComponent(StudyCoordinator.Companion.getSdk())
                .appModule(new AppContextModule(application.getApplicationContext())).build());
    }

    public static BrowserComponent getComponent() {
        return component;
    }

    public static StudyCoordinator getSdk() {
        return sdk;
    }

    private static void createSdk(Application application) {
        sdk = new StudyCoordinator(application, new LogListener() {
            @Override
            public void onLog(String tag, String message) {

            }
        });
    }
}
