/*
 * Fits text to the view by searching for the largest pixel text size, between a minimum (12sp
 * unless set) and the requested size, at which the text fits inside the padded content area.
 * sizeChecker tries each size on a private TextPaint copy. Single-line text is measured as one
 * run. Multi-line text is laid out with StaticLayout and rejected when it exceeds maxLines or
 * breaks inside a word. Text changes, view size changes and the size, line, typeface and caps
 * setters call resizeText, which rebuilds the target box and applies the result in pixels through
 * the superclass setTextSize.
 */
package com.drarano.recorder.common.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that shrinks its text size, down to a minimum size, so that the text
 * fits the view's bounds and wraps only after spaces or hyphens.
 */
public class CustomAutoResizeTextView extends AppCompatTextView {

    /**
     * Box the text must fit in: origin stays at 0,0, while resizeText sets right and bottom to the
     * padded width and height.
     */
    private final RectF targetRect = new RectF();
    private float spacingMultiplier = 1;
    private float spacingAdd = 0;
    /**
     * Overrides reached from the superclass constructor run while this is still false, before
     * sizeChecker exists, so resizeText returns at once for them.
     */
    private boolean initialized = false;
    /**
     * Scratch paint whose size checkFit changes on each try, so the view's own paint keeps its
     * size until the result is applied.
     */
    private TextPaint textPaint;
    private float minTextSize;
    /**
     * Requested size in pixels and the upper bound of the search; the size setters store it here
     * instead of applying it.
     */
    private float targetTextSize;
    /**
     * -1 means no line limit, and checkFit skips the line-count test then; getMaxLines returns
     * this value.
     */
    private int maxLines;
    /**
     * Padded content width, set by resizeText before each search and used as the StaticLayout
     * width.
     */
    private int availableWidth;
    private final SizeChecker sizeChecker;

    public CustomAutoResizeTextView(Context context) {
        this(context, null, android.R.attr.textViewStyle);
    }

    public CustomAutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomAutoResizeTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        spacingMultiplier = getLineSpacingMultiplier();
        spacingAdd = getLineSpacingExtra();
        // 12sp in pixels, e.g. 36px at a density scale of 3 with the default font scale.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                12, getResources().getDisplayMetrics());
        targetTextSize = getTextSize();
        textPaint = new TextPaint(getPaint());
        // maxLines has no initializer, so a value stored by setMaxLines or setLines during the
        // superclass constructor survives; only an untouched 0 becomes -1.
        if (maxLines == 0) {
            maxLines = -1;
        }
        sizeChecker = new SizeChecker() {
            final RectF bounds = new RectF();

            @Override
            public int checkFit(int size, RectF targetRect) {
                textPaint.setTextSize(size);
                // Measures the text as displayed, e.g. uppercased after setAllCaps, since that is
                // what takes up the space.
                TransformationMethod method = getTransformationMethod();
                String text;
                if (method != null) {
                    text = method.getTransformation(getText(), CustomAutoResizeTextView.this).toString();
                } else {
                    text = getText().toString();
                }
                boolean singleline = getMaxLines() == 1;
                if (singleline) {
                    bounds.bottom = textPaint.getFontSpacing();
                    bounds.right = textPaint.measureText(text);
                } else {
                    StaticLayout layout = new StaticLayout(text, textPaint,
                            availableWidth, Layout.Alignment.ALIGN_NORMAL,
                            spacingMultiplier, spacingAdd, true);
                    // Exceeding the line limit rejects the size at once, without checking widths.
                    if (getMaxLines() != -1
                            && layout.getLineCount() > getMaxLines()) {
                        return 1;
                    }
                    bounds.bottom = layout.getHeight();
                    int computedMaxLineWidth = -1;
                    int linesCount = layout.getLineCount();
                    for (int i = 0; i < linesCount; i++) {
                        int end = layout.getLineEnd(i);
                        // Every line but the last must end right after a newline or a break character. A break
                        // inside a word counts as not fitting, so the size shrinks until words
                        // stay whole.
                        if (i < linesCount - 1 && end > 0
                                && text.charAt(end - 1) != '\n'
                                && !isBreakChar(text.charAt(end - 1), text.charAt(end))) {
                            return 1;
                        }
                        if (computedMaxLineWidth < layout.getLineRight(i)
                                - layout.getLineLeft(i)) {
                            computedMaxLineWidth = (int) layout.getLineRight(i)
                                    - (int) layout.getLineLeft(i);
                        }
                    }
                    bounds.right = computedMaxLineWidth;
                }
                // Moving bounds to the origin makes contains compare only width and height against
                // targetRect.
                bounds.offsetTo(0, 0);
                // -1 tells the search that the size fits and 1 that it is too big; this checker
                // never returns 0.
                if (targetRect.contains(bounds)) {
                    return -1;
                }

                return 1;
            }
        };
        initialized = true;
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        resizeText();
    }

    @Override
    public void setTextSize(float size) {
        // A bare size is taken as sp, as in TextView.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;
        // Falls back to system resources when there is no context, so the unit conversion still
        // has display metrics.
        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();
        // Only stores the target; the visible size changes through resizeText, so nothing is
        // applied while the view has no width.
        targetTextSize = TypedValue.applyDimension(unit, size,
                r.getDisplayMetrics());
        resizeText();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) maxLines = 1;
        else maxLines = -1;
        resizeText();
    }

    /**
     * Returns early before construction ends or while the view has no width, e.g. before its first
     * layout; onSizeChanged retries once the size is known.
     */
    private void resizeText() {
        if (!initialized) return;
        int startSize = (int) minTextSize;
        int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom()
                - getCompoundPaddingTop();
        availableWidth = getMeasuredWidth() - getCompoundPaddingLeft()
                - getCompoundPaddingRight();
        if (availableWidth <= 0) return;
        // A fresh copy picks up the current typeface and other paint settings changed since the
        // last resize.
        textPaint = new TextPaint(getPaint());
        targetRect.right = availableWidth;
        targetRect.bottom = heightLimit;
        applyFittedSize(startSize);
    }

    // Binary search for the largest size in [start, end - 1] that still fits
    private int findFittingSize(int start, int end, SizeChecker sizeTester,
            RectF dimensions) {
        // Trace with start 12, end 20 and sizes up to 17 fitting: mid 15 fits, start 16; mid 17
        // fits, lastBest 16, start 18; mid 18 fails, lastBest 17, high 17; the loop ends and
        // returns 17. If start already exceeds end - 1, start is returned unchecked.
        int lastBest = start;
        int high = end - 1;
        while (start <= high) {
            int mid = (start + high) >>> 1;
            int midValue = sizeTester.checkFit(mid, dimensions);
            if (midValue < 0) {
                lastBest = start;
                start = mid + 1;
            } else if (midValue > 0) {
                lastBest = mid - 1;
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return lastBest;
    }

    private void applyFittedSize(int startSize) {
        int size = findFittingSize(startSize, (int) targetTextSize, sizeChecker, targetRect);
        // Calls the superclass directly, because this class's setTextSize would overwrite
        // targetTextSize with the fitted size and resize again.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * True when the character before the break is a space or hyphen, so a line ending there keeps
     * its words whole.
     */
    public boolean isBreakChar(char before, char after) {
        final char SPACE = ' ';
        final char HYPHEN = '-';
        return before == SPACE || before == HYPHEN;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // Resizes only when a dimension really changed.
        if (width != oldw || height != oldh) {
            resizeText();
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
            final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        resizeText();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        resizeText();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Kept for the StaticLayout in checkFit; nothing is resized here, so new spacing counts
        // from the next resize.
        spacingMultiplier = mult;
        spacingAdd = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        maxLines = lines;
        resizeText();
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        resizeText();
    }

    /**
     * Value in pixels, truncated to int when used as the search start.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        resizeText();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        resizeText();
    }

    private interface SizeChecker {
        int checkFit(int size, RectF targetRect);
    }
}
