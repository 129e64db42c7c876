/*
 * Shows a full-screen white overlay with a 48 dp image in its centre that spins continuously, used
 * as a loading indicator. All three constructors run setUp, which builds the layout, decodes the
 * embedded Base64 image once into a bitmap, prepares a repeating rotation and leaves the view
 * hidden. show and showIn later make it visible and start the spin, with showIn first moving the
 * view into an activity's content area; hide makes it GONE again.
 */
package com.zalviria.sdk.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import util.DimensionUtils;

public class LoadingView extends FrameLayout {

    private ImageView spinnerImage;
    private RotateAnimation spinAnimation;
    /**
     * Spinner edge length in dp; dpToPx turns it into pixels for both width and height, so the
     * image box is square.
     */
    private final int defaultSize = 48;

    public LoadingView(Context context) {
        super(context);
        setUp();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    private void setUp() {
        setBackgroundColor(Color.WHITE);

        // Match-parent on both axes; showIn reuses these params via getLayoutParams when adding
        // the view to an activity, so the overlay covers the whole content area.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

        spinnerImage = new ImageView(getContext());

        FrameLayout.LayoutParams centeredParams = new FrameLayout.LayoutParams(DimensionUtils.dpToPx(defaultSize), DimensionUtils.dpToPx(defaultSize));
        centeredParams.gravity = Gravity.CENTER;
        addView(spinnerImage, centeredParams);

        String imageBase64 = "iVBORw0KGgoAAAANSUhEUgAAAC4AAAAuCAQAAAD9sOO8AAADCUlEQVR4Aa2XA7AkSRCGv9gbz9kMrG2EDg/Bs40927bW9tbats1n2/batvp1jbun9v9DmV3xTUYxh5By0ZXn+Jp/GIFAMJJ/+Jrn6IoLBVnoxTeMQwTwWL6hBxZMy0o0gxEGPIgocz/Qgf4IE+5DO6M1v40w7fG8gZUQuo3fEGH6F24hiO6kL0LBfbmDALqVfgh/bjbj/dVDYyckTky6fXLI2b/V/1z/4jv4oWljEyr3nr+gqeXMkNX/jg0fvek9zDVxeOyxkxrWMFzwFl5qw3jPIZELdx+64KPmMxAG3M7zLPbx/PzhmuOnLvhRM2PwvvKxivb8+Mnac+dlZMOhpdm/bXl71esrHRMRhhyl1+1x0CMWnJCqrtj70domArMepNXey3MZ6w9q4PMXZqdptZp2d67oGzk5NFZH99mucKC+AnAxVk/dPfXwCQ0+Ox2h4LE4oZucGhKjoWv22ycilNwFnpcT+fUa/LN1CEU/A1/r4R1Tzp67ij54XLluwRfwnx4+t1Sre20+Qtl/wwg9/G2zBv9jC+rwYcgP8ICdGvyV5ajDRweAP7/susDlafmlcVq+Xo86fCj8q4fPLJUPkLL/gq/08PbJ2lasPdBEHf4lPCcn8hoP0Sdrr8ch6ionBjUuad0B9yRFeGdwyBfXXVMOH9fw6wuU0GNwAHzjfXVpWpJlnaB25UJPOemYWHvgKvrkmdoD01Lvnqr2WFgYJKcfmX/1cT5wrGRXXNmc9CeWhFH/QG4I8EB/uObc+dNn6g5k1mwsmJb6//Z3VnWYbfK5i5C6Le8e8YM1DQdLd8eXLckeFf/DxueXtZ9lsqW2IKm1d1PUa+7mok2FM1L7bP9gTcQCUzM/nvZ46S3vQfaJLywbFPPTpheWdZhtqu7XDTai7knd5/aae6+Zun/F5r+F7oNQdB9uJoDuUGz+/+N2gugWfgkb/TO3EkJW3mB8WH+4LBhSO5Oz34c2mJCFKAYZ7GcjsGBaFrrzNWOCXKpf0h0LCnLQhWf5kr8Zeq0b+YsveIbOOAihi2HE1zE63g6UAAAAAElFTkSuQmCC";
        byte[] decodedString = Base64.decode(imageBase64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        spinnerImage.setImageBitmap(bitmap);

        // Pivot at 0.5 of the image's own width and height turns it about its centre; with the
        // linear interpolator, infinite repeats and 700 ms per turn it rotates at a steady 360 /
        // 0.7 ≈ 514 degrees per second.
        spinAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setDuration(700L);

        // Starts hidden, so a new instance shows nothing until show or showIn is called.
        hide();
    }

    /**
     * Passes null, so the view is not reattached anywhere; it only appears if it already sits in a
     * view hierarchy.
     */
    public void show() {
        showIn(null);
    }

    public void showIn(Activity activity) {
        if (activity != null) {
            // A view may have only one parent, so it is detached first; adding a view that is
            // still attached elsewhere throws IllegalStateException.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            activity.addContentView(this, getLayoutParams());
        }
        // Returns early when already visible so a running spin is not restarted from 0 degrees.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(View.VISIBLE);
        spinnerImage.startAnimation(spinAnimation);
    }

    /**
     * GONE rather than INVISIBLE, so the overlay takes no layout space while hidden; the next show
     * passes the visibility check and starts the spin again.
     */
    public void hide() {
        setVisibility(View.GONE);
    }
}
