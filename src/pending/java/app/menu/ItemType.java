package app.menu;

public enum ItemType {
    COMPLETED_TEST,
    HEADER,
    PENDING_VIEW,
    FEW_TESTS;

    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final Id.a_2 $ENTRIES = Id.b_2.a(values());

    public static Id.a_2 getEntries() {
        return $ENTRIES;
    }
}
