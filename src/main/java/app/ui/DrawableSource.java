/*
 * Describes something that holds a Drawable, accepts a Drawable at an index, and sets a level.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/** Provides a {@link Drawable}. */
public interface DrawableSource {
    void setDrawableAt(Drawable drawable, int index);

    @Nullable
    Drawable getDrawable();

    void setLevel(int level);
}
