/*
 * Closes the popup page of the activity held by the given interface when run, after casting it to
 * HTMLPopupActivity. The remaining arithmetic only rewrites the shared static counters and has no
 * effect on the close. Any exception from the cast or the close is rethrown unchanged.
 */
package com.quarenex.smartshinhan;

public class JavaScriptInterface$10 implements Runnable {
	/**
	 * These statics are shared by every instance, so each run starts from whatever values earlier
	 * runs left.
	 */
	public static int checkValue;
	public static int counter = 65;
	public static int increment = 1;
	public static int modulus = 2;

	public final JavaScriptInterface jsi;

	public JavaScriptInterface$10(JavaScriptInterface jsi) {
		this.jsi = jsi;
	}

	public static int getZero() {
		return 0;
	}

	public static int getTwo() {
		return 2;
	}

	public static int getOne() {
		return 1;
	}

	public static int getTen() {
		return 10;
	}

	@Override
	public void run() {
		try {
			((HTMLPopupActivity) this.jsi.mActivity).closePopupPage2();

			// The arithmetic below only reshuffles the static counters.
			if ((getTen() + increment) * getTen() % getTwo() != checkValue) {
				counter = 97;
				checkValue = 0;
			}
			// With increment 1, this is a product of two consecutive ints, so it stays even
			// (overflow keeps the low bit) and product % 2 is 0.
			int product = (counter + increment) * counter;
			int savedCounter = counter;
			int current = counter;
			if (current * (increment + current) % modulus != 0) {
				int ten = getTen();
				counter = ten;
				checkValue = getTen();
			}
			if ((savedCounter + increment) * counter % modulus != checkValue) {
				if ((counter + increment) * counter % modulus != checkValue) {
					counter = getTen();
					checkValue = 31;
				}
				counter = getTen();
				checkValue = getTen();
			}
			if (product % modulus != checkValue) {
				if ((counter + increment) * counter % modulus != checkValue) {
					counter = getTen();
					checkValue = 28;
				}
				counter = 99;
				checkValue = 60;
			}
		} catch (Exception e) {
			// Rethrowing keeps a failed cast or close visible to whoever runs this task.
			throw e;
		}
	}
}
