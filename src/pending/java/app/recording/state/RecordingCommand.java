package app.recording.state;

import Id.a_2;
import Id.b_2;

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
     * Computed once from values() when the class is initialised.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
