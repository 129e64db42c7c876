package com.zalviria.sdk.checklist.screenshare;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.screenshare.ScreenShareTexts;
import app.support.BitmapUtils;
import app.support.ScreenHelper;
import app.template.TemplateStyleModel;
import checklist.ChecklistItemView;
import util.DimensionUtils;

/**
 * Checklist card asking to share the screen: the configured icon, then the primary and secondary
 * texts; side by side in landscape on phones.
 */
public class CheckScreenShareView extends LinearLayout implements ChecklistItemView {

    private final ScreenHelper screenHelper;

    public CheckScreenShareView(Context context, ScreenShareTexts texts, TemplateStyleModel theme, ScreenHelper screenHelper) {
        super(context);
        this.screenHelper = screenHelper;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);

        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new LayoutParams(DimensionUtils.dpToPx(74), DimensionUtils.dpToPx(74)));
        icon.setImageBitmap(BitmapUtils.decodeBase64ImageWithFallback(texts.getEncodedData(), texts.getEncodedData()));
        addView(icon);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.addView(text(context, texts.getPrimaryText(), 18, theme.getTextColor()));
        column.addView(text(context, texts.getSecondaryText(), 14, theme.getTextColor()));
        addView(column);
        updateOrientation();
    }

    private static TextView text(Context context, String value, int size, int color) {
        TextView view = new TextView(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(10), DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(10));
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setText(value);
        return view;
    }

    @Override
    public void updateOrientation() {
        boolean landscape = getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        setOrientation(landscape && !screenHelper.isTablet() ? HORIZONTAL : VERTICAL);
    }
}
