/*
 * Runnable that, when run, makes a given ImageView visible; it also keeps the NumberAnimationTask
 * passed in. The constructor and run both test the public static step fields, which every instance
 * shares, with counter*(counter+increment)%modulus and may overwrite them.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

public class ImageReveal implements Runnable {

    public static int stepCounter = 39;
    public static int stepIncrement = 1;
    public static int stepModulus = 2;
    public static int stepTarget;

    public final NumberAnimationTask loader;
    public final ImageView imageView;

    public ImageReveal(final NumberAnimationTask loader, final ImageView imageView) {
        int counter = stepCounter;
        // With the default increment 1 and modulus 2, counter*(counter+1) multiplies two
        // consecutive integers and so is even, even after int overflow, so this branch is skipped;
        // for example 39*40 % 2 is 0.
        if (counter * (stepIncrement + counter) % stepModulus != 0) {
            stepCounter = 14;
            stepTarget = 8;
        }
        this.loader = loader;
        counter = stepCounter;
        if (counter * (stepIncrement + counter) % stepModulus != 0) {
            stepCounter = 20;
            stepTarget = 31;
        }
        this.imageView = imageView;
    }

    public static int getSeventyEight() { return 78; }
    public static int getOne() { return 1; }
    public static int getTwo() { return 2; }

    // Makes the image visible; the static step fields are only updated as bookkeeping.
    @Override
    public void run() {
        int counter = stepCounter;
        if (counter * (stepIncrement + counter) % stepModulus != 0) {
            stepCounter = 78;
            stepTarget = getSeventyEight();
        }

        // Visibility is set before any step check, so the early returns below cannot stop the
        // image from showing.
        this.imageView.setVisibility(View.VISIBLE);

        counter = stepCounter;
        // getOne() returns 1, so this matches the stepIncrement checks and returns here by
        // default.
        if (counter * (getOne() + counter) % stepModulus == 0) {
            return;
        }
        stepCounter = getSeventyEight();
        stepTarget = getSeventyEight();
        counter = stepCounter;
        if (counter * (stepIncrement + counter) % stepModulus == 0) {
            return;
        }

        stepCounter = getSeventyEight();
        stepTarget = getSeventyEight();

        if ((stepCounter + stepIncrement) * stepCounter % stepModulus != stepTarget) {
            stepCounter = getSeventyEight();
            stepTarget = getSeventyEight();
        }

        counter = stepCounter;
        if (counter * (stepIncrement + counter) % stepModulus == 0) {
            return;
        }
        stepCounter = 66;
        stepTarget = 86;
    }
}
