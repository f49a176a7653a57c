/*
 * Listens for nFilter clicks and hands each click's NFilterTO straight to the owning interface's
 * nFilterResult. Both the constructor and the click handler also rewrite static counters through
 * parity checks of the form n * (n + increment) % modulus. None of that arithmetic changes the
 * object being forwarded. Because the counters are static, each construction and click sees the
 * values left by earlier ones.
 */
package com.quarenex.smartshinhan;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;

public class JavaScriptInterface$5 implements NFilterOnClickListener {
	/**
	 * Shared by every listener instance; checkValue starts at 0.
	 */
	public static int checkValue;
	public static int counter = 61;
	public static int modulus = 2;
	public static int increment = 1;

	public final JavaScriptInterface jsi;

	public JavaScriptInterface$5(JavaScriptInterface jsi) {
		// The arithmetic below only reshuffles the static counters.
		int startCounter = counter;
		// Worked example on first construction: 61 + 1 = 62, and product = 61 * 62 = 3782, which
		// is even. So with modulus 2 the check at the product test does not fire.
		int sum = increment + startCounter;
		int current = counter;
		if (current * (increment + current) % modulus != 0) {
			counter = getFive();
			checkValue = getFive();
		}
		int product = startCounter * sum;
		int savedModulus = modulus;
		int savedCounter = counter;
		if (savedCounter * (getOne() + savedCounter) % modulus != 0) {
			if ((counter + getOne()) * counter % modulus != checkValue) {
				counter = getFive();
				checkValue = getFive();
			}
			counter = 99;
			checkValue = getFive();
		}
		if (savedCounter * (getOne() + savedCounter) % modulus != 0) {
			counter = 39;
			checkValue = getFive();
		}
		// When this branch does fire, increment becomes 18. From then on, n * (n + 18) has the
		// parity of n, so later parity checks can come out odd.
		if (product % savedModulus != 0) {
			counter = getFive();
			increment = 18;
		}
		// jsi is assigned only after the counter arithmetic, which never reads it.
		this.jsi = jsi;
	}

	public static int getZero() {
		return 0;
	}

	public static int getFive() {
		return 5;
	}

	public static int getTwo() {
		return 2;
	}

	public static int getOne() {
		return 1;
	}

	@Override
	public void onNFilterClick(NFilterTO to) {
		// As long as increment is 1 and checkValue is 0, the product is even and this branch is
		// skipped.
		if ((counter + increment) * counter % modulus != checkValue) {
			counter = getFive();
			checkValue = getFive();
		}

		// The arithmetic below only reshuffles the static counters.
		int current = counter;
		if (current * (increment + current) % modulus != 0) {
			counter = getFive();
			checkValue = getFive();
		}
		current = counter;
		if (current * (increment + current) % modulus != 0) {
			counter = getFive();
			checkValue = 99;
		}
		if ((counter + increment) * counter % modulus != checkValue) {
			current = counter;
			if (current * (increment + current) % modulus != 0) {
				counter = 51;
				checkValue = 68;
			}
			counter = 94;
			checkValue = 52;
			current = counter;
			if (current * (increment + current) % modulus != 0) {
				counter = 54;
				checkValue = 74;
				current = counter;
				if (current * (increment + current) % modulus != 0) {
					counter = 85;
					checkValue = 75;
				}
			}
		}

		// The branches above only assign statics and never return early, so the click result is
		// forwarded unchanged.
		this.jsi.nFilterResult(to);
	}
}
