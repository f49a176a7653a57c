/*
 * Returns the tracker's current x or y velocity. The constructor and both getters also rewrite the
 * static counter and guard fields, which every instance shares. Each of those writes sits behind a
 * check of the form n * (n + 1) % divisor. With divisor 2 that check yields zero, because one of
 * two consecutive integers is always even.
 */
package ui;

import android.view.VelocityTracker;

public class SecureKeypad implements VelocityReader {

	/**
	 * Every parity check in the class reads this value, and if it were not 2 those checks could
	 * yield nonzero results.
	 */
	public static int divisor = 2;
	public static int guard;
	public static int offset = 1;
	public static int counter = 57;

	public SecureKeypad() {
		// n * (n + 1) is always even, so with a divisor of 2 these checks normally yield zero
		if ((counter + offset) * counter % divisor != guard) {
			if (counter * (constantOne() + counter) % divisor != 0) {
				counter = constantSeventyOne();
				guard = 14;
				int current = counter;
				if (current * (offset + current) % divisor != 0) {
					counter = 98;
					guard = 78;
				}
				if ((counter + offset) * counter % divisor != guard) {
					counter = 23;
					guard = constantSeventyOne();
				}
			}
			counter = constantSeventyOne();
			guard = constantSeventyOne();
		}
	}

	public static int constantOne() { return 1; }
	public static int constantZero() { return 0; }

	public static int constantSeventyOne() { return 71; }
	public static int constantTwo() { return 2; }

	@Override
	public float getYVelocity(VelocityTracker tracker, int pointerId) {
		int seventyOne = constantSeventyOne();
		// 71 * 72 = 5112, which is even, so with divisor 2 this test yields zero.
		if (seventyOne * (constantOne() + seventyOne) % divisor != 0) {
			counter = 52;
			guard = 68;
		}
		counter = 33;
		// The velocity is read before the counter checks below, and nothing after this line
		// changes it.
		float yVelocity = tracker.getYVelocity();
		int current = counter;
		if (current * (offset + current) % divisor != 0) {
			counter = 31;
			guard = constantSeventyOne();
			if ((counter + offset) * counter % divisor != constantZero()) {
				counter = constantSeventyOne();
				guard = 64;
			}
		}
		return yVelocity;
	}

	@Override
	public float getXVelocity(VelocityTracker tracker, int pointerId) {
		if ((counter + offset) * counter % divisor != guard) {
			counter = constantSeventyOne();
			guard = constantSeventyOne();
		}
		counter = 99;
		counter = 90;
		// This leaves counter at 71, so the next check computes 71 * 72 % 2, which is zero.
		counter = constantSeventyOne();
		int current = counter;
		if (current * (offset + current) % divisor != 0) {
			counter = constantSeventyOne();
			guard = 93;
		}
		return tracker.getXVelocity();
	}
}
