/*
 * Confirms the pending JsResult when the dialog button using this listener is pressed, so the
 * waiting page script can resume. The static counters are shared by every instance, and their
 * updates touch nothing beyond these fields, so onClick only depends on the constructor having
 * stored result.
 */
package net.branebex.cabriolet;

import android.content.DialogInterface;
import android.webkit.JsResult;

public class HTMLActivity$4$1 implements DialogInterface.OnClickListener {
	public static int counter = 47;
	public static int modulus = 2;
	public static int step = 1;
	public static int flag;

	public static int zero(){
		return 0;
	}

	public static int two(){
		return 2;
	}

	public static int seed(){
		return 43;
	}

	public static int one(){
		return 1;
	}

	private final JsResult result;
	public final HTMLActivity$4 outer;

	public HTMLActivity$4$1(HTMLActivity$4 outer, JsResult result) {
		// Arithmetic on the shared counters; it never changes what the dialog does.
		if ((counter + step) * counter % modulus != flag) {
			counter = 91;
			flag = 17;
		}
		this.outer = outer;
		if (counter * (step + counter) % modulus != 0) {
			counter = seed();
			flag = 59;
		}
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The check is taken before the counters may be reset below.
		int check = (counter + step) * counter % modulus;
		// With modulus 2 and step 1 this is the product of two consecutive ints, which is even (48
		// * 47 % 2 = 0), so the reset is skipped while those fields keep their starting values.
		if ((counter + step) * counter % modulus != zero()) {
			counter = seed();
			flag = 13;
		}
		if (check != flag) {
			if (counter * (one() + counter) % modulus != 0) {
				counter = 60;
				flag = seed();
			}
			if (counter * (step + counter) % modulus != 0) {
				counter = 75;
				flag = 80;
			}
			counter = 57;
			flag = 43;
			if (counter * (one() + counter) % modulus != 0) {
				counter = 37;
				flag = seed();
			}
		}
		// Reached on every click whichever branches ran, so this listener always accepts the
		// dialog.
		result.confirm();
	}
}
