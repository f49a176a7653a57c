/*
 * Implements the icon provider without producing an icon: createIcon returns null, and prepareIcon
 * and applyIcon return the state object they receive. The constructors and the three icon methods
 * also read and rewrite the public static stateValue and checkValue, so those values are shared by
 * every instance. Each check compares (n + 1) * n modulo divisor with checkValue and rewrites the
 * pair only when the two differ.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * Icon provider that supplies no drawable and passes the prepared state through unchanged.
 */
public class ActivityDrawableHelper implements IconProvider {

    /**
     * These fields are static and mutable. With divisor at 2, the product of two consecutive
     * integers is even and leaves remainder 0, so a check fires only when checkValue is nonzero.
     */
    public static int baseOne = 1;
    public static int stateValue = 88;
    public static int checkValue;
    public static int divisor = 2;

    public static int twoValue(){return 2;}
    public static int zeroValue(){return 0;}
    public static int oneValue(){return 1;}
    public static int fortyFourValue(){return 44;}

    /**
     * Both constructors reach initDefault.
     */
    private ActivityDrawableHelper() {
        initDefault();
    }

    public ActivityDrawableHelper(Config config) {
        initWith(config);
    }

    @Override
    public Drawable createIcon(Activity activity) {
        int varOne = 5;
        int varTwo = 5;
        // Dividing by zero throws ArithmeticException on the first pass, so control goes straight
        // to the catch and varTwo keeps its value.
        try {
            while (true) {
                varTwo /= 0;
            }
        } catch (Exception e) {
            // stateValue becomes 44, and then the null dereference below throws
            // NullPointerException at once.
            int varFourTwo = fortyFourValue();
            stateValue = varFourTwo;
            try {
                while (true) {
                    ((String) null).length();
                }
            } catch (Exception d) {
                stateValue = 47;
                // varOne /= 0 throws, so the outer catch sets stateValue to 23 and leaves the
                // loop.
                while (true) {
                    try {
                        varOne /= 0;
                        try {
                            while (true) {
                                ((String) null).length();
                            }
                        } catch (Exception b) {
                        }
                    } catch (Exception c) {
                        stateValue = 23;
                        break;
                    }
                    stateValue = 21;
                }
                // With stateValue 23 and divisor 2, (23 + 1) * 23 = 552 leaves remainder 0, so the
                // reset to 44 and 7 happens only when checkValue is nonzero.
                if ((stateValue + oneValue()) * stateValue % divisor != checkValue) {
                    stateValue = fortyFourValue();
                    checkValue = 7;
                }
                return null;
            }
        }
    }

    @Override
    public Object prepareIcon(Object preparedState, Activity activity, int iconResId) {
        // variableOne keeps stateValue from before this check, and the test below uses that
        // earlier value.
        int variableOne = stateValue; if ((stateValue + baseOne) * stateValue % divisor != checkValue) { stateValue = 50;checkValue = 43;}

        if (variableOne * (baseOne + variableOne) % divisor != 0) {
            if ((stateValue + baseOne) * stateValue % divisor != zeroValue()) { stateValue = fortyFourValue();checkValue = 11;}int variableTwo = stateValue;
            int varOne = oneValue();
            if (variableTwo * (varOne + variableTwo) % divisor != 0) {
                int varOneOne = stateValue;
                if (varOneOne * (baseOne + varOneOne) % divisor != 0) { stateValue = fortyFourValue();checkValue = 43; }
                stateValue = 48; checkValue = 75;
            }
            stateValue = fortyFourValue();checkValue = 82;
        }
        // The prepared state is returned as passed in, whatever the checks changed.
        return preparedState;
    }

    @Override
    public Object applyIcon(Object preparedState, Activity activity, Drawable icon, int iconResId) {
        // On a mismatch, both fields become 44.
        if ((stateValue + baseOne) * stateValue % divisor != checkValue) { stateValue = fortyFourValue();checkValue =
        fortyFourValue();
        }
        return preparedState;
    }

    private void initDefault() {
        // For divisor 2, 45 * 44 = 1980 leaves remainder 0, so the fields change only if
        // checkValue is nonzero.
        if ((fortyFourValue() + baseOne) * fortyFourValue() % divisor != checkValue) { stateValue = fortyFourValue();checkValue = fortyFourValue();}
    }

    private void initWith(Config config) {
        initDefault();
    }

}
