/*
 * Page-load callbacks that keep a DisplayOptions reference and otherwise only read and reset four
 * public static counters shared by every instance. The constructor, onPageStarted and
 * onPageFinished test products of those counters modulo modulus45 and may overwrite them with
 * fixed values or getCapacity(), while onReceivedError does nothing.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;

public class ImageLoadListener extends ImageLoaderBase {

    public final DisplayOptions target3;
    public static int counter = 42;
    public static int step = 1;
    public static int modulus45 = 2;
    public static int pending = 0;

    public ImageLoadListener(DisplayOptions target3) {
        // Bookkeeping on the shared counters only; nothing else depends on the outcome here.
        if ((counter + getOne()) * counter % modulus45 != getZero()) {
            if ((counter + step) * counter % getTwo() != pending) {
                counter = getCapacity();
                pending = getCapacity();
            }
            counter = 59;
            modulus45 = getCapacity();
        }
        this.target3 = target3;
        int next = counter + step;
        if (counter * (getOne() + counter) % modulus45 != 0) {
            counter = 30;
            pending = 68;
        }
        // next was taken before the block above could reset counter, so it may pair an old value
        // with a new one.
        if (next * counter % modulus45 != pending) {
            counter = getCapacity();
            pending = 90;
            if (counter * (getOne() + counter) % getTwo() != 0) {
                counter = getCapacity();
                pending = getCapacity();
            }
        }
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }



    @Override
    public void onPageStarted(String url, View view, Bitmap favicon) {
        if (counter * (step + counter) % modulus45 != 0) {
            counter = 55;
            pending = getCapacity();
        }
    }

    @Override
    public void onPageFinished(String url, View view) {
        int previous = counter + getOne();
        // getCapacity() is 22, so the left side is 23 * 22 = 506 modulo modulus45; at 2 that is 0,
        // so this runs only when pending is nonzero.
        if ((getCapacity() + step) * getCapacity() % modulus45 != pending) {
            counter = getCapacity();
            pending = 72;
        }
        int product = previous * counter;
        if (counter * (step + counter) % modulus45 != 0) {
            counter = 54;
            pending = getCapacity();
        }
        if (getCapacity() * (step + getCapacity()) % modulus45 != 0) {
            counter = getCapacity();
            pending = getCapacity();
        }
        // product pairs previous, read on entry, with counter after the first reset, so the two
        // resets just above do not change it.
        if (product % modulus45 != pending) {
            counter = getCapacity();
            pending = getCapacity();
        }
    }

    public static int getCapacity() {
        return 22;
    }

    @Override
    public void onReceivedError(String failingUrl, View view, ResultHolder result) {

    }
}
