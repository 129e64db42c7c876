/*
 * Six settings menu entries. ABOUT, LOG_OUT, DELETE_ACCOUNT and PAYMENTS share their names with
 * AccountMenuItem, and getEntries returns the cached list.
 */
package app.menu;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingsMenuItem {
    SUPPORT_CENTER,
    CONTACT_SUPPORT,
    ABOUT,
    LOG_OUT,
    DELETE_ACCOUNT,
    PAYMENTS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
