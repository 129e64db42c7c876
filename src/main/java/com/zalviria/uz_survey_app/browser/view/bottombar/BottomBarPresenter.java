/*
 * Drives the task bottom bar. It inflates the data-bound layout, fills the shared view model from
 * a TaskInfoModel, forwards button presses to the state machine as AppEvent values, and collapses
 * the bar through a DraggableBottomBarBehavior a few seconds after binding. Dependencies are
 * injected in the constructor, and the view model outlives re-inflation. Call inflate before
 * bindTaskData, setVisible or showFaceTime, since those read bottomBar, messageView or behavior.
 */
package com.zalviria.uz_survey_app.browser.view.bottombar;

import app.support.ScreenHelper;

import res.LayoutIds;
import res.ViewIds;

import action.AppEvent;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.browser.bottombar.BottomBarBinding;

import app.statemachine.StateMachine;

import app.task.TaskInfoModel;

import bottombar.BottomBarEvents;
import viewmodel.BottomBarViewModel;

import browser.di.BrowserSdk;

import com.zalviria.sdk.facetime.FaceTimeView;

public class BottomBarPresenter implements BottomBarEvents
{
	/**
	 * Injected by the BrowserSdk component in the constructor; it receives every bar action.
	 */
	StateMachine stateMachine;
	/**
	 * Created once and bound into each newly inflated layout, so values already set survive a
	 * re-inflation.
	 */
	private BottomBarViewModel bindingHelper;
	private BottomBarView bottomBar;
	private TextView messageView;
	ScreenHelper screenHelper;
	private FrameLayout container;
	private DraggableBottomBarBehavior behavior;
	/**
	 * Delay in milliseconds before hideRunnable collapses the bar.
	 */
	private final int hideDelayMs = 3000;
	/**
	 * Non-null only while a hide is pending or posted; cancelHide sets it back to null.
	 */
	private Handler handler;
	/**
	 * The clickable span on the read-more suffix. updateDrawState only delegates to the default,
	 * so the suffix keeps the standard link look.
	 */
	private ClickableSpan readMoreSpan = new ClickableSpan()
	{
		@Override
		public void onClick(View widget)
		{
			stateMachine.handleActionIdentifier(AppEvent.TaskBarReadMore);
		}

		@Override
		public void updateDrawState(TextPaint ds)
		{
			super.updateDrawState(ds);
		}
	};

	public BottomBarPresenter()
	{
		// Must run first, because stateMachine and screenHelper are unset until injection.
		BrowserSdk.getComponent().injectBottomBar(this);

		bindingHelper = new BottomBarViewModel(this);
	}

	@Override
	public void onAbandon()
	{
		stateMachine.handleActionIdentifier(AppEvent.TaskAbandon);
	}

	@Override
	public void onSuccess()
	{
		stateMachine.handleActionIdentifier(AppEvent.TaskSuccess);
	}

	@Override
	public void onToggle()
	{
        if (behavior != null)
		    behavior.toggleState();
	}

	public void bindTaskData(TaskInfoModel model)
	{
		bindingHelper.setAbandonButtonColor(model.getAbandonButtonColor());
		bindingHelper.setAbandonButtonText(model.getAbandonButtonText());
		bindingHelper.setAbandonButtonTextColor(model.getAbandonButtonTextColor());
		bindingHelper.setSuccessButtonColor(model.getSuccessButtonColor());

		// In single-button mode the success button shows the single-button text in place of the
		// success text.
		if (model.getHasOnlySingleButton())
			bindingHelper.setSuccessButtonText(model.getSingleButtonText());
		else
			bindingHelper.setSuccessButtonText(model.getSuccessButtonText());

		bindingHelper.setSuccessButtonTextColor(model.getSuccessButtonTextColor());
		bindingHelper.setHasConfirmationMessage(model.getHasConfirmationMessage());
		bindingHelper.setDialogAbandonButtonConfirmationMessage(model.getDialogAbandonButtonConfirmationMessage());
		bindingHelper.setDialogSingleButtonConfirmationMessage(model.getDialogSingleButtonConfirmationMessage());
		bindingHelper.setDialogSuccessButtonConfirmationMessage(model.getDialogSuccessButtonConfirmationMessage());
		bindingHelper.setDescriptionBackgroundColor(model.getDescriptionBackgroundColor());
		bindingHelper.setLeftSideBarBackgroundColor(model.getLeftSideBarBackgroundColor());
		bindingHelper.setTitle(model.getTitleText());
		bindingHelper.setBarLogo(model.getBarLogo());

		if (model.getHasReadMoreButton())
		{
			// A leading space separates the description from the suffix. The span starts at index
			// 1, so the space is not clickable; for the text "More" the span covers 1 to 5 of "
			// More".
			SpannableString readMore = new SpannableString(" " + model.getDescriptionReadMoreText());
			SpannableString description = new SpannableString(Html.fromHtml(model.getDescriptionText()));
			readMore.setSpan(readMoreSpan, 1, readMore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// TextUtils.concat returns a SpannedString when any part is Spanned, which both parts
			// are here, so the cast holds.
			bindingHelper.setDescription((SpannedString) TextUtils.concat(description, readMore));
		}
		else
			bindingHelper.setDescription((Html.fromHtml(model.getDescriptionText())));

		bindingHelper.setHasOnlySingleButton(model.getHasOnlySingleButton());

		// Each bind restarts the timer, so the bar collapses 3000 ms after the latest bind.
		scheduleHide();
	}

	public void inflate(LayoutInflater inflater, ViewGroup container, DraggableBottomBarBehavior behavior)
	{
		// The default path enables auto-hide.
		inflateWithBehavior(inflater, container, behavior, true);
	}

	public void inflateWithBehavior(LayoutInflater inflater, ViewGroup container, DraggableBottomBarBehavior behavior, boolean autoHide)
	{
		this.behavior = behavior;

		// Remove the view if already exists.
		if (bottomBar != null && bottomBar.getParent() != null)
			((ViewGroup) bottomBar.getParent()).removeView(bottomBar);

        // Attaches to container at once; the root of the binding is the BottomBarView.
        BottomBarBinding binding = DataBindingUtil.inflate(inflater, LayoutIds.bottom_bar_view, container, true);
		binding.setViewModel(bindingHelper);
		bottomBar = (BottomBarView) binding.getRoot();
		messageView = binding.captionText;
		// ClickableSpan clicks in the caption only fire with LinkMovementMethod set.
		messageView.setMovementMethod(LinkMovementMethod.getInstance());

		// Drops any collapse already scheduled, for example by an earlier bindTaskData.
		if (!autoHide)
		    cancelHide();

		// Makes the behavior re-read its first child and inner views after the new layout replaces
		// the old one.
		if (behavior != null)
            behavior.findViews();
	}

	/**
	 * Removes the pending collapse and nulls the handler, so the next scheduleHide starts fresh.
	 */
	public void cancelHide()
    {
        if (handler != null)
        {
            handler.removeCallbacks(hideRunnable);
            handler = null;
        }
    }

	/**
	 * Ignored when no behavior was passed to inflate, so call it after inflation.
	 */
	public void setCallback(DraggableBottomBarBehavior.StateChangeListener listener)
	{
		if (behavior != null && listener != null)
			behavior.setCallback(listener);
	}

	/**
	 * Collapses only when a behavior exists; the collapse itself is a no-op unless the bar is
	 * expanded.
	 */
	private Runnable hideRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (behavior != null)
                behavior.collapse();
        }
    };

	public void showFaceTime(FaceTimeView faceTimeView, Context context)
	{
		// Clears views added by an earlier call, using the container found last time.
		if (container != null)
			container.removeAllViews();

		attachFaceTimeView(faceTimeView, context);
	}

	private void attachFaceTimeView(FaceTimeView faceTimeView, Context context)
	{
		// Looked up again on each call because re-inflation replaces bottomBar.
		container = bottomBar.findViewById(ViewIds.face_time_container);

		if (faceTimeView != null && container != null)
			container.addView(faceTimeView);

        // Hidden when there is no face-time view or on a tablet that is not a large screen; shown
        // otherwise.
        if (faceTimeView == null)
            container.setVisibility(View.GONE);
		else if (screenHelper.isTablet() && !screenHelper.isLargeScreen())
            container.setVisibility(View.GONE);
		else
			container.setVisibility(View.VISIBLE);
	}

	public void setVisible(boolean visible)
	{
        // Resets the caption scroll so the text shows from the top when the bar reappears.
        messageView.scrollTo(0, 0);
		bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (behavior != null)
		    behavior.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void scheduleHide()
	{
        // Removes the earlier post first, so that only one collapse is ever pending.
        if (handler != null)
            handler.removeCallbacks(hideRunnable);
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one.
        handler = new Handler();
		handler.postDelayed(hideRunnable, hideDelayMs);
	}
}
