/*
 * Holds a primary and a secondary button view in a LinearLayout, ordering and spacing them by
 * orientation. The two-view constructor stores both and calls rebuildLayout, which clears the
 * children, rewrites margins through updateMargins and adds the buttons back. setOrientation
 * repeats this on each real change, while setUseSingleMode only rewrites margins and asks for a
 * new layout pass.
 */
package com.zalviria.sdk.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import util.DimensionUtils;

public class ButtonsContainer extends LinearLayout {

    /**
     * Index 0 is the primary button and index 1 the secondary; null unless the two-view
     * constructor ran.
     */
    private View[] buttons;
    private boolean useSingleMode = false;

    public ButtonsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonsContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ButtonsContainer(Context context, View buttonPrimary, View buttonSecondary) {
        super(context);

        buttons = new View[2];
        buttons[0] = buttonPrimary;
        buttons[1] = buttonSecondary;

        rebuildLayout();
    }


    public void updateMargins() {

        if (useSingleMode == false) {
            if (getOrientation() == LinearLayout.VERTICAL) {
                LayoutParams lp0 = (LayoutParams) buttons[0].getLayoutParams();
                lp0.setMargins(0, 0, 0, 0);

                LayoutParams lp1 = (LayoutParams) buttons[1].getLayoutParams();
                lp1.setMargins(0, DimensionUtils.dpToPx(20), 0, 0);
            }


            // The primary gets 20dp on its left and the secondary 20dp on its right. rebuildLayout
            // puts the secondary first, so the two margins meet between the buttons and leave 40dp
            // there.
            if (getOrientation() == LinearLayout.HORIZONTAL) {
                LayoutParams lp0 = (LayoutParams) buttons[0].getLayoutParams();
                lp0.setMargins(DimensionUtils.dpToPx(20), 0, 0, 0);

                LayoutParams lp1 = (LayoutParams) buttons[1].getLayoutParams();
                lp1.setMargins(0, 0, DimensionUtils.dpToPx(20), 0);
            }
        } else {
            // Single mode zeroes only the primary's margins; the secondary's are left as they
            // were.
            LayoutParams lp0 = (LayoutParams) buttons[0].getLayoutParams();
            lp0.setMargins(0, 0, 0, 0);
        }
    }

    public void rebuildLayout() {
        removeAllViews();

        // Margins are rewritten while the container is empty, so the buttons carry the new values
        // when added back.
        updateMargins();

        if (getOrientation() == LinearLayout.VERTICAL) {
            addView(buttons[0]);
            addView(buttons[1]);
        }

        if (getOrientation() == LinearLayout.HORIZONTAL) {
            // The horizontal order is reversed: the secondary sits on the left and the primary on
            // the right.
            addView(buttons[1]);
            addView(buttons[0]);
        }

    }

    @Override
    public void setOrientation(int orientation) {

        if (orientation != getOrientation()) {
            super.setOrientation(orientation);
            // buttons is null during superclass construction and in the XML constructors, so no
            // rebuild happens then.
            if (buttons != null) {
                rebuildLayout();
            }
        }
    }

    public void setUseSingleMode(boolean mode) {

        if (mode != useSingleMode) {
            useSingleMode = mode;
            updateMargins();

            // Make sure that this view is redrawn and laid out again
            invalidate();
            requestLayout();
            forceLayout();
        }
    }

}
