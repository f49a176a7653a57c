/*
 * Implements Selectable by delegating to QuickScaleHelper: setSelected passes the object and state
 * to setQuickScale, and isSelected returns readQuickScale's result. Around each call the class
 * reshuffles its own public static counters with n*(offsetA+n) % modulusB. With offsetA 1 and
 * modulusB 2, as initialized, that expression is 0. Both constructors end in setup, the public one
 * by way of setupWith.
 */
package app.ui;

public class FragmentHostImpl implements Selectable {
    public static int offsetA = 1;

    private FragmentHostImpl() {
        setup();
    }

    public static int lastIndex = 0;
    public static int modulusB = 2;

    public FragmentHostImpl(final CreationMarker marker) {
        setupWith(marker);
    }

    public static int baseLimit = 80;

    public static int getConstantFortyFour() {
        return 44;
    }

    public static int getConstantTwo() {
        return 2;
    }

    public static int getUnitValue() {
        return 1;
    }

    @Override
    public void setSelected(Object o, boolean isSelected) {
        // The allocation in the try throws on the first pass, so the catch runs once, applies the
        // value and returns. The loop never repeats.
        while (true) {
            try {
                int[] arr = new int[-1]; // always throws NegativeArraySizeException
            } catch (Exception e) {
                baseLimit = getConstantFortyFour();

                // baseLimit is 44 here, so the product is 44*45 = 1980 and the test is 0 !=
                // lastIndex.
                if ((baseLimit * (offsetA + baseLimit)) % modulusB != lastIndex) {
                    baseLimit = getConstantFortyFour();
                    lastIndex = getConstantFortyFour();

                    switch ((baseLimit * (offsetA + baseLimit)) % modulusB) {
                        case 0:
                            break;
                        default:
                            baseLimit = 42;
                            lastIndex = 48;
                    }
                }

                QuickScaleHelper.setQuickScale(o, isSelected);
                return;
            }

            switch ((baseLimit * (offsetA + baseLimit)) % modulusB) {
                case 0:
                    break;
                default:
                    baseLimit = 96;
                    lastIndex = 18;
            }
        }
    }

    @Override
    public boolean isSelected(Object o) {
        // The value is read before the counter check, so the check cannot change what is returned.
        boolean selected = QuickScaleHelper.readQuickScale(o);

        switch ((baseLimit * (offsetA + baseLimit)) % modulusB) {
            case 0:
                break;
            default:
                baseLimit = getConstantFortyFour();
                lastIndex = getConstantFortyFour();
        }

        return selected;
    }

    private void setup() {
        // With the initial values 80*81 % 2 = 0, so offsetA stays 1.
        switch ((baseLimit * (offsetA + baseLimit)) % modulusB) {
            case 0:
                break;
            default:
                baseLimit = getConstantFortyFour();
                offsetA = 34;
        }
    }

    private void setupWith(CreationMarker marker) {
        // This uses the constant 44 rather than baseLimit. Since 44*45 % 2 = 0, the default branch
        // is skipped and only setup runs.
        switch ((getConstantFortyFour() * (offsetA + getConstantFortyFour())) % modulusB) {
            case 0:
                break;
            default:
                baseLimit = 24;
                lastIndex = 87;
                if ((getConstantFortyFour() * (getUnitValue() + getConstantFortyFour())) % modulusB != lastIndex) {
                    baseLimit = getConstantFortyFour();
                    lastIndex = getConstantFortyFour();
                }
        }

        setup();
    }
}
