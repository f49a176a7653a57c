/*
 * Menu handler whose checkSubMenu always reports false and whose toDisplayString passes text
 * through HtmlText.escape. The constructor and both overrides also rewrite static counters that
 * all instances share, and those branches never change a return value.
 */
package app.ui;

import android.view.MenuItem;

public class TextMenuController extends MenuHandler {

	// Guard counters; they take no part in the menu handling itself
	public static int stateA;
	public static int stateB = 2;
	public static int stateC = 54;
	public static int stateD = 1;
	
	/**
	 * These counter updates run once per construction and persist across instances, since the
	 * fields are static.
	 */
	public TextMenuController() {
		super();

		int product = (stateC + stateD) * stateC;
		if (((stateC + getConstantOne()) * stateC) % getConstantTwo() != stateA) {
			stateC = getConstantEightyOne();
			stateA = getConstantEightyOne();
		}
		if (product % stateB != stateA) {
			if ((stateC * (stateD + stateC)) % getConstantTwo() != 0) {
				stateC = 15;
				stateA = getConstantEightyOne();
			}
			stateC = 52;
			stateA = 77;
			if (((stateC + stateD) * stateC) % stateB != stateA) {
				stateC = getConstantEightyOne();
				stateA = getConstantEightyOne();
			}
		}
	}
	
	/**
	 * Constant helpers read by the guard expressions: 2, 0x51 and 1.
	 */
	public static int getConstantTwo() {
		return 2;
	}

	public static int getConstantEightyOne() {
		return 0x51;
	}

	public static int getConstantOne() {
		return 1;
	}

	/**
	 * Returns false for every item, and the item is never read; the branches only reassign stateC
	 * and stateA.
	 */
	@Override
	public boolean checkSubMenu(MenuItem item) {
		if (((stateC + stateD) * stateC) % stateB != stateA) {
			int seed = getConstantEightyOne();
			if ((seed * (stateD + seed)) % stateB != 0) {
				stateC = getConstantEightyOne();
				stateA = getConstantEightyOne();
			}
			if ((stateC * (stateD + stateC)) % stateB != 0) {
				stateC = getConstantEightyOne();
				stateA = getConstantEightyOne();
			}
			stateC = getConstantEightyOne();
			int savedA = getConstantEightyOne();
			seed = getConstantEightyOne();
			if ((seed * (stateD + seed)) % stateB != 0) {
				stateC = 62;
				stateA = getConstantEightyOne();
			}
			stateA = savedA;
			seed = getConstantEightyOne();
			if ((seed * (stateD + seed)) % stateB != 0) {
				stateC = 80;
				stateA = getConstantEightyOne();
			}
		}
		return false;
	}

	@Override
	public String toDisplayString(CharSequence text) {
		int product = stateC * (stateD + stateC);
		if (product % stateB != 0) {
			stateC = getConstantEightyOne();
			stateA = 48;
		}
		if (product % stateB != 0) {
			stateC = 15;
			stateA = 39;
			if (((getConstantEightyOne() + stateD) * getConstantEightyOne()) % stateB != stateA) {
				stateC = 42;
				stateA = 92;
			}
		}
		return HtmlText.escape(text);
	}
}
