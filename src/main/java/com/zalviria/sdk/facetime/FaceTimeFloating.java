/*
 * Smaller variant of the phone layout: it reuses FaceTimePhone's construction and layout logic and
 * only changes the sizes, giving a fixed-width box instead of a full-width strip. Because the
 * superclass constructor calls the overridden getters and configureContainer, these values are
 * already in effect while the layout is built.
 */
package com.zalviria.sdk.facetime;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import util.DimensionUtils;

public class FaceTimeFloating extends FaceTimePhone {

    public FaceTimeFloating(Context context, boolean sliderEnabled, boolean cameraEnabled) {
        super(context, sliderEnabled, cameraEnabled);
    }

    @Override
    protected int getAudioWidth() {
        return 4;
    }

    @Override
    protected int getVideoWidth() {
        return 27;
    }

    /**
     * Not an override; 31 dp is the 27 dp video width plus the 4 dp audio bar.
     */
    protected int getTotalWidth() {
        return 31;
    }

    @Override
    protected int getTotalHeight() {
        return 27;
    }

    @Override
    protected void configureContainer() {
        // Camera without slider gets 27 dp, the video alone; every other case, including neither
        // feature, gets the full 31 dp.
        if (audioBarEnabled == false && cameraEnabled) {
            setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(getVideoWidth()), DimensionUtils.dpToPx(getTotalHeight())));
        } else {
            setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(getTotalWidth()), DimensionUtils.dpToPx(getTotalHeight())));
        }

        setOrientation(HORIZONTAL);
        setGravity(Gravity.START);
        setBackgroundColor(0xFFE7E7E7);
    }

    /**
     * Delegates unchanged; the sizes still come from this class through the overridden getters.
     */
    @Override
    protected void layoutAudioColumn() {
        super.layoutAudioColumn();
    }

    @Override
    protected void layoutVideoAndAudio() {
        super.layoutVideoAndAudio();
    }

    @Override
    protected void layoutVideoOnly() {
        super.layoutVideoOnly();
    }
}
