/*
 * Callbacks for flag data events: initialization, one flag or a map of flags changing, and
 * connection errors reported with the connection mode and the cause.
 */
package app.flags;

import com.launchdarkly.sdk.android.ConnectionInformation;
import com.launchdarkly.sdk.android.DataModel$Flag;

import java.util.Map;

public interface FlagUpdateListener {
    void onInit();
    void onFlagChanged(DataModel$Flag flag);
    void onFlagsChanged(Map flags);
    void onConnectionError(ConnectionInformation.ConnectionMode connectionMode, Throwable error);
}
