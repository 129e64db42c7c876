package com.zalviria.sdk.checklist.permissions;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.ScreenHelper;
import app.template.TemplateStyleModel;
import checklist.ChecklistItemView;
import permissions.check.PermissionCheckItem;
import util.DimensionUtils;

/**
 * Checklist card asking for permissions: the welcome text, then one line for each permission
 * still to ask (microphone, camera).
 */
public class CheckPermissionsView extends LinearLayout implements ChecklistItemView {

    private final ScreenHelper screenHelper;

    public CheckPermissionsView(Context context, PermissionCheckItem item, TemplateStyleModel theme, ScreenHelper screenHelper,
                                boolean askMic, boolean askCamera) {
        super(context);
        this.screenHelper = screenHelper;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        addView(new CheckWelcomeView(context, theme, item));
        if (askMic) {
            addView(line(context, item.getRefishMicTitle(), theme.getTextColor()));
        }
        if (askCamera) {
            addView(line(context, item.getRefishCameraTitle(), theme.getTextColor()));
        }
        updateOrientation();
    }

    private static TextView line(Context context, String text, int color) {
        TextView view = new TextView(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(10), DimensionUtils.dpToPx(20), 0);
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    @Override
    public void updateOrientation() {
        // The lines stay stacked; a phone in landscape narrows the margins.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setOrientation(VERTICAL);
        setPadding(0, landscape && !screenHelper.isTablet() ? 0 : DimensionUtils.dpToPx(20), 0, 0);
    }
}
