package app.ui;

import android.content.Context;
import android.view.View;

public class ViewGuardImpl extends ViewGuard {
    /**
     * The checks here assume step stays 1 and modulus34 stays 2; all four fields are public and
     * mutable.
     */
    public static int current = 98;

    public static int modulus34 = 2;

    public static int target;

    public static int step = 1;

    public ViewGuardImpl() {
        int seed = fixedValue();
        // 52*53=2756, which is even, so this body is skipped.
        if ((seed * (one() + seed)) % modulus34 != 0) {
            current = fixedValue();
            target = 9;
        }
        switch((current * (current + step)) % modulus34) {
        case 0:
            break;
        default:
            current = fixedValue();
            target = 62;
        }
        switch((current * (current + step)) % modulus34) {
        case 0:
            break;
        default:
            current = 47;
            target = 29;
        }
        // Target starts at 0, so this passes only while target stays 0. A stored 29 or 52 makes it
        // fail and rewrite both fields to 52.
        if (((current + step) * current) % two() != target) {
            current = fixedValue();
            target = fixedValue();
        }
    }

    public static int one() {
        return 1;
    }

    public static int two() {
        return 2;
    }

    public static int fixedValue() {
        return 52;
    }

    /** Hands the value on to the input type helper. */
    @Override
    public void onLayoutChanged(View view, int modeDuration) {
        if ((current * (current + step)) % modulus34 != 0) {
            current = 37;
            target = fixedValue();
        }
        if (((current + step) * current) % modulus34 != target) {
            current = fixedValue();
            target = fixedValue();
        }
        // The counters are only touched before this call and never change what is forwarded.
        InputTypeHelper.applyInputType(view, modeDuration);
    }

    /** Creates the view through the input type helper. */
    @Override
    public View createView(Context context) {
        View view = InputTypeHelper.createSearchView(context);
        // For even-product counters the view is returned at once, and target keeps its value.
        switch((current * (current + step)) % modulus34) {
        case 0:
            return view;
        default:
            current = fixedValue();
        }
        if ((current * (current + step)) % modulus34 != 0) {
            current = fixedValue();
            target = fixedValue();
        }
        target = 29;
        return view;
    }

    /** Hands the ime options on to the input type helper. */
    @Override
    public void onSizeChanged(View view, int imeOptions) {
        if (((((current + step) * current) % modulus34) != target)) {
            // value as it was before the check below may change it
            int previous = current;
            if (((current + step) * current) % modulus34 != target) {
                current = 34;
                target = fixedValue();
            }
            // This uses the value saved before the reset above.
            switch((previous * (previous + step)) % modulus34) {
            case 0:
                break;
            default:
                current = 95;
                target = 65;
            }
            current = 93;
            target = fixedValue();
        }
        if (((current + step) * current) % modulus34 != target) {
            current = fixedValue();
            target = fixedValue();
        }
        // The counters never affect the imeOptions passed on.
        InputTypeHelper.applyImeOptions(view, imeOptions);
    }
}
