/*
 * Lays out a 36 dp tall, full-width horizontal strip for phones that shows a video view, an audio
 * level bar, or both, depending on two flags. The constructor picks one of four paths; each path
 * first calls configureContainer and then sizes the inherited views and adds the bar column. Sizes
 * come from overridable getters, so subclasses such as the floating variant change dimensions
 * without touching the layout steps.
 */
package com.zalviria.sdk.facetime;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import util.DimensionUtils;

public class FaceTimePhone extends FaceTimeView {

    public FaceTimePhone(Context context, boolean sliderEnabled, boolean cameraEnabled) {
        super(context, sliderEnabled, cameraEnabled);

        // With neither feature the strip is still sized and then made INVISIBLE, which keeps its
        // 36 dp height reserved in the parent, unlike GONE.
        if (sliderEnabled && cameraEnabled) {
            layoutVideoAndAudio();
        } else if (sliderEnabled) {
            // getBitmapImage runs before layoutAudioColumn, which then sizes and adds
            // placeholderImage.
            getBitmapImage();
            layoutAudioColumn();
        } else if (cameraEnabled) {
            layoutVideoOnly();
        } else {
            configureContainer();
            this.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Widths and height are in dp and converted with dpToPx at each use.
     */
    protected int getAudioWidth() {
        return 6;
    }

    protected int getVideoWidth() {
        return 36;
    }

    protected int getTotalHeight() {
        return 36;
    }

    protected void layoutAudioColumn() {
        // The placeholder takes the video width (36 dp here), so the audio-only strip keeps the
        // same left-hand footprint as the video layouts.
        configureContainer();

        //PLACEHOLDER
        placeholderImage.setLayoutParams(new FrameLayout.LayoutParams(DimensionUtils.dpToPx(getVideoWidth()), ViewGroup.LayoutParams.MATCH_PARENT));

        //BAR CONTAINER
        barContainer = new LinearLayout(context);
        barContainer.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(getAudioWidth()), ViewGroup.LayoutParams.MATCH_PARENT));
        barContainer.setOrientation(LinearLayout.VERTICAL);
        // BOTTOM gravity anchors a bar shorter than its column to the lower edge.
        barContainer.setGravity(Gravity.BOTTOM);
        barContainer.setBackgroundColor(0xFFE7E7E7);

        // BAR
        bar = new FrameLayout(context);
        bar.setLayoutParams(new FrameLayout.LayoutParams(DimensionUtils.dpToPx(getAudioWidth()), ViewGroup.LayoutParams.MATCH_PARENT));
        bar.setBackgroundColor(0xFF5DBC9C);
        // 1 dp padding on every side leaves 4 dp of the 6 dp column for the bar (2 dp of the
        // floating variant's 4 dp), framed by the grey background.
        barContainer.setPadding(DimensionUtils.dpToPx(1), DimensionUtils.dpToPx(1), DimensionUtils.dpToPx(1), DimensionUtils.dpToPx(1));

        //SETUP
        barContainer.addView(bar);
        addView(placeholderImage);
        addView(barContainer);
    }

    /**
     * Only resizes textureView here; barContainer is the sole child this method adds.
     */
    protected void layoutVideoAndAudio() {
        configureContainer();

        //VIDEO
        textureView.setLayoutParams(new FrameLayout.LayoutParams(DimensionUtils.dpToPx(getVideoWidth()), ViewGroup.LayoutParams.MATCH_PARENT));

        //BAR CONTAINER
        barContainer = new LinearLayout(context);
        barContainer.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(getAudioWidth()), ViewGroup.LayoutParams.MATCH_PARENT));
        barContainer.setOrientation(LinearLayout.HORIZONTAL);
        barContainer.setGravity(Gravity.BOTTOM);
        barContainer.setBackgroundColor(0xFFE7E7E7);
        // Padding only on the left: a 1 dp grey gap between video and bar, with the bar touching
        // the top and bottom.
        barContainer.setPadding(DimensionUtils.dpToPx(1), 0, 0, 0);

        // BAR
        bar = new FrameLayout(context);
        bar.setLayoutParams(new FrameLayout.LayoutParams(DimensionUtils.dpToPx(getAudioWidth()), ViewGroup.LayoutParams.MATCH_PARENT));
        bar.setBackgroundColor(0xFF5DBC9C);

        //SETUP
        barContainer.addView(bar);
        addView(barContainer);
    }

    protected void layoutVideoOnly() {
        configureContainer();
        textureView.setLayoutParams(new FrameLayout.LayoutParams(DimensionUtils.dpToPx(getVideoWidth()), ViewGroup.LayoutParams.MATCH_PARENT));
        // Padding on the strip itself frames the video with a 1 dp border in the background
        // colour.
        setPadding(DimensionUtils.dpToPx(1), DimensionUtils.dpToPx(1), DimensionUtils.dpToPx(1), DimensionUtils.dpToPx(1));
    }

    protected void configureContainer() {
        // Runs first on every layout path; width follows the parent while height comes from
        // getTotalHeight, which subclasses may override.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(getTotalHeight())));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.LEFT);
        setBackgroundColor(0xFFE7E7E7);
    }
}
