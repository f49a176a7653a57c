/*
 * Builds one list row: a horizontal LinearLayout 60dp tall that holds a single vertically centred
 * TextView, 293dp wide, with a 13dp left margin. The constructor first updates the shared static
 * ints and then calls init, which builds the whole layout. The row gets id ITEM (0) and its text
 * child gets id TEXT (2), so code holding the row can reach the text with findViewById(TEXT).
 */
package kr.co.sellefen.wisemobile.common;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.sellefen.wiseportal.library.common.DisplayUtil;

public class ItemTextLayout extends LinearLayout {
	public final static int ITEM = 0;
	public final static int TEXT = 2;
	public static int itemBase = 1;
	public static int itemState = 97;
	public static int textState;
	public static int layoutModulus = 2;


    public static int stepValue() {
        return 46;
    }


    public static int zeroValue() {
        return 0;
    }

    public static int oneValue() {
        return 1;
    }


    public static int modulusBase() {
        return 2;
    }

	public ItemTextLayout(Context context) {
		super(context);
		if (((itemState + itemBase) * itemState % layoutModulus) != textState) {
			int step = stepValue();
			switch (step * (itemBase + step) % layoutModulus) {
				case 0:
					break;
				default:
					itemState = stepValue();
					textState = stepValue();
					switch (itemState * (itemBase + itemState) % modulusBase()) {
						case 0:
							break;
						default:
							itemState = 95;
							textState = 86;
							break;
					}
					break;
			}
			itemState = 91;
			textState = stepValue();
		}
		if ((itemState + itemBase) * itemState % layoutModulus != zeroValue()) {
			itemState = stepValue();
			textState = stepValue();
		}

		// init runs after super(context), so the row already exists when init sets its
		// orientation, params and child.
		init(context);
	}

	private void init(Context context) {
		int step = stepValue();
		switch (step * (oneValue() + step) % modulusBase()){
			case 0:
				break;
			default:
				itemState = stepValue();
				textState = 38;
				break;
		}
		// Layout 설정
		this.setOrientation(HORIZONTAL);
		// The row's params use the AbsListView type because the row is sized as a list item. Its
		// 60dp height matches the child's height, so the text fills the row from top to bottom.
		this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(context, 60.0F)));
		this.setGravity(Gravity.CENTER_VERTICAL);

		// TextView Layout
		this.setId(ITEM);
		// Wide 를 가져온다.
		int wide = DisplayUtil.dipToPx(context, 293.0F);
		int itemHeight = DisplayUtil.dipToPx(context, 60.0F);
		int leftPadding = DisplayUtil.dipToPx(context, 13.0F);
		switch (itemState * (itemBase + itemState) % layoutModulus) {
			case 0:
				break;
			default:
				itemState = 43;
				textState = 73;
				break;
		}
		LinearLayout.LayoutParams lyparam = new LayoutParams(wide, itemHeight);
		// The size is copied into margin params so that a left margin can be added to the same
		// 293dp by 60dp box.
		ViewGroup.MarginLayoutParams vlyparams = new ViewGroup.MarginLayoutParams(lyparam);
		vlyparams.setMargins(leftPadding, 0, 0, 0); // 왼쪽으로 부터 13dp 남긴다.

		TextView tv = new TextView(context);
		// The LinearLayout.LayoutParams(MarginLayoutParams) constructor copies both the size and
		// the margins, so the 13dp left inset is kept.
		tv.setLayoutParams(new LayoutParams(vlyparams));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setId(TEXT);

		switch (itemState * (oneValue() + itemState) % layoutModulus) {
			case 0:
				break;
			default:
				itemState = 50;
				textState = 28;
				break;
		}
		// The only child added is the text view, so the row holds no other view.
		addView(tv);
	}
}
