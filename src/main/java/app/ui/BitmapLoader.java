/*
 * Turns a BitmapRequest into a Bitmap, or throws IOException on failure.
 */
package app.ui;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapLoader {
    Bitmap loadBitmap(BitmapRequest request) throws IOException;
}
