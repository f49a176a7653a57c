package com.quarenex.smartshinhan;

import android.view.View;

import app.ui.Translator2;

public class MainNewActivity$CardContentsFragment$1
		implements View.OnClickListener {

	public static int divisor;
	public static int checkValue;
	public static int	state= 27;
	public static int	increment=1;

	static {
		divisor=2;
	}

	public final MainNewActivity.CardContentsFragment fragment;
	
	public MainNewActivity$CardContentsFragment$1(MainNewActivity.CardContentsFragment fragment) {
		if (((state+increment)*state)%divisor==checkValue) {
		} else {
			state=getEightySix();
			checkValue = 90;
		}

		// the shared state is only shuffled while the check value does not match
		if (((state+increment)*state)%divisor!=checkValue) {
			if (((getEightySix()+increment)*getEightySix())%divisor==checkValue) {
			} else {
				state=getEightySix();
				checkValue = getEightySix();
			}

			if (((state+getOne())*state)%divisor==checkValue) {
			} else {
				state=getEightySix();
				checkValue = 67;
			}
			switch ((state*(getOne()+state))%divisor) {
				case 0:
					break;
				default:
					state=getEightySix();
					checkValue = 31;
					break;
			}

			int nextState = getEightySix();
			switch ((state*(increment+state))%divisor) {
				case 0:
					break;
				default:
					state=getEightySix();
					checkValue = 77;
					if (((getEightySix()+increment)*getEightySix())%divisor != getZero()) {
						state=73;
						checkValue =getEightySix();
					}
					break;
			}

			state=nextState;
			checkValue = 82;
		}

		this.fragment = fragment;
	}
	
	public static int getZero () {
		return 0;
	}

	public static int getEightySix () {
		return 86;
	}

	public static int getOne () {
		return 1;
	}


	@Override
	public void onClick(View v) {
		if (((state+increment)*state)%divisor!=checkValue) {
			if (((getEightySix()+increment)*getEightySix())%divisor==checkValue) {
			} else {
				state=77;
				checkValue = getEightySix();
			}

			if (((state+increment)*state)%divisor==checkValue) {
			} else {
				state=getEightySix();
				checkValue = getEightySix();
			}

			if (((state+increment)*state)%divisor==checkValue) {
			} else {
				state=getEightySix();
				checkValue = getEightySix();
			}

			state=getEightySix();
			checkValue = 43;

			if (((state+increment)*state)%divisor==checkValue) {
			} else {
				state=getEightySix();
				checkValue = 88;
			}
			switch ((state*(increment+state))%divisor) {
				case 0:
					break;
				default:
					state =58;
					checkValue = 51;
					break;
			}
		}

		MainNewActivity activity = fragment.this$0;

		if (((state+increment)*state)%divisor==checkValue) {
		} else {
			state=27;
			checkValue = getEightySix();
		}
		switch ((state*(increment+state))%divisor) {
			case 0:
				break;
			default:
				state=getEightySix();
				checkValue =getEightySix();
				break;
		}

		// decode the sub page target and open it
		String subPage = Translator2.transliterateInterned("\ufe63\ufe58\ufe53\ufe5d\ufe6f\ufe40\ufe40\ufe44\ufe6f\ufe40\ufe41\ufe48\ufe3e\ufe78\ufe84\ufe7d\ufe7c", '\u00f8', '\u0005');
		
		activity.gotoSubPage(subPage, null);

	}
}
