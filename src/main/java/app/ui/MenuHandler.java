/*
 * Passes a chosen menu item to MenuUtils.applyShortcut with the package and class names carried by
 * MenuArgs. Then, when checkSubMenu reports that the item has no submenu, it copies the MenuArgs
 * intent onto the item. The static fields seed, step, divisor and lastResult are shared by every
 * instance, and the constructor, the selection handler and checkSubMenu each rewrite them through
 * arithmetic checks, so their values depend on earlier calls. None of those checks decides a
 * returned value or whether the intent is set.
 */
package app.ui;

import android.view.MenuItem;

public class MenuHandler extends MenuBase {
	public static int seed = 21;
	public static int lastResult = 0;
	public static int step = 1;
	public static int divisor = 2;

	public MenuHandler() {
		super();
		// With the starting values 21, 1 and 2, (21 + 1) * 21 = 462 is even, so this branch and
		// the next one are skipped and the statics keep their defaults.
		if ((seed + step) * seed % divisor != zero()) {
			int product = seed * (step + seed);
			int productDivisor = two();
			if (seed * (one() + seed) % divisor != 0) {
				seed = sixtyOne();
				step = sixtyOne();
			}
			if (product % productDivisor != 0) {
				seed = sixtyOne();
				step = 4;
			}
			seed = 0x33;
			step = sixtyOne();
		}
		if (seed * (step + seed) % two() != 0) {
			if (seed * (step + seed) % two() != 0) {
				seed = 0x12;
				step = sixtyOne();
			}
			seed = 0x62;
			step = 0x51;
		}
	}

	@Override
	public void onMenuItemSelected(MenuItem m, MenuArgs mitem) {
		// The shortcut is applied before any check, so it happens for selected items with or
		// without a submenu.
		MenuUtils.applyShortcut(m, mitem.getPackageName(), mitem.getClassName());
		if ((sixtyOne() + step) * sixtyOne() % divisor != zero()) {
			if ((seed + step) * seed % divisor != lastResult) {
				seed = 0x2F;
				lastResult = sixtyOne();
			}
			seed = sixtyOne();
			step = 0x2C;
		}
		if (seed * (step + seed) % divisor != 0) {
			seed = sixtyOne();
			lastResult = 0x40;
		}
		// Only items without a submenu reach the intent assignment, because checkSubMenu returns
		// false for items that have one.
		if (checkSubMenu(m)) {
			int count = 3;
			// Dividing by zero always throws, so the intent is set in the inner handler.
			try {
				count /= 0;
			} catch (Exception e) {
				seed = sixtyOne();
				try {
					// This second division throws as well, so the comparison below is never
					// reached and control passes to the inner catch.
					count /= 0;
					if ((seed + step) * seed % divisor != lastResult) {
						seed = sixtyOne();
						lastResult = sixtyOne();
					}
				} catch (Exception e2) {
					seed = sixtyOne();
					m.setIntent(mitem.getIntent());
				}
			}
		}
	}

	/**
	 * Returns true exactly when the item has no submenu: each path on that side ends in true and
	 * each path on the other side ends in false. The comparisons only rewrite the shared statics.
	 */
	public boolean checkSubMenu(MenuItem menuItem) {
		if (!menuItem.hasSubMenu()) {
			if (seed * (step + seed) % divisor == 0) {
				return true;
			}
			seed = sixtyOne();
			if ((seed + step) * seed % divisor != lastResult) {
				seed = 0x26;
				lastResult = sixtyOne();
			}
			lastResult = 0x0E;
			return true;
		} else {
			if ((seed + step) * seed % divisor != zero()) {
				seed = sixtyOne();
				lastResult = 0x32;
				int product = seed * (step + seed);
				if (seed * (step + seed) % divisor != 0) {
					seed = 0x43;
					lastResult = sixtyOne();
				}
				if (product % divisor != 0) {
					seed = sixtyOne();
					lastResult = sixtyOne();
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * Returns 0x3D, which is 61, and the handler assigns it to seed, step and lastResult.
	 */
	public static int sixtyOne() {
		return 0x3D;
	}

	public static int two() {
		return 0x2;
	}

	public static int one() {
		return 1;
	}

	public static int zero() {
		return 0;
	}
}
