package app.protocol;

import Od.l_2;

import java.util.Map;

/**
 * Most operations take a String key; applyUpdate, getSessionCount and getTime do not.
 */
public interface SessionDataSource {
    void applyUpdate(W4.a_2 trackingConsent);

    Map getSessionData(String str);

    void putSessionConfig(String str, l_2 callback);

    void registerListener(String str, SessionListener listener);

    WriteContext openWriteContext(String str);

    void removeSession(String str);

    int getSessionCount();

    w5.TimeInfo getTime();
}
