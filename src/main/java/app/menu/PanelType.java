/*
 * Three panel kinds. Their EnumEntries list is built once when the class loads and is returned by
 * getEntries.
 */
package app.menu;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PanelType {
    UT_PANEL,
    MY_PANEL,
    SAVED_PANEL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
