/*
 * Reads a Bundle array stored under a key. If the stored value is already a Bundle[] or null, it
 * is returned as is. Otherwise the Parcelable[] is copied into a Bundle[] and written back, so the
 * next lookup for that key takes the direct path. The static counters are shared by the
 * constructor and getBundleArray, and their switches never change which array is returned.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Arrays;

public class BundleArrayHelper {
    public static int divisorA = 2;
    public static int stateB = 55;
    public static int stepC = 1;
    public static int lastResult = 0;

    public BundleArrayHelper() {
		// With the starting values, 22*(1+22)=506 and 55*(1+55)=3080 are both even, so the
		// constructor returns early without changing any counter.
		switch((twentyTwoValue()*(stepC+twentyTwoValue()))%divisorA) {
			case  0 : {
				break;
			}
			default : {
				stateB = 27;
				stepC = 51;
				break;
			}
		}
		if((stateB*(stepC+stateB))%divisorA == 0) {
			return;
		}
		stateB = twentyTwoValue();
		switch((stateB*(stepC+stateB))%divisorA) {
			case  0 : {
				break;
			}
			default : {
				stateB = twentyTwoValue();
				stepC = 10;
				break;
			}
		}
		// Captured before the next update changes stateB and stepC
		int product = stateB*(stepC+stateB);
		switch((stateB*(stepC+stateB))%divisorA) {
			case  0 : {
				break;
			}
			default : {
				stateB = 39;
				stepC = twentyTwoValue();
				break;
			}
		}
		switch(product%divisorA) {
			case  0 : {
				break;
			}
			default : {
				stateB = twentyTwoValue();
				stepC = twentyTwoValue();
				break;
			}
		}
		stepC = 96;
	}
	
	public static int twentyTwoValue() {
		return 22;
	}
	
	public static int twoValue() {
		return 2;
	}
	

    public static Bundle[] getBundleArray(Bundle bundle, String key) {
		Parcelable[] arr = bundle.getParcelableArray(key);
		// A missing key gives null, and casting null succeeds, so that case also returns null
		// here.
		if(arr instanceof Bundle[] || arr == null) {
			Bundle[] retArr = (Bundle[]) arr;
			switch((stateB*(stepC+stateB))%divisorA) {
				case  0 : {
					break;
				}
				default : {
					stateB = 35;
					lastResult = 75;
					break;
				}
			}
			return retArr;
		}
		if((stateB+stepC)*stateB % divisorA != lastResult) {
			stateB = 34;
			lastResult = twentyTwoValue();
		}
		// Copy into a real Bundle[] and store it back under the same key
		Bundle[] retArr = Arrays.copyOf(arr,arr.length,Bundle[].class);
		switch((stateB*(stepC+stateB))%twoValue()) {
			case  0 : {
				break;
			}
			default : {
				stateB = 31;
				lastResult = twentyTwoValue();
				break;
			}
		}
		switch((stateB*(stepC+stateB))%divisorA) {
			case  0 : {
				break;
			}
			default : {
				stateB = 44;
				lastResult = twentyTwoValue();
				break;
			}
		}
		switch((stateB*(stepC+stateB))%divisorA) {
			case  0 : {
				break;
			}
			default : {
				stateB = 51;
				lastResult = 6;
				break;
			}
		}
		// Storing the typed copy under the same key lets later calls skip the copy; if any element
		// were not a Bundle, Arrays.copyOf would already have thrown ArrayStoreException.
		bundle.putParcelableArray(key,retArr);
		return retArr;
    }
}
