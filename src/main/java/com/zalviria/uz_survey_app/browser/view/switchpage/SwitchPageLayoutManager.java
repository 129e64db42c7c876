/*
 * Lays out switch-page items in a single row or column, as the vertical flag chooses, and never in
 * reverse.
 */
package com.zalviria.uz_survey_app.browser.view.switchpage;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SwitchPageLayoutManager extends LinearLayoutManager {

    private boolean vertical;

    public SwitchPageLayoutManager(final Context context, final boolean vertical) {
        super(context, vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL,
                false);
        this.vertical = vertical;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Items default to filling the RecyclerView in both directions, so each page takes up the
        // whole visible area.
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
    }
}
