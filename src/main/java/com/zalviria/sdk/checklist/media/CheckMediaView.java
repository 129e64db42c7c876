/*
 * Lays out one checklist item: the ring volume meter above or beside a centred text label, both
 * fed from the AndroidSettingsUseCase model. The constructor builds both children, applying the
 * model's colour, media key and text and the theme's text colour. It ends by calling
 * updateOrientation to pick the layout axis. setVolume passes values in 0..1 on to the meter.
 */
package com.zalviria.sdk.checklist.media;

import checklist.ChecklistItemView;
import app.template.TemplateStyleModel;

import app.support.ScreenHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mediacheck.AndroidSettingsUseCase;

import util.DimensionUtils;

public class CheckMediaView extends LinearLayout implements ChecklistItemView {

    private CheckMediaAudioView audioView;
    private TextView label;
    private TemplateStyleModel theme;
    private ScreenHelper screenHelper;
    private Context context;

    private AndroidSettingsUseCase model;

    public CheckMediaView(Context context, AndroidSettingsUseCase model, TemplateStyleModel theme, ScreenHelper screenHelper) {
        super(context);

        this.model = model;
        this.context = context;
        this.screenHelper = screenHelper;
        this.theme = theme;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setId(500);

        // The meter is a fixed 170 dp square in either orientation.
        LinearLayout.LayoutParams mediaParams = new LayoutParams(DimensionUtils.dpToPx(170), DimensionUtils.dpToPx(170));

        audioView = new CheckMediaAudioView(this.context, model.getColor(), model.getMediaKey());
        audioView.setIconColor(model.getColor());
        audioView.setLayoutParams(mediaParams);
        // This alpha applies on top of each ring's own alpha. At volume 1 the centre ring is drawn
        // at half opacity and the outer ring at 0.125.
        audioView.setAlpha((float) 0.5);
        audioView.setId(502);

        label = new TextView(this.context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(30), DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(30));
        label.setLayoutParams(layoutParams);

        label.setTextSize((float) 16);
        label.setGravity(Gravity.CENTER);
        label.setText(model.getText());
        // This later gravity replaces the CENTER set above, so the label text ends up centred
        // horizontally only.
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setTextColor(this.theme.getTextColor());
        label.setId(501);

        addView(audioView);
        addView(label);

        updateOrientation();
    }

    private boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setVolume(double volume) {

        // Out-of-range values are dropped and the meter keeps its last state. They are not
        // clamped, as CheckMediaAudioView.setVolume would do.
        if(volume < 0 || volume > 1) {
            return;
        }
        float floatVolume = (float) volume;
        audioView.setVolume(floatVolume);
    }


    // Side by side only on landscape phones; stacked otherwise.
    @Override
    public void updateOrientation() {
        // The current configuration is read on every call, so calling this again after a rotation
        // picks the axis afresh.
        if (isLandscape() && !screenHelper.isTablet()) {
            setOrientation(HORIZONTAL);
        } else {
            setOrientation(VERTICAL);
        }
    }
}
