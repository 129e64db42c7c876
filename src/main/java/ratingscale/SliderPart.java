/*
 * Names three slider parts and keeps their constants as a Kotlin EnumEntries list, built once from
 * values().
 */
package ratingscale;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum SliderPart {
    SLIDER,
    INDICATOR,
    THUMB;

    private final static EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
