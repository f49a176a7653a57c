package com.quarenex.smartshinhan.main.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarenex.smartshinhan.R;

import app.ui.AnimatedNumberHandler;

/**
 * 금액을 자리마다 굴러가는 숫자 이미지로 보여 준다. 자리는 차례로 나타나고, 마지막에 단위 이미지가 나타난다.
 */
public class AnimatedNumber extends LinearLayout {

	private static final int MSG_ANIM_START = 1;

	private LinearLayout mSwitcherBase;
	private ImageView mUnitImage;

	private List<NumberImageSwitcher> mSwitchers = new ArrayList<NumberImageSwitcher>();
	private List<NumberImageSwitcher> mReverseSwitchers = new ArrayList<NumberImageSwitcher>();
	private boolean mFromRight = false;
	private long mDelay = NumberImageSwitcher.DEFAULT_VALUE_NUMBER_ANIM_DURATION;

	private Handler mHandler;

	public AnimatedNumber(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_animated_number_layout, this, true);
		mSwitcherBase = (LinearLayout) findViewById(R.id.image_switcher_base);
		mUnitImage = (ImageView) findViewById(R.id.img_unit);
		mHandler = new AnimatedNumberHandler(this);
	}

	/**
	 * 숫자를 자리별로 세우고 애니메이션을 시작한다. fromRight 이면 끝자리부터 나타난다.
	 */
	public void setNumber(long number, boolean fromRight) {
		mHandler.removeCallbacksAndMessages(null);
		mSwitcherBase.removeAllViews();
		mSwitchers.clear();
		mReverseSwitchers.clear();
		mUnitImage.setVisibility(View.INVISIBLE);
		mFromRight = fromRight;

		String digits = String.valueOf(Math.abs(number));
		for (int i = 0; i < digits.length(); i++) {
			NumberImageSwitcher switcher = new NumberImageSwitcher(getContext());
			switcher.setLastNumber(digits.charAt(i) - '0');
			switcher.setVisibility(View.INVISIBLE);
			mSwitcherBase.addView(switcher);
			mSwitchers.add(switcher);
			mReverseSwitchers.add(0, switcher);
		}
		(fromRight ? mReverseSwitchers : mSwitchers).get(0).setVisibility(View.VISIBLE);
		mHandler.sendEmptyMessage(MSG_ANIM_START);
	}

	public static boolean access$000(AnimatedNumber number) {
		return number.mFromRight;
	}

	public static List<NumberImageSwitcher> access$100(AnimatedNumber number) {
		return number.mReverseSwitchers;
	}

	public static List<NumberImageSwitcher> access$200(AnimatedNumber number) {
		return number.mSwitchers;
	}

	public static Handler access$300(AnimatedNumber number) {
		return number.mHandler;
	}

	public static long access$400(AnimatedNumber number) {
		return number.mDelay;
	}

	public static ImageView access$500(AnimatedNumber number) {
		return number.mUnitImage;
	}
}
