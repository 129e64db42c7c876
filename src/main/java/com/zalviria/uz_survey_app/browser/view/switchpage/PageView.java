/*
 * Shows one page entry as a row with an icon, a thumbnail, a label and a close button, inflated
 * from LayoutIds.page into the view itself. bind copies a PageInfo into those child views. The
 * close button and notifySelected both report the stored pageIndex to the PageActionListener. The
 * owner must call setCallback first, and also setPageIndex when the row is not the first page.
 */
package com.zalviria.uz_survey_app.browser.view.switchpage;

import res.LayoutIds;
import res.ViewIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pages.PageActionListener;
import pages.PageInfo;

public class PageView extends LinearLayout {

    private PageActionListener callback;

    private ImageView iconView;
    private ImageView thumbView;
    private TextView labelView;
    private ImageButton closeButton;

    private int pageIndex;

    public PageView(final Context context) {
        this(context, null);
    }

    public PageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, LayoutIds.page, this);
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        iconView = findViewById(ViewIds.icon);
        thumbView = findViewById(ViewIds.thumb);
        labelView = findViewById(ViewIds.label);
        closeButton = findViewById(ViewIds.close);
        // Starts at 0, so a row that never gets setPageIndex reports itself as the first page.
        pageIndex = 0;
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                onCloseClicked();
            }
        });
    }

    public void bind(final PageInfo model) {
        iconView.setImageDrawable(model.getIcon());
        thumbView.setImageBitmap(model.getThumbnail());
        labelView.setText(model.getLabel());
        if (!model.isCloseable()) {
            // INVISIBLE rather than GONE keeps the button's space, so the row's layout does not
            // shift between closeable and fixed pages.
            closeButton.setVisibility(View.INVISIBLE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    public void onCloseClicked() {
        // Throws NullPointerException if no listener was set through setCallback.
        callback.onPageClosed(pageIndex);
    }

    public void notifySelected() {
        callback.onPageSelected(pageIndex);
    }

    public void setCallback(final PageActionListener callback) {
        this.callback = callback;
    }

    public void setPageIndex(final int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
