/*
 * A single bold, 18sp, horizontally centered TextView that shows the item's welcome text in the
 * theme's text color; it fills its parent's width and wraps its height.
 */
package com.zalviria.sdk.checklist.permissions;

import app.template.TemplateStyleModel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import permissions.check.PermissionCheckItem;

public class CheckWelcomeView extends TextView{

	public CheckWelcomeView(Context context, TemplateStyleModel theme, PermissionCheckItem permissionCheckItem) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		setTextSize(18);
		setTextColor(theme.getTextColor());
		setText(permissionCheckItem.getWelcomeText());
		setTypeface(getTypeface(), Typeface.BOLD);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

}
