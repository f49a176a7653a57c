/*
 * Forwards a child view's request to send an accessibility event to a static helper and returns
 * the helper's answer. Along the way it updates static int counters that every instance shares.
 * Both the constructor and the event method read and write those same counters, so calls on
 * different instances affect one another. The event method's result comes only from the helper
 * call.
 */
package app.ui;

import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

/**
 * 
 * The view
 * 
 */


public class AccessibleView extends AccessibilityEventHelper {

	// Counters mixed on every call; they do not affect the returned values.
	public static int stateA = valueOne();
	public static int modulus = valueTwo();
	public static int stateB = 66;
	public static int stateC = valueZero();

	/**
	 * With the starting values stateA 1, stateB 66, modulus 2 and stateC 0, (66 + 1) * 66 = 4422
	 * is even. Both checks therefore see 0, the switch takes case 0, and the counters stay as they
	 * were.
	 */
	public AccessibleView() {
		try {
			int b = stateB;
			int one = valueOne();
			int i = ((stateB + stateA) * stateB) % modulus;
			if (((stateB + stateA) * stateB) % valueTwo() != stateC) {
				stateB = valueSixteen();
				stateC = 2;
			}
			if (i != stateC) {
				stateB = 53;
				stateC = valueSixteen();
			}
			switch (b * (one + b) % modulus) {
				case 0:
					break;
				default:
					int a = stateB;
					switch (a * (stateA + a) % modulus) {
						case 0:
							break;
						default:
							stateB = valueSixteen();
							stateC = 95;
							break;
					}
					stateB = valueSixteen();
					modulus = 88;
					break;
			}
		} catch (Exception exception) {
			throw exception;
		}
	}

	public static int valueTwo() {
		return 2;
	}

	public static int valueZero() {
		return 0;
	}

	public static int valueOne() {
		return 1;
	}

	public static int valueSixteen() {
		return 16;
	}

	@Override
	public boolean onRequestSendAccessibilityEvent(ViewParent viewParent,
			View view, AccessibilityEvent accessibilityEvent) {
		boolean sendAccessibilityEvent;
		try {
			int sum = stateB + stateA;
			int sixteen = valueSixteen();
			switch (sixteen * (stateA + sixteen) % modulus) {
				case 0:
					break;
				default:
					stateB = valueSixteen();
					stateC = valueSixteen();
					break;
			}
			if (sum * stateB % modulus != stateC) {
				stateB = valueSixteen();
				stateC = valueSixteen();
			}
			// The returned value is exactly the helper's result for the same three arguments; the
			// counter updates before and after this call never change it.
			sendAccessibilityEvent = AccessibilityHelper5
					.sendAccessibilityEvent(viewParent, view,
							accessibilityEvent);
			if (((stateB + stateA) * stateB) % modulus != stateC) {
				stateB = 53;
				stateC = valueSixteen();
			}
		} catch (Exception exception) {
			throw exception;
		}
		return sendAccessibilityEvent;
	}

}
