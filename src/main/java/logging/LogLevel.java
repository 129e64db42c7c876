/*
 * Ranks log levels by numVal, where a higher value means more severe. Logger handles a call when
 * the configured level's numVal is at most the call's, and SILENT at 1000 passes no level.
 * getAndroidUtilLog() maps each level onto an android.util.Log priority.
 */
package logging;

import android.util.Log;

public enum LogLevel {
    SILENT(1000),
    ERROR(50),
    WARNING(40),
    INFO(30),
    VERBOSE(20),
    DEVELOPER(1);

    private int numVal;

    LogLevel(int numVal) {
        this.numVal = numVal;
    }

    public int getAndroidUtilLog() {
        switch (this) {
            case ERROR:
                return Log.ERROR;
            case WARNING:
                return Log.WARN;
            case INFO:
                return Log.INFO;
            case DEVELOPER:
                return Log.DEBUG;
            case SILENT:
                return Log.ASSERT;
            case VERBOSE:
            default:
                return Log.VERBOSE;
        }
    }

    public int getNumVal() {
        return this.numVal;
    }
}
