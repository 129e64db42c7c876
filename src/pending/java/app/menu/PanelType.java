package app.menu;

public enum PanelType {
    UT_PANEL,
    MY_PANEL,
    SAVED_PANEL;

    /**
     * Computed once when the enum class initializes.
     */
    private static final Id.a_2 $ENTRIES = Id.b_2.a(values());

    public static Id.a_2 getEntries() {
        return $ENTRIES;
    }
}
