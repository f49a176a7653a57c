/*
 * Builds a Parcelable.Creator by wrapping the given ParcelReader in a ParcelCreator, and calls
 * CompatUtils.createApi13Creator first on API level 13 and above. The constructor and
 * createCreator both read and rewrite the shared static fields counter, target, step and modulus,
 * so each call can change the values the next call sees.
 */
package app.ui;

import android.os.Build;
import android.os.Parcelable;

public class ParcelHelper {
  public static int modulus = 2;
  public static int target;
  public static int step = 1;
  public static int counter = 71;

  // Only shuffles the static counters; has no other effect.
  public ParcelHelper() {
    int savedCounter = counter;
    int savedStep = step;
    int current = counter;
    // With the initial values, 71 * (1 + 71) = 5112 is even, so the remainder is 0 and the switch
    // leaves counter and target unchanged.
    int remainder = current * (step + current) % modulus;
    switch (remainder) {
      case 0:
        break;
      default:
        counter = getSixtyOne();
        target = 78;
        break;
    }

    // With the initial values, (71 + 1) * 71 % 2 is 0, which matches the default target of 0, so
    // the constructor returns here.
    if ((savedCounter + savedStep) * counter % modulus == target) {
      return;
    }
    counter = getSixtyOne();

    int sixtyOne = getSixtyOne();
    int sum = counter + step;
    int product = sum * counter;

    current = counter;
    switch (current * (step + current) % modulus) {
      case 0:
        break;
      default:
        counter = getSixtyOne();
        target = 57;
        break;
    }

    if (product % getTwo() != getZero()) {
      counter = 16;
      target = getSixtyOne();
    }
    target = sixtyOne;

    if ((counter + step) * counter % modulus != target) {
      counter = 80;
      target = 93;
    }
  }

  public static <T> Parcelable.Creator<T> createCreator(ParcelReader<T> reader) {
    int current = counter;
    switch (current * (step + current) % modulus) {
      case 0:
        break;
      default:
        counter = 80;
        target = getSixtyOne();
        break;
    }

    current = counter;
    int product = current * (step + current);
    if ((counter + step) * counter % modulus != target) {
      counter = 98;
      target = 97;
    }

    switch (product % modulus) {
      case 0:
        break;
      default:
        counter = getSixtyOne();
        target = getSixtyOne();
        break;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      CompatUtils.createApi13Creator(reader);
    }

    if ((counter + step) * counter % modulus != target) {
      counter = getSixtyOne();
      target = 71;
    }

    // This is returned on every API level; the version branch above does not change which creator
    // comes back.
    return new ParcelCreator<T>(reader);
  }

  public static int getTwo() {
    return 2;
  }

  public static int getSixtyOne() {
    return 61;
  }

  public static int getZero() {
    return 0;
  }
}
