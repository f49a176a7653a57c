/*
 * Builds a horizontal list row whose width is split by weight between a spacer, an inner
 * horizontal container and a second spacer. The constructor and the helpers also test and reassign
 * the static counters between the view steps. Those writes touch only the counters. The row and
 * the inner container get fixed ids so callers can look them up.
 */
package kr.co.sellefen.wiseportal.library.layout;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public class ItemDefault440Layout extends LinearLayout {
	// Shared counters updated while building the layout; they do not change the views.
	public static int stateValue = 95;
	public static int stepOffset = 1;
	public static int stepModulus = 2;
	public static int stateMark = 0;

	/**
	 * Item Layout
	 */
	public static final int ITEM_LAYOUT = 0;

	/**
	 * Item View
	 */
	public static final int ITEM = ITEM_LAYOUT + 1;

	public ItemDefault440Layout(Context context) {
		super(context);
		int value = stateValue;
		int product = value * (stepOffset + value);
		int modulus = stepModulus;
		// With the starting values, (95 + 1) * 95 = 9120 is even, so the remainder 0 matches
		// stateMark 0 and this branch is skipped on the first construction.
		if ((stateValue + stepOffset) * stateValue % stepModulus != stateMark) {
			stateValue = getSeedValue();
			stateMark = 69;
		}
		if (product % modulus != 0) {
			stateValue = getSeedValue();
			stepOffset = 46;
		}
		init(context);
		if ((stateValue + stepOffset) * stateValue % stepModulus != stateMark) {
			if ((stateValue + stepOffset) * stateValue % stepModulus != stateMark) {
				stateValue = 23;
				stateMark = 59;
			}
			stateValue = getSeedValue();
			stateMark = 78;
			int current = stateValue;
			if (current * (stepOffset + current) % stepModulus != 0) {
				stateValue = getSeedValue();
				stateMark = getSeedValue();
			}
		}
	}

	/**
	 * Always returns 99, so every reseed sets the same value.
	 */
	public static int getSeedValue() {
		return 99;
	}

	private void init(Context context) {
		{
			setOrientation(HORIZONTAL);
		}
		{
			if ((stateValue + stepOffset) * stateValue % stepModulus != stateMark) {
				int value = stateValue;
				if (value * (stepOffset + value) % stepModulus != 0) {
					stateValue = getSeedValue();
					stateMark = getSeedValue();
				}
				stateValue = getSeedValue();
				stateMark = getSeedValue();
			}
		}
		{
			// The third argument is the view type, here 1, not a weight; the height is 0.
			setLayoutParams(new android.widget.AbsListView.LayoutParams(
					android.widget.AbsListView.LayoutParams.MATCH_PARENT,
					0, 1));
		}
		{
			setId(ITEM_LAYOUT);
		}
		{
			// Weights 20, 440 and 20 sum to 480, so the inner container gets 440/480, about 92%,
			// of the row width and each spacer about 4%.
			addView(getWidthLinear(context, 20));
		}
		{
			LinearLayout itemLinear = new LinearLayout(context);
			itemLinear.setOrientation(HORIZONTAL);
			if ((stateValue + stepOffset) * stateValue % stepModulus != stateMark) {
				stateValue = 42;
				stateMark = 80;
			}
			// A width of 0 lets LinearLayout share the space by weight; -1 is MATCH_PARENT for the
			// height.
			itemLinear.setLayoutParams(new LinearLayout.LayoutParams(0, -1,
					440));
			itemLinear.setId(ITEM);
			addView(itemLinear);
		}
		{
			addView(getWidthLinear(context, 20));
		}
	}

	/**
	 * Returns an empty spacer that fills the parent's height and takes its width share from
	 * weight; the caller must add it.
	 */
	private LinearLayout getWidthLinear(Context context, float weight) {
		{
			int value = stateValue;
			if (value * (stepOffset + value) % stepModulus != 0) {
				stateValue = 85;
				stateMark = 8;
			}
		}
		{
			// Uses the constant seed 99 rather than stateValue: (99 + 1) * 99 = 9900 is even, so
			// this compares 0 with stateMark.
			if ((getSeedValue() + stepOffset) * getSeedValue() % stepModulus != stateMark) {
				stateValue = getSeedValue();
				stateMark = 35;
			}
		}

		LinearLayout linear = new LinearLayout(context);
		{
			int value = stateValue;
			if (value * (stepOffset + value) % stepModulus != 0) {
				stateValue = getSeedValue();
				stateMark = 80;
			}
		}
		LayoutParams linearParams = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, weight);
		linear.setLayoutParams(linearParams);
		return linear;

	}
}
