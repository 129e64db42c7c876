/*
 * Builds a fixed confirmation card: a vertical, centered, white LinearLayout that holds a
 * half-transparent 74dp icon decoded from the item's image data, with a bold 18sp title below it
 * that shows the item's description in the theme's text color. All the work happens in the
 * constructor, and the view has no behavior afterwards.
 */
package com.zalviria.sdk.checklist.ok;

import app.template.TemplateStyleModel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.onboarding.StudyWelcome;

import app.support.BitmapUtils;

import util.DimensionUtils;

public class CheckOkView extends LinearLayout {

	private StudyWelcome item;
	private TemplateStyleModel theme;
	private TextView titleView;
	private ImageView iconView;
	private Bitmap iconBitmap;

	public CheckOkView(Context context, StudyWelcome item,
			TemplateStyleModel theme) {
		super(context);
		this.item = item;
		this.theme = theme;
		setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.WHITE);

		titleView = new TextView(context);
		LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParam.setMargins(0, DimensionUtils.dpToPx(20), 0, DimensionUtils.dpToPx(20));
		titleView.setLayoutParams(titleParam);
		titleView.setTextSize(18);
		titleView.setText(this.item.getDescription());
		titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.setTextColor(this.theme.getTextColor());
		// The bitmap is decoded first so it can be assigned once the ImageView's size and scaling
		// are set up.
		iconBitmap = BitmapUtils.decodeBase64ImageWithFallback(this.item.getImageData(), item.getImageData());
		iconView = new ImageView(context);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				DimensionUtils.dpToPx(74), DimensionUtils.dpToPx(74));
		param.gravity = Gravity.CENTER_HORIZONTAL;
		param.setMargins(0, DimensionUtils.dpToPx(20), 0, DimensionUtils.dpToPx(20));
		iconView.setLayoutParams(param);
		iconView.setAlpha(0.5f);
		iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iconView.setImageBitmap(iconBitmap);
		// Fixed ids let the icon, the title and the card itself be found with findViewById.
		iconView.setId(201);
		titleView.setId(202);
		setId(200);
		// Children stack in the order they are added, so the icon sits above the title even though
		// the title was created first.
		addView(iconView);
		addView(titleView);
	}

	/**
	 * Returns this same instance, typed as its LinearLayout base.
	 */
	public LinearLayout getView() {
		return this;
	}
}
