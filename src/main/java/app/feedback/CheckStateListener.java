/*
 * Receives a checked flag; TutorialCheckStep uses it to toggle fullscreen.
 */
package app.feedback;

public interface CheckStateListener {

    void onCheckStateChanged(boolean isChecked);

}
