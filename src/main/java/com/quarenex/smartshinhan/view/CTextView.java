/*
 * A TextView that, on its first draw, rewrites plain String text into pieces that fit the width
 * saved from the last measure and joins them with a delimiter built at runtime. The measure case
 * saves the width spec size, the draw case wraps once and then draws, and the wrap case takes the
 * longest prefix that fits using Paint.breakText, cutting earlier where the delimiter already
 * appears. Every method goes through dispatchText, whose key is reduced by a runtime modulus to
 * select a case.
 */
package com.quarenex.smartshinhan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannedString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import support.KeyProvider;
import support.CharCipher;
import support.CodePointIterator;
import support.KeyProvider5;

/**
 * 뷰 폭에 맞게 문자열을 나누어 표시하는 텍스트
 */
public class CTextView extends TextView {

    /**
     * This is the width spec size from the last measure, used as the break width in pixels.
     */
    public int measuredWidth;
    public Paint textPaint;
    /**
     * This makes the rewrite a one-shot step, so text set after the first draw is shown as given.
     */
    public boolean wrapped = false;

    public CTextView(Context context) {
        super(context);
        init();
    }

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        dispatchText(262754);
    }

    /**
     * 텍스트를 주어진 폭에 맞는 조각으로 나누어 구분자로 잇는 메소드
     */
    private String wrapText(Paint paint,String text, int width) {
        return (String)dispatchText(136633, paint, text, width);
    }

    // The key is reduced to a case number by a runtime modulus
    private Object dispatchText(int KEY, Object... ARGS){
        switch (KEY % (0x39c61351 ^ KeyProvider5.key())) {
            case 3: {
                Paint paint = ((Paint) (ARGS[0]));
                String text = ((String) (ARGS[1]));
                int textLength = ((int) (ARGS[2]));
                if (text == null || text.length() == 0) {
                    return text;
                }

                StringBuilder sb = new StringBuilder();
                int breakText;
                do {
                    // breakText returns how many leading characters fit within textLength pixels;
                    // the loop ends when it returns 0, which also happens once the remaining text
                    // is empty.
                    breakText = paint.breakText(text, true, textLength, null);
                    if (breakText > 0) {
                        String line = text.substring(0, breakText);

                        // The delimiter is rebuilt on each pass by shifting every code point of a
                        // literal by the key XOR its index.
                        short key = (short) (KeyProvider.key() ^ 0x9c);
                        int[] states = new int["".length()];
                        CodePointIterator iter = new CodePointIterator("");
                        int j = 0;
                        while (iter.hasNext()) {
                            int codePoint = iter.nextCodePoint();
                            CharCipher cipher = CharCipher.forCodePoint(codePoint);
                            states[j] = cipher.fromValue(cipher.toValue(codePoint) - (key ^ j));
                            j++;
                        }
                        String delimiter = new String(states, 0, j);

                        // When the fitting prefix already contains the delimiter, the piece is cut
                        // at that delimiter and the delimiter is removed from it, so existing
                        // breaks are kept and not doubled.
                        if (line.indexOf(delimiter) != -1) {
                            breakText = line.indexOf(delimiter) + 1;
                            line = text.substring(0, breakText).replace(delimiter, "");
                        }

                        // Each piece is trimmed and followed by the delimiter, and the next pass
                        // continues from the consumed length.
                        sb.append(line.trim()).append(delimiter);
                        text = text.substring(breakText);
                    }
                } while (breakText > 0);
                // The last character of the built text is dropped, and when nothing fit at all the
                // text is returned as it came.
                return sb.length() == 0 ? text : (sb.toString().substring(0, sb.length() - 1));
            }
            case 4:
                // The view's own paint is cached so wrapping measures with the same size and
                // typeface used for drawing.
                textPaint = getPaint();
                return null;
            case 5:
                // Wrapping waits for the first draw, after measuring has saved the width;
                // SpannedString text is passed back to setText unchanged.
                if (!wrapped) {
                    CharSequence text = getText();
                    if (text instanceof String) {
                        text = wrapText(textPaint, (String) text, measuredWidth);
                    } else if (text instanceof SpannedString) {

                    }
                    setText(text);
                    wrapped = true;
                }
                super.onDraw((((Canvas)(ARGS[0]))));

                return null;
            case 6:
                super.onMeasure(((int)(ARGS[0])), ((int)(ARGS[1])));
                // This takes the spec's size, not getMeasuredWidth, so it is the parent's offered
                // width and it includes this view's padding.
                measuredWidth = View.MeasureSpec.getSize(((int)(ARGS[0])));
                return null;
        }
        return null;
    }

    public Object callDispatch(int KEY, Object... ARGS) {
        return dispatchText(KEY,ARGS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dispatchText(157655, canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        dispatchText(126126, widthMeasureSpec, heightMeasureSpec);
    }
}
