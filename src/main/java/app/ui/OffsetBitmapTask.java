/*
 * Wraps each delivered bitmap in a RoundedBitmapDrawable carrying fixed offsets and passes it to
 * the size source, which must be a DirectSink.
 */
package app.ui;

import android.graphics.Bitmap;

public class OffsetBitmapTask implements BitmapCallback {
    public final int offsetX;
    public final int offsetY;

    /**
     * Leaves the vertical offset at zero, so new OffsetBitmapTask(5) gives offsets 5 and 0.
     */
    public OffsetBitmapTask(int offsetX) {
        this(offsetX, 0);
    }

    public OffsetBitmapTask(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override public void onBitmap(Bitmap bitmap, SizeSource sizeSource, BitmapConfig config) {
        // A null source also fails this instanceof check, so it throws before any drawable is
        // built.
        if (!(sizeSource instanceof DirectSink)) {
            throw new IllegalArgumentException(StringDecoder.decode("\uff9e\uffc2\uffb6\uffbc\uffba\uff96\uffcc\uffb6\uffc7\uffba\uff75\uffc8\uffbd\uffc4\uffca\uffc1\uffb9\uff75\uffcc\uffc7\uffb6\uffc5\uff75\uff9e\uffc2\uffb6\uffbc\uffba\uffab\uffbe\uffba\uffcc\uff83\uff75\uff9e\uffc2\uffb6\uffbc\uffba\uffab\uffbe\uffba\uffcc\uff96\uffcc\uffb6\uffc7\uffba\uff75\uffbe\uffc8\uff75\uffba\uffcd\uffc5\uffba\uffb8\uffc9\uffba\uffb9\uff83",
                    'k', '@', '\0'));
        }
        sizeSource.hasDrawable(new RoundedBitmapDrawable(bitmap, offsetX, offsetY));
    }
}
