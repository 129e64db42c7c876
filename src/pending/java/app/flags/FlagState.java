/*
 * Holds one versioned snapshot of flag values and a tracked marker. The constructor copies the
 * given map into its own HashMap, or uses an empty map for null, so later changes to the caller's
 * map do not reach it; getFlagEntries exposes that map's entry set.
 */
package app.flags;

import com.launchdarkly.sdk.android.W_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FlagState {
    private final Map flags;
    private final boolean tracked;
    private final int version;

    public FlagState(int version, Map flags, W_2 details, boolean tracked) {
        this.version = version;
        this.flags = flags == null ? Collections.emptyMap() : new HashMap<>(flags);
        this.tracked = tracked;
    }

    public int getVersion() {
        return this.version;
    }

    public Iterable getFlagEntries() {
        return this.flags.entrySet();
    }

    public W_2 getDetails() {
        // The details passed to the constructor are not kept.
        return null;
    }

    public boolean isTracked() {
        return this.tracked;
    }
}
