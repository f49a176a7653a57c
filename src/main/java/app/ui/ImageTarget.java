/*
 * Wraps a Size and a ScaleType as a SizeSource: dimension queries are forwarded to the wrapped
 * size, the scale type is fixed at construction, every bitmap and drawable is accepted, the target
 * always reports itself disabled with no host view, and its second count comes from the name.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

public class ImageTarget implements SizeSource {
    public final String name;
    public final Size sizeSource;
    public final ScaleType scaleType;

    /**
     * A null sizeSource or scaleType throws IllegalArgumentException before any field is set; name
     * may be null.
     */
    public ImageTarget(String name, Size sizeSource, ScaleType scaleType) {
        if (sizeSource == null) {
            throw new IllegalArgumentException(StringDecoder.transliterateInterned("", (char) 186, (char) 0));
        }
        if (scaleType == null) {
            throw new IllegalArgumentException(StringDecoder.transliterateInterned("", (char) 63, (char) 3));
        }
        this.name = name;
        this.sizeSource = sizeSource;
        this.scaleType = scaleType;
    }

    public ImageTarget(Size sizeSource, ScaleType scaleType) {
        this(null, sizeSource, scaleType);
    }

    @Override
    public ScaleType getTouchState() {
        return this.scaleType;
    }

    /**
     * Accepts every bitmap unconditionally, as hasDrawable does for drawables.
     */
    @Override
    public boolean hasBitmap(Bitmap bitmap) {
        return true;
    }

    /**
     * Read from the wrapped size on each call, so later changes there show up here.
     */
    @Override
    public int getFirstCount() {
        return this.sizeSource.getFirstCount();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    // Hash of the name, or the identity hash when no name was given.
    @Override
    public int getSecondCount() {
        // An empty name counts as no name, so two targets named "a" match while unnamed ones
        // differ.
        if (!TextUtils.isEmpty(this.name)) {
            return this.name.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public int getThirdCount() {
        return this.sizeSource.getThirdCount();
    }

    @Override
    public boolean hasDrawable(Drawable drawable) {
        return true;
    }

    @Override
    public View getHostView() {
        return null;
    }
}
