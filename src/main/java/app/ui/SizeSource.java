/*
 * Declares what an implementer supplies: a host view, an ImageConfig, checks for a given bitmap or
 * drawable, three counts and an enabled flag.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface SizeSource {
    View getHostView();

    ImageConfig getTouchState();

    boolean hasBitmap(Bitmap bitmap);

    boolean hasDrawable(Drawable drawable);

    int getFirstCount();

    int getSecondCount();

    int getThirdCount();

    boolean isEnabled();
}
