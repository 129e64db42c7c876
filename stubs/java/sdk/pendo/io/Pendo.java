// Stand-in for the Pendo SDK's Pendo (sdk.pendo.io), with only the members the app calls. It keeps the
// latest session's visitor and account data in memory instead of sending them to Pendo.
package sdk.pendo.io;

import java.util.Map;

public final class Pendo {
    static String visitorId;
    static String accountId;
    static Map<String, Object> visitorData;
    static Map<String, Object> accountData;

    private Pendo() {
    }

    public static synchronized void startSession(String visitorId, String accountId,
                                                 Map<String, Object> visitorData, Map<String, Object> accountData) {
        Pendo.visitorId = visitorId;
        Pendo.accountId = accountId;
        Pendo.visitorData = visitorData;
        Pendo.accountData = accountData;
    }
}
