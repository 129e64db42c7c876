package app.menu;

public enum SettingsMenuItem {
    SUPPORT_CENTER,
    CONTACT_SUPPORT,
    ABOUT,
    LOG_OUT,
    DELETE_ACCOUNT,
    PAYMENTS;

    /**
     * Reordering constants changes both values() and this list.
     */
    private static final Id.a_2 $ENTRIES = Id.b_2.a(values());

    public static Id.a_2 getEntries() {
        return $ENTRIES;
    }
}
