/*
 * Lays out its first child as a camera preview of a fixed 640x480 size, scaled to fill either the
 * view's width or the height left below a 32 dp top band. onMeasure takes the size its parent
 * allows, computes the preview rectangle and stores it. onLayout then places the first child in
 * that stored rectangle, so layout depends on an earlier measure pass, and any further children
 * are not positioned.
 */
package com.zalviria.sdk.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class CameraViewGroup extends ViewGroup {
    private Point previewSize;
    private Rect previewRect;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            final View child = getChildAt(0);

            Rect rect = previewRect;
            // Uses the rectangle cached by the latest onMeasure; only child 0 is placed.
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // This result is cached for onLayout, which runs after measuring and reads this field.
        previewRect = computePreviewRect(width, height);

        setMeasuredDimension(width, height);
    }

    private Rect computePreviewRect(int width, int height) {

        // The top 32 dp, converted to pixels for the current density, is reserved, so the preview
        // starts below it and only the remaining height is available.
        float heightOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        int availableHeight = (int) (height - heightOffset);

        previewSize = new Point(640, 480);

        int imageScaledWidth = 0;
        int imageScaledHeight = 0;

        int previewSizeHeight = previewSize.y;
        int previewSizeWidth = previewSize.x;
        // This cross-multiplied aspect comparison is true when the available area is wider than
        // 640:480 (4:3). In that case the preview is scaled to fit the available height; otherwise
        // it is scaled to the view's width.
        if (width * previewSizeHeight > availableHeight * previewSizeWidth) {
            imageScaledWidth = availableHeight;
            imageScaledHeight = previewSizeHeight;
        } else {
            imageScaledWidth = width;
            imageScaledHeight = previewSizeWidth;
        }

        // For example, with width 1080 and height 1920 at density 1, the available height is 1888
        // and the else branch runs. The factor is 1080/640 = 1.6875, giving a scaled size of
        // 1080x810 and Rect(0, 32, 1080, 842).
        float imageScaleFactor = (float) imageScaledWidth / imageScaledHeight;
        int scaledW = Math.round(previewSizeWidth * imageScaleFactor);
        int scaledH = Math.round(previewSizeHeight * imageScaleFactor);

        int offsetH = Math.round(heightOffset);

        int differenceHeight = (scaledH - availableHeight)/2;
        int differenceWidth = (scaledW - width)/2;


        // differenceHeight is zero in the height-fit case, where the preview is centered
        // horizontally: width 1000 and height 432 at density 1 give a scaled size of 533x400 and
        // Rect(233, 32, 766, 432). Otherwise the preview spans the full width, starting just below
        // the top band.
        if (differenceHeight == 0) {
            return new Rect(-differenceWidth, offsetH, scaledW-differenceWidth, availableHeight+offsetH);
        } else {
            return new Rect(0, offsetH, width, scaledH+offsetH);
        }
    }

    public CameraViewGroup(Context context) {
        super(context);
    }

    public CameraViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
