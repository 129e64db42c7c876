package com.zalviria.sdk.facetime;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The FaceTime strip: the front-camera preview (textureView) and/or the mic level bar, or a
 * placeholder icon where there is no video. Subclasses lay the parts out.
 */
public class FaceTimeView extends LinearLayout {

    protected Context context;
    protected TextureView textureView;
    protected ImageView placeholderImage;
    protected FrameLayout bar;
    protected LinearLayout barContainer;
    protected boolean audioBarEnabled;
    protected boolean cameraEnabled;

    public FaceTimeView(Context context, boolean audioBarEnabled, boolean cameraEnabled) {
        super(context);
        this.context = context;
        this.audioBarEnabled = audioBarEnabled;
        this.cameraEnabled = cameraEnabled;
        textureView = new TextureView(context);
        placeholderImage = new ImageView(context);
        // The preview comes first; the layouts of the subclasses add the bar after it.
        if (cameraEnabled) {
            addView(textureView);
        }
    }

    /** The placeholder shows the mic icon where no video is shown. */
    protected void getBitmapImage() {
        placeholderImage.setImageResource(android.R.drawable.ic_btn_speak_now);
        placeholderImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    protected void getBitmapImageTabletAudio() {
        getBitmapImage();
        placeholderImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setTextureView(SurfaceTexture texture) {
        if (texture != null && textureView.getSurfaceTexture() != texture) {
            textureView.setSurfaceTexture(texture);
        }
    }

    /** Scales the level bar to the volume, 0 to 1, from its bottom edge. */
    public void setAnimateAudioBarValue(Double volume) {
        if (bar == null || volume == null) return;
        float level = (float) Math.max(0, Math.min(1, volume));
        bar.setPivotY(bar.getHeight());
        bar.animate().scaleY(level).setDuration(100);
    }

    /** Crops the camera frame of the given size to the preview's aspect, centred. */
    public void applyAspectScale(int width, int height) {
        float viewWidth = textureView.getWidth(), viewHeight = textureView.getHeight();
        if (width <= 0 || height <= 0 || viewWidth <= 0 || viewHeight <= 0) return;
        float scale = Math.max(viewWidth / width, viewHeight / height);
        Matrix matrix = new Matrix();
        matrix.setScale(width * scale / viewWidth, height * scale / viewHeight, viewWidth / 2, viewHeight / 2);
        textureView.setTransform(matrix);
    }

    /** As applyAspectScale, turning the frame upright for the display rotation. */
    public void applyRotatedFit(int width, int height, int rotation) {
        boolean sideways = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        applyAspectScale(sideways ? height : width, sideways ? width : height);
        if (sideways) {
            Matrix matrix = textureView.getTransform(null);
            matrix.postRotate(rotation == Surface.ROTATION_90 ? -90 : 90, textureView.getWidth() / 2f, textureView.getHeight() / 2f);
            textureView.setTransform(matrix);
        }
    }
}
