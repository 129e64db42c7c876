/*
 * Shows a tutorial video with a bold title above it and a description below, and rearranges them
 * as the video collapses or expands and as the orientation changes. The video sits in a
 * FixedAspectRatioFrameLayout that keeps the model's width-to-height ratio, and the texts are
 * placed with rules that point to that container's id. A resize runs through onTransitionStart,
 * repeated onResizeProgress calls and then onTransitionEnd; the collapsed flag stored at the start
 * decides every later layout choice. On a phone in landscape the video moves to the left with the
 * texts on its right; in the other cases it is centered.
 */
package com.zalviria.sdk.checklist.tutorial;

import components.Collapsible;
import checklist.ChecklistItemView;
import app.template.TemplateStyleModel;

import android.animation.AnimatorListenerAdapter;
import app.support.ScreenHelper;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.feedback.CheckStateListener;
import app.feedback.FeedbackConfig;

import app.checklist.CheckButtonStateListener;

import logging.Logger;

import util.DimensionUtils;

public class CheckTutorialView extends RelativeLayout implements Collapsible, ChecklistItemView {


	private Logger logger;
	private Context context;
	private FeedbackConfig model;
	private TextView titleView;
	private TextView descriptionView;
	private float aspectRatio;
	/**
	 * These stay at -1 until the first onLayout sets them through updateSizes.
	 */
	private int targetHeight = -1;
	private int targetWidth = -1;
	private VideoWidget videoWidget;
	/**
	 * Set only by onTransitionStart; when true, the texts are hidden and the video is stretched
	 * over the whole view.
	 */
	private boolean collapsed = false;
	private TemplateStyleModel theme;
	private CheckStateListener videoListener;
	private ScreenHelper orientationHelper;
	FixedAspectRatioFrameLayout videoContainer;
	/**
	 * Holds the width or height that onSizeChanged records on phones; onLayout reads it and resets
	 * it to 0.
	 */
	private int lastSize;
    RelativeLayout.LayoutParams titleParams;
    RelativeLayout.LayoutParams descriptionParams;

    public CheckTutorialView(Context context, FeedbackConfig model, TemplateStyleModel theme, Logger logger, CheckStateListener videoListener) {
		super(context);
		this.model = model;
		this.logger = logger;
		this.theme = theme;
		this.context = context;
		this.videoListener = videoListener;
		this.orientationHelper = new ScreenHelper(context);
        // Multiplying by 1.0f forces float division, so 1920/1080 gives 1.78 instead of the
        // integer 1. A model height of zero gives an infinite ratio rather than an exception.
        this.aspectRatio = this.model.getWidth() / (this.model.getHeight() * 1.0f);
		initViews();

		// On a phone in landscape, the video is laid out beside the text straight away instead of
		// keeping the centered default from initViews.
		if(isLandscapeLayout()) {
			refreshLayout();
		}
	}


	private void initViews() {
		videoWidget = new VideoWidget(context, model, videoListener, logger);
        FrameLayout.LayoutParams videoPlayer = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoPlayer.gravity = Gravity.BOTTOM;

        videoWidget.setLayoutParams(videoPlayer);
        videoWidget.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(CENTER_IN_PARENT);

        videoContainer = new FixedAspectRatioFrameLayout(context, model.getWidth(), model.getHeight());
        videoContainer.setLayoutParams(containerParams);
        videoContainer.addView(videoWidget);


        // The container needs an id because the texts and the video controls refer to it in ABOVE,
        // BELOW and ALIGN_* rules.
        videoContainer.setId(400);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        setId(403);

		titleView = new TextView(context);
		titleView.setText(model.getPrimaryDesc());
		titleView.setTextSize(18);

        titleView.setMaxLines(3);

        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setTextColor(theme.getTextColor());
        titleView.setGravity(Gravity.CENTER);
        titleView.setId(401);

		descriptionView = new TextView(context);
		descriptionView.setText(model.getSecondaryDesc());
		descriptionView.setTextSize(16);
        descriptionView.setTypeface(descriptionView.getTypeface(), Typeface.NORMAL);
		descriptionView.setTextColor(theme.getTextColor());
		descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setMaxLines(3);
        descriptionView.setId(402);
		addView(titleView);
		addView(videoContainer);
		addView(descriptionView);

        // Gives the texts their first ABOVE and BELOW rules; without them, RelativeLayout would
        // stack both texts at the top-left.
        updateTextMargins();

	}

	/**
	 * Fades a view to the given alpha over 300ms, but sets the visibility of both texts whichever
	 * view is animated. The texts turn VISIBLE at the start of a fade-in so the fade can be seen,
	 * and GONE only after a fade-out has ended so it can play in full. A cancel jumps straight to
	 * the final state.
	 */
	private void animateVisibility(final View view, final float alpha) {
		view.animate().alpha(alpha).setDuration(300)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
                        if(alpha == 1.0f){
                            titleView.setVisibility(View.VISIBLE);
                            descriptionView.setVisibility(View.VISIBLE);
                        }
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						if (alpha == 0f) {
                            titleView.setVisibility(View.GONE);
                            descriptionView.setVisibility(View.GONE);
						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {
						int visibility = (alpha == 0f) ? View.GONE : View.VISIBLE;
                        titleView.setVisibility(visibility);
                        descriptionView.setVisibility(visibility);
					}
				}).start();
	}

    /**
     * Repositions the video for the current kind of device, then pins the video widget's controls
     * to the container's bottom edge. The cast needs the controls to carry RelativeLayout params;
     * LayoutParams here resolves to RelativeLayout.LayoutParams, which this class inherits.
     */
    private void updateControlsLayout() {
        if(orientationHelper.isTablet()) {
            layoutForPortrait();
        } else {
            layoutForSmallScreen();
        }

        RelativeLayout.LayoutParams controlsParams = (LayoutParams) videoWidget.getControlsView().getLayoutParams();
        controlsParams.addRule(RelativeLayout.ALIGN_BOTTOM, videoContainer.getId());
        videoWidget.getControlsView().setLayoutParams(controlsParams);
    }


    /**
     * Covers phones in all four combinations: when collapsed, the video is stretched over the
     * whole view in either orientation; when not collapsed, portrait recenters it between the
     * texts and landscape puts it beside them.
     */
    private void layoutForSmallScreen() {
        if(collapsed && !isLandscape()) {
            expandVideo();

            updateTextMargins();
        } else if(!collapsed && !isLandscape()){
            // Drops the edge rules left by expandVideo so that CENTER_IN_PARENT alone positions
            // the container.
            RelativeLayout.LayoutParams params = (LayoutParams) videoContainer.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);



            updateTextMargins();
        } else if(collapsed && isLandscape()) {
            expandVideo();

            updateTextMargins();
        } else if(!collapsed && isLandscape()) {
            layoutVideoBesideText();
        }
    }

    /**
     * Tablets ignore orientation: a collapsed video is expanded, and otherwise it is recentered
     * with the texts above and below it.
     */
    private void layoutForPortrait() {
        if(collapsed) {
            expandVideo();

            updateTextMargins();
        } else {
            RelativeLayout.LayoutParams params = (LayoutParams) videoContainer.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);


            updateTextMargins();
        }
    }

    /**
     * Aligning the container to all four parent edges stretches it over the whole view; the
     * CENTER_VERTICAL rule left by layoutVideoBesideText is cleared first.
     */
    private void expandVideo() {
        RelativeLayout.LayoutParams params = (LayoutParams) videoContainer.getLayoutParams();
        params.removeRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }


    private boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True only for a non-tablet in landscape, which is the one case that puts the video beside
     * the text.
     */
    private boolean isLandscapeLayout() {
        return isLandscape() && !orientationHelper.isTablet();
    }

    /**
     * The margins are 10dp top and bottom on a phone in landscape and 20dp otherwise. New params
     * replace any width or alignment set by layoutVideoBesideText, so the texts return to full
     * width above and below the container.
     */
    private void updateTextMargins() {
        int topMargin = isLandscapeLayout() ? 10 : 20;
        titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, DimensionUtils.dpToPx(topMargin), 0,DimensionUtils.dpToPx(topMargin));
        titleParams.addRule(ABOVE, videoContainer.getId());
        titleView.setLayoutParams(titleParams);
        descriptionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionParams.setMargins(0, DimensionUtils.dpToPx(topMargin), 0,DimensionUtils.dpToPx(topMargin));
        descriptionParams.addRule(BELOW, videoContainer.getId());
        descriptionView.setLayoutParams(descriptionParams);
    }


	/**
	 * Places the container at the left edge, vertically centered, sized targetWidth by
	 * targetWidth/aspectRatio, and right-aligns the texts, with the title level with the
	 * container's top and the description level with its bottom. Example: a targetWidth of 900
	 * with a ratio of 1.78 gives a 900x506 container and texts 880px wide.
	 */
	private void layoutVideoBesideText() {

        int width = targetWidth;
        int height = (int)(width / aspectRatio);

        RelativeLayout.LayoutParams params = (LayoutParams) videoContainer.getLayoutParams();
        params.removeRule(BELOW);
        params.removeRule(ABOVE);
        params.removeRule(ALIGN_PARENT_TOP);
        params.removeRule(ALIGN_PARENT_BOTTOM);
        params.removeRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_LEFT);
        params.addRule(CENTER_VERTICAL);
        params.width = width;
        params.height = height;

        int textWidth = width - 20;

        titleParams = new RelativeLayout.LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, DimensionUtils.dpToPx(10), 0, DimensionUtils.dpToPx(10));
        titleParams.addRule(ALIGN_PARENT_RIGHT);
        titleParams.addRule(ALIGN_TOP, videoContainer.getId());
        titleView.setLayoutParams(titleParams);

        descriptionParams = new RelativeLayout.LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionParams.setMargins(0, DimensionUtils.dpToPx(10), 0, DimensionUtils.dpToPx(10));
        descriptionParams.addRule(ALIGN_PARENT_RIGHT);
        descriptionParams.addRule(ALIGN_BOTTOM, videoContainer.getId());
        descriptionView.setLayoutParams(descriptionParams);
    }

    /**
     * Recenters the container at the target size and restores the text rules above and below it.
     */
    private void layoutVideoCentered() {
        int width = targetWidth;
        int height = (int) (width / aspectRatio);

        RelativeLayout.LayoutParams params = (LayoutParams) videoContainer.getLayoutParams();
        params.removeRule(ALIGN_PARENT_LEFT);
        params.removeRule(CENTER_VERTICAL);
        params.removeRule(ALIGN_PARENT_TOP);
        params.removeRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_IN_PARENT);
        params.width = width;
        params.height = height;

        updateTextMargins();
    }

    /**
     * Does nothing while collapsed, so an expanded video keeps its full-view rules.
     */
    private void updateLayout() {
        if (isLandscapeLayout() && !collapsed) {
           layoutVideoBesideText();
        } else if (!collapsed) {
           layoutVideoCentered();
        }
    }

    /**
     * On a phone in landscape, the width is half the value passed in (the right edge from
     * onLayout), so 1800 gives 900x506 at a ratio of 1.78. Otherwise the view's current width is
     * used and the argument is ignored.
     */
    private void updateSizes(int height) {
        if (isLandscapeLayout()) {
            targetWidth = height / 2;
            targetHeight = (int) (targetWidth / aspectRatio);
        } else {
            targetWidth = getWidth();
            targetHeight = (int) (targetWidth / aspectRatio);
        }
    }

	/**
	 * Interpolates the container from the target size at progress 0 to a height of start and a
	 * width of end at progress 1. For example, targetHeight 506, start 1080 and progress 0.5 give
	 * a height of 506 + 287 = 793.
	 */
	@Override
	public void onResizeProgress(int start, int end, float progress) {
        int h = start - targetHeight;
        int w = end - targetWidth;

        videoContainer.getLayoutParams().height = targetHeight + (int) (h * progress);
        videoContainer.getLayoutParams().width = targetWidth + (int) (w * progress);

		videoContainer.requestLayout();
	}

	@Override
	public void onTransitionEnd(boolean fullscreen) {
		setGravity(Gravity.CENTER);
		if (!fullscreen) {
            animateVisibility(titleView, 1f);
            animateVisibility(descriptionView, 1f);
		}

        if(collapsed) {
            videoContainer.clearRatio();
        } else {
            videoContainer.setRatio(model.getWidth(), model.getHeight());
        }
        updateControlsLayout();
	}

	@Override
	public void onTransitionStart(boolean collapsed) {
		this.collapsed = collapsed;

        videoContainer.clearRatio();
		if (collapsed) {
            animateVisibility(titleView, 0f);
            animateVisibility(descriptionView, 0f);
		}
        RelativeLayout.LayoutParams params = (LayoutParams) videoContainer.getLayoutParams();
		params.removeRule(ABOVE);
		params.removeRule(BELOW);
        params.removeRule(CENTER_VERTICAL);
		params.removeRule(ALIGN_PARENT_TOP);
		params.removeRule(ALIGN_PARENT_BOTTOM);
		params.removeRule(ALIGN_PARENT_LEFT);
		params.removeRule(ALIGN_PARENT_RIGHT);
        params.removeRule(CENTER_IN_PARENT);
        if(isLandscapeLayout()) {
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
	}

	@Override
	public void refreshLayout() {
		if (collapsed) {
			expandVideo();
		}
		updateLayout();
	}

    /**
     * Posts videoWidget.refresh to the main thread; the context must be an Activity, or the cast
     * throws ClassCastException.
     */
    public void refreshLayoutOnUiThread() {
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoWidget.refresh();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (isLandscapeLayout()) {
            updateSizes(right);
        } else {
            updateSizes(bottom);
        }

        if (!orientationHelper.isTablet() && !collapsed && changed) {
            if (isLandscape() && right == lastSize) {
                updateLayout();
            } else if(!isLandscape() && bottom == lastSize) {
                updateLayout();
            }
            lastSize = 0;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(!orientationHelper.isTablet()) {
            lastSize = (!isLandscape()) ? h : w;
        }
    }

    public void setCheckButtonStateListener(CheckButtonStateListener checkButtonStateListener) {
        if (videoWidget != null) {
            videoWidget.setCheckButtonStateListener(checkButtonStateListener);
        }
    }
}
