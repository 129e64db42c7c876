/*
 * Signals completion through onDone or onFailed; neither method carries data.
 */
package callback;

public interface Callback {
    void onDone();

    void onFailed();
}
