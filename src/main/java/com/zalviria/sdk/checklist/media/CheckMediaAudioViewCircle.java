/*
 * Draws one anti-aliased stroked circle centred in the view, with its colour, stroke thickness and
 * radius scale set through setters. Each setter stores its value, rebuilds the Paint from all
 * current fields and calls invalidate, so the next draw uses the new settings.
 */
package com.zalviria.sdk.checklist.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CheckMediaAudioViewCircle extends View {
    private Paint paint;
    private int color = Color.RED;
    private float thickness = 1f;
    private float scale = 1f;

    public CheckMediaAudioViewCircle(Context context) {
        super(context);
        updatePaint();
        invalidate();
    }

    private void updatePaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(thickness);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth(), height = getHeight();
        // Thickness is taken off the half-size so that the stroke, which is centred on the path,
        // stays inside the view at scale 1. For example, 300x200 px with thickness 3 and scale
        // 0.82 gives (100-3)*0.82 = 79.54.
        float radius = (Math.min(width, height)/2-thickness)*scale;
        canvas.drawCircle(width/2, height/2, radius, paint);
    }

    public void setColor(int color) {
        this.color = color;
        updatePaint();
        invalidate();
    }

    public void setScale(float scale) {
        this.scale = scale;
        updatePaint();
        invalidate();
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
        updatePaint();
        invalidate();
    }
}
