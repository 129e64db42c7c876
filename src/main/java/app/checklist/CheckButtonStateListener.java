package app.checklist;

/**
 * Told when a checklist step's action button may be enabled, e.g. once the tutorial video has
 * played.
 */
public interface CheckButtonStateListener {
    void enableActionButton();

    /** The step's check state changed: the button may be enabled. */
    default void onCheckStateChanged() {
        enableActionButton();
    }
}
