package ratingscale;

import Id.a_2;
import Id.b_2;

enum SliderPart {
    SLIDER,
    INDICATOR,
    THUMB;

    /**
     * Built once from values(), so it keeps declaration order: SLIDER, INDICATOR, THUMB.
     */
    private final static a_2 entries = b_2.a(values());

    public static a_2 getEntries() {
        return entries;
    }
}
