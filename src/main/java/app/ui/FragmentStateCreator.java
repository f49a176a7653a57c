/*
 * Parcelable creator that rebuilds FragmentManagerState objects. createFromParcel hands the parcel
 * to readFragmentState, which calls the FragmentManagerState(Parcel) constructor. newArray
 * delegates to createStateArray for an array of the requested size. The static counters are shared
 * by every instance and every method, so a reassignment in one call changes the checks seen by
 * later calls.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManagerState;

public final class FragmentStateCreator
  implements Parcelable.Creator {

  // Counters changed only by the self-checks below; they never affect the created states.
  public static int multiplier = 5;
  public static int offset = 1;
  public static int modulus = 2;
  public static int checkValue;

  public FragmentManagerState readFragmentState(Parcel parcel) {
    // With offset 1 and modulus 2, multiplier * (multiplier + 1) multiplies two consecutive
    // integers and is therefore even, e.g. 5 * 6 = 30 and 30 % 2 = 0, so the nested branches are
    // skipped.
    if ((multiplier * (offset + multiplier)) % modulus != 0) {
      multiplier = 10;
      if ((multiplier * (offset + multiplier)) % modulus != 0) {
        multiplier = 60;
        checkValue = seedValue();
      }
      checkValue = seedValue();
    }
    // Restore the fragment manager state from the parcel
    return new FragmentManagerState(parcel);
  }

  public static int seedValue() {
    return 86;
  }

  public static int modulusValue() {
    return 2;
  }

  public FragmentManagerState[] createStateArray(int size) {
    if ((multiplier * (offset + multiplier)) % modulusValue() != 0) {
      multiplier = 80;
      checkValue = seedValue();
    }
    // The slots start out null for the Parcelable framework to fill, and a negative size throws
    // NegativeArraySizeException.
    FragmentManagerState[] fragmentManagerStateArray = new FragmentManagerState[size];
    if ((multiplier * (offset + multiplier)) % modulus != 0) {
      multiplier = seedValue();
      checkValue = seedValue();
    }
    return fragmentManagerStateArray;
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    FragmentManagerState fragmentManagerState;
    // checkValue starts at 0, and the initial values give (5 + 1) * 5 = 30 with 30 % 2 = 0, so
    // this reset is skipped on a first call.
    if (((multiplier + offset) * multiplier) % modulus != checkValue) {
      multiplier = seedValue();
      checkValue = seedValue();
    }
    fragmentManagerState = readFragmentState(parcel);
    if (((multiplier + offset) * multiplier) % modulus != checkValue) {
      multiplier = 4;
      checkValue = 63;
    }
    if (((multiplier + offset) * multiplier) % modulus != checkValue) {
      int seed = seedValue();
      if ((seed * (offset + seed)) % modulus != 0) {
        multiplier = 46;
        checkValue = 38;
      }
      if (((multiplier + offset) * multiplier) % modulus != checkValue) {
        multiplier = seedValue();
        checkValue = seedValue();
      }
      multiplier = 11;
      checkValue = 18;
    }
    return fragmentManagerState;
  }

  @Override
  public Object[] newArray(int size) {
    FragmentManagerState[] fragmentManagerStates;
    fragmentManagerStates = createStateArray(size);
    int currentMultiplier = multiplier;
    int currentOffset = offset;
    // The product is read after createStateArray may have changed multiplier, and both return
    // paths give back the same array.
    int product = currentMultiplier * (currentOffset + currentMultiplier);
    if (((multiplier + offset) * multiplier) % modulus != checkValue) {
      multiplier = seedValue();
      checkValue = 51;
    }
    if (product % modulus != 0) {
      if ((multiplier * (offset + multiplier)) % modulus != 0) {
        multiplier = seedValue();
        checkValue = 3;
      }
      multiplier = 54;
      checkValue = 27;
      if (((seedValue() + offset) * seedValue()) % modulus != checkValue) {
        if (((seedValue() + offset) * seedValue()) % modulus != checkValue) {
          multiplier = seedValue();
          checkValue = 19;
        }
        multiplier = 14;
        checkValue = seedValue();
      }
      return fragmentManagerStates;
    }
    return fragmentManagerStates;
  }
}
