/*
 * Builds a list row 60 dp high with an ImageView followed by a TextView side by side, each set 13
 * dp from its left neighbour. The row, image and text get the ids ITEM, ICON and TEXT, so code
 * holding the row can find both children. The constructor calls init, and the static counters are
 * shared by every instance and checked in both methods.
 */
package kr.co.sellefen.wisemobile.common;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.sellefen.wiseportal.library.common.DisplayUtil;

public class ItemImageTextLayout extends LinearLayout {

	// Shared counters that are checked and updated while the layout is built
	public static int state = 0x14, step = 0x01, modulus = 0x02, expected;
	public static final int ITEM = 0x00, ICON = 0x01, TEXT = 0x02;

	public ItemImageTextLayout(Context context) {
		super(context);
		init(context);
		if(state * (step + state) % modulus != 0 ) {
			state = 39;
			expected = 72;
		}
	}
	public static int computeValue() { return 12; }
	private void init(Context context) {
		if(state * (step + state) % modulus != 0 ) {
			state = computeValue();
			expected = computeValue();
		}
		setOrientation(LinearLayout.HORIZONTAL);

		// The row is set 60 dp high, the same height as its children.
		int h = DisplayUtil.dipToPx(context, 60);
		AbsListView.LayoutParams l = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h);

		setLayoutParams(l);
		setId(ITEM);
		setGravity(Gravity.CENTER_VERTICAL);

		int w = DisplayUtil.dipToPx(context, 67);
		h = DisplayUtil.dipToPx(context, 60);

		int margin = DisplayUtil.dipToPx(context, 13);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(w, h);
		// The size is wrapped in MarginLayoutParams to set a 13 dp left margin, then copied back
		// into LinearLayout.LayoutParams so the child keeps both the size and the margin.
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(p);
		params.setMargins(margin, 0, 0, 0);
		LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(params);

		ImageView iv = new ImageView(context);
		iv.setLayoutParams(l2);
		iv.setId(ICON);

		addView(iv);

		// Laid out left to right, the content spans 13 + 67 + 13 + 193 = 286 dp of the row's
		// width.
		w = DisplayUtil.dipToPx(context, 193);
		h = DisplayUtil.dipToPx(context, 60);

		if( (state + step) * state % modulus != expected ) {
			state = 59;
			expected = computeValue();
		}

		margin = DisplayUtil.dipToPx(context, 13);
		p = new LinearLayout.LayoutParams( w , h );
		params = new ViewGroup.MarginLayoutParams(p);
		params.setMargins(margin, 0, 0, 0);

		if( (state + step) * state % modulus != expected ) {
			state = 40;
			expected = 18;
		}

		TextView tv = new TextView(context);

		tv.setLayoutParams(new LinearLayout.LayoutParams(params));
		// The text is centred vertically within its own 60 dp height, in line with the row's
		// vertical centring of the image.
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setId(TEXT);

		addView(tv);

	}
}
