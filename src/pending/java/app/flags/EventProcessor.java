/*
 * Receives LaunchDarkly analytics: it identifies contexts, switches offline or streaming mode and
 * records each flag evaluation. It is Closeable, so its owner ends it with close().
 */
package app.flags;

import com.launchdarkly.sdk.EvaluationReason;
import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;

import java.io.Closeable;

public interface EventProcessor extends Closeable {
    void identify(LDContext context);

    void setOffline(boolean offline);

    void setStreaming(boolean streaming);

    /**
     * debugUntil is a boxed Long, so callers can pass null.
     */
    void trackEvaluation(LDContext context, String flagKey, int version, int variation, LDValue value, EvaluationReason reason, LDValue defaultValue, boolean trackEvents, Long debugUntil);
}
