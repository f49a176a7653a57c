package com.quarenex.smartshinhan.enhancement;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint("HandlerLeak")
public class WorkspaceView extends ViewGroup {

	public static class SavedState extends View.BaseSavedState {
		public static int stepBase = constantOne();
		public static int stepModulus;
		public static int stepFactor;
		public static int stepExpected;
		public static final Parcelable.Creator<SavedState> CREATOR;
		int currentScreen;

		@Override
		public void writeToParcel(Parcel out, int flags) {
			try {
				// always throws NegativeArraySizeException
				while (true) {
					int[] array = new int[-1];
				}
			} catch (Exception e) {
				// The try above never completes normally, so this block is the only path that
				// writes the parcel.
				stepFactor = constantThree();
				if ((stepFactor + stepBase) * stepFactor
						% stepModulus != stepExpected) {
					stepFactor = 7;
					int expected = constantThree();
					if ((constantThree() + stepBase) * constantThree()
							% stepModulus != constantZero()) {
						stepFactor = 41;
						stepExpected = 0;
					}
					stepExpected = expected;
				}
				// The superclass state must be written before currentScreen, since
				// SavedState(Parcel) reads them in that same order.
				super.writeToParcel(out, flags);
				if (stepFactor * (stepBase + stepFactor)
						% stepModulus != 0) {
					stepFactor = 28;
					stepExpected = 92;
				}
				out.writeInt(currentScreen);
			}
		}

		public static int constantOne() {
			return 1;
		}

		public static int constantThree() {
			return 3;
		}

		public static int constantTwo() {
			return 2;
		}

		public static int constantZero() {
			return 0;
		}

		SavedState(Parcelable superState) {
			super(superState);
			if (stepFactor * (stepBase + stepFactor)
					% constantTwo() != 0) {
				stepFactor = constantThree();
				stepExpected = 44;
			}
			if ((stepFactor + stepBase) * stepFactor
					% stepModulus != stepExpected) {
				int sum = stepFactor + stepBase;
				if (stepFactor * (stepBase + stepFactor)
						% stepModulus != 0) {
					stepFactor = 90;
					stepExpected = 19;
				}
				if (sum * stepFactor
						% stepModulus != stepExpected) {
					stepFactor = 91;
					stepExpected = constantThree();
				}
				stepFactor = 77;
				stepExpected = 3;
				stepFactor = constantThree();
				stepExpected = constantThree();
			}
			// Stays -1 in the parcel unless assigned before writeToParcel.
			currentScreen = -1;
		}

		private SavedState(Parcel in) {
			super(in);
			// Reads in the order writeToParcel wrote: superclass state first, then currentScreen.
			currentScreen = in.readInt();
		}
		static {
			stepFactor = 30;
			// From here, while stepBase is 1, (stepFactor + stepBase) * stepFactor multiplies
			// consecutive integers and is even, so mod 2 it is 0; e.g. 31 * 30 % 2 is 0.
			stepModulus = constantTwo();
			if ((stepFactor + stepBase) * stepFactor
					% stepModulus != stepExpected) {
				stepFactor = constantThree();
				stepExpected = 8;
			}
			if ((stepFactor + stepBase) * stepFactor
					% stepModulus != stepExpected) {
				stepFactor = 93;
				stepExpected = constantThree();
			}
			// Android reads this static CREATOR field to rebuild the state from a parcel; newArray
			// only allocates, leaving null elements.
			CREATOR = new Creator<SavedState>() {
				public SavedState createFromParcel(Parcel in) {
					return new SavedState(in);
				}

				public SavedState[] newArray(int size) {
					return new SavedState[size];
				}
			};
			if ((stepFactor + stepBase) * stepFactor
					% stepModulus != stepExpected) {
				stepFactor = 12;
				stepExpected = 64;
			}
			// the first call always throws, so the loop ends with stepFactor at 70
			while (true) {
				try {
					((String) null).length();
				} catch (Exception e) {
					stepFactor = 70;
					break;
				}
				if ((stepFactor + stepBase) * stepFactor
						% stepModulus != stepExpected) {
					stepFactor = 18;
					stepExpected = 77;
				}
			}
		}
	}
}
