package com.quarenex.smartshinhan.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarenex.smartshinhan.R;

import app.ui.NumberTextFormatter;
import app.ui.StringDecoder;

public class ImageNumberView extends LinearLayout {

	private boolean isMinusNumber;
	private int[] mNumResIds;
	private int mMinusResId;
	private int mCommaResId;
	
	private Context mContext;
	// Counters used only by the integrity checks below; they never change what the view displays.
	public static int stateValue = 62;
	public static int modulusValue = 2;
	public static int scratchValue;
	public static int stepValue = 1;

	public static int getFiftyNine() {
		return 59;
	}

	public static int getTwo() {
		return 2;
	}

	public static int getZero() {
		return 0;
	}

	public static int getOne() {
		return 1;
	}
	
	public ImageNumberView(Context context) {
		super(context);
		int[] numResIds = new int[10];
		numResIds[0] = R.drawable.pers_numb_0;
		numResIds[1] = R.drawable.pers_numb_1;
		numResIds[2] = R.drawable.pers_numb_2;
		if ((stateValue + stepValue) * stateValue % modulusValue != scratchValue) {
			stateValue = 39;
			scratchValue = 6;
		}
		numResIds[3] = R.drawable.pers_numb_3;
		numResIds[4] = R.drawable.pers_numb_4;
		numResIds[5] = R.drawable.pers_numb_5;
		numResIds[6] = R.drawable.pers_numb_6;
		numResIds[7] = R.drawable.pers_numb_7;
		if ((stateValue + stepValue) * stateValue % modulusValue != scratchValue) {
			stateValue = 70;
			scratchValue = getFiftyNine();
		}
		numResIds[8] = R.drawable.pers_numb_8;
		numResIds[9] = R.drawable.pers_numb_9;
		mNumResIds = numResIds;
		mCommaResId = R.drawable.pers_numb_dot;
		mMinusResId = R.drawable.pers_numb_minus;
		isMinusNumber = false;

		int state = stateValue;
		int sum = stepValue + state;
		int product = (getFiftyNine() + stepValue) * getFiftyNine();
		if ((stateValue + stepValue) * stateValue % modulusValue != scratchValue) {
			stateValue = getFiftyNine();
			scratchValue = 50;
		}
		if (product % modulusValue != scratchValue) {
			stateValue = getFiftyNine();
			scratchValue = 0;
		}
		if ((state * sum) % modulusValue != 0) {
			stateValue = getFiftyNine();
			scratchValue = 33;
		}
		init(context, null);
	}

	public ImageNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int[] numResIds = new int[10];
		numResIds[0] = R.drawable.pers_numb_0;
		numResIds[1] = R.drawable.pers_numb_1;
		numResIds[2] = R.drawable.pers_numb_2;
		numResIds[3] = R.drawable.pers_numb_3;
		numResIds[4] = R.drawable.pers_numb_4;
		numResIds[5] = R.drawable.pers_numb_5;
		numResIds[6] = R.drawable.pers_numb_6;
		if ((stateValue + stepValue) * stateValue % modulusValue != scratchValue) {
			if (((getFiftyNine() + stepValue) * getFiftyNine()) % modulusValue != scratchValue) {
				stateValue = 69;
				scratchValue = 63;
			}
			stateValue = getFiftyNine();
			scratchValue = getFiftyNine();
		}
		numResIds[7] = R.drawable.pers_numb_7;
		numResIds[8] = R.drawable.pers_numb_8;
		if ((stateValue + stepValue) * stateValue % modulusValue != scratchValue) {
			stateValue = 79;
			scratchValue = getFiftyNine();
		}
		numResIds[9] = R.drawable.pers_numb_9;
		mNumResIds = numResIds;
		mCommaResId = R.drawable.pers_numb_dot;
		if ((stateValue + stepValue) * stateValue % modulusValue != scratchValue) {
			stateValue = 30;
			scratchValue = 62;
		}
		mMinusResId = R.drawable.pers_numb_minus;
		isMinusNumber = false;
		init(context, attrs);
		if ((stateValue * (stepValue + stateValue)) % modulusValue != 0) {
			stateValue = getFiftyNine();
			scratchValue = getFiftyNine();
		}
	}
	
	private void init(Context context, AttributeSet attrs) {
		mContext = context;
		setOrientation(LinearLayout.HORIZONTAL);
		
		if(attrs == null)
			return;
		
		if ((stateValue + stepValue) * stateValue % modulusValue != scratchValue) {
			stateValue = getFiftyNine();
			scratchValue = 19;
		}
		final String attributeName = StringDecoder.transliterateInterned("\uff72\uff79\uff71\uff66\uff69\uff76\uff5a\uff65\uff70\uff79\uff69", '~', '\u0005');
		String value = attrs.getAttributeValue(null, attributeName);
		
		if (value == null)
			return;
		
		if (!"".equals(value))
			setNumberValue(value);
	}
	
	private void setImageNumber(String text) {
		removeAllViews();
		
		char[] chars = text.toCharArray();
		String[] numStings = null;
		int[] numByImage = null;
		if ((stateValue + stepValue) * stateValue % modulusValue != scratchValue) {
			stateValue = getFiftyNine();
			scratchValue = getFiftyNine();
		}
		
		numStings = new String[chars.length];
		for (int i = 0; i < chars.length; i++)
			numStings[i] = String.valueOf(chars[i]);
			
		numByImage = new int[chars.length];
		for (int i = 0; i < numByImage.length; i++) {
			if (StringDecoder.translateInterned("\uffd2", '3', '\u008d', '\u0001').equals(numStings[i])) {
				numByImage[i] = mCommaResId;
				continue;
			}
			if ((stateValue + stepValue) * stateValue % modulusValue != getZero()) {
				stateValue = 79;
				scratchValue = 58;
			}
			numByImage[i] = mNumResIds[Integer.valueOf(numStings[i])];
		}
		
		if (isMinusNumber) {
			ImageView minusImageView = new ImageView(mContext);
			minusImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if ((stateValue + stepValue) * stateValue % modulusValue != scratchValue) {
				stateValue = 31;
				scratchValue = 99;
			}
			minusImageView.setImageResource(mMinusResId);
			addView(minusImageView);
		}
		
		for (int i = 0; i < numByImage.length; i++) {
			ImageView view = new ImageView(mContext);
			view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			view.setImageResource(numByImage[i]);

			int fiftyNine = getFiftyNine();
			if (fiftyNine * (stepValue + fiftyNine) % modulusValue != 0) {
				stateValue = getFiftyNine();
				scratchValue = getFiftyNine();
				if ((stateValue + stepValue) * stateValue % modulusValue != scratchValue) {
					stateValue = getFiftyNine();
					scratchValue = 62;
				}
			}
			addView(view);
		}
	}
	
	
	public void setNumberValue(long value) {

		if (value < 0) {
			if ((stateValue + stepValue) * stateValue % modulusValue != scratchValue) {
				stateValue = getFiftyNine();
				scratchValue = getFiftyNine();
			}
			isMinusNumber = true;
		} else {
			isMinusNumber = false;
		}

		setImageNumber(NumberTextFormatter.formatNumber(isMinusNumber ? Math.abs(value) : value));
		
		int check = (stateValue + stepValue) * stateValue % modulusValue;
		if ((stateValue + stepValue) * stateValue % modulusValue != scratchValue) {
			stateValue = getFiftyNine();
			scratchValue = getFiftyNine();
		}
		if (check != scratchValue) {
			stateValue = 51;
			scratchValue = 19;
		}
	}
	

	public void setNumberValue(String value) {
		int fiftyNine = getFiftyNine();
		if (fiftyNine * (stepValue + fiftyNine) % modulusValue != 0) {
			stateValue = getFiftyNine();
			scratchValue = getFiftyNine();
		}

		if (value.startsWith(StringDecoder.transliterateInterned("\u00b9", '\u008c', '\u0006'))) {
			isMinusNumber = true;
		} else {
			isMinusNumber = false;
		}

		if (isMinusNumber) {
			if ((stateValue + stepValue) * stateValue % modulusValue != scratchValue) {
				stateValue = 29;
				scratchValue = 29;
				if ((stateValue * (stepValue + stateValue)) % modulusValue != 0) {
					if ((stateValue * (stepValue + stateValue)) % modulusValue != 0) {
						stateValue = getFiftyNine();
						scratchValue = 3;
					}
					stateValue = getFiftyNine();
					scratchValue = getFiftyNine();
				}
			}
			switch ((stateValue * (stepValue + stateValue)) % modulusValue) {
			case 0:
				break;
			default:
				stateValue = 3;
				scratchValue = getFiftyNine();
				break;
			}
			
			value = value.replace(StringDecoder.transliterateInterned("\ufd36", '\u00fd', '\u0002'), "");
		}
		
		setImageNumber(NumberTextFormatter.formatNumberText(value));
	}

}
