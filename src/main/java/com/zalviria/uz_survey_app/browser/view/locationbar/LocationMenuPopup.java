/*
 * A small popup menu with one button that runs a caller-supplied action and then closes. The
 * caller must build it, call configure to set the action, and then call showAnchoredTo, because
 * the click handler uses the callback without a null check.
 */
package com.zalviria.uz_survey_app.browser.view.locationbar;

import resources.ViewIds;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

public class LocationMenuPopup extends PopupWindow {

    private View contentView;
    private ImageButton menuButton;
    private PopupActionListener callback;

    public LocationMenuPopup(Context context, int layoutId) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with no parent, so the view has no layout params from a container and its size
        // comes from the wrap-content settings below.
        contentView = inflater.inflate(layoutId, null);
        setContentView(contentView);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        menuButton = contentView.findViewById(ViewIds.popupMenuButton);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onAction();
                dismiss();
            }
        });

        // A transparent background together with outside-touchable and focusable lets touches
        // outside the popup, or the back key, dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void configure(boolean isForwardEnabled, boolean isMenuEnabled, PopupActionListener callback) {
        menuButton.setEnabled(isMenuEnabled);
        this.callback = callback;
    }

    public void showAnchoredTo(View anchor) {
        // The view is measured with no limits before it is shown, because its natural width is
        // needed for the offset below.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Aligns the popup's right edge with the anchor's; for example, an anchor 48 pixels wide
        // and content 200 wide gives an x offset of -152.
        showAsDropDown(anchor, anchor.getMeasuredWidth() - contentView.getMeasuredWidth(), 0);
    }

    public interface PopupActionListener {

        void onAction();
    }

}
