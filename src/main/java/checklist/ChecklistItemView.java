package checklist;

/**
 * Checklist content that lays itself out again when the device turns.
 */
public interface ChecklistItemView {
    void updateOrientation();
}
