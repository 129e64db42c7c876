/*
 * Tablet counterpart of the phone strip: an 86 dp tall horizontal container holding an 86 dp wide
 * video view, an 11 dp audio column, or both, chosen by the two flags in the constructor. Sizes
 * are fixed in the methods rather than taken from getters, and the container's gravity pushes its
 * content to the end side. Each layout path starts with configureContainer; the audio paths nest
 * the bar inside a vertical column with grey and green backgrounds, while the container itself
 * gets no background colour.
 */
package com.zalviria.sdk.facetime;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import util.DimensionUtils;

public class FaceTimeTablet extends FaceTimeView {

    public FaceTimeTablet(Context context, boolean sliderEnabled, boolean cameraEnabled) {
        super(context, sliderEnabled, cameraEnabled);

        // Unlike the phone, the tablet loads a bitmap in both camera paths and a separate
        // tablet-specific audio bitmap in the slider-only path, each before its layout method
        // runs.
        if (sliderEnabled && cameraEnabled) {
            getBitmapImage();
            layoutVideoAndAudio();
        } else if (sliderEnabled) {
            getBitmapImageTabletAudio();
            layoutAudioColumn();
        } else if (cameraEnabled) {
            getBitmapImage();
            layoutVideoOnly();
        } else {
            configureContainer();
            // INVISIBLE keeps the 86 dp height reserved even when nothing is shown.
            this.setVisibility(View.INVISIBLE);
        }

    }

    protected void layoutAudioColumn() {
        // No container padding on this path, so the 11 dp column spans the full 86 dp height.
        configureContainer();

        //PLACEHOLDER
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(11), ViewGroup.LayoutParams.MATCH_PARENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.TOP);
        // Placeholder fills the column's width and its top 22 dp; TOP gravity on mainLayout keeps
        // it there.
        placeholderImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(22)));

        //BAR CONTAINER
        barContainer = new LinearLayout(context);
        // MATCH_PARENT height after the placeholder leaves it the remaining 86 − 22 = 64 dp; with
        // 1 dp padding the bar shows in a 9 × 62 dp area.
        barContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        barContainer.setBackgroundColor(0xFFE7E7E7);
        barContainer.setGravity(Gravity.BOTTOM);
        barContainer.setPadding(DimensionUtils.dpToPx(1), DimensionUtils.dpToPx(1), DimensionUtils.dpToPx(1), DimensionUtils.dpToPx(1));

        // BAR
        bar = new FrameLayout(context);
        bar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.setBackgroundColor(0xFF5DBC9C);

        //SETUP
        barContainer.addView(bar);
        mainLayout.addView(placeholderImage);
        mainLayout.addView(barContainer);
        addView(mainLayout);
    }

    protected void layoutVideoAndAudio() {
        configureContainer();
        // 1 dp padding on all sides leaves an 84 dp tall interior for both the video and the
        // column.
        setPadding(DimensionUtils.dpToPx(1), DimensionUtils.dpToPx(1), DimensionUtils.dpToPx(1), DimensionUtils.dpToPx(1));

        //VIDEO
        textureView.setLayoutParams(new FrameLayout.LayoutParams(DimensionUtils.dpToPx(86), ViewGroup.LayoutParams.MATCH_PARENT));

        //MAIN LAYOUT
        LinearLayout mainLayout = new LinearLayout(context);
        // 11 dp wide column filling the padded height. The 1 dp left padding separates it from the video.
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(11), ViewGroup.LayoutParams.MATCH_PARENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.TOP);
        mainLayout.setBackgroundColor(0xFFE7E7E7);
        mainLayout.setPadding(DimensionUtils.dpToPx(1), 0, 0, 0);

        //BAR CONTAINER
        barContainer = new LinearLayout(context);
        // Fills the column: with the column's 1 dp left padding the bar area is 10 dp wide and 84
        // dp tall.
        barContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        barContainer.setOrientation(LinearLayout.VERTICAL);
        barContainer.setGravity(Gravity.BOTTOM);
        barContainer.setBackgroundColor(0xFFE7E7E7);

        // BAR
        bar = new FrameLayout(context);
        bar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.setBackgroundColor(0xFF5DBC9C);

        //SETUP
        barContainer.addView(bar);
        mainLayout.addView(barContainer);
        addView(mainLayout);
    }

    protected void layoutVideoOnly() {
        configureContainer();
        textureView.setLayoutParams(new FrameLayout.LayoutParams(DimensionUtils.dpToPx(86), ViewGroup.LayoutParams.MATCH_PARENT));
        // The padding frames the 86 dp wide video inside the 86 dp tall strip, leaving it 84 dp of
        // height.
        setPadding(DimensionUtils.dpToPx(1), DimensionUtils.dpToPx(1), DimensionUtils.dpToPx(1), DimensionUtils.dpToPx(1));
    }

    protected void configureContainer() {
        // Height fixed at 86 dp; END gravity pushes children to the end side of the full-width
        // strip. No background is set here, so only the column views paint grey.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(86)));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.END);
    }
}
