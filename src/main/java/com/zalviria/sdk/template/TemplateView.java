/*
 * Builds a screen template in code: a white RelativeLayout holding a content container, a title
 * bar on top and a two-button bar, all themed from a TemplateStyleModel and sized from
 * ScreenHelper's tablet and portrait flags. The content layout is chosen in
 * getContentContainerLayoutParams and reapplied by refreshLayout, which TemplateHost callers reach
 * through updateLayout. Public setters store their flag on the calling thread and then update the
 * views through runOnUi, which hands the work to the Activity's UI thread when the context is an
 * Activity. Button clicks are forwarded to the ActionsCallback, and Collapsible content can be
 * grown into a fullscreen mode that hides the bars, optionally through a 500 ms resize animation.
 */
package com.zalviria.sdk.template;

import app.template.ActionsCallback;
import checklist.ChecklistItemView;
import components.Collapsible;
import components.ContainerAnimator;
import app.template.TemplateStyleModel;

import presentation.TemplateHost;

import android.animation.AnimatorListenerAdapter;
import app.support.ColorParser;
import app.support.ScreenHelper;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources2.ThemeIds;

import util.DimensionUtils;

public class TemplateView extends FrameLayout implements TemplateHost {
	
	/**
	 * View ids used by the RelativeLayout rules below; the template itself takes CONTENT_VIEW_ID
	 * in the constructor, and the BELOW and ABOVE rules of the windowed content layouts point at
	 * the title bar and button container ids.
	 */
	private static final int CONTENT_VIEW_ID = 100;
	private static final int PRIMARY_BUTTON_ID = 101;
	private static final int SECONDARY_BUTTON_ID = 102;
	private static final int TITLE_BAR_VIEW_ID = 103;
	private static final int BUTTON_CONTAINER_ID = 104;
	private static final int TITLE_LABEL_ID = 105;
	
	/**
	 * Id of the content container; the tablet button bar is placed BELOW it by this id.
	 */
	private static final int CONTENT_CONTAINER_ID = 483921;
	
	/**
	 * Parent of the current content view; its layout params are swapped between windowed and
	 * fullscreen sizes.
	 */
	private RelativeLayout contentContainer;
	
	/**
	 * Single child of this FrameLayout and parent of the content container, title bar and button
	 * bar, added in that order so the later ones draw on top.
	 */
	private RelativeLayout contentRoot;
	
	public ScreenHelper screenHelper;
	
	/**
	 * True only while the current content is a Collapsible, which setFullscreen enforces; read by
	 * getContentContainerLayoutParams and by the resize animation to pick its direction.
	 */
	private boolean fullscreen = false;
	
	private ActionsCallback actionsListener;
	
	/**
	 * Notified after each orientation change applied by applyOrientation, which runs on phones
	 * only.
	 */
	private ChecklistItemView orientationListener;
	
	private Button primaryButton;
	
	private Button secondaryButton;
	
	/**
	 * These four flags are written by the public setters on the calling thread and combined by
	 * updateButtonStates into each button's enabled state.
	 */
	private boolean singleMode = false;
	
	private boolean showButtons = true;
	
	private boolean actionEnabled = true;
	
	private boolean secondaryEnabled = true;
	
	private TemplateStyleModel theme;
	
	private ViewGroup titleBar;
	
	private TextView titleView;
	
	/**
	 * Current content as set by setViewContent; it is updated before the UI-thread swap runs.
	 */
	private View contentView;
	
	private ButtonsContainer buttonsContainer;
	
	public TemplateView(Context context, TemplateStyleModel theme, ScreenHelper screenHelper) {
		super(context);
		
		// Both fields must be assigned before initViews, which reads them to theme the bars and
		// choose the content layout; refreshLayout then applies the orientation and the
		// single-button rule.
		this.screenHelper = screenHelper;
		this.theme = theme;
		
		this.setId(TemplateView.CONTENT_VIEW_ID);
		
		initViews();
		
		
		refreshLayout();
			
	}
	
	/**
	 * Returns true when the runnable went to Activity.runOnUiThread, which runs it at once on the
	 * UI thread or posts it otherwise, and false when it ran inline on the calling thread because
	 * the context is not an Activity.
	 */
	private boolean runOnUi(Runnable run) {
		
		final Context context = TemplateView.this.getContext();
		
		//Run on UI thread if possible
		if( context != null && context instanceof Activity ) {
			((Activity)context).runOnUiThread( run );
		} else {
			run.run();
			return false;
		}
		
		return true;
		
	}
		
	/**
	 * Portrait stacks the buttons vertically under a 48dp title bar; landscape sets them side by
	 * side under a 35dp bar. The content params are then rebuilt to match the new orientation.
	 */
	private void applyOrientation() {
				
		if( screenHelper.isPortrait() ) {
			this.buttonsContainer.setOrientation(LinearLayout.VERTICAL);
			// refreshLayout, the only caller, overrides this single-mode setting right afterwards
			// with its own rule.
			this.buttonsContainer.setUseSingleMode( false );
			this.titleBar.getLayoutParams().height = DimensionUtils.dpToPx(48);
		} else {
			this.buttonsContainer.setOrientation(LinearLayout.HORIZONTAL);
			this.titleBar.getLayoutParams().height = DimensionUtils.dpToPx(35);
		}
		
		this.contentContainer.setLayoutParams(getContentContainerLayoutParams());
		
		if( this.orientationListener != null ) {
			this.orientationListener.updateOrientation();
		}
		
	}
	
	/**
	 * Fullscreen fills the root; tablets get a fixed 650dp square in the center; phones fill the
	 * space between the title bar and the button bar with 20dp side margins, and the portrait and
	 * landscape builders produce the same params.
	 */
	private RelativeLayout.LayoutParams getContentContainerLayoutParams() {
		
		RelativeLayout.LayoutParams layoutParams;
		
		if( this.fullscreen ) {
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		} else {
			
			if( isTabletLayout() ) {
				layoutParams = createTabletLayoutParams();
			} else {
				if (screenHelper.isPortrait()) {
					layoutParams = this.createCompactLayoutParams();
				} else {
					layoutParams = this.createDefaultLayoutParams();
				}
			}
			
		}
		
		return layoutParams;
		
	}
	
	/**
	 * The primary button is enabled only while the bar is shown and the action is enabled; the
	 * secondary button also needs single mode off. Example: showButtons true, singleMode true and
	 * secondaryEnabled true give an enabled primary and a disabled secondary.
	 */
	private void updateButtonStates() {
		
		primaryButton.setEnabled( showButtons && actionEnabled );
		secondaryButton.setEnabled( (showButtons && !singleMode && secondaryEnabled ));
		
	}
	
	private RelativeLayout.LayoutParams createDefaultLayoutParams() {
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		params.setMargins( DimensionUtils.dpToPx(20), 0, DimensionUtils.dpToPx(20), 0);
		
		// BELOW and ABOVE keep the content between the title bar and the button bar; setFullscreen
		// removes these rules so the container can grow.
		params.addRule(RelativeLayout.BELOW, TemplateView.TITLE_BAR_VIEW_ID);
		params.addRule(RelativeLayout.ABOVE, TemplateView.BUTTON_CONTAINER_ID);
		
		return params;
	}
	
	private RelativeLayout.LayoutParams createCompactLayoutParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		params.setMargins( DimensionUtils.dpToPx(20), 0, DimensionUtils.dpToPx(20), 0);
		
		params.addRule(RelativeLayout.BELOW, TemplateView.TITLE_BAR_VIEW_ID);
		params.addRule(RelativeLayout.ABOVE, TemplateView.BUTTON_CONTAINER_ID);
		
		return params;
	}
	
	private RelativeLayout.LayoutParams createTabletLayoutParams() {
		// A fixed 650dp square with no margins, so the fullscreen animation starts from this
		// explicit size rather than from the root size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(650), DimensionUtils.dpToPx(650));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		params.setMargins( 0, 0, 0, 0);
		
		return params;
	}
	
	/**
	 * The enabled state gets the theme color and the disabled state gets it faded by
	 * ColorParser.fadeColor with 0.15; ColorStateList takes the first matching entry.
	 */
	private ColorStateList createButtonTextColors(int textColor) {
		
		int[][] states = new int[][] {
		  new int[] { android.R.attr.state_enabled}, // enabled
		  new int[] {-android.R.attr.state_enabled}, // disabled
		 
		};
		
		int[] colors = new int[] {
		  textColor,
		  ColorParser.fadeColor(textColor, 0.15f),
		};
		
		ColorStateList textStateList = new ColorStateList( states, colors);
		
		return textStateList;
		
	}
	
	/**
	 * Stores the button in primaryButton before returning it. The three backgrounds cover the
	 * default, pressed (fill shaded with 0.8) and disabled (fill and border faded with 0.15)
	 * states.
	 */
	private Button createPrimaryButton(LinearLayout.LayoutParams params) {
		
		GradientDrawable defaultRoundedRect = createRoundedBackground( theme.getActionButtonColor(), theme.getActionButtonBorderColor() );
		
		GradientDrawable pressedRoundedRect = createRoundedBackground( ColorParser.shadeColor( theme.getActionButtonColor(), 0.8f ), theme.getActionButtonBorderColor() );
		
		GradientDrawable disabledRoundedRect = createRoundedBackground( ColorParser.fadeColor(theme.getActionButtonColor(), 0.15f), ColorParser.fadeColor(theme.getActionButtonBorderColor(), 0.15f) );
		
		this.primaryButton = new Button(this.getContext(), null, android.R.attr.buttonBarButtonStyle);
		this.primaryButton.setTextSize(17);
		
		this.primaryButton.setLayoutParams( params );
		
		this.primaryButton.setTextColor( createButtonTextColors( theme.getActionButtonTextColor() ) );
		
		StateListDrawable states = createStateBackground(defaultRoundedRect, pressedRoundedRect, disabledRoundedRect);
		
		this.primaryButton.setBackground( states );
		
		this.primaryButton.setAllCaps(false);
		
		this.primaryButton.setId( PRIMARY_BUTTON_ID );
		
		this.primaryButton.setPadding(this.primaryButton.getPaddingLeft(), DimensionUtils.dpToPx(8), this.primaryButton.getPaddingRight(), DimensionUtils.dpToPx(8));
		
		this.primaryButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The callback is read at click time, so setActionsCallback can be called after
				// the button exists; with no callback set, the click does nothing.
				if(  TemplateView.this.actionsListener != null ) {
				
					TemplateView.this.actionsListener.onActionButtonClicked();
					
				}
				
			}
			
		});
		
		return this.primaryButton;
		
	}

	/**
	 * The parameter is the content container, not the contentView field; its id anchors the tablet
	 * bar BELOW it. Both buttons are 40dp high with weight 1, so in a horizontal bar they split
	 * the width evenly.
	 */
	private ButtonsContainer createButtonsContainer(ViewGroup contentView) {
		
		final int btnH = DimensionUtils.dpToPx(40);
		
		Button secondaryButton = createSecondaryButton( new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, btnH, 1) );
		
		Button primaryButton = createPrimaryButton(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, btnH, 1));
		
		this.buttonsContainer = new ButtonsContainer(this.getContext(), primaryButton, secondaryButton );
		
		this.buttonsContainer.setId( BUTTON_CONTAINER_ID );
		
		RelativeLayout.LayoutParams relParams;
		
		// Tablets get a 400dp horizontal bar centered under the content. Phones get a full-width
		// vertical bar pinned to the bottom with 20dp side and bottom margins, and
		// applyOrientation may change its orientation later.
		if( isTabletLayout() ) {
			
			this.buttonsContainer.setOrientation(LinearLayout.HORIZONTAL);
			
			relParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(400), LinearLayout.LayoutParams.WRAP_CONTENT);
			
			relParams.addRule(RelativeLayout.BELOW, contentView.getId());
			relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
		} else {
			this.buttonsContainer.setOrientation(LinearLayout.VERTICAL);
			
			relParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			relParams.setMargins(DimensionUtils.dpToPx(20), 0, DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(20));
			
		}
		
		this.buttonsContainer.setLayoutParams(relParams);
		
	
		// The bar starts fully transparent and stays that way until a later alpha change, such as
		// those in setFullscreen.
		this.buttonsContainer.setAlpha(0f);
		
		return this.buttonsContainer;
		
	}
	
	private RelativeLayout createContentContainer() {
		
		RelativeLayout contentContainer = new RelativeLayout( this.getContext() );
		contentContainer.setId( CONTENT_CONTAINER_ID );
		
		return contentContainer;
		
	}
	
	/**
	 * Fill color with a 4-pixel border; setStroke takes pixels, so the border does not scale with
	 * screen density.
	 */
	private GradientDrawable createRoundedBackground(int fillColor, int strokeColor) {
		
		GradientDrawable defaultRoundedRect = new GradientDrawable();
		
		defaultRoundedRect.setColor( fillColor );
		
		defaultRoundedRect.setStroke(4, strokeColor);
		
		return defaultRoundedRect;
		
	}

	/**
	 * A 48dp FrameLayout pinned to the top, whose height applyOrientation changes on phones; the
	 * label is kept in titleView so that setNavigationTitle can update it.
	 */
	private ViewGroup createTitleBar() {
		
		FrameLayout contentView = new FrameLayout( this.getContext() );
		contentView.setId( TITLE_BAR_VIEW_ID  );
		
		contentView.setBackgroundColor( theme.getNavigationBarColor() );
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(48));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		contentView.setLayoutParams( params );
		
		this.titleView = new TextView(this.getContext());
		this.titleView.setTextColor( theme.getNavigationTitleColor() );
		this.titleView.setTextSize(17);
		this.titleView.setTextAppearance(ThemeIds.titleTextAppearance);
		// Bold is applied after the text appearance, so the style's typeface is kept and made
		// bold.
		this.titleView.setTypeface( this.titleView.getTypeface(), Typeface.BOLD );
		// FrameLayout gives the label full-size default params, so Gravity.CENTER centers the text
		// within the whole bar.
		this.titleView.setGravity( Gravity.CENTER );
		
		this.titleView.setId( TITLE_LABEL_ID );
		
		contentView.addView(this.titleView);
		
		
		return contentView;
		
	}
	
	/**
	 * Built like the primary button but with the secondary colors; its disabled background keeps
	 * the unfaded border color, and clicks go to onSecondaryButtonClicked.
	 */
	private Button createSecondaryButton(LinearLayout.LayoutParams params) {
		
		GradientDrawable defaultRoundedRect = createRoundedBackground( theme.getSecondaryButtonColor(), theme.getSecondaryButtonBorderColor() );
		
		GradientDrawable pressedRoundedRect = createRoundedBackground( ColorParser.shadeColor( theme.getSecondaryButtonColor(), 0.8f ), theme.getSecondaryButtonBorderColor() );
		
		GradientDrawable disabledRoundedRect = createRoundedBackground( ColorParser.fadeColor(theme.getSecondaryButtonColor(), 0.15f), theme.getSecondaryButtonBorderColor() );
		
		this.secondaryButton = new Button(this.getContext(), null, android.R.attr.buttonBarButtonStyle);
		
		this.secondaryButton.setTextSize(17);
		
		this.secondaryButton.setTextColor( createButtonTextColors( theme.getSecondaryButtonTextColor() ) );
		
		
		this.secondaryButton.setLayoutParams( params );
		
		StateListDrawable states = createStateBackground(defaultRoundedRect, pressedRoundedRect, disabledRoundedRect);
		
		this.secondaryButton.setBackground( states );
		
		this.secondaryButton.setId( SECONDARY_BUTTON_ID );
		
		this.secondaryButton.setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				
				if( TemplateView.this.actionsListener != null ) {
				
					TemplateView.this.actionsListener.onSecondaryButtonClicked();
					
				}
				
			}
			
		});
		
		this.secondaryButton.setAllCaps(false);
		this.secondaryButton.setPadding(this.secondaryButton.getPaddingLeft(), DimensionUtils.dpToPx(8), this.secondaryButton.getPaddingRight(), DimensionUtils.dpToPx(8));
		
		return this.secondaryButton;
		
	}
	
	/**
	 * StateListDrawable uses the first entry whose states match, so order matters: pressed wins
	 * over enabled, and the wildcard catches every other state, which in practice means disabled.
	 */
	private StateListDrawable createStateBackground(Drawable defaultRoundedRect, Drawable pressedRoundedRect, Drawable disabledRoundedRect) {
		
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] {android.R.attr.state_pressed}, pressedRoundedRect);
		states.addState(new int[] {android.R.attr.state_enabled}, defaultRoundedRect);
		states.addState(StateSet.WILD_CARD, disabledRoundedRect); // default
		
		return states;
		 
	}
	
	/**
	 * Children go into contentRoot as content, then title bar, then button bar, so the bars draw
	 * over the content until setFullscreen raises the container. The content params are built
	 * before the bars exist because RelativeLayout resolves id rules only at layout time.
	 */
	private void initViews() {
		
		this.contentRoot = new RelativeLayout( this.getContext() );
		this.contentRoot.setBackgroundColor(Color.WHITE);
		
		this.contentContainer = createContentContainer();
		
		this.contentContainer.setLayoutParams( this.getContentContainerLayoutParams() );
		
		this.contentRoot.addView(this.contentContainer);
		
		this.titleBar = createTitleBar();
		this.contentRoot.addView(this.titleBar);
		
		this.buttonsContainer = createButtonsContainer( contentContainer );
		this.contentRoot.addView(buttonsContainer);
		
		this.addView(this.contentRoot, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
	}
		
	public boolean isTabletLayout() {
		
		return this.screenHelper.isTablet();
		
	}

	public void refreshLayout() {
			
		// Tablets skip applyOrientation and keep the layout chosen at construction.
		if( !screenHelper.isTablet()) {
			this.applyOrientation();
		}
		
		if( contentView != null && contentView instanceof ChecklistItemView ) {
			((ChecklistItemView)contentView).updateOrientation();
		}
		
		// Single-button layout is used only when it was requested and the screen is a tablet or a
		// landscape phone. Example: on a portrait phone with singleMode true this gives false,
		// while updateButtonStates still disables the secondary button.
		boolean singleM = (screenHelper.isTablet() || !screenHelper.isPortrait()) && singleMode;
		
		this.buttonsContainer.setUseSingleMode( singleM );
		
	}

	@Override
	public void updateLayout() {
		
		this.refreshLayout();
		
	}

	@Override
	public View getView() {
		
		return this;
		
	}

	public void setActionButtonEnabled(final boolean enabled) {
		
		// The flag is stored on the calling thread, and only the button update goes through
		// runOnUi.
		actionEnabled = enabled;
		
		runOnUi(new Runnable() {
			
			@Override
			public void run() {
				
				updateButtonStates();
				
			}
			
		});
		
		
	}

	public void setActionButtonText(final String text) {

		runOnUi(new Runnable() {

			
			@Override
			public void run() {
				
				TemplateView.this.primaryButton.setText( text );
				
			}
			
		});
		
	}

	/** Drops the content and the callback once the template is no longer shown. */
	public void release() {
		removeAllViews();
		actionsListener = null;
	}

	public void setActionsCallback(	ActionsCallback actionsListener) {
		
		this.actionsListener = actionsListener;
		
	}

	public void setNavigationTitle(final String title) {
		
		runOnUi(new Runnable() {
			
			@Override
			public void run() {
				
				titleView.setText( title );
				
			}
			
		});
		
	}

	public void setSecondaryButtonEnabled(boolean enabled) {
		
		secondaryEnabled = enabled;
		
		runOnUi(new Runnable() {
			
			@Override
			public void run() {
				
				updateButtonStates();
				
			}
			
		});
		
	}

	public void setSecondaryButtonText(final String text) {
		
		runOnUi(new Runnable() {
			
			@Override
			public void run() {
				
				secondaryButton.setText( text );
				
			}
			
		});
		
	}

	public void setSecondaryButtonVisible(final boolean flag) {
		
		// Applied directly on the calling thread without runOnUi; setSingleButtonMode also sets
		// this visibility and overrides it.
		this.secondaryButton.setVisibility( flag ? View.VISIBLE : View.GONE);
		
	}

	public void setShowButtonContainer(final boolean show, final boolean animate) {

		showButtons = show;
		
		runOnUi(new Runnable() {
			
			@Override
			public void run() {
				
				// States are updated before the animator starts, so the buttons of a bar being
				// hidden are already disabled when the hide begins.
				updateButtonStates();
				
				ContainerAnimator animator = new ContainerAnimator( buttonsContainer, animate);
				
				if(show) {
					animator.show();
				} else {
					animator.hide();
				}
				
				animator.start();
				
			}
			
		});
		
	}

	public void setSingleButtonMode(final boolean single, final boolean animate) {
		
		// The container's single mode is set directly, without refreshLayout's tablet-or-landscape
		// rule, until the next refreshLayout recomputes it. Each button gets its own animator, set
		// to show or hide before start.
		singleMode = single;
		
		runOnUi(new Runnable() {
			
			@Override
			public void run() {
				
				updateButtonStates();
				
				buttonsContainer.setUseSingleMode( single );
				
				ContainerAnimator primaryAnimator = new ContainerAnimator(primaryButton, animate), secondaryAnimator = new ContainerAnimator( secondaryButton, animate );
				
				if(single) {
					primaryAnimator.show();
					secondaryAnimator.hide();
					// In single mode the secondary button becomes GONE at once, next to its
					// animator; otherwise it becomes VISIBLE.
					secondaryButton.setVisibility(View.GONE);
				} else {
					primaryAnimator.show();
					secondaryAnimator.show();
					secondaryButton.setVisibility(View.VISIBLE);
				}
				
				primaryAnimator.start();
				secondaryAnimator.start();
				
			}
			
		});
				
	}

	public void setUpdateOrientationMobileCallback(ChecklistItemView listener) {
		
		// The listener is only called from applyOrientation, that is, on phones during
		// refreshLayout.
		this.orientationListener = listener;
		
	}

	public void setViewContent(final View content, final boolean animate) {
		
		final View previousView = this.contentView;
		
		// Assigned on the calling thread, so setFullscreen and refreshLayout see the new content
		// before the view swap runs.
		this.contentView = content;
		
		runOnUi(new Runnable() {
			
			
			@Override
			public void run() {
				
				// When the old content is Collapsible, fullscreen is switched off without
				// animation first; because contentView already holds the new view, the flag ends
				// up false and the windowed layout and bars are restored.
				if( previousView instanceof Collapsible ) {
					
					TemplateView.this.setFullscreen( false, false );
					
				}
				
				if( !animate ) {
					
					contentContainer.removeView(previousView);
					
					if( content != null ) {
						// After addView the child has RelativeLayout params, so the cast below
						// holds; CENTER_IN_PARENT centers the content in the container.
						contentContainer.addView( content );
						
						(( RelativeLayout.LayoutParams)content.getLayoutParams()).addRule( RelativeLayout.CENTER_IN_PARENT );
					}
					
				} else {
					
					
				
					if( previousView != null ) {
						
						// The old view fades out and is removed when the fade ends or is
						// cancelled.
						previousView.animate().alpha( 0f ).setListener( new AnimatorListenerAdapter() {
							
							@Override
							public void onAnimationCancel(Animator animation) {
								
								contentContainer.removeView(previousView);
							
							}
							
							@Override
							public void onAnimationEnd(Animator animation) {
								
								contentContainer.removeView(previousView);
							
							}
						});
						
					}
					
					if( content != null ) {
						
						content.setAlpha(0);
						
						// addView throws if the view still has a parent, so the view is detached
						// first.
						ViewGroup oldParent = (ViewGroup)content.getParent();
						
						if( oldParent != null ) {
							oldParent.removeView(content);
						}
						
						contentContainer.addView( content );
						
						(( RelativeLayout.LayoutParams)content.getLayoutParams()).addRule( RelativeLayout.CENTER_IN_PARENT );
						
						// Clearing the listener drops any removal listener that an earlier
						// fade-out left on this view's animator, which would otherwise remove the
						// view when this fade-in ends.
						content.animate().alpha( 1f ).setListener( null );
						
					}
					
				}
				
			}
			
		});
		
	}

	public void setFullscreen(boolean fullscreen, boolean animate) {
		
		boolean wasFullscreen = this.fullscreen;
		
		// Fullscreen takes effect only with Collapsible content; asking for fullscreen with any
		// other content leaves the flag false.
		this.fullscreen = fullscreen && (contentView instanceof Collapsible);
		
		if( contentView instanceof Collapsible ) {
			
			((Collapsible)contentView).prepareFullscreen( this.fullscreen );
			
			if( this.fullscreen ) {
				
				// Entering fullscreen drops the BELOW and ABOVE rules so the container can grow
				// over the title and button bars.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)contentContainer.getLayoutParams();
				
				params.removeRule( RelativeLayout.BELOW );
				params.removeRule( RelativeLayout.ABOVE );
				
			}
		}
	
		// Raising the container makes the growing content draw over the bars.
		contentContainer.bringToFront();
		
		float alpha = this.fullscreen ? 0f : 1f;
		
		int visibility = this.fullscreen ? View.GONE : View.VISIBLE;
		
		// With no animation, or no change in state, the final params and visibility are applied at
		// once; alpha is reset only on a real change, so leaving fullscreen puts both bars back at
		// alpha 1.
		if( !animate || (wasFullscreen == this.fullscreen) ) {
			
			contentContainer.setLayoutParams( this.getContentContainerLayoutParams() );
			
			this.buttonsContainer.setVisibility( visibility );
			this.titleBar.setVisibility( visibility );
			
			if( wasFullscreen != this.fullscreen ) {
				this.buttonsContainer.setAlpha( alpha );
				this.titleBar.setAlpha( alpha );
			}
			
			if( contentView instanceof Collapsible ) {
				((Collapsible)contentView).onFullscreenChanged( this.fullscreen );
			}
			
			return;
			
		}
		
		// Both bars are made visible for the fade, and a bar that was GONE starts at alpha 0 so
		// that it fades in.
		this.buttonsContainer.setAlpha( this.buttonsContainer.getVisibility() == View.GONE ? 0f : 1f );
		this.buttonsContainer.setVisibility( View.VISIBLE );
		
		this.titleBar.setAlpha( this.titleBar.getVisibility() == View.GONE ? 0f : 1f );
		this.titleBar.setVisibility( View.VISIBLE );
		
		
		RelativeLayout.LayoutParams originalParams;
		
		// When leaving fullscreen, the windowed params are recomputed because the current params
		// are the fullscreen ones; when entering, the current windowed params, with their rules
		// already removed, are used.
		if( !this.fullscreen ) {
			originalParams = this.getContentContainerLayoutParams();
		} else {
		
			originalParams = (RelativeLayout.LayoutParams)contentContainer.getLayoutParams();
		}
		
		
		// H values are widths and V values are heights; MATCH_PARENT becomes the root's measured
		// size and the margins are subtracted. Example: tablet root 1600x2560 with 650dp = 1300px
		// and no margins gives initH 1300, initV 1300, deltaH 300, deltaV 1260.
		final int availableH = contentRoot.getMeasuredWidth();
		final int availableV = contentRoot.getMeasuredHeight();
		
		final int startV = originalParams.height != RelativeLayout.LayoutParams.MATCH_PARENT ? originalParams.height : availableV;
		final int startH = originalParams.width != RelativeLayout.LayoutParams.MATCH_PARENT ? originalParams.width : availableH;
		
		
		final int initV = startV - ( originalParams.bottomMargin + originalParams.topMargin);
		final int initH = startH - ( originalParams.leftMargin + originalParams.rightMargin );
		
		// Each delta is the growth from the windowed size to the full root size; the margins are
		// zeroed next because the animated sizes already account for them.
		final int deltaV = availableV - initV;
		final int deltaH = availableH - initH;
		
		((RelativeLayout.LayoutParams)contentContainer.getLayoutParams()).setMargins(0, 0, 0, 0);
		
		// Resizes the content container between its windowed and full size
		Animation a = new Animation() {
			
			@Override
			protected void applyTransformation(float percent, Transformation t) {
				
				float p;
				
				// The last frame installs the proper params for the end state: fullscreen hides
				// the bars, while windowed brings them back in front of the content, undoing the
				// earlier bringToFront.
				if( percent == 1 ) {
					
					contentContainer.setLayoutParams( getContentContainerLayoutParams() );
			
					if( TemplateView.this.fullscreen ) {
						
						titleBar.setVisibility(View.GONE);
						
						buttonsContainer.setVisibility(View.GONE);
						
						
					} else {
						
						titleBar.bringToFront();
						buttonsContainer.bringToFront();
						
					}
					
					if( contentView instanceof Collapsible ) {
						((Collapsible)contentView).onFullscreenChanged( TemplateView.this.fullscreen );
					}
					
					return;
					
				} else {
					// Entering grows with progress; leaving shrinks because p runs from 1 to 0.
					// Example with the tablet numbers, entering at 0.5: width 1300 + 150 = 1450,
					// height 1300 + 630 = 1930.
					p = TemplateView.this.fullscreen ? percent : 1f-percent;
				}
				
				int currentH = initH + (int)(deltaH * p);
				int currentV = initV + (int)(deltaV * p);
				
				// The sizes are written into the container's current params, whose margins are
				// zero, and requestLayout applies them on each frame.
				contentContainer.getLayoutParams().height = currentV;
				contentContainer.getLayoutParams().width = currentH;
				
				contentContainer.requestLayout();
				
				if( contentView instanceof Collapsible ) {
					((Collapsible)contentView).onFullscreenProgress( currentV, currentH, p );
				}
				
			}
			
			@Override
			public boolean willChangeBounds() {
				return true;
			}
			
		};
		
		// The resize and the bars' alpha fades share the 500 ms duration, so they run together.
		a.setDuration(500);
		
		contentContainer.startAnimation( a );
		
		buttonsContainer.animate().setDuration(500).alpha( alpha );
		titleBar.animate().setDuration(500).alpha( alpha );
		
	}

}
