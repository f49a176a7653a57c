/*
 * Returns a view's interpolator from InterpolatorHelper, while the constructor and getInterpolator
 * also rewrite the shared static fields stateSeed2 and stateFlag through parity checks that do not
 * affect the returned interpolator.
 */
package app.ui;

import android.view.View;
import android.view.animation.Interpolator;

public class PageTransitionInterpolator extends ViewActions {
	public static int divisor = 2;
	public static int stateFlag;
	public static int one = 1;
	public static int stateSeed2 = 17 * 3;

	public PageTransitionInterpolator() {
		super();
		// With divisor 2 and one 1 this is (1+1)*1 % 2 = 0, so the block runs only once stateFlag
		// holds a nonzero value.
		if ((getOne() + one) * getOne() % divisor != stateFlag) {
			int first = getOne();
			if ((stateSeed2 + one) * stateSeed2 % divisor != stateFlag) {
				stateSeed2 = getOne();
				stateFlag = getOne();
			}
			stateFlag = first;
			// n*(n+1) is a product of consecutive integers and so is even, even after int
			// wraparound, which makes this test false while divisor is 2.
			if (stateSeed2 * (one + stateSeed2) % divisor != 0) {
				if (stateSeed2 * (one + stateSeed2) % divisor != 0) {
					stateSeed2 = 55;
					stateFlag = getOne();
				}
				stateSeed2 = 46;
				stateFlag = 4;
			}
		}
		if ((stateSeed2 + one) * stateSeed2 % divisor != stateFlag) {
			stateSeed2 = 21;
			stateFlag = getOne();
		}
	}

    public static int getOne()
    {
        return 1;
    }
    
    public static int getTwo()
    {
        return 2;
    }
    
    public static int getZero()
    {
        return 0;
    }

	@Override
	public Interpolator getInterpolator(View view) {
		if ((stateSeed2 + one) * stateSeed2 % divisor != stateFlag) {
			if ((stateSeed2 + one) * stateSeed2 % divisor != getZero()) {
				if (stateSeed2 * (one + stateSeed2) % divisor != 0) {
					stateSeed2 = getOne();
					stateFlag = getOne();
				}
				stateSeed2 = 81;
				stateFlag = getOne();
			}
			if (stateSeed2 * (one + stateSeed2) % getTwo() != 0) {
				stateSeed2 = getOne();
				stateFlag = getOne();
			}
			stateSeed2 = getOne();
			stateFlag = 94;
		}
		// The result comes only from this call, and the state updates around it leave it
		// unchanged.
		Interpolator interpolator = InterpolatorHelper.getViewInterpolator(view);
		if (stateSeed2 * (one + stateSeed2) % getTwo() != 0) {
			stateSeed2 = getOne();
			stateFlag = 73;
		}
		return interpolator;
	}
}
