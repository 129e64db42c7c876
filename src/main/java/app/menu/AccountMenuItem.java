/*
 * Five account menu entries. $ENTRIES caches the Kotlin EnumEntries of values() once, and
 * getEntries returns that cached list.
 */
package app.menu;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountMenuItem {
    LINK,
    ABOUT,
    LOG_OUT,
    DELETE_ACCOUNT,
    PAYMENTS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
