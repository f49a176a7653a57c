/*
 * Declares a single-method contract that maps one Bitmap to a returned Bitmap.
 */
package app.ui;

import android.graphics.Bitmap;

public interface BitmapTransform {
    Bitmap transform(Bitmap bitmap);
}
