package com.zalviria.sdk.checklist.media;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.support.ScreenHelper;
import app.template.TemplateStyleModel;
import mediacheck.AndroidSettingsUseCase;
import util.DimensionUtils;

/**
 * The media check's error card: the message saying the microphone was not heard.
 */
public class CheckMediaErrorView extends TextView {

    public CheckMediaErrorView(Context context, AndroidSettingsUseCase model, TemplateStyleModel theme, ScreenHelper screenHelper) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int margin = DimensionUtils.dpToPx(screenHelper.isTablet() ? 40 : 20);
        setPadding(margin, margin, margin, margin);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setTextSize(16);
        setTextColor(theme.getTextColor());
        setText(model.getMediaErrorMessage());
    }
}
