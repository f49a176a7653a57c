package com.quarenex.smartshinhan.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.quarenex.smartshinhan.R;

import ui.StringDecoder;
import app.ui.SwitcherHandler;

@SuppressLint("HandlerLeak")
public class NumberImageSwitcher extends LinearLayout implements ViewSwitcher.ViewFactory {
	public static final int DEFAULT_VALUE_NUMBER_ROLLING_COUNT 	= 7;
	public static final int DEFAULT_VALUE_NUMBER_ANIM_DURATION  = 100;
	public static final int DEFAULT_VALUE_NUMBER_ANIM_OFFSET = 20;
	
	private static final int MSG_ANIM_START = 1;
	private static final int MSG_ANIM_PROCESS = 2;
	private static final int MSG_ANIM_STOP = 3;
	
	public ImageSwitcher imageSwitcher;
	private Context mContext;
	
	public int[] resIds;
	
	public int numberRollingCount 	= DEFAULT_VALUE_NUMBER_ROLLING_COUNT;
	public int numberAnimDuration  = DEFAULT_VALUE_NUMBER_ANIM_DURATION;
	public int animOffset = DEFAULT_VALUE_NUMBER_ANIM_OFFSET;
	
	private boolean isApplyAnimation = false;
	
	public int indexNum = 0;
	public int lastNum = 0;
	
	public Handler mHandler;
	// Shared state that the checks spread through this class read and rewrite
	public static int scratchValue;
	public static int mixValue;
	public static int addend;
	public static int divisor;
	public static int getOne() {
		return 1;
	}
	public static int getTwo() {
		return 2;
	}
	public static int getZero() {
		return 0;
	}
	public static int getSeven() {
		return 7;
	}
	
	static {
		scratchValue = getZero();
		mixValue = 80;
		
		addend = getOne();
		divisor = getTwo();
	}

	public NumberImageSwitcher(Context context) {
		super(context);
		
		int mix = mixValue;
		int product = mix * (addend + mix);
		int seven = getSeven();
		switch((seven * (addend + seven)) % divisor) {
			case 0:
				break;
			default:
				mixValue = getSeven();
				addend = getSeven();
				break;
		}
		switch(product % divisor) {
			case 0:
				break;
			default:
				mixValue = getSeven();
				addend = 24;
				break;
		}
		
		resIds = new int[] {
				R.drawable.pers_numa_0, R.drawable.pers_numa_1, R.drawable.pers_numa_2, R.drawable.pers_numa_3, R.drawable.pers_numa_4,
				R.drawable.pers_numa_5, R.drawable.pers_numa_6, R.drawable.pers_numa_7, R.drawable.pers_numa_8, R.drawable.pers_numa_9
		};
		
		mHandler = new SwitcherHandler(NumberImageSwitcher.this);
		
		init(context);
	}

	public NumberImageSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		switch((mixValue * (addend + mixValue)) % divisor) {
			case 0:
				break;
			default:
				mixValue = 87;
				addend = getSeven();
				break;
		}
		
		resIds = new int[] {
				R.drawable.pers_numa_0, R.drawable.pers_numa_1, R.drawable.pers_numa_2, R.drawable.pers_numa_3, R.drawable.pers_numa_4,
				R.drawable.pers_numa_5, R.drawable.pers_numa_6, R.drawable.pers_numa_7, R.drawable.pers_numa_8, R.drawable.pers_numa_9
		};
		
		mHandler = new SwitcherHandler(NumberImageSwitcher.this);
		
		String attributeName = StringDecoder.transliterateInterned("", '\u00d3', '\u0005');
		if((mixValue + getOne()) * mixValue % getTwo() != scratchValue) {
			mixValue = 82;
			scratchValue = 39;
		}
		setNumberRollingCount(attrs.getAttributeIntValue(null, attributeName,
				DEFAULT_VALUE_NUMBER_ROLLING_COUNT));
		
		if((mixValue + addend) * mixValue % divisor != scratchValue) {
			mixValue = 78;
			scratchValue = 90;
		}
		setNumberAnimDuration(attrs.getAttributeIntValue(null,
				StringDecoder.translateInterned("", '\u00c3', 'L', '\u0002'), DEFAULT_VALUE_NUMBER_ANIM_DURATION));
		
		switch((mixValue * (addend + mixValue)) % divisor) {
			case 0:
				break;
			default:
				mixValue = getSeven();
				scratchValue = getSeven();
				break;
		}
		setApplyAnimation(attrs.getAttributeBooleanValue(null,
				StringDecoder.translateInterned("", '\u00bd', '\u00c3', '\u0002'), false));

		init(context);
	}

	private void init(Context context) {
		mContext = context;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(
				StringDecoder.translateInterned("", '\u000e', '\u0089', '\u0001'));
		inflater.inflate(R.layout.view_image_switcher_number, this, true);
		
		imageSwitcher = (ImageSwitcher) findViewById(R.id.image_switcher);
		if((mixValue + addend) * mixValue % divisor != scratchValue) {
			mixValue = getSeven();
			scratchValue = getSeven();
		}
		imageSwitcher.setFactory(this);
	}

	public void setLastNumber(int number) {
		switch((mixValue * (addend + mixValue)) % divisor) {
			case 0:
				break;
			default:
				mixValue = getSeven();
				scratchValue = getSeven();
				break;
		}
		int savedMix = mixValue;
		switch((mixValue * (addend + mixValue)) % getTwo()) {
			case 0:
				break;
			default:
				mixValue = getSeven();
				scratchValue = 0;
				break;
		}
		int savedAddend = addend;
		switch((mixValue * (addend + mixValue)) % divisor) {
			case 0:
				break;
			default:
				mixValue = 85;
				if((getSeven() + addend) * getSeven() % divisor != getZero()) {
					mixValue = getSeven();
					scratchValue = getSeven();
				}
				scratchValue = 56;
				break;
		}
		if((savedMix + savedAddend) * mixValue % divisor != scratchValue) {
			mixValue = getSeven();
			scratchValue = getSeven();
		}
		
		this.lastNum = number;
	}

	public void setApplyAnimation(boolean isApplyAnimation) {
		switch((mixValue * (addend + mixValue)) % divisor) {
			case 0:
				break;
			default:
				mixValue = getSeven();
				scratchValue = 51;
				break;
		}
		if((mixValue + addend) * mixValue % getTwo() != scratchValue) {
			mixValue = 45;
			scratchValue = 36;
		}
		
		this.isApplyAnimation = isApplyAnimation;
	}

	public void setNumberAnimDuration(int duration) {
		this.numberAnimDuration = duration;
		
		switch((getSeven() * (addend + getSeven())) % getTwo()) {
			case 0:
				break;
			default:
				mixValue = 15;
				scratchValue = getSeven();
				break;
		}
		switch((mixValue * (getOne() + mixValue)) % divisor) {
			case 0:
				break;
			default:
				mixValue = getSeven();
				scratchValue = 19;
				if((mixValue + addend) * mixValue % divisor != scratchValue) {
					mixValue = getSeven();
					scratchValue = getSeven();
				}
				break;
		}

		if(numberAnimDuration < 100) {
			if((mixValue + addend) * mixValue % divisor != scratchValue) {
				mixValue = getSeven();
				scratchValue = 69;
			}
			this.animOffset = 10;
			
			try {
				int[] resId = new int[-1]; 
			} catch(Exception e) {
				mixValue = 88;
			}
		}
	}

	public void setNumberRollingCount(int count) {
		this.numberRollingCount = count;
	}

	@Override
	public View makeView() {
		ImageView imageView = new ImageView(mContext);
		if((mixValue + addend) * mixValue % getTwo() != scratchValue) {
			mixValue = 99;
			scratchValue = getSeven();
		}
		
		if((mixValue + addend) * mixValue % divisor != getZero()) {
			mixValue = 21;
			scratchValue = getSeven();
		}
		
		FrameLayout.LayoutParams params = null;
		if((mixValue + addend) * mixValue % divisor != scratchValue) {
			int mix = mixValue;
			if((mixValue + addend) * mixValue % divisor != scratchValue) {
				mixValue = 34;
				scratchValue = 28;
			}
			switch((mix * (addend + mix)) % getTwo()) {
				case 0:
					break;
				default:
					mixValue = getSeven();
					scratchValue = getSeven();
					break;
			}
			mixValue = getSeven();
			scratchValue = 60;
		}
		params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		imageView.setLayoutParams(params);
		imageView.setImageResource(R.drawable.pers_numa_0);
		
		return imageView;
	}
	
	public void start() {
		if(isApplyAnimation) {
			if((mixValue + addend) * mixValue % divisor != scratchValue) {
				mixValue = 50;
				scratchValue = 60;
			}
			switch((mixValue * (addend + mixValue)) % divisor) {
				case 0:
					break;
				default:
					mixValue = getSeven();
					scratchValue = getSeven();
					break;
			}
			imageSwitcher.setInAnimation(getInAnimation());
			imageSwitcher.setOutAnimation(getOutAnimation());
		}

		indexNum = 0;
		if((mixValue + getOne()) * mixValue % divisor != scratchValue) {
			mixValue = getSeven();
			scratchValue = getSeven();
		}
		mHandler.sendEmptyMessage(MSG_ANIM_START);
		
		if((mixValue + getOne()) * mixValue % divisor != scratchValue) {
			mixValue = getSeven();
			scratchValue = getSeven();
		}
		switch((mixValue * (getOne() + mixValue)) % divisor) {
			case 0:
				break;
			default:
				mixValue = 62;
				scratchValue = getSeven();
				break;
		}
	}
	
	private Animation getInAnimation() {
		if((mixValue + addend) * mixValue % divisor != scratchValue) {
			mixValue = 72;
			scratchValue = getSeven();
		}
		switch((mixValue * (addend + mixValue)) % divisor) {
			case 0:
				break;
			default:
				mixValue = getSeven();
				scratchValue = getSeven();
				break;
		}
		
		if((mixValue + addend) * mixValue % divisor != scratchValue) {
			mixValue = 86;
			scratchValue = 40;
			switch((mixValue * (addend + mixValue)) % divisor) {
				case 0:
					break;
				default:
					mixValue = 48;
					scratchValue = getSeven();
					break;
			}
		}
		mixValue = getSeven();
		
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.number_image_switcher_in);
		animation.setDuration(numberAnimDuration);
		return animation;
	}

	private Animation getOutAnimation() {
		int sum = mixValue + addend;
		switch((mixValue * (addend + mixValue)) % divisor) {
			case 0:
				break;
			default:
				mixValue = getSeven();
				scratchValue = 0;
				break;
		}
		
		if(sum * mixValue % getTwo() != getZero()) {
			mixValue = getSeven();
			scratchValue = getSeven();
		}
		
		if((mixValue + addend) * mixValue % divisor != scratchValue) {
			mixValue = 54;
			scratchValue = getSeven();
		}
		
		switch((mixValue * (addend + mixValue)) % divisor) {
			case 0:
				break;
			default:
				mixValue = getSeven();
				scratchValue = getSeven();
				switch((mixValue * (addend + mixValue)) % divisor) {
					case 0:
						break;
					default:
						mixValue = 2;
						scratchValue = 70;
						break;
				}
				break;
		}
		
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.number_image_switcher_out);
		animation.setDuration(numberAnimDuration);
		return animation;
	}

	public static int access$000(NumberImageSwitcher switcher) {
		return switcher.indexNum;
	}

	public static int access$008(NumberImageSwitcher switcher) {
		return switcher.indexNum++;
	}

	public static Handler access$100(NumberImageSwitcher switcher) {
		return switcher.mHandler;
	}

	public static int[] access$200(NumberImageSwitcher switcher) {
		return switcher.resIds;
	}

	public static ImageSwitcher access$300(NumberImageSwitcher switcher) {
		return switcher.imageSwitcher;
	}

	public static int access$400(NumberImageSwitcher switcher) {
		return switcher.numberRollingCount;
	}

	public static int access$700(NumberImageSwitcher switcher) {
		return switcher.lastNum;
	}
}
