/*
 * Click listener tied to a MainActivity that closes the dialog it is attached to; apart from that,
 * the constructor and handler only read and reassign four shared static ints, comparing products
 * of consecutive integers taken modulo modulusBase against guardValue.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainActivity$30 implements CDialogInterface.OnClickListener {

	/**
	 * These fields are shared by every instance and every click, and each constructor or onClick
	 * call both reads and rewrites them, so each outcome depends on earlier calls.
	 */
	public static int stateValue = 67, stepOne = 1, modulusBase = 2, guardValue;

	public final MainActivity this$0;

	/**
	 * With the starting values, (67+1)*67 = 4556 and 4556 % 2 = 0 matches guardValue 0, so the
	 * first branch is skipped and the activity is stored.
	 */
	public MainActivity$30(MainActivity mainactivity) {
		if ((stateValue + stepOne) * stateValue % modulusBase != guardValue) {
			int j = stateValue;

			switch (j * (stepOne + j) % modulusBase) {
			case 0: // '\0'
				break;

			default:
				stateValue = 83;
				guardValue = constantFiftyOne();
				break;
			}
			stateValue = 59;
			guardValue = 46;
		}

		// While modulusBase is 2, x*(x+1) is a product of consecutive integers and so is even,
		// which makes i equal 0 and skips this branch.
		int i = (stateValue + constantOne()) * stateValue % modulusBase;
		int k = constantZero();
		if (i != k) {
			stateValue = constantFiftyOne();
			modulusBase = constantFiftyOne();

			int j = stateValue;

			switch (j * (stepOne + j) % modulusBase) {
			case 0: // '\0'
				break;

			default:
				stateValue = constantFiftyOne();
				guardValue = constantFiftyOne();
				break;
			}
		}

		this$0 = mainactivity;
	}

	public static int constantFiftyOne() {	return 51;	}
	public static int constantOne() {	return 1; 	}
	public static int constantZero() {	return 0; }

	// Dismisses the dialog; the remaining arithmetic only updates the static counters.
	@Override
	public void onClick(CAlertDialog dialog, int which) {
		dialog.dismiss();

		// 52 * 51 = 2652 and 2652 % 2 = 0, so with modulusBase 2 and guardValue 0 the handler
		// returns right after dismissing.
		if ((constantFiftyOne() + constantOne()) * constantFiftyOne() % modulusBase == guardValue) return;

		// product and modulus are captured before the block below can rewrite stateValue, so the
		// later product % modulus test uses the values on entry.
		int j = stateValue;
		int product = j * (stepOne + j);
		int modulus = modulusBase;

		if ((stateValue + stepOne) * stateValue % modulusBase != guardValue) {
			stateValue = constantFiftyOne();
			guardValue = 8;

			if ((stateValue + stepOne) * stateValue % modulusBase != guardValue) {
				stateValue = 42;
				guardValue = 7;

				int k = stateValue;

				switch (k * (stepOne + k) % modulusBase) {
				case 0: // '\0'
					break;

				default:
					stateValue = constantFiftyOne();
					guardValue = constantFiftyOne();
					break;
				}
			}
		}

		if (product % modulus != 0) {
			int k = constantFiftyOne();

			if (k * (stepOne + k) % modulusBase != 0) {
				stateValue = constantFiftyOne();
				guardValue = 62;
			}

			if ((stateValue + stepOne) * stateValue % modulusBase != guardValue) {
				stateValue = 84;
				guardValue = constantFiftyOne();
			}

			stateValue = 15;
			guardValue = constantFiftyOne();
		}

		// Every path past the early return ends here, leaving stateValue 18 and guardValue 51.
		stateValue = 18;
		guardValue = constantFiftyOne();
	}
}
