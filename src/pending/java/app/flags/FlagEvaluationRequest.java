/*
 * Bundles what one flag evaluation needs: the flag key, the context, the current FlagState, a
 * default value, offline, streaming and debug modes, and several collaborators. All fields are
 * final and are set only through the main constructor. The protected copy constructor lets a
 * subclass start from an existing request. Several getters return a field other than the one their
 * name suggests, as noted on each.
 */
package app.flags;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.android.U_2;

public class FlagEvaluationRequest {
    private final String key;
    private final Y7.e_2 store;
    private final X7.c_2 connectionInfo;
    private final U_2 listener;
    private final FlagUpdateListener hook;
    private final String label;
    private final boolean offline;
    private final LDContext context;
    private final FlagState evaluation;
    private final boolean streaming;
    private final Boolean defaultValue;
    private final a8.a_2 flagStore;
    private final boolean debug;

    /**
     * Some arguments are stored under other names: reporter goes into listener and listener goes
     * into hook; defVal is a boxed Boolean, so null can be carried.
     */
    public FlagEvaluationRequest(String key, Y7.e_2 store, X7.c_2 connInfo, U_2 reporter, FlagUpdateListener listener, String logTag, boolean offline,
                                 LDContext context, FlagState flagState, boolean streaming, Boolean defVal, a8.a_2 flagStore, boolean debug) {
        this.key = key;
        this.store = store;
        this.connectionInfo = connInfo;
        this.listener = reporter;
        this.hook = listener;
        this.label = logTag;
        this.offline = offline;
        this.context = context;
        this.evaluation = flagState;
        this.streaming = streaming;
        this.defaultValue = defVal;
        this.flagStore = flagStore;
        this.debug = debug;
    }

    /**
     * Passes every field by reference through the main constructor, so the copy shares the store,
     * context, FlagState and other objects with the original.
     */
    protected FlagEvaluationRequest(FlagEvaluationRequest other) {
        this(other.key, other.store, other.connectionInfo, other.listener, other.hook, other.label, other.offline, other.context, other.evaluation, other.streaming, other.defaultValue, other.flagStore, other.debug);
    }

    /**
     * Returns the connInfo constructor argument, held in connectionInfo.
     */
    public X7.c_2 getStore() {
        return this.connectionInfo;
    }

    /**
     * Returns the reporter constructor argument, held in the field named listener.
     */
    public U_2 getConnectionInfo() {
        return this.listener;
    }

    /**
     * Returns the listener constructor argument, held in hook.
     */
    public FlagUpdateListener getListener() {
        return this.hook;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Returns the store constructor argument.
     */
    public Y7.e_2 getConfig() {
        return this.store;
    }

    public LDContext getContext() {
        return this.context;
    }

    public FlagState getEvaluation() {
        return this.evaluation;
    }

    public String getKey() {
        return this.key;
    }

    public Boolean getDefaultValue() {
        return this.defaultValue;
    }

    public a8.a_2 getFlagStore() {
        return this.flagStore;
    }

    public boolean isOffline() {
        return this.offline;
    }

    public boolean isStreaming() {
        return this.streaming;
    }

    public boolean isDebug() {
        return this.debug;
    }
}
