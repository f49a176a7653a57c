package app.ui;

import android.graphics.Bitmap;

public class ThumbnailTask extends OffsetBitmapTask {

    public ThumbnailTask(int offsetX, int offsetY) {
        super(offsetX, offsetY);
    }

    @Override
    public void onBitmap(Bitmap bitmap, SizeSource sizeSource, BitmapConfig config) {
        if (!(sizeSource instanceof DirectSink))
            throw new IllegalArgumentException(StringDecoder.decode("\uff8b\uffaf\uffa3\uffa9\uffa7\uff83\uffb9\uffa3\uffb4\uffa7\uff62\uffb5\uffaa\uffb1\uffb7\uffae\uffa6\uff62\uffb9\uffb4\uffa3\uffb2\uff62\uff8b\uffaf\uffa3\uffa9\uffa7\uff98\uffab\uffa7\uffb9\uff70\uff62\uff8b\uffaf\uffa3\uffa9\uffa7\uff98\uffab\uffa7\uffb9\uff83\uffb9\uffa3\uffb4\uffa7\uff62\uffab\uffb5\uff62\uffa7\uffba\uffb2\uffa7\uffa5\uffb6\uffa7\uffa6\uff70",
                    '\u00e9', '+', '\u0002'));
        sizeSource.hasDrawable(new ShadowBitmapDrawable(bitmap, offsetX, offsetY));
    }
}
