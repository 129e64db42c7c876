/*
 * A button whose background and text take one tint colour, with darker shades shown while pressed.
 * applyTint derives each pressed shade through darkenColor, which lowers HSV brightness, and
 * installs the pairs as colour state lists.
 */
package com.zalviria.uz_survey_app.browser.view.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class RaisedButton extends AppCompatButton {

    public RaisedButton(Context context) {
        super(context);
    }

    public RaisedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RaisedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps hue and saturation and scales only the HSV value, so a value of 1.0 becomes 0.8, while
     * black (value 0) stays black.
     */
    private int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // Reduce brightness by 20%
        return Color.HSVToColor(hsv);
    }

    public void applyTint(int tintColor) {
        int pressedColor = darkenColor(tintColor);
        
        // Create background ColorStateList
        int[][] states = new int[][] {
            new int[]{ android.R.attr.state_pressed },
            new int[]{ android.R.attr.state_enabled }
        };
        int[] bgColors = new int[] {
            pressedColor,
            tintColor
        };
        ColorStateList bgColorStateList = new ColorStateList(states, bgColors);
        setSupportBackgroundTintList(bgColorStateList);

        // Create text ColorStateList
        int[][] statesText = new int[][] {
            new int[]{ android.R.attr.state_pressed },
            new int[]{ android.R.attr.state_enabled }
        };
        // Pressed text is derived from the text colour's current default, so the text tint follows
        // whatever text colour the button already has.
        int[] textColors = new int[] {
            darkenColor(getTextColors().getDefaultColor()),
            getTextColors().getDefaultColor()
        };
        setTextColor(new ColorStateList(statesText, textColors));
    }
}
