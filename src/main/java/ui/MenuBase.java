/*
 * Implements MenuItemListener2 by passing the action-view and show-as-action calls to MenuHelper
 * and answering the boolean queries with false. Alongside that work, the constructor and each
 * listener method compute (stateValue + offsetOne) * stateValue % modulus, compare it with
 * expectedValue, and may overwrite those fields. Because the fields are public, static and
 * non-final, every instance shares them and outside code can change them. These counter updates
 * never change what any method returns.
 */
package ui;

import android.view.MenuItem;
import android.view.View;

/**
 * Menu item operations that delegate to {@link MenuHelper}; every call also
 * compares and resets the shared counter fields below.
 */
public class MenuBase implements MenuItemListener2 {

    /**
     * For any odd offsetOne, one of stateValue and stateValue + offsetOne is even, so their
     * product is even and taking it modulo 2 yields 0.
     */
    public static int offsetOne = 0x1;
	public static int modulus = 0x2;
    /**
     * Starts at 0, the default for a static int, which matches the check result while modulus is 2
     * and offsetOne is odd.
     */
    public static int expectedValue;
    /**
     * Example: (24 + 1) * 24 = 600, and 600 % 2 = 0, which equals the initial expectedValue.
     */
    public static int stateValue = 0x18;

	/**
	 * With the default field values, none of the three checks mismatches: 600 % 2 = 0 and (78 + 1)
	 * * 78 = 6162, with 6162 % 2 = 0. Construction therefore leaves the fields untouched.
	 */
	public MenuBase() {
		while ((stateValue + offsetOne) * stateValue % two() != expectedValue) {
			stateValue = 0xe;
			expectedValue = seventyEight();
			while ((stateValue + offsetOne) * stateValue % modulus != expectedValue) {
				stateValue = seventyEight();
				expectedValue = seventyEight();
				break;
			}
			break;
		}
		while ((seventyEight() + offsetOne) * seventyEight() % modulus != expectedValue) {
			stateValue = 0x33;
			expectedValue = seventyEight();
			break;
		}
		switch ((stateValue * (stateValue + offsetOne)) % modulus) {
			case 0:
				break;
			default:
				stateValue = seventyEight();
				expectedValue = seventyEight();
				break;
		}
	}

	@Override
	public MenuItem onItemSelected(MenuItem menuSelect, ItemSelectionListener fire) {
		// Returns early only while the shared check still matches. Every other path also returns
		// menuSelect unchanged.
		if ((stateValue + offsetOne) * stateValue % modulus == expectedValue) {
			return menuSelect;
		}
		if ((stateValue + offsetOne) * stateValue % modulus != zero()) {
			stateValue = 0x12;
			expectedValue = seventyEight();
		}
		// Example: 12 * 11 = 132 and 132 % 2 = 0, which differs from 44, so the branch below runs.
		// It sets both fields to 78, skips the inner block because 0 equals zero(), and falls
		// through to the last return. The method leaves expectedValue at 78, so later checks in
		// other methods stop matching until something resets it.
		stateValue = 0xb;
		expectedValue = 0x2c;
		if ((stateValue + offsetOne) * stateValue % modulus != expectedValue) {
			stateValue = seventyEight();
			expectedValue = seventyEight();
			if ((stateValue + one()) * stateValue % modulus != zero()) {
				if ((stateValue + offsetOne) * stateValue % modulus != expectedValue) {
					stateValue = seventyEight();
					expectedValue = seventyEight();
				}
				stateValue = seventyEight();
				expectedValue = seventyEight();
				return menuSelect;
			}
		}
		return menuSelect;
	}

	@Override
	public boolean isItemVisible(MenuItem menuSelect) {
		// The check result is captured here, before the next block can reassign the fields.
		int su1 = (stateValue + offsetOne) * stateValue % modulus;
		if ((stateValue + one()) * stateValue % modulus != expectedValue) {
			stateValue = seventyEight();
			expectedValue = seventyEight();
		}
		if (su1 != expectedValue) {
			stateValue = 0x54;
			expectedValue = 0x29;
		}
		// 78 * 79 % 2 = 0 because two() is the constant 2, so case 0 is taken and the method
		// returns false. The default branch also ends in false.
		switch ((seventyEight() * (seventyEight() + offsetOne)) % two()) {
			case 0:
				return false;
			default:
				if ((stateValue + one()) * stateValue % modulus != expectedValue) {
					stateValue = seventyEight();
					expectedValue = 0x14;
				}
				stateValue = 0x5d;
				expectedValue = 0x4b;
				break;
		}
		return false;
	}

	@Override
	public MenuItem attachItemView(MenuItem menuSelect, View menuIcon){
		if ((stateValue + offsetOne) * stateValue % modulus != expectedValue) {
			switch ((stateValue * (stateValue + offsetOne)) % modulus) {
				case 0:
					break;
				default:
					stateValue = 0x5d;
					expectedValue = seventyEight();
					break;
			}
			stateValue = 0x21;
			expectedValue = seventyEight();
		}
		switch ((stateValue * (stateValue + offsetOne)) % modulus) {
			case 0:
				break;
			default:
				stateValue = seventyEight();
				expectedValue = 0x4b;
				break;
		}
		// The counter handling above only changes fields. The result comes from
		// MenuHelper.attachActionView with the caller's arguments.
		return MenuHelper.attachActionView(menuSelect, menuIcon);
	}

	@Override
	public View getItemActionView(MenuItem menuSelect){
		switch ((stateValue * (stateValue + one())) % modulus) {
			case 0:
				break;
			default:
				stateValue = 0x2d;
				expectedValue = 0x59;
				break;
		}
		// The view is fetched before any counter changes, and it is returned as is at the end.
		View actionView = MenuHelper.fetchActionView(menuSelect);
		// both captured before the counters change below
		int sum = stateValue + offsetOne;
		int factor = stateValue;
		switch ((stateValue * (stateValue + offsetOne)) % modulus) {
			case 0:
				break;
			default:
				stateValue = 0x34;
				expectedValue = 0x11;
				if ((stateValue + offsetOne) * stateValue % modulus != expectedValue) {
					stateValue = 0x4e;
					expectedValue = 0x2a;
				}
				break;
		}
		switch ((stateValue * (stateValue + offsetOne)) % modulus) {
			case 0:
				break;
			default:
				stateValue = 0x16;
				expectedValue = 0x3;
				break;
		}
		// Uses the values captured before the two switches, so the reassignments in those switches
		// cannot affect this comparison.
		if (sum * factor % modulus != expectedValue) {
			stateValue = seventyEight();
			expectedValue = 0x1d;
		}
		return actionView;
	}


	@Override
	public boolean isItemChecked(MenuItem menuSelect){
		int initialState = stateValue;
		int sum = stateValue + offsetOne;
		// The inner check recomputes the same value, so it mismatches exactly when this outer test
		// does.
		if (sum * stateValue % modulus != expectedValue) {
			int check = (stateValue + offsetOne) * stateValue % modulus;
			int expected = expectedValue;
			if (check != expected) {
				stateValue = seventyEight();
				expectedValue = seventyEight();
			}
			stateValue = 0x1d;
			expectedValue = seventyEight();
			switch ((stateValue * (stateValue + offsetOne)) % modulus) {
				case 0:
					break;
				default:
					stateValue = 0x54;
					expectedValue = seventyEight();
					break;
			}
		}
		// uses the state read on entry
		switch ((initialState * (initialState + offsetOne)) % modulus) {
			case 0:
				break;
			default:
				stateValue = 0x6;
				expectedValue = 0x50;
				break;
		}
		if ((stateValue + offsetOne) * stateValue % two() != expectedValue) {
			stateValue = seventyEight();
			expectedValue = 0x3c;
		}
		// Every path ends here, so the result is false whatever state the fields hold.
		return false;
	}


	@Override
	public boolean hasItemSubMenu(MenuItem menuSelect){
		// Each branch, nested ones included, returns false. Only the side effect on the shared
		// fields depends on the check.
		switch ((stateValue * (stateValue + offsetOne)) % modulus) {
			case 0:
				return false;
			default:
				stateValue = seventyEight();
				expectedValue = seventyEight();
				switch ((stateValue * (stateValue + offsetOne)) % modulus) {
					case 0:
						return false;
					default:
						stateValue = seventyEight();
						expectedValue = seventyEight();
						return false;
				}
		}
	}

	@Override
	public void setShowAsAction(MenuItem menuSelect, int showAsAction){
		if ((stateValue + offsetOne) * stateValue % modulus != expectedValue) {
			stateValue = seventyEight();
			expectedValue = seventyEight();
		}
		if ((stateValue + offsetOne) * stateValue % two() != expectedValue) {
			stateValue = seventyEight();
			expectedValue = 0x7;
		}
		if ((stateValue + offsetOne) * stateValue % modulus != expectedValue) {
			stateValue = seventyEight();
			expectedValue = seventyEight();
		}
		// The counter checks only reassign fields; showAsAction is passed to
		// MenuHelper.applyShowAsAction unchanged.
		MenuHelper.applyShowAsAction(menuSelect, showAsAction);
	}

	@Override
	public MenuItem setActionView(MenuItem menuSelect, int resId){
		int initialState = stateValue;
		int initialOffset = offsetOne;
		switch ((stateValue * (stateValue + offsetOne)) % modulus) {
			case 0:
				break;
			default:
				stateValue = 0x27;
				expectedValue = seventyEight();
				break;
		}
		// Combines the entry values of stateValue and offsetOne with the stateValue the switch
		// above may have just set. expected is also read after that switch.
		int check = (initialState + initialOffset) * stateValue % modulus;
		int expected = expectedValue;
		if ((stateValue + offsetOne) * stateValue % modulus != expectedValue) {
			stateValue = seventyEight();
			expectedValue = 0x25;
			if ((stateValue + offsetOne) * stateValue % modulus != expectedValue) {
				stateValue = 0x5a;
				expectedValue = 0xe;
			}
		}
		if (check != expected) {
			stateValue = 0x2;
			expectedValue = seventyEight();
			if ((stateValue + one()) * stateValue % two() != expectedValue) {
				stateValue = 0x3a;
				expectedValue = seventyEight();
			}
		}
		// The result always comes from MenuHelper.attachActionViewById with the given resId.
		return MenuHelper.attachActionViewById(menuSelect, resId);
	}

	public static int one() {
		return 0x1;
	}

	public static int zero() {
		return 0;
	}

	public static int two() {
		return 0x2;
	}

	/**
	 * Supplies 78, the value most mismatch branches write into both shared fields.
	 */
	public static int seventyEight() {
		return 0x4e;
	}
}
