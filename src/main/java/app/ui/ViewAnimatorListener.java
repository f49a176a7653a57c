/*
 * Turns Animator lifecycle callbacks into calls on a TouchEventHandler for one view: animation
 * start calls onTouchUp, end calls onTouchMove, and cancel calls onTouchDown, each passing the
 * view given at construction. Around each forwarded call, the constructor and callbacks run checks
 * over public static counters that all instances share, and they may reassign those counters. With
 * the initial values each check passes and nothing is reassigned.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {

	// Shared counters that the constructor and callbacks only shuffle around
	public static int stateCounter = 87;
	public static int stateModulus = 2;
	public static int stateStep = 1;
	public static int expectedState;

	public static int stateTwo() {
		return 2;
	}

	public static int stateOne() {
		return 1;
	}

	public static int stateTwentyOne() {
		return 21;
	}

	public static int stateZero() {
		return 0;
	}

	/**
	 * Each forwarded controller call receives this view.
	 */
	public final View targetView;

	public final TouchEventHandler controller;

	public ViewAnimatorListener(final TouchEventHandler controller,
								final View targetView) {
		super();
		this.controller = controller;
		// With the initial values, 87 * 88 = 7656 is even, so the remainder mod 2 is 0 and the
		// branch is skipped.
		int counter = stateCounter;
		int one = stateOne();
		while (true) {
			// The switch on the constant 1 takes case 1, so the loop body runs once.
			switch (1) {
				case 0 :
					continue;
				case 1 :
					break;
				default :
					continue;
			}
			break;
		}
		if (counter * (one + counter) % stateModulus != 0) {
			stateCounter = stateTwentyOne();
			stateModulus = stateTwentyOne();
		}
		// With the initial values, (87 + 1) * 87 % 2 = 0, which matches expectedState's default of
		// 0.
		if ((stateCounter + stateStep) * stateCounter % stateModulus
            != expectedState) {
			int current = stateCounter;
			if (current * (stateStep + current) % stateTwo() != 0) {
				stateCounter = 9;
				expectedState = stateTwentyOne();
			}
			stateCounter = 18;
			expectedState = 75;
		}
		int base = stateTwentyOne();
		if (base * (stateOne() + base) % stateModulus != 0) {
			stateCounter = stateTwentyOne();
			stateModulus = 36;
		}
		this.targetView = targetView;
	}

	@Override
	public void onAnimationStart(final Animator animation) {
		// Forwards to the controller before any counter check, so the checks cannot affect this
		// call.
		this.controller.onTouchUp(this.targetView);
		// The product is taken before the check below may reassign stateCounter, so the comparison
		// uses the value from before that update.
		int product = (stateCounter + stateStep) * stateCounter;
		int counter = stateCounter;
		if (counter * (stateStep + counter) % stateModulus != 0) {
			stateCounter = stateTwentyOne();
			expectedState = 94;
		}
		if (product % stateModulus != expectedState) {
			stateCounter = stateTwentyOne();
			expectedState = 24;
			int updated = stateCounter;
			if (updated * (stateStep + updated) % stateModulus != 0) {
				stateCounter = 31;
				expectedState = stateTwentyOne();
			}
		}
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		int counter = stateCounter;
		if (counter * (stateStep + counter) % stateModulus != 0) {
			stateCounter = 96;
			expectedState = stateTwentyOne();
		}
		while (true) {
			switch (1) {
				case 0 :
					continue;
				case 1 :
					break;
				default :
					continue;
			}
			break;
		}
		counter = stateCounter;
		if (counter * (stateOne() + counter) % stateModulus != 0) {
			stateCounter = 29;
			expectedState = 94;
			int updated = stateCounter;
			if (updated * (stateStep + updated) % stateModulus != 0) {
				stateCounter = stateTwentyOne();
				expectedState = 82;
			}
		}
		TouchEventHandler p = this.controller;
		if ((stateCounter + stateStep) * stateCounter % stateModulus
            != expectedState) {
			stateCounter = 84;
			expectedState = 78;
		}
		// This runs after the checks, on the controller read into p above.
		p.onTouchMove(this.targetView);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		int counter = stateCounter;
		if (counter * (stateStep + counter) % stateModulus != 0) {
			stateCounter = 23;
			expectedState = stateTwentyOne();
		}
		TouchEventHandler p = this.controller;
		// The product and expected value are captured before the next check may reassign both
		// counters, so the comparison uses the earlier state.
		int product = (stateCounter + stateStep) * stateCounter % stateModulus;
		int expected = expectedState;
		counter = stateCounter;
		if (counter * (stateStep + counter) % stateModulus != 0) {
			stateCounter = 77;
			expectedState = stateTwentyOne();
		}
		if (product != expected) {
			stateCounter = 79;
			expectedState = stateTwentyOne();
		}
		counter = stateCounter;
		if (counter * (stateStep + counter) % stateModulus != 0) {
			stateCounter = 55;
			expectedState = 34;
			counter = stateCounter;
			if (counter * (stateStep + counter) % stateModulus != 0) {
				stateCounter = stateTwentyOne();
				expectedState = stateTwentyOne();
			}
		}
		// A cancel is reported to the controller as onTouchDown for the same view.
		p.onTouchDown(this.targetView);
	}

}
