/*
 * Shows the open pages as a list in which the user can select one or close several, backed by a
 * static list of PageInfo that callers fill through addBrowser before starting the activity.
 * Selecting a page or pressing back finishes the activity with a result intent that carries the
 * selected id and the ids of any closed pages. The static instance lets clearBrowsers finish a
 * running screen: onCreate sets it and finish clears it.
 */
package com.zalviria.uz_survey_app.browser.ui;

import logging.Logger;

import res.LayoutIds;
import res.ViewIds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tabs.Tab;

import com.zalviria.uz_survey_app.browser.view.switchpage.SwitchPageLayoutManager;

import pages.PageActionListener;
import pages.PageInfo;
import pages.SwitchPageAdapter;

import browser.di.BrowserSdk;

import java.util.ArrayList;
import java.util.Iterator;

public class SwitchPageActivity extends Activity {
    /**
     * Points to the activity currently showing, or null; clearBrowsers uses it to close the
     * screen.
     */
    private static SwitchPageActivity instance;
    /**
     * Shared across activity instances. It stays null until the first addBrowser call and becomes
     * null again after clearBrowsers. The adapter receives this same list, so removals in
     * onPageClosed are what the adapter shows.
     */
    private static ArrayList browsers;
    private SwitchPageLayoutManager layoutManager;
    Logger logger;
    private SwitchPageAdapter adapter;
    private RecyclerView recyclerView;
    private String selectedBrowserId;
    private ArrayList browsersToRemove;
    private PageActionListener pageListener;

    /**
     * Updates the entry with a matching id or appends a new one. For example, two calls with id
     * "a" leave one entry that holds the latest title, URL and snapshot.
     */
    public static void addBrowser(Tab act, String id) {
        if (browsers == null)
            browsers = new ArrayList();

        PageInfo data = null;
        Iterator it = browsers.iterator();
        while (it.hasNext()) {
            data = (PageInfo) it.next();
            if (data.getId().equals(id))
                break;
            // Cleared after each non-matching entry, so a loop that ends without a match leaves
            // data null and a new entry is created.
            data = null;

        }
        if (data == null) {
            data = new PageInfo();
            data.setId(id);
            browsers.add(data);
        }
        data.setTitle(act.getTitle());
        data.setDisplayUrl(act.getDisplayUrl());
        data.setSnapshot(act.getSnapshot());
    }

    /**
     * When the selected page was among the closed ones, the selection moves to the last remaining
     * page, or to null if none is left. For example, with pages [a, c] left after closing b while
     * b was selected, the returned id is c.
     */
    private void returnResult() {
        Intent data = new Intent();
        if (browsersToRemove.size() > 0) {
            data.putStringArrayListExtra("BrowsersToRemove", browsersToRemove);
            Iterator it = browsersToRemove.iterator();
            while (it.hasNext()) {
                String removedId = (String) it.next();
                if (removedId.equals(selectedBrowserId))
                    selectedBrowserId = browsers.isEmpty() ? null : ((PageInfo) browsers.get(browsers.size() - 1)).getId();
            }
        }
        // Always set, so the caller receives the selection even when nothing was closed.
        data.putExtra("SelectedBrowserId", selectedBrowserId);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public static void clearBrowsers() {
        // Dropping the list means the next addBrowser starts from scratch.
        browsers = null;
        if (instance != null)
            instance.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Cleared after super.finish so that clearBrowsers stops referring to a finished activity.
        instance = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        // Injection runs before the listener below can reach logger.
        BrowserSdk.getComponent().injectSwitchPageActivity(this);
        if (getIntent().getExtras() != null) {
            // This is the initial selection, which returnResult may override when that page is
            // closed.
            selectedBrowserId = getIntent().getStringExtra("SelectedBrowserId");
        }
        setContentView(LayoutIds.switch_page_activity);
        // Created before the listener exists, because onPageClosed appends to it.
        browsersToRemove = new ArrayList();

        recyclerView = findViewById(ViewIds.switch_page_list);
        layoutManager = new SwitchPageLayoutManager(this, true);

        pageListener = new PageActionListener() {
            @Override
            public void onPageSelected(int position) {

                // A valid position returns the chosen id through returnResult. An out-of-range
                // position, or a null list, only finishes, leaving the default cancelled result.
                if (browsers != null) {
                    if (position < browsers.size()) {
                        selectedBrowserId = ((PageInfo) browsers.get(position)).getId();
                        returnResult();
                    }
                }
                finish();
            }

            @Override
            public void onPageClosed(int position) {
                if (browsers != null && position < browsers.size()) {
                    SwitchPageActivity.this.browsersToRemove.add(((PageInfo) browsers.get(position)).getId());
                    browsers.remove(position);
                    SwitchPageActivity.this.adapter.notifyItemRemoved(position);
                    // Rebinds from one item before the removed one to the end. For example,
                    // closing position 3 of 5 rebinds from position 2 with a count of 4.
                    SwitchPageActivity.this.adapter.notifyItemRangeChanged(Math.max(0, position - 1), browsers.size());
                } else {
                    SwitchPageActivity.this.logger.debug("UZSwitchPageActivity", "ERROR: will not close page with index " + position + " because there are only " + browsers.size() + " pages active");
                }
            }
        };

        // Passes the shared static list, not a copy, so the list and the adapter stay in step.
        adapter = new SwitchPageAdapter(this, pageListener, browsers);

        recyclerView.setAdapter(adapter);

        // No layout manager is set yet at this point, so the scroll position starts at 0.
        updateLayoutManager(true);
    }

    /**
     * Keeps the scroll position across a switch of orientation. It reads the first visible item
     * from the current manager (cast to LinearLayoutManager), installs a new
     * SwitchPageLayoutManager and scrolls back to that item.
     */
    public void updateLayoutManager(boolean vertical) {
        int position = 0;
        if (recyclerView.getLayoutManager() != null)
            position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        layoutManager = new SwitchPageLayoutManager(this, vertical);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void onBackPressed() {
        // Back returns the same result as a selection, so closed pages are still reported.
        returnResult();
    }

}
