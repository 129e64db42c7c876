package app.model;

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
    private static final Id.a_2 $ENTRIES = Id.b_2.a(values());

    public static Id.a_2 getEntries() {
        return $ENTRIES;
    }
}
