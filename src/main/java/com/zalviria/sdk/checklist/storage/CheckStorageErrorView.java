package com.zalviria.sdk.checklist.storage;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.support.ScreenHelper;
import app.template.TemplateStyleModel;
import checklist.storage.ErrorContent;
import util.DimensionUtils;

/**
 * The storage step's error card: the message saying how much space is missing.
 */
public class CheckStorageErrorView extends TextView {

    public CheckStorageErrorView(Context context, ErrorContent content, TemplateStyleModel theme, ScreenHelper screenHelper) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int margin = DimensionUtils.dpToPx(screenHelper.isTablet() ? 40 : 20);
        setPadding(margin, margin, margin, margin);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setTextSize(16);
        setTextColor(theme.getTextColor());
        setText(content.getMessage());
    }
}
