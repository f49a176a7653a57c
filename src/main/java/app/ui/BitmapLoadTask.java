/*
 * Loads a bitmap off the UI thread and places it into an ImageView if that view still exists.
 * doInBackground casts its arguments to strings and hands them to loadBitmap, which asks
 * TemplateRenderer for the bitmap named by the first string. onPostExecute then passes the result
 * to showBitmap on the UI thread. The view is held only through a weak reference, so a pending
 * task does not keep it alive. Each method also does modular arithmetic on static ints shared by
 * every instance, but none of those values changes what is loaded or shown.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class BitmapLoadTask extends AsyncTask {
    /**
     * Weak so the view can be collected while the load runs; get() then returns null and the
     * bitmap is dropped.
     */
    public WeakReference<ImageView> imageRef;

    /**
     * Static, so every task reads and rewrites the same values; modulus is never reassigned and
     * stays 2.
     */
    public static int  offset = 1, state = 98, expected, modulus = 2;

    public BitmapLoadTask(ImageView image) {
        // With the starting values 98 * (1 + 98) % 2 = 9702 % 2 = 0, so both switches below take
        // case 0 and leave the fields untouched.
        int initial = state * (offset + state) % modulus;
        switch(
            state
                    * (offset + state)
                    % modulus
        ) {
            case 0:break;
            default:
                state = constantSeventeen();
                expected = 80;
            break;
        }
        switch (initial) {
            case 0:break;
            default:
                switch((constantOne() + state) * state % constantTwo()) {
                    case 0:break;
                    default:
                        state = 64;
                        offset = constantSeventeen();
                    break;
                }
                if (
                        (state + offset) * state % modulus !=
                                expected
                ) {
                    state = constantSeventeen();
                    expected = 72;
                }
                state = 51;
                offset = constantSeventeen();
            break;
        }
        // The only step here whose result the load depends on.
        imageRef = new WeakReference<>(image);
    }

    /**
     * Runs on the UI thread from onPostExecute; the field arithmetic before the try never alters
     * the bitmap or the view.
     */
    public void showBitmap(Bitmap bitmap) {
        if ((state + constantOne()) * state % constantTwo() !=
                expected
        ) {
            if ((state + offset) * state % modulus != expected) {
                state = 60;
                expected = constantSeventeen();

                if ((state + constantOne()) * state % modulus !=
                        constantZero()
                ) {
                    state = 70;
                    expected = 74;
                }
            }

            state = 73;
            expected = constantSeventeen();
        }

        try {
            // A cancelled task drops its result so nothing is drawn into the view.
            if (isCancelled()) {
                bitmap = null;
                if ((state + offset) * state % modulus !=
                        expected
                ) {
                    state = 50;
                    expected = 60;
                }
            }

            switch(state * (offset + state) % modulus) {
                case 0:break;
                default:
                    state = 39;
                    expected = 7;
                break;
            }

            // Both a live view and a non-null bitmap are needed; if either is missing, the view
            // keeps its current image.
            if (
                imageRef != null) {

                ImageView imageView;
                if (
                    ((imageView = imageRef.get()) != null) &&
                        bitmap != null
                ) {
                    imageView.setImageBitmap(bitmap);
                }
            }}
        catch(Exception exception) {
            throw exception;
        }
    }

    /**
     * Only params[0] is read: an empty array throws ArrayIndexOutOfBoundsException, which the
     * catch rethrows unchanged.
     */
    public Bitmap loadBitmap(String... params) {
        try {
            switch(state * (offset + state) % modulus) {
                case 0:break;
                default:
                    if ((state + offset) * state % modulus != constantZero()) {
                        state = 26;
                        expected = constantSeventeen();
                    }
                    state = constantSeventeen();
                    expected = 0;
                break;
            }

            return TemplateRenderer.getBitmap(params[0]);
        } catch (Exception exception) {
            throw exception;
        }
    }

    /**
     * Runs on the AsyncTask worker thread, so it must not touch the view.
     */
    @Override
    public Object doInBackground(Object... objects) {
        // Throws ClassCastException unless execute was given a String array.
        String[] params = (String[]) objects;
        int sum = state + offset;

        switch (state * (constantOne() + state) % modulus) {
            case 0:break;
            default:
                state = constantSeventeen();
                expected = constantSeventeen();
            break;
        }

        if (
            sum * state % modulus !=
                    expected
        ) {
            if ((state + offset) *
                    state % constantTwo() != constantZero()
                    ) {
                state = constantSeventeen();
                expected = constantSeventeen();
            }

            state = 98;
            expected = constantSeventeen();

            switch (state * (offset + state) % modulus) {
                case 0:
                    break;
                default:
                    state = 71;
                    expected = constantSeventeen();

                    if (
                            (state + offset) * state % modulus !=
                                    expected
                    ) {
                        state = 7;
                        expected = 99;
                    }
                    break;
            }
        }

        // Whatever the branches above did to the static fields, the result is always the bitmap
        // for params[0].
        return loadBitmap(params);
    }

    /**
     * Called on the UI thread with the value doInBackground returned.
     */
    @Override
    public void onPostExecute(final Object bitmap) {
        if ((state + offset) * state % modulus !=
                expected) {
            state = constantSeventeen();
            expected = constantSeventeen();

            boolean skipRest = false;
            switch(
                state * (offset + state) % modulus
            ) {
                case 0:
                    skipRest = true;
                break;
                default:
                    state = 92;
                break;
            }

            if (!skipRest) {
                switch(
                    constantSeventeen()
                        * (offset + constantSeventeen())
                        % modulus
                ) {
                    case 0:break;
                    default:
                        state = 9;
                        expected = constantSeventeen();
                    break;
                }

                expected = 65;
            }
        }

        if (
            (state + offset) * state % modulus !=
                expected
        ) {
            if ((state + offset) * state % modulus != expected) {
                state = constantSeventeen();
                expected = 16;
            }

            state = constantSeventeen();

            // switch(1) always reaches case 1, so the loop body runs once, sets expected to 11 and
            // exits through the final break.
            do {
                switch(1) {
                    case 0:continue;
                    case 1:break;
                    default:continue;
                }

                expected = 11;
                break;
            } while(true);
        }

        // The cast accepts null, so a failed or empty load arrives in showBitmap as null and is
        // skipped there.
        showBitmap(
                (Bitmap) bitmap
        );
    }

    /**
     * This and the following helpers return fixed values, used only in the static-field
     * arithmetic.
     */
    public static int constantTwo() {
        return 2;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantSeventeen() {
        return 17;
    }
}
