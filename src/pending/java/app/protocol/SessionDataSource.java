/*
 * String-keyed session store: callers read, configure, observe, write to and remove sessions by
 * key, and it also reports a session count and time information and accepts an update of type
 * W4.a_2.
 */
package app.protocol;

import kotlin.jvm.functions.Function1;

import java.util.Map;

public interface SessionDataSource {
    void applyUpdate(W4.a_2 trackingConsent);

    Map getSessionData(String str);

    void putSessionConfig(String str, Function1 callback);

    void registerListener(String str, SessionListener listener);

    WriteContext openWriteContext(String str);

    void removeSession(String str);

    int getSessionCount();

    w5.TimeInfo getTime();
}
