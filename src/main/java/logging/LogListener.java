/*
 * Receives the tag and message of every Logger call, whatever the console or remote level.
 */
package logging;

public interface LogListener {
    void onLog(String tag, String message);
}
