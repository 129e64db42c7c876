package app.menu;

public enum HomeTab {
    HOME_TAB_THIS_DEVICE,
    HOME_TAB_OTHER_DEVICE;

    /**
     * Holds both tabs in declaration order.
     */
    private static final Id.a_2 $ENTRIES = Id.b_2.a(values());

    public static Id.a_2 getEntries() {
        return $ENTRIES;
    }
}
