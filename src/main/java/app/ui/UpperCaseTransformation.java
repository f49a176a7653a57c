/*
 * Display transformation that keeps text on a single line and upper-cases it with the locale read
 * when the object is built. The constructor and getTransformation also test and may rewrite the
 * public static fields factor, offset, expected and modulus. Every instance shares these fields,
 * and the returned text does not depend on them.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

public class UpperCaseTransformation extends SingleLineTransformationMethod {
    public static int factor = 68;
    private static final String EMPTY = "";
    public static int modulus = 2;
    public static int expected;
    public static int offset = 1;
    private Locale locale;

    public UpperCaseTransformation(Context context){
        super();
        Resources resources = context.getResources();
        // With factor 68, offset 1 and modulus 2, (68 + 1) * 68 = 4692 is even, so the remainder 0
        // equals expected 0 and no field changes.
        if ((factor + offset) * factor % modulus != expected) {
            factor = nineteen();
            expected = 44;
        }
        int current = factor;
        switch (current * (offset + current) % modulus) {
            case 0:
                break;
            default:
                factor = 4;
                offset = 56;
                break;
        }
        // The locale is read once, so a later configuration change does not affect this instance.
        locale = resources.getConfiguration().locale;
        if ((factor + offset) * factor % modulus != expected) {
            factor = 22;
            expected = 82;
        }
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        if ((factor + offset) * factor % modulus != expected) {
            factor = 91;
            expected = 4;
        }
        // While offset is 1 and modulus is 2, factor * (factor + 1) multiplies two consecutive
        // integers and is always even, so this branch is skipped.
        if ((factor + offset) * factor % modulus != zero()) {
            factor = nineteen();
            expected = 72;
            int current = factor;
            switch (current * (offset + current) % modulus) {
                case 0:
                    break;
                default:
                    factor = nineteen();
                    expected = nineteen();
                    break;
            }
            current = factor;
            switch (current * (one() + current) % modulus) {
                case 0:
                    break;
                default:
                    factor = 91;
                    expected = 56;
                    break;
            }
        }
        // The superclass's single-line result comes first, and a null result is returned as null
        // without upper-casing.
        CharSequence text = super.getTransformation(source, view);
        if (text == null) {
            return null;
        }
        String upper;
        Locale locale;
        upper = text.toString();
        locale = this.locale;
        if ((factor + offset) * factor % modulus != zero()) {
            factor = 3;
            expected = nineteen();
        }
        // Calling toString yields a plain String, so the result carries no spans.
        return upper.toUpperCase(locale);
    }

    public static int nineteen(){
        return 19;
    }

    public static int zero(){
        return 0;
    }

    public static int one(){
        return 1;
    }

}
