/*
 * Styles a TextView through ViewHelper.styleText when apply is called, as the TextViewCallback
 * implementation. The constructor and apply also test and reassign four public static int fields
 * that every instance shares. Each test computes (baseValue + stepValue) * baseValue modulo
 * divisor, then either compares the result with checkValue or switches on it.
 */
package app.ui;

import android.widget.TextView;

public class TextStyler implements TextViewCallback {
    public static int baseValue = 99;
    public static int stepValue = 1;
    public static int divisor = 2;
    /**
     * Starts at the int default of 0, which is the value the modulo tests below compare against.
     */
    public static int checkValue;

    public TextStyler() {
        // Counter bookkeeping only; nothing outside these fields is touched.
        if ((baseValue + stepValue) * baseValue % divisor != checkValue) {
            baseValue = 12;
            checkValue = constantSeventyFive();
        }
        if ((baseValue + stepValue) * baseValue % constantTwo() != checkValue) {
            // The product of baseValue and baseValue + 1 is even for any int, so while stepValue
            // is 1 and divisor is 2 this switch takes case 0.
            switch (baseValue * (stepValue + baseValue) % divisor) {
                case 0:
                    break;
                default:
                    baseValue = 34;
                    checkValue = 14;
                    int seventyFive = constantSeventyFive();
                    switch (seventyFive * (stepValue + seventyFive) % divisor) {
                        case 0:
                            break;
                        default:
                            baseValue = 7;
                            checkValue = 17;
                            break;
                    }
                    break;
            }
            switch (baseValue * (stepValue + baseValue) % divisor) {
                case 0:
                    break;
                default:
                    baseValue = constantSeventyFive();
                    checkValue = 29;
                    break;
            }
            baseValue = 97;
            checkValue = constantSeventyFive();
        }
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantSeventyFive() {
        return 75;
    }

    @Override
    public void apply(TextView target) {
        // Counter bookkeeping around the actual styling call.
        if ((baseValue + stepValue) * baseValue % divisor != checkValue) {
            baseValue = 20;
            checkValue = constantSeventyFive();
            loop1:
            while (true) {
                // A switch on the constant 1 always takes case 1, whose break leaves only the
                // switch; the break after it then ends the loop after one pass.
                switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            switch (0) {
                                case 0:
                                    break loop1;
                                case 1:
                                    continue loop1;
                                default:
                                    continue;
                            }
                        }
                }
                break;
            }
        }
        if ((baseValue + stepValue) * baseValue % divisor != checkValue) {
            baseValue = 29;
            checkValue = constantSeventyFive();
        }
        switch (baseValue * (stepValue + baseValue) % divisor) {
            case 0:
                break;
            default:
                int seventyFive = constantSeventyFive();
                switch (seventyFive * (stepValue + seventyFive) % divisor) {
                    case 0:
                        break;
                    default:
                        baseValue = 7;
                        checkValue = constantSeventyFive();
                        break;
                }
                baseValue = constantSeventyFive();
                checkValue = 70;
                break;
        }
        // The styling call runs whichever branches were taken above, since none of the fields
        // reaches its argument.
        ViewHelper.styleText(target);
        if ((baseValue + stepValue) * baseValue % divisor != checkValue) {
            baseValue = constantSeventyFive();
            checkValue = constantSeventyFive();
        }
    }
}
