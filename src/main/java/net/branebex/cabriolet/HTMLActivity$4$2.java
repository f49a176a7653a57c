/*
 * Confirms the pending JsResult when the dialog button this listener is bound to is pressed,
 * letting the waiting page script continue. Both the constructor and onClick update the shared
 * static counters; those updates affect only those fields, and the confirm at the end runs
 * unconditionally.
 */
package net.branebex.cabriolet;

import android.content.DialogInterface;
import android.webkit.JsResult;

public class HTMLActivity$4$2 implements DialogInterface.OnClickListener {
	public static int index = 76;
	public static int divisor = 2;
	public static int increment = 1;
	public static int target;

	public static int one(){
		return 1;
	}
	public static int two(){
		return 2;
	}
	public static int nextState(){
		return 68;
	}

	private final JsResult result;
	public final HTMLActivity$4 outer;

	public HTMLActivity$4$2(HTMLActivity$4 outer, JsResult result) {
		// Arithmetic on the shared counters; it never changes what the dialog does.
		if ((index + increment) * index % divisor != target) {
			index = nextState();
			target = nextState();
			if ((index + increment) * index % two() != target) {
				index = nextState();
				target = 7;
			}
		}
		// The value is taken before the counters may be reset below.
		int start = index;
		// With divisor 2 and increment 1, index * (index + 1) is even (76 * 77 = 5852), so
		// increment normally stays 1 here.
		if (index * (increment + index) % divisor != 0) {
			index = nextState();
			increment = 54;
		}
		if (start * (increment + start) % two() != 0) {
			index = nextState();
			increment = nextState();
		}
		this.outer = outer;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if ((index + one()) * index % divisor != target) {
			index = 54;
			target = nextState();
		}
		int start = index;
		int sum = increment + start;
		if (start * sum % divisor != 0) {
			index = nextState();
			target = 72;
		}
		int current = index;
		// The product is taken before index can be reset below, and is checked at the end against
		// the divisor saved before those resets.
		int product = current * (increment + current);
		int state = nextState();
		if (state * (increment + state) % divisor != 0) {
			index = 48;
			target = 31;
		}
		int savedDivisor = divisor;
		if (index * (increment + index) % divisor != 0) {
			index = nextState();
			target = nextState();
		}
		if (product % savedDivisor != 0) {
			index = nextState();
			target = 18;
		}
		// Runs after every branch, so any button using this listener accepts the JavaScript
		// dialog.
		result.confirm();
	}
}
