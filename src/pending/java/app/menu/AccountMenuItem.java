package app.menu;

public enum AccountMenuItem {
    LINK,
    ABOUT,
    LOG_OUT,
    DELETE_ACCOUNT,
    PAYMENTS;

    /**
     * Order matches the declaration order of the constants above.
     */
    private static final Id.a_2 $ENTRIES = Id.b_2.a(values());

    public static Id.a_2 getEntries() {
        return $ENTRIES;
    }
}
