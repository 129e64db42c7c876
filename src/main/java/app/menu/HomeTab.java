/*
 * Two home tabs, one for this device and one for another device. getEntries returns the
 * EnumEntries list built once.
 */
package app.menu;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeTab {
    HOME_TAB_THIS_DEVICE,
    HOME_TAB_OTHER_DEVICE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
