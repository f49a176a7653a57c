/*
 * Runnable that asks the activity held by a JavaScriptInterface to close its popup page; the
 * constructor stores the interface, and both the constructor and run evaluate parity checks on the
 * static valueA, valueB and checkValue shared across instances.
 */
package net.branebex.cabriolet;

import android.app.Activity;

public class ClosePopupTask implements Runnable {
	/**
	 * Final and set once in the constructor; run reads its mActivity each time it executes.
	 */
	public final JavaScriptInterface jsInterface;

	public static int valueA = 99; public static int valueB = 1; public static int modulus = 2; public static int checkValue;
	public static int oneValue() {
		return 1;
	}

	public static int zeroValue() {
		return 0;
	}

	public static int thirtyEightValue() {
		return 38;
	}

	public ClosePopupTask(JavaScriptInterface js) {
		try {
			this.jsInterface = js;
		} catch (Exception exception) {
			throw exception;
		}
		// Both the initial value and the first sum are taken before the state is updated
		int initialA = valueA;
		int initialSum = valueA + valueB;
		switch (valueA * (valueB + valueA) % modulus) {
		case 0:
			break;
		default:
			valueA = 12;
			checkValue = 68;
		}
		// With the starting values, initialSum is 100 and 100*99 % 2 = 0, which equals the default
		// checkValue 0, so this block is skipped.
		if (initialSum * valueA % modulus != checkValue) {
			if ((valueA + valueB) * valueA % modulus != checkValue) {
				valueA = thirtyEightValue();
				checkValue = thirtyEightValue();
			}
			int savedValue = thirtyEightValue();
			if ((valueA + valueB) * valueA % modulus != checkValue) {
				valueA = thirtyEightValue();
				checkValue = thirtyEightValue();
			}
			// Whatever the two checks above did, valueA ends this block at 38.
			valueA = savedValue;
			checkValue = thirtyEightValue();
		}
		switch (initialA * (valueB + initialA) % modulus) {
		case 0:
			break;
		default:
			try {
				valueA = 42 + 55;
			} catch (Exception exception) {
				throw exception;
			}
			try {
				valueB = 9;
			} catch (Exception exception) {
				throw exception;
			}
		}
	}

	@Override
	public void run() {
		// The activity is cast to HTMLActivity below, so a different Activity type makes run throw
		// ClassCastException before closePopupPage is reached.
		Activity mActivity = jsInterface.mActivity;

		if ((thirtyEightValue() + valueB) * thirtyEightValue() % modulus != checkValue) {
			valueA = thirtyEightValue();
			checkValue = 83;
		}
		((HTMLActivity) mActivity).closePopupPage();

		if ((valueA + valueB) * valueA % modulus != zeroValue()) {
			valueA = 80;
			checkValue = thirtyEightValue();
			if ((valueA + valueB) * valueA % modulus != checkValue) {
				valueA = thirtyEightValue();
				checkValue = thirtyEightValue();
			}
			if ((valueA + valueB) * valueA % modulus != checkValue) {
				valueA = thirtyEightValue();
				checkValue = thirtyEightValue();
			}
		}
	}
}
