/*
 * Root layout of the bottom bar that limits its own height on non-tablet screens and measures
 * normally on tablets. Each constructor injects screenHelper, which onMeasure needs.
 */
package com.zalviria.uz_survey_app.browser.view.bottombar;

import app.support.ScreenHelper;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import browser.di.BrowserSdk;

import util.DimensionUtils;

public class BottomBarView extends RelativeLayout
{
	ScreenHelper screenHelper;

	public BottomBarView(Context context)
	{
		super(context);
		inject();
	}

	public BottomBarView(Context context, AttributeSet set)
	{
		super(context, set);
		inject();
	}

	public BottomBarView(Context context, AttributeSet set, int defStyleAttr)
	{
		super(context, set, defStyleAttr);
		inject();
	}

	private void inject()
	{
		BrowserSdk.getComponent().injectBottomBarView(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (screenHelper.isTablet())
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		else
		{
			// Uses the size of the whole display from system resources, not the size the parent
			// offers.
			int maxWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
			int maxHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

			// Landscape uses a fixed height of 200 dp. Portrait caps the height at 9/16 of the
			// display height, computed as integer division first; for example, 1920 px gives 1920
			// / 16 * 9 = 1080 px at most.
			if (maxWidth > maxHeight) // Landscape mode.
			{
				int landscapeHeight = DimensionUtils.dpToPx(200);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(landscapeHeight, MeasureSpec.EXACTLY);
			}
			else
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight / 16 * 9, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
