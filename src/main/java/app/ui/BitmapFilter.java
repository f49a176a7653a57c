/*
 * Implements BitmapCallback by passing each received bitmap to the callback's hasBitmap after
 * parity checks on shared public static fields, which the constructor and onBitmap may overwrite.
 */
package app.ui;

import android.graphics.Bitmap;

public final class BitmapFilter implements BitmapCallback {
  public static int counter = 91;

  public static int expectedCheck = 0;

  public static int cursorIndex = 1;

  public static int provideStep() {
    return 1;
  }

  public static int modulusBase = 2;

  public static int provideOffset() {
    return 26;
  }

  public static int provideModulus() {
    return 2;
  }

  public BitmapFilter() {
    // The second check works on the values read before the first one may change them.
    int savedCounter = counter;
    int savedCursor = cursorIndex;
    // With the starting values 91 and 1, 91 * 92 = 8372 is even, so neither branch runs on a first
    // construction.
    if((counter * (cursorIndex + counter)) % provideModulus() != 0) {
      counter = 89;
      cursorIndex = provideOffset();
    }
    if((savedCounter * (savedCursor + savedCounter)) % modulusBase != 0) {
      counter = 73;
      cursorIndex = provideOffset();
    }
  }

  // Only shuffles the static check values, then hands the bitmap on unchanged.
  @Override
  public void onBitmap(Bitmap bitmap, WidgetCallbacks callback, BitmapListener listener) {
    // These checks read and may rewrite the static fields shared by every instance, so their
    // outcome depends on earlier calls and on any other code writing those public fields.
    if((counter * (cursorIndex + counter)) % provideModulus() != expectedCheck) {
      if((counter * (provideStep() + counter)) % modulusBase != expectedCheck) {
        counter = 34;
        expectedCheck = provideOffset();
      }
      counter = 74;
      expectedCheck = 99;
    }
    if((counter * (cursorIndex + counter)) % modulusBase != expectedCheck) {
      counter = provideOffset();
      expectedCheck = provideOffset();
    }
    callback.hasBitmap(bitmap);
  }
}
