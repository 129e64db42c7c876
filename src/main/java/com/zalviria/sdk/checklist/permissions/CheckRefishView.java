/*
 * Shows a permission-check message as a white vertical card: a bold 18sp title over a 16sp
 * subtitle, both centered and in the theme's text color. Two flags fixed at construction pick
 * which pair of texts comes from the item: only the first option, only the second, or the combined
 * pair. The constructor builds both TextViews and then calls updateText to fill them. Because the
 * flags are final, a later call picks the same pair and only re-reads the item's getters.
 */
package com.zalviria.sdk.checklist.permissions;

import app.template.TemplateStyleModel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import permissions.check.PermissionCheckItem;

import util.DimensionUtils;

public class CheckRefishView extends LinearLayout {


	private PermissionCheckItem item;
	private TemplateStyleModel theme;
	private TextView titleView;
	private TextView subtitleView;
	/**
	 * Final, so the chosen text variant cannot change after construction.
	 */
	private final boolean firstOption;
	private final boolean secondOption;

	public CheckRefishView(Context context, PermissionCheckItem item,
			TemplateStyleModel theme, boolean firstOption, boolean secondOption) {
		super(context);
		this.item = item;
		this.theme = theme;
		this.firstOption = firstOption;
		this.secondOption = secondOption;
		setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.WHITE);


		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setTextColor(this.theme.getTextColor());
		titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 20dp bottom margin separates the title from the subtitle that is added after it.
		params.setMargins(0, 0, 0, DimensionUtils.dpToPx(20));
		addView(titleView, params);

		subtitleView = new TextView(context);

		subtitleView.setTextSize(16);
		subtitleView.setTextColor(this.theme.getTextColor());
		subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(subtitleView);


		setId(400);
		titleView.setId(401);
		subtitleView.setId(402);

		updateText();
	}

	/**
	 * Picks the texts from the two flags: (true, false) gives the first-option pair and (false,
	 * true) the second-option pair; both true or both false fall through to the both-options pair.
	 */
	public void updateText() {

		if(this.firstOption && !this.secondOption){
			titleView.setText(this.item.getFirstOptionTitle());
			subtitleView.setText(this.item.getFirstOptionMessage());
			return;
		}else if(!this.firstOption && this.secondOption){
			titleView.setText(this.item.getSecondOptionTitle());
			subtitleView.setText(this.item.getSecondOptionMessage());
			return;
		}
		titleView.setText(this.item.getBothOptionsTitle());
		subtitleView.setText(this.item.getBothOptionsMessage());
	}
}
