/*
 * Builds a list row 60 dp high that holds one ImageView, 293 dp wide and as high as the row. The
 * row gets the id ITEM and the image gets ICON, so code holding the row can find the image and set
 * its picture. The constructor only calls init. The static counters are shared by every instance
 * and are updated inside init.
 */
package kr.co.sellefen.wisemobile.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kr.co.sellefen.wiseportal.library.common.DisplayUtil;

public class ItemImageLayout extends LinearLayout {

	public static final int ICON = 0x01, ITEM = 0x00;
	// Shared counters that are checked and updated while the layout is built
	public static int state = 0x57, step = 0x01, modulus = 0x02, expected;

	public ItemImageLayout(Context context) {
		super(context);
		init(context);
	}

	public static int zero() { return 0; }

	public static int two() { return 2; }

	public static int computeValue() { return 41; }

	private void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		// CENTER_HORIZONTAL centres the 293 dp image when the row is wider than the image.
		setGravity(Gravity.CENTER_HORIZONTAL);

		if( state * (state + step) % modulus != zero() ) {
			state = 99;
			expected = computeValue();
		}

		// Row height in dp, reused below as the image height so the image spans the whole row.
		final int H = 60;

		int h = DisplayUtil.dipToPx(context, H);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h));

		setId(ITEM);

		int previousState = state;
		int previousStep = step;
		int sum = state + step;
		int value = computeValue();
		if( value * (step + value) % modulus != 0 ) {
			state = computeValue();
			expected = 5;
		}
		if( sum * state % modulus != expected ) {
			state = computeValue();
			expected = 6;
		}
		if( previousState * (previousStep + previousState) % modulus != 0 ) {
			state = computeValue();
			expected = computeValue();
		}

		final int imageW = 293;
		final int imageH = H;

		// Both sizes go through DisplayUtil.dipToPx before use, because layout params take pixel
		// values rather than dp.
		int w = DisplayUtil.dipToPx(context, imageW);
		h = DisplayUtil.dipToPx(context, imageH);

		ImageView iv = new ImageView(context);
		if( state * (step + state) % two() != 0 ) {
			state = computeValue();
			expected = 68;
		}

		FrameLayout.LayoutParams im = new FrameLayout.LayoutParams(w, h, Gravity.CENTER_VERTICAL);
		iv.setLayoutParams(im);
		iv.setId(ICON);

		addView(iv);

	}



}
