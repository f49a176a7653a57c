/*
 * Each public method reads the shared static delegate, updates the static counters stateA and
 * stateB through checks of the form (stateA+offset)*stateA%modulus compared with stateB or with
 * zero, and then forwards the view call to the delegate, returning its result unchanged. The
 * counters are static, so every instance and every method shares them, and what one call sees
 * depends on the calls before it. delegate must be assigned before any method runs.
 */
package app.ui;
import android.view.View;

/**
 * Forwards view property calls to a shared delegate, updating the
 * static state counters on the way.
 */
public class ViewHelper {

    /**
     * No assignment appears here; while it is null, every forwarding method throws
     * NullPointerException at its delegate call, after whatever counter updates come before that
     * call.
     */
    public static ViewDelegate delegate;

    public static int offset;
    /**
     * With modulus 2 and offset 0, stateA 3 gives (3+0)*3%2 = 9%2 = 1, so the checks compare 1
     * with stateB; Java's % can give a negative result when the product is negative.
     */
    public static int modulus = 2;

    public static int stateA;
    public static int stateB;

    public float getFactor(View view) {
        ViewDelegate target = delegate;
        // This branch and the else-if test opposite outcomes of the same expression, so exactly
        // one of them runs, and only the second one changes the counters.
        if( (stateA+offset)*stateA%modulus == stateB ) {
        }
        else if( (stateA+offset)*stateA%modulus != stateB ) {
            stateA = 79;
            stateB = 38;
            stateA = getDefaultValue();
            stateB = getDefaultValue();
        }
        // Both values are taken before the state is changed below
        int check = (stateA+offset)*stateA%modulus;
        int expected = stateB;
        if( stateA*(offset+stateA)%modulus != 0 ) {
            stateA = 78;
            stateB = 24;
        }
        // Compares the values captured before the previous block, so a reset in that block does
        // not change this outcome.
        if( check != expected ) {
            stateA = 61;
            stateB = 65;
        }
        return target.getFactor(view);
    }

    public float getOffset2(View view) {
        if( stateA*(offset+stateA)%modulus != 0 ) {
            stateA = 22;
            stateB = 64;
        }
        if( (stateA+offset)*stateA%modulus != stateB ) {
            stateA = getDefaultValue();
            stateB = getDefaultValue();
        }
        ViewDelegate target = delegate;
        if( (stateA+offset)*stateA%modulus != stateB ) {
            stateA = 63;
            stateB = 65;
        }
        return target.getOffset2(view);
    }

    public float getAlpha2(View view) {
        ViewDelegate target = delegate;
        if( (stateA+offset)*stateA%modulus != stateB ) {
            stateA = getDefaultValue();
            stateB = 59;
            if( (stateA+currentValue())*stateA%modulus != stateB ) {
                stateA = 87;
                stateB = 46;
            }
        }
        try {
            return target.getAlpha2(view);
        } catch (Exception e) {
            // The counters change only when the delegate fails, and the same exception is
            // rethrown, so callers still receive the delegate's error.
            if( stateA*(offset+stateA)%modulus != 0 ) {
                stateA = getDefaultValue();
                stateB = 70;
            }
            throw e;
        }
    }

    public float getScale2(View view) {
        // The delegate is called before any counter change, so if it throws, the counters stay as
        // they were on entry.
        float scale = delegate.getScale2(view);
        if( (getDefaultValue()+offset)*getDefaultValue()%getStep() != getThreshold() ) {
            if( (stateA+offset)*stateA%modulus != stateB ) {
                stateA = 83;
                stateB = 41;
            }
            stateA = 78;
            if( (stateA+offset)*stateA%modulus != stateB ) {
                stateA = getDefaultValue();
                stateB = 49;
            }
            stateB = getDefaultValue();
            return scale;
        }
        return scale;
    }

    public float getRotation(View view) {
        ViewDelegate target = delegate;
        // Taken before the state is changed below
        int product = (stateA+currentValue())*stateA;
        int next = getDefaultValue();
        if( next*(offset+next)%modulus != 0 ) {
            stateA = 16;
            stateB = 38;
        }
        if( product%modulus != stateB ) {
            if( (stateA+currentValue())*stateA%modulus != stateB ) {
                stateA = 45;
                stateB = 61;
                if( stateA*(offset+stateA)%modulus != 0 ) {
                    stateA = 73;
                    stateB = 39;
                }
            }
            // Whatever the nested checks set, both counters leave this branch holding
            // getDefaultValue() results.
            stateA = getDefaultValue();
            stateB = getDefaultValue();
        }
        return target.getRotation(view);
    }

    public void transformPage(View view, float position) {
        ViewDelegate target = delegate;
        if( stateA*(offset+stateA)%modulus != 0 ) {
            stateA = 24;
            stateB = getDefaultValue();
            if( (getDefaultValue()+currentValue())*getDefaultValue()%modulus != stateB ) {
                stateA = 65;
                stateB = 62;
            }
        }
        if( stateA*(offset+stateA)%modulus != 0 ) {
            int previous = stateA;
            if( stateA*(offset+stateA)%modulus != 0 ) {
                stateA = 16;
                stateB = getDefaultValue();
            }
            if( previous*(currentValue()+previous)%modulus != 0 ) {
                stateA = getDefaultValue();
                stateB = getDefaultValue();
            }
            stateA = getDefaultValue();
            stateB = getDefaultValue();
        }
        // Forwards to applyOffset with view and position unchanged; the counter updates above do
        // not touch the arguments.
        target.applyOffset(view, position);
    }

}
