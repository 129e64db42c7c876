/*
 * Lists the commands a recorder can be sent, from initialization through pause, mute and stop,
 * with UNKNOWN first.
 */
package app.recording.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecordingCommand {
    UNKNOWN,
    INIT_RECORDER,
    START_RECORDING,
    PAUSE_RECORDING,
    RESUME_RECORDING,
    MUTE_RECORDING,
    UNMUTE_RECORDING,
    STOP_RECORDING,
    STOP_RECORDING_AND_DESTROY;

    /**
     * Built once at class load from values(), so getEntries returns the same list on every call,
     * in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
