/*
 * Delivers a Bitmap with its SizeSource and BitmapConfig to the receiver.
 */
package app.ui;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmap(Bitmap bitmap, SizeSource sizeSource, BitmapConfig config);
}
