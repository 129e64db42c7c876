package app.model;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Indicates how to change the ordering of an element.
 */
public enum LayerOrder {
    MOVE_TO_TOP,
    MOVE_UP_ONE,
    MOVE_DOWN_ONE,
    MOVE_TO_BOTTOM;

    /**
     * Built once from values(); getEntries always returns this instance.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
