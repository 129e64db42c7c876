/*
 * Type tags that ListItem subclasses pass to their superclass, for example FEW_TESTS and
 * PENDING_VIEW. getEntries returns the cached entries.
 */
package app.menu;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ItemType {
    COMPLETED_TEST,
    HEADER,
    PENDING_VIEW,
    FEW_TESTS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
