/*
 * Shrinks a TextView's text size in 2 px steps until a StaticLayout of the text fits the available
 * height or the size reaches a minimum, then optionally ellipsizes the last visible line when even
 * the minimum is too tall. originalTextSize holds the size set through setTextSize and is the
 * start of every fit, capped by maxTextSize. The cases handling text and size changes set the
 * dirty flag, and the layout case then refits using the bounds minus compound padding. Every
 * public method and override goes through dispatchResize, whose key is reduced by a runtime
 * modulus to select a case.
 */
package com.quarenex.smartshinhan.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import support.KeyProvider;
import support.ResizeListener;
import support.StringDecoder;
import support.KeyProvider5;
import support.KeyProvider6;
import support.StringDecryptorT;

public class AutoResizeTextView extends TextView {

    /**
     * This is the default lower bound in pixels for the shrink loop.
     */
    public static final float DEFAULT_MIN_TEXT_SIZE = 20;
    private static final String label;

    static {
        // Since 18669 equals 0x48ed, the second key takes bits of ~0x48ed where mask has ones and
        // bits of 0x48ed elsewhere, which is mask ^ 0x48ed.
        short key = (short) (KeyProvider.key() ^ 0x462e);
        int mask = KeyProvider.key();
        label = StringDecoder.decode("", key, (short) (~18669 & mask | ~mask & 0x48ed));
    }

    /**
     * It is set when the size or text changes, so the next layout refits even if the frame did not
     * move. It is cleared only at the end of a fit that passed the input guard.
     */
    public boolean dirty = false;
    public ResizeListener resizeListener;

    /**
     * These are kept equal to the values passed to setLineSpacing, so the measuring StaticLayouts
     * use the same spacing as the drawn text.
     */
    public float spacingMult = 1.0f;
    public float spacingAdd = 0.0f;
    public boolean addEllipsis = true;

    /**
     * originalTextSize is the unshrunk size in pixels that every fit starts from; a maxTextSize of
     * 0 or less means no cap.
     */
    public float originalTextSize, maxTextSize = 0;
    public float minTextSize = DEFAULT_MIN_TEXT_SIZE;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Captures the size resolved from XML or the theme; while it is zero, resizeText returns
        // without changing anything.
        originalTextSize = getTextSize();
    }

    public void setMaxTextSize(float maxTextSize) {
        dispatchResize(436173, maxTextSize);
    }

    /**
     * Reset the text size to the original size and use it as the maximum size.
     */
    public void requestResize() {
        dispatchResize(162909);
    }
    public boolean isAddEllipsis() {
        return (boolean)dispatchResize(10511);
    }

    /**
     * Resize the text size to fit the given width and height
     */
    public void resizeText(int width,int  height) {
        dispatchResize(520251, width, height);
    }

    /**
     * Measuring sets the shared paint to the candidate size as a side effect, and the fit leaves
     * the paint at the last size tried.
     */
    private int measureTextHeight(CharSequence text, TextPaint textPaint,int targetWidth,float size) {
        return (int) dispatchResize(520260, text, textPaint, targetWidth, size);
    }


    public void setAddEllipsis(boolean addEllipsis) {
        dispatchResize(383622, addEllipsis);
    }

    public float getMinTextSize() {
        return (float)dispatchResize(388873);
    }

    public float getMaxTextSize() {
        return (float)dispatchResize(5257);
    }

    /**
     * Resize the text to the current view size minus padding
     */
    public void refreshTextSize() {
        dispatchResize(68320);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        dispatchResize(451946, changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        dispatchResize(152412, w, h, oldw, oldh);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        dispatchResize(36803, text, start, before, after);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        dispatchResize(120884, add, mult);
    }

    @Override
    public void setTextSize(float size) {
        dispatchResize(352105, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        dispatchResize(189201, unit, size);
    }

    public void setResizeListener(ResizeListener resizeListener) {
        dispatchResize(31540, resizeListener);
    }

    public void setMinTextSize(float minTextSize) {
        dispatchResize(289034, minTextSize);
    }

    // The key is reduced to a case number by a runtime modulus
    private Object dispatchResize(int KEY, Object... ARGS) {
        // The divisor is computed at runtime, so the mapping from key to case is decided when this
        // runs.
        switch (KEY % (0x39c61351 ^ KeyProvider5.key())) {
            case 1:
                return (addEllipsis);
            case 2:
                return (maxTextSize);
            case 3:
                return (minTextSize);
            case 4: {
                // Restores the original pixel size and makes it the cap, which undoes any earlier
                // shrink and replaces any cap set before; it is skipped when the original size is
                // not positive.
                float size = originalTextSize;
                if (size > 0) {
                    super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    maxTextSize = originalTextSize;
                }
                return null;
            }
            case 5: {
                // Plain padding is used here, not the compound padding used in the layout case.
                int heightLimit = getHeight() - getPaddingBottom() - getPaddingTop();
                resizeText(getWidth() - getPaddingLeft() - getPaddingRight(), heightLimit);
                return null;
            }
            case 6: {
                int width = (Integer) ARGS[0];
                int height = (Integer) ARGS[1];

                CharSequence text = getText();
                // Empty text, non-positive bounds or a zero original size return early, leaving
                // the size and the dirty flag unchanged.
                if ((text == null) || (text.length() == 0) || (height <= 0) || (width <= 0)
                    || (originalTextSize == 0))
                    return null;

                TextPaint textPaint = getPaint();

                // Store the original text size
                float oldTextSize = textPaint.getTextSize();

                // Start from the original size, capped by the maximum size
                float textSize;
                // For example, an original size of 40 with a cap of 30 starts the fit at 30.
                if (this.maxTextSize > 0)
                    textSize = Math.min(originalTextSize, maxTextSize);
                else
                    textSize = originalTextSize;

                // Now change font size until it fits the bounds, or the size
                // equals the minimum text size
                int targetBottom = measureTextHeight(text, textPaint, width, textSize);
                int targetTop = height;
                // Starting at 25 with a minimum of 20, the sizes tried are 23, 21 and then 20,
                // because Math.max stops the last step from going past the minimum. The loop ends
                // as soon as the text fits or the minimum is reached.
                while (targetBottom > targetTop) {
                    if (!((textSize > minTextSize)))
                        break;

                    textSize = Math.max(textSize - 2, minTextSize);

                    targetBottom = measureTextHeight(text, textPaint, width, textSize);
                }

                // Ellipsise if we reach the minimum size and still have too
                // many lines
                if (addEllipsis) {
                    // Exact equality works because Math.max assigns minTextSize itself; if the
                    // start size was already below the minimum, it never equals it and no ellipsis
                    // is added.
                    if ((textSize == minTextSize) && (targetBottom > targetTop)) {
                        // This layout runs with the paint still at the final trial size and uses
                        // includepad false, unlike measureTextHeight.
                        StaticLayout layout = new StaticLayout(text, textPaint, width,
                            Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingAdd, false);
                        if (layout.getLineCount() > 0) {
                            // The last line kept is the one before the line at the height limit; a
                            // result below 0 means not even the first line fits, so the text is
                            // cleared.
                            int lastLine = layout.getLineForVertical(targetTop) - 1;
                            if (lastLine < 0) {
                                setText("");
                            } else {
                                int start = layout.getLineStart(lastLine);
                                int end = layout.getLineEnd(lastLine);
                                float lineWidth = layout.getLineWidth(lastLine);
                                // The ellipsis text comes from StringDecryptorT at runtime, and
                                // its measured width is reserved at the end of the kept line.
                                String ellipsis = StringDecryptorT.decrypt("210", (short) (KeyProvider6.key() ^ 0xffffcdb3));
                                float ellipseWidth = textPaint.measureText(ellipsis);

                                // Trim characters off until we have enough room
                                // to draw the ellipsis
                                while (((width < lineWidth + ellipseWidth))) {
                                    lineWidth = textPaint.measureText(text.subSequence(start, --end + 1)
                                        .toString());
                                }
                                // setText calls onTextChanged, which marks the view dirty again
                                // and restores the original size for the next layout.
                                setText(text.subSequence(0, end) + ellipsis);
                            }
                        }
                    }
                }

                // The fitted size is set on the paint directly rather than through setTextSize, so
                // originalTextSize stays the unshrunk size for later refits.
                textPaint.setTextSize(textSize);
                // This call goes through the overriding setLineSpacing, so TextView's spacing and
                // the stored fields stay equal.
                setLineSpacing(spacingAdd, spacingMult);

                // Notify the listener if registered
                if (resizeListener != null)
                    resizeListener.onTextResize(this, oldTextSize, textSize);

                // Reset force resize flag
                dirty = false;

                return null;
            }
            case 7:
                addEllipsis = (boolean) ARGS[0];
                return null;
            case 8:
                // A new cap or minimum takes effect only at the next fit; the layout request lets
                // the layout case run, which refits when the frame changed or the view is dirty.
                maxTextSize = (float) ARGS[0];
                requestLayout();
                invalidate();
                return null;
            case 9:
                minTextSize = (float) ARGS[0];
                requestLayout();
                invalidate();
                return null;
            case 10:
                resizeListener = (ResizeListener) ARGS[0];
                return null;
            case 15: {
                // The arguments are text, paint, width and size in that order; includepad true
                // makes the height include font padding.
                TextPaint paint = (TextPaint) ARGS[1];
                paint.setTextSize((float) ARGS[3]);
                int height = new StaticLayout(((CharSequence)(ARGS[0])), paint,
                    ((Integer)(ARGS[2])), Layout.Alignment.ALIGN_NORMAL, spacingMult,
                    spacingAdd, true).getHeight();
                return (height);
            }
            case 16: {
                boolean changed = (boolean) ARGS[0];
                int left = (int) ARGS[1];
                int top = (int) ARGS[2];
                int right = (int) ARGS[3];
                int bottom = (int) ARGS[4];
                // Compound padding covers both padding and compound drawables, so the text is
                // fitted only to its own area.
                if (changed || dirty) {
                    int widthLimit = right - left - getCompoundPaddingLeft()
                        - getCompoundPaddingRight();
                    int heightLimit = bottom - top - getCompoundPaddingBottom()
                        - getCompoundPaddingTop();
                    resizeText(widthLimit, heightLimit);
                }

                // Running the superclass layout after resizing lets TextView lay out with the
                // fitted size.
                super.onLayout(changed, left, top, right, bottom);

                return null;
            }
            case 17:
                // When width and height both equal their old values, the dirty flag is left alone;
                // no resize happens here, because the layout case does it.
                if ((((int) ARGS[0]) == (int) ARGS[2])
                    && ((int) ARGS[1]) == (int) ARGS[3])
                    return null;
                dirty = true;
                return null;
            case 18: {
                CharSequence text = ((CharSequence)(ARGS[0]));
                int start = (int) ARGS[1];
                int before = (int) ARGS[2];
                int after = (int) ARGS[3];
                // Any text edit marks the view dirty and restores the original size, so the next
                // fit starts from full size rather than the shrunk one.
                dirty = true;
                requestResize();
                return null;
            }
            case 19:
                super.setLineSpacing((float) ARGS[0], (float) ARGS[1]);
                // The argument order is add then mult, matching setLineSpacing; they are stored so
                // that later measurements use the same spacing.
                spacingMult = (float) ARGS[1];
                spacingAdd = (float) ARGS[0];
                return null;
            case 20:
                super.setTextSize((float) ARGS[0]);
                // getTextSize returns pixels, so with a scaled density of 2 a size of 16 is stored
                // as 32.
                originalTextSize = getTextSize();
                return null;
            case 21:
                super.setTextSize((int) ARGS[0], (float) ARGS[1]);
                originalTextSize = getTextSize();
                return null;
        }
        return null;
    }

    /**
     * Passes any key and raw arguments straight to the dispatcher without type checks.
     */
    public Object callDispatch(int KEY, Object... ARGS) {
        return dispatchResize(KEY, ARGS);
    }

}
