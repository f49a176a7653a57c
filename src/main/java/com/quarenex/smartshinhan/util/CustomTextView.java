/*
 * A TextView that reads font style, letter spacing and horizontal scale from the CustomTextView
 * styleable attributes and switches its typeface between bold, light and medium font resources.
 * Every constructor and both public methods call dispatchStyle, whose integer key is reduced by a
 * modulus computed at runtime to pick a case. The attribute case calls setFontStyle itself, so
 * reading attributes ends in the typeface case.
 */
package com.quarenex.smartshinhan.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.quarenex.smartshinhan.R;

import support.CharCipher;
import support.CodePointIterator;
import support.KeyProvider5;
import support.FontStyle;

public class CustomTextView extends TextView {

    private static final String tag;

    static {
        // The tag is built by shifting each code point of a literal through its CharCipher by the
        // key plus the character's index, so the offset grows by one for each later position.
        short key = (short) (KeyProvider5.key() ^ 0x1380);
        int[] states = new int["".length()];
        CodePointIterator iter = new CodePointIterator("");
        int j = 0;
        while (iter.hasNext()) {
            int codePoint = iter.nextCodePoint();
            CharCipher cipher = CharCipher.forCodePoint(codePoint);
            states[j] = cipher.fromValue(cipher.toValue(codePoint) - (key + j));
            j++;
        }
        tag = new String(states, 0, j);
    }

    public CustomTextView(Context context) {
        super(context);
        // Even without XML attributes, initAttrs still runs so that the subpixel flag gets set.
        initAttrs(null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public void initAttrs(AttributeSet attrs) {
        dispatchStyle(262751, attrs);
    }

    public void setFontStyle(FontStyle fontStyle) {
        dispatchStyle(399382, fontStyle);
    }

    // The key is reduced to a case number by a runtime modulus
    private Object dispatchStyle(int KEY, Object...ARGS) {
        // The divisor depends on KeyProvider5.key() at runtime, so which case a key selects is
        // fixed only at runtime; a key that reduces to no listed case returns null and has no
        // effect.
        switch (KEY % (0x39c61351 ^ KeyProvider5.key())) {
            case 1: {
                AttributeSet attrs = (AttributeSet) ARGS[0];
                if (attrs != null) {
                    // The TypedArray is obtained only when attrs exist, and it must be recycled
                    // after the three reads below.
                    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
                    // indices within R.styleable.CustomTextView
                    setFontStyle(FontStyle.fromValue(ta.getInt(1, 1)));
                    // Letter spacing defaults to 0 and is applied only on API 21 or later, where
                    // setLetterSpacing exists; on older devices the value is read but ignored.
                    float letterSpace = ta.getFloat(2, 0);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        setLetterSpacing(letterSpace);
                    }
                    // Scale defaults to 1f, which leaves the text unstretched when the attribute
                    // is absent.
                    setScaleX(ta.getFloat(0, 1f));
                    ta.recycle();
                }
                // Subpixel positioning is ORed into the existing flags whether or not attributes
                // were given, so other paint flags survive.
                setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                return null;
            }
            case 2: {
                FontStyle fontStyle = (FontStyle) ARGS[0];
                Typeface font;
                // BOLD and LIGHT have their own font resources; every other style falls to the
                // medium font.
                switch (fontStyle) {
                    case BOLD:
                        font = ResourcesCompat.getFont(getContext(), R.font.bold);
                        break;
                    case LIGHT:
                        font = ResourcesCompat.getFont(getContext(), R.font.light);
                        break;
                    default:
                        font = ResourcesCompat.getFont(getContext(), R.font.medium);
                        break;
                }
                // ResourcesCompat.getFont can return null when the font cannot be loaded, and in
                // that case the current typeface is kept.
                if (font != null) {
                    setTypeface(font);
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Passes any key and raw arguments straight to the dispatcher; the arguments are cast without
     * checks, so wrong types throw ClassCastException.
     */
    public Object callDispatch(int KEY, Object...ARGS) {
        return dispatchStyle(KEY, ARGS);
    }
}
