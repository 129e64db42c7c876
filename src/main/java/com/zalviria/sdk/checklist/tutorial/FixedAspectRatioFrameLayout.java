/*
 * Measures itself to the largest size with the set width-to-height ratio that fits the offered
 * space; with no ratio set, it measures like a plain FrameLayout.
 */
package com.zalviria.sdk.checklist.tutorial;

import android.content.Context;
import android.widget.FrameLayout;

public class FixedAspectRatioFrameLayout extends FrameLayout {
	private int ratioHeight;
	private int ratioWidth;

	public FixedAspectRatioFrameLayout(Context context, int ratioWidth, int ratioHeight) {
		super(context);
		this.ratioHeight = ratioHeight;
		this.ratioWidth = ratioWidth;
	}

    /**
     * Setting -1 turns the ratio off, since onMeasure applies it only when both parts are above
     * zero.
     */
    public void clearRatio() {
        setRatio(-1, -1);
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
		int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

        if(ratioWidth > 0 && ratioHeight > 0) {
            // Example: a 16:9 ratio offered 1080x800 gives a height of 1080*9/16 = 607, which
            // fits, so the result is 1080x607; offered 1080x500, a height of 607 is too tall, so
            // the result is 888x500.
            int calculatedHeight = originalWidth * ratioHeight / ratioWidth;
            int w;
            int h;

            // if the calculated height exceeds the maximum height
            if (calculatedHeight > originalHeight) {
                w = originalHeight * ratioWidth / ratioHeight;
                h = originalHeight;
            } else {
                w = originalWidth;
                h = calculatedHeight;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
	}

    /**
     * Requests a layout so the new ratio applies on the next measure.
     */
    public void setRatio(int ratioWidth, int ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        requestLayout();
    }
}
