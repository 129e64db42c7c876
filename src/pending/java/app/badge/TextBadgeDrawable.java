/*
 * Draws one line of text centered on a Material shape, optionally edged with a MarkerEdgeTreatment
 * of size badgeRadius, and shifts the badge sideways to keep it inside an anchor view's visible
 * window frame. create() builds the drawable and then loads styled attributes. attachToView
 * records the anchor's screen x and frame and refreshes them on each layout change until
 * detachFromView is called. draw() scales about a pivot, translates by the horizontal shift and an
 * upward offset, then paints the shape and the text. onBoundsChange rebuilds the shape so its edge
 * offset follows the new width.
 */
package app.badge;

import app.res.AttrRes;
import app.res.DimenRes;
import app.res.Styleable;
import app.res.TextRes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.internal.B_2;
import com.google.android.material.internal.y_2;

import com.google.android.material.resources.TextAppearance;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MarkerEdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.OffsetEdgeTreatment;

/**
 * Shape drawable which shows a single line of text.
 */
public class TextBadgeDrawable extends MaterialShapeDrawable implements y_2.b_2 {

  private static final int DEFAULT_STYLE = TextRes.Badge;
  private static final int DEFAULT_STYLE_RES = AttrRes.BadgeStyle;

  /**
   * Kept after construction: loadAttributes resolves styles with it, and drawText hands it back to
   * the text helper on every draw.
   */
  private final Context context;
  /**
   * Reused buffer that getFontCenterOffset refills on each call, so placing the text allocates
   * nothing per draw.
   */
  private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
  /**
   * Built with this drawable as its y_2.b_2 callback, whose a() only invalidates.
   */
  private final y_2 textDrawableHelper =
      new y_2(this);

  /**
   * Held in a field so that detachFromView removes the very instance attachToView added.
   */
  @NonNull
  private final View.OnLayoutChangeListener layoutChangeListener =
      new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
          TextBadgeDrawable.this.updateAnchorRect(v);
        }
      };

  private int horizontalPadding;

  private int minWidth;
  private int minHeight;
  /**
   * Margin kept from either frame edge: it enlarges whichever shift calculateHorizontalOffset
   * picks.
   */
  private int horizontalOffset;

  private boolean shapeEnabled;
  /**
   * Forced to 0 when the shape is disabled, which zeroes draw's upward shift and widens the clamp
   * in createShapeDrawable to half the width.
   */
  private int badgeRadius;

  /** The x position of the space where the badge can be shown */
  private int anchorScreenX;

  /**
   * Frame that every pixel of which presents be possible screen pixel that can be used for drawing
   * a badge.
   */
  private final Rect displayFrame = new Rect();
  private float scaleX = 1;
  private float scaleY = 1;
  private final float pivotXFraction = 0.5f;
  /**
   * Starts centered. setAnimationProgress sets it to 1.2 and never resets it, so with top 0 and
   * height 20 the pivot lies at y 24, below the bottom edge.
   */
  private float pivotYFraction = 0.5f;

  private float alpha = 1;

  @Nullable
  private CharSequence text;

  /**
   * Private so that callers go through create(), which also loads the attributes. Center alignment
   * lets drawText pass bounds.centerX() as the middle of the text.
   */
  private TextBadgeDrawable(
      @NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.context = context;
    textDrawableHelper.g().density = context.getResources().getDisplayMetrics().density;
    textDrawableHelper.g().setTextAlign(Paint.Align.CENTER);
  }

  /**
   * Both the screen x and the visible frame are the inputs that calculateHorizontalOffset compares
   * against the bounds.
   */
  private void updateAnchorRect(View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    anchorScreenX = location[0];

    view.getWindowVisibleDisplayFrame(displayFrame);
  }

  /**
   * Calculates x offset X at which the badge should be shown to have all its pixels visible on the
   * screen.
   */
  private float calculateHorizontalOffset() {
    int offset;
    // The right test runs first and wins if both edges overflow. Example: frame right 1080, bounds
    // right 100, anchor x 1000 and margin 0 give -20, so the badge moves 20 px left.
    if (displayFrame.right - getBounds().right - anchorScreenX - horizontalOffset < 0) {
      offset = displayFrame.right - getBounds().right - anchorScreenX - horizontalOffset;
    } else if (displayFrame.left - getBounds().left - anchorScreenX + horizontalOffset > 0) {
      offset = displayFrame.left - getBounds().left - anchorScreenX + horizontalOffset;
    } else {
      offset = 0;
    }
    return offset;
  }

  /**
   * Ascent is negative and descent positive, so their mean is the offset from the baseline to the
   * visual center. With ascent -30 and descent 10 it is -10, and calculateTextY then puts the
   * baseline 10 px below the rect's center.
   */
  private float getFontCenterOffset() {
    textDrawableHelper.g().getFontMetrics(fontMetrics);
    return (fontMetrics.descent + fontMetrics.ascent) / 2.0f;
  }

  private float calculateTextY(Rect rect) {
    return rect.centerY() - getFontCenterOffset();
  }

  @NonNull
  public static TextBadgeDrawable create(
      @NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TextBadgeDrawable drawable = new TextBadgeDrawable(context, attrs, defStyleAttr, defStyleRes);
    drawable.loadAttributes(attrs, defStyleAttr, defStyleRes);
    return drawable;
  }

  @NonNull
  private EdgeTreatment createShapeDrawable() {
    // Keep the edge offset within the drawable's bounds.
    float offset = -calculateHorizontalOffset();
    // The limit is half the width left after the marker's diagonal r√2. Width 100 and radius 10
    // give about 42.93, so an offset of 60 is cut to 42.93. When the width is below r√2 the limit
    // is negative, and the result is always that limit.
    float limit = (float) (getBounds().width() - (badgeRadius * Math.sqrt(2.0))) / 2;
    float clamped = Math.min(Math.max(offset, -limit), limit);
    return new OffsetEdgeTreatment(new MarkerEdgeTreatment(badgeRadius), clamped);
  }

  private void drawText(@NonNull Canvas canvas) {
    if (text == null) {
      return;
    }

    Rect bounds = getBounds();
    int y = (int) calculateTextY(bounds);
    // Drawable state, style refresh and alpha reach the paint only when e() is non-null, so
    // otherwise the animated alpha has no effect.
    if (textDrawableHelper.e() != null) {
      textDrawableHelper.g().drawableState = getState();
      textDrawableHelper.n(context);
      textDrawableHelper.g().setAlpha((int) (alpha * 255f));
    }

    CharSequence visibleText = text;
    canvas.drawText(
        visibleText, 0, visibleText.length(), bounds.centerX(), y, textDrawableHelper.g());
  }

  /**
   * Null text counts as zero width, which leaves getIntrinsicWidth at twice the padding or at
   * minWidth.
   */
  private float getTextWidth() {
    if (text == null) {
      return 0;
    }
    return textDrawableHelper.h(text.toString());
  }

  /**
   * Called once from create(). horizontalOffset, minWidth and minHeight are read at the end, so
   * they are still 0 when the first shape is built here.
   */
  private void loadAttributes(
      @NonNull AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {
    TypedArray a = B_2.i(
        context,
        attrs,
        Styleable.TextBadge,
        defStyleAttr,
        defStyleRes);

    // Get resources for default attributes.
    Resources res = context.getResources();

    // Read from a fixed dimension resource, not from the styled attributes, and read before the
    // shape is built because createShapeDrawable uses it.
    badgeRadius = res.getDimensionPixelSize(DimenRes.BadgeRadius);
    shapeEnabled = a.getBoolean(Styleable.TextBadge_shapeEnabled, true);
    if (shapeEnabled) {
      setShapeAppearanceModel(
          E()
              .v()
              .s(createShapeDrawable())
              .m());
    } else {
      badgeRadius = 0;
    }

    setText(a.getText(Styleable.TextBadge_text));
    TextAppearance textAppearance =
        f7.c_2.h(
            context,
            a,
            Styleable.TextBadge_textAppearance);
    final int textColorResId = Styleable.TextBadge_textColor;
    // The text color attribute overrides the appearance's color only when both are present. A
    // color given without an appearance is ignored.
    if (textAppearance != null && a.hasValue(textColorResId)) {
      textAppearance.k(f7.c_2.a(context, a, textColorResId));
    }
    setTextAppearance(textAppearance);

    int primaryColor =
        Y6.a_2.c(context, AttrRes.ColorPrimary, TextBadgeDrawable.class.getCanonicalName());
    int defaultBackgroundColor =
        Y6.a_2.i(
            androidx.core.graphics.a_2.k(
                Y6.a_2.c(context,
                    android.R.attr.colorBackground, TextBadgeDrawable.class.getCanonicalName()),
                229),
            androidx.core.graphics.a_2.k(primaryColor, 153));
    b0(ColorStateList.valueOf(
        a.getColor(Styleable.TextBadge_backgroundTint, defaultBackgroundColor)));
    l0(ColorStateList.valueOf(
        Y6.a_2.c(context, AttrRes.ColorOnSurface, TextBadgeDrawable.class.getCanonicalName())));

    horizontalPadding = a.getDimensionPixelSize(
        Styleable.TextBadge_horizontalPadding, 0);
    minWidth = a.getDimensionPixelSize(
        Styleable.TextBadge_minWidth, 0);
    minHeight = a.getDimensionPixelSize(
        Styleable.TextBadge_minHeight, 0);
    horizontalOffset = a.getDimensionPixelSize(
        Styleable.TextBadge_horizontalOffset, 0);

    // Recycled after the last read, since a recycled TypedArray must not be used again.
    a.recycle();
  }

  /**
   * Null is ignored. The anchor is read at once so the offsets are valid before its next layout.
   */
  public void attachToView(@Nullable View view) {
    if (view == null) {
      return;
    }
    updateAnchorRect(view);
    view.addOnLayoutChangeListener(layoutChangeListener);
  }

  /**
   * Scale equals the fraction, so 0 hides the badge and 1 shows it at full size. Alpha is derived
   * from the fraction through S6.a_2.b.
   */
  public void setAnimationProgress(float animFraction) {
    pivotYFraction = 1.2f;
    scaleX = animFraction;
    scaleY = animFraction;
    alpha =
        S6.a_2.b(0.0f, 1.0f, 0.19f, 1.0f, animFraction);
    invalidateSelf();
  }

  /**
   * TextUtils.equals also treats two nulls as equal, so setting the same text, or null again,
   * causes no redraw.
   */
  public void setText(@Nullable CharSequence charSequence) {
    if (!TextUtils.equals(text, charSequence)) {
      text = charSequence;
      textDrawableHelper.m(true);
      invalidateSelf();
    }
  }

  public void setTextAppearance(@Nullable TextAppearance textAppearance) {
    textDrawableHelper.k(textAppearance, context);
  }

  @Override
  public void a() {
    invalidateSelf();
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // The save/restore pair keeps the scale and translate from leaking into anything else drawn on
    // this canvas.
    canvas.save();

    float offset = calculateHorizontalOffset();
    // Lifts the badge by r√2 − r. A radius of 10 gives about -4.14 px.
    float offsetY = (float) (-(badgeRadius * Math.sqrt(2.0) - badgeRadius));
    canvas.scale(
        scaleX,
        scaleY,
        getBounds().left + (getBounds().width() * pivotXFraction),
        getBounds().top + (getBounds().height() * pivotYFraction));
    // Because the translate follows the scale, the shift is scaled too: at scale 0.5 an offset of
    // -20 moves the badge 10 px.
    canvas.translate(offset, offsetY);
    super.draw(canvas);
    drawText(canvas);

    canvas.restore();
  }

  @Override
  public int getIntrinsicHeight() {
    return (int) Math.max(textDrawableHelper.g().getTextSize(), minHeight);
  }

  @Override
  public int getIntrinsicWidth() {
    // Example: padding 8 and a text width of 30 give 46, and a minWidth of 56 raises that to 56.
    return (int) Math.max(2 * horizontalPadding + getTextWidth(), minWidth);
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // The clamp limit depends on the width, so the shape is rebuilt on every bounds change while
    // the shape is enabled.
    if (shapeEnabled) {
      setShapeAppearanceModel(
          E()
              .v()
              .s(createShapeDrawable())
              .m());
    }
  }

  @Override
  public boolean onStateChange(int[] state) {
    // Only forwards the call. The text paint picks up the state later, in drawText.
    return super.onStateChange(state);
  }

  public void detachFromView(@Nullable View view) {
    if (view == null) {
      return;
    }
    // Stops the layout updates. The last recorded anchor x and frame stay in use.
    view.removeOnLayoutChangeListener(layoutChangeListener);
  }
}
