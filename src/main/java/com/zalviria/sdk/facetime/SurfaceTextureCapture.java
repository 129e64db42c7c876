package com.zalviria.sdk.facetime;

import android.app.Activity;
import android.graphics.SurfaceTexture;

/**
 * The camera's preview texture, kept apart from any view so the camera streams on while the
 * FaceTime view is rebuilt (rotation, new bar); each new view attaches it again.
 */
class SurfaceTextureCapture {

    private final SurfaceTexture texture;

    SurfaceTextureCapture(Activity activity) {
        texture = new SurfaceTexture(false);
        texture.setDefaultBufferSize(640, 480);
    }

    SurfaceTexture getSurfaceTexture() {
        return texture;
    }

    /** Frees the texture from the view that drew it, so another view can take it. */
    void detachTextureView() {
        try {
            texture.detachFromGLContext();
        } catch (RuntimeException e) {
            // Not attached to any view's GL context: nothing to detach.
        }
    }
}
