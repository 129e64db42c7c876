/*
 * Defines three demographic states; getEntries returns one list of every constant in declaration
 * order, built once from values().
 */
package app.demographics;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DemographicState {

    PROFILE_SAVED,

    NO_EDITABLE_DEMOGRAPHICS,

    DEMOGRAPHIC;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
