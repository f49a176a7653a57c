/*
 * Builds an empty horizontal row container for a list. The constructor runs init, which sets the
 * orientation, list-row layout params, the id and vertical centring of children. No children are
 * added here, so callers fill the row themselves. The state, step, modulus and expected statics
 * are read and rewritten by both the constructor and init, and because they are static they carry
 * over between all instances created in the process.
 */
package kr.co.sellefen.wisemobile.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public class ItemDefaultLayout extends LinearLayout {

	public static final int ITEM_LAYOUT = 0x00;
	// Shared counters that are checked and updated while the layout is built
	public static int state = 0x4c, step = 0x01, modulus = 0x02, expected;


	public ItemDefaultLayout(Context context) {
		super(context);

		int previous = state;
		if((state + step) * state % modulus != getZero()) {
			state = 56;
			expected = computeValue();
		}
		if((previous + step) * state % modulus != expected) {
			if(state * (step + state) % modulus != 0) {
				state = computeValue();
				expected = 18;
			}
			state = 77;
			expected = computeValue();
		}

		init(context);
		if((state + step) * state % modulus != expected) {
			state = 44;
			expected = 30;
		}
		if(state * (step + state) % modulus != 0) {
			state = 81;
			expected = 19;
		}
	}

	public static int computeValue() { return 53; }

	public static int getZero() { return 0; }

	private void init(Context context) {
		int previous = state;
		if(state * (step + state) % modulus != 0) {
			state = computeValue();
			expected = 5;
		}
		if((previous + step) * state % modulus != expected) {
			state = 88;
			expected = 25;
		}

		setOrientation(HORIZONTAL);
		// AbsListView.LayoutParams is the params type a ListView or GridView expects on its item
		// views; MATCH_PARENT in both directions sizes the row to the list's width.
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

		if((state + step) * state % modulus != expected) {
			if((state + step) * state % modulus != expected) {
				state = 96;
				expected = computeValue();
			}
			state = 56;
			expected = computeValue();
			int sum = computeValue() + step;
			if(sum * computeValue() % modulus != getZero()) {
				state = 20;
				expected = computeValue();
			}
		}

		setId(ITEM_LAYOUT);
		setGravity(Gravity.CENTER_VERTICAL);

	}
}
