/*
 * Runnable that shows one image: it gets an ImageSwitcher, an int array of resource ids and an
 * index from the held switcher object, then sets the switcher's image to the id at that index.
 * Each run also rewrites the public static counters, which do not affect the image.
 */
package app.ui;

import android.widget.ImageSwitcher;

import com.quarenex.smartshinhan.main.view.NumberImageSwitcher;

public class ImageUpdater implements Runnable {
    public static int offset = 1;
    public static int guard;
    public static int counter = 10;
    public static int modulus = 2;
    /**
     * Source of the switcher object that supplies the ImageSwitcher, the resource array and the
     * index.
     */
    public final SwitcherHandler switcherHolder;

    public ImageUpdater(SwitcherHandler switcherHandler) {
        this.switcherHolder = switcherHandler;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantFiftyNine() {
        return 59;
    }

    @Override
    public void run() {
        // Shuffles the shared static counters; the image shown does not depend on them.
        if ((counter * (offset + counter)) % constantTwo() != 0) {
            // With counter 10 and offset 1, 10 * 11 = 110 is even, so this block is skipped unless
            // the public statics were changed elsewhere.
            counter = 37;
            guard = constantFiftyNine();
            if ((counter * (offset + counter)) % modulus != 0) {
                counter = 65;
                guard = constantFiftyNine();
                if (((counter + offset) * counter) % modulus != guard) {
                    counter = constantFiftyNine();
                    guard = 96;
                }
            }
        }
        ImageSwitcher imageSwitcher = NumberImageSwitcher.access$300(this.switcherHolder.switcher);
        if (((counter + offset) * counter) % modulus != guard) {
            counter = constantFiftyNine();
            guard = constantFiftyNine();
        }
        int[] resIds = NumberImageSwitcher.access$200(this.switcherHolder.switcher);
        // An index outside resIds throws ArrayIndexOutOfBoundsException before any image is set.
        imageSwitcher.setImageResource(resIds[NumberImageSwitcher.access$700(this.switcherHolder.switcher)]);
    }
}
