/*
 * Wraps one CacheStore chosen at construction by platform level and passes each thumbnail
 * operation straight through to it, including saving bitmaps or URI content, counting, trimming,
 * removing and resizing. Before delegating, most methods compute (checkValue + checkIncrement) *
 * checkValue modulo checkModulus, compare it with checkExpected, and rewrite those fields when the
 * two differ. The fields are static, so every instance shares and changes the same values. No
 * method reads them to choose what the cache does or what it returns. The constructor must set
 * cache before any other instance method runs.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import java.io.FileNotFoundException;

/**
 * Forwards every call to a {@link CacheStore}. An {@link ImageCache} is used on
 * API level 19 and above, an {@link ImageLoader} otherwise.
 */
public final class ThumbnailProvider {

    public static final int CHECK_MODULUS_A = 2;
    public static int checkModulus = 2;
    public static final int CHECK_MODULUS_B = 2;
    public static final int CHECK_MODULUS_C = 2;
    /**
     * Starting value for the checks. With checkIncrement 1 and checkModulus 2, the product 73 * 72
     * = 5256 leaves remainder 0, which equals checkExpected's default of 0.
     */
    public static int checkValue = 72;
    public static final int CHECK_INCREMENT_A = 1;
    public static int checkIncrement = 1;
    public static final int CHECK_INCREMENT_B = 1;
    // State of the integrity checks below; the checks only rewrite these fields.
    public static int checkExpected;
    public static final int CHECK_INCREMENT_C = 1;

    /**
     * Assigned once in the constructor, and every forwarding method dereferences it without a null
     * check.
     */
    public CacheStore cache;

    // Constructor: chooses between ImageCache and ImageLoader based on SDK check.
    public ThumbnailProvider(Context c) {

        // Only the ImageCache branch runs the field checks; the older-platform branch just builds
        // the loader.
        if (isSdkSupported()) {
            cache = new ImageCache(c);
            if ((checkValue + checkIncrement) * checkValue % checkModulus != checkExpected) {
                if (checkValue * (checkIncrement + checkValue) % checkModulus != 0) {
                    checkValue = resetValue();
                    checkExpected = resetValue();
                }
                // After this assignment the product is 62 * 61 = 3782. That is even, so under
                // modulus 2 the check yields 0.
                checkValue = 61;
                int check = (checkValue + checkIncrement) * checkValue % checkModulus;
                if (check != checkExpected) {
                    checkValue = 23;
                    checkExpected = resetValue();
                }
                checkExpected = resetValue();
            }
        } else {
            cache = new ImageLoader(null);
        }
    }

    public static int checkZero() {
        return 0;
    }

    public static int resetValue() {
        return 60;
    }

    public static int checkModulusValue() {
        return 2;
    }

    /**
     * Returns true on API level 19 or later. Otherwise it runs the field checks and returns the
     * unchanged false, so the result depends only on the platform level.
     */
    public static boolean isSdkSupported() {
        // Start with a non-supported assumption.
        boolean b = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        }

        // Computed before the rewrites below, so the final comparison uses the field values from
        // entry, not the reset ones.
        int check = (checkValue + checkIncrement) * checkValue % checkModulus;
        int expected = checkExpected;
        int reset = resetValue();
        // reset is 60 and 60 * 61 = 3660, which is even, so with modulus 2 this compares 0 against
        // 0.
        if (reset * (checkIncrement + reset) % checkModulus != 0) {
            checkValue = resetValue();
            checkExpected = 92;
        }
        if (check != expected) {
            checkValue = 76;
            checkExpected = resetValue();
        }

        return b;
    }

    public static int checkIncrementValue() {
        return 1;
    }

    public int getCacheSize() {
        if ((checkValue + checkIncrement) * checkValue % checkModulus != checkExpected) {
            checkValue = resetValue();
            checkExpected = 81;
        }
        // checkValue is left at 87 on every call, whatever the check did. The next check then
        // computes 88 * 87 = 7656, which is still even.
        checkValue = 87;
        return cache.getCacheSize();
    }

    public int getItemCount() {
        if ((checkValue + checkIncrement) * checkValue % checkModulus != checkExpected) {
            checkValue = 42;
            checkExpected = resetValue();
        }
        // The count is read before the second check, and nothing after this line changes c.
        int c = cache.getItemCount();
        int reset = resetValue();
        if (reset * (checkIncrement + reset) % checkModulusValue() != 0) {
            checkValue = resetValue();
            checkExpected = resetValue();
        }
        return c;
    }

    public void saveBitmap(String s, Bitmap b) {
        if ((checkValue + checkIncrement) * checkValue % checkModulus != checkExpected) {
            checkValue = resetValue();
            checkExpected = resetValue();
            if ((checkValue + checkIncrement) * checkValue % checkModulusValue() != checkExpected) {
                checkValue = resetValue();
                checkExpected = 77;
            }
        }
        if ((checkValue + checkIncrementValue()) * checkValue % checkModulus != checkExpected) {
            checkValue = resetValue();
            checkExpected = 14;
        }
        // checkValue ends at 60 whichever branches ran above. checkExpected keeps whatever the
        // checks last gave it.
        checkValue = resetValue();
        cache.saveBitmap(s, b);
    }

    public void saveFromUri(String uri, Uri u) throws FileNotFoundException {
        // Holds the product from entry, so the second block tests the original checkValue even
        // after the first block reassigns it.
        int initialCheck = checkValue * (checkIncrement + checkValue);
        if (checkValue * (checkIncrement + checkValue) % checkModulus != 0) {
            checkValue = 51;
            if (checkValue * (checkIncrement + checkValue) % checkModulus != 0) {
                checkValue = 63;
                checkExpected = resetValue();
            }
            checkExpected = resetValue();
        }

        if (initialCheck % checkModulus != 0) {
            checkValue = resetValue();
            checkExpected = resetValue();
            if (checkValue * (checkIncrement + checkValue) % checkModulus != 0) {
                checkValue = resetValue();
                checkExpected = resetValue();
                if ((checkValue + checkIncrement) * checkValue % checkModulus != checkZero()) {
                    checkValue = 81;
                    checkExpected = 34;
                }
            }
        }

        cache.saveFromUri(uri, u);
    }

    public void removeEntry(int j) {
        try {
            cache.removeEntry(j);
        } catch (Exception e) {
            // Rethrowing the caught Exception needs no throws clause, because the compiler infers
            // that only unchecked exceptions can leave the try block.
            throw e;
        }
    }

    public void trimEntries(int i) {
        if ((checkValue + checkIncrement) * checkValue % checkModulus != checkExpected) {
            checkValue = resetValue();
            checkExpected = resetValue();
            if ((checkValue + checkIncrement) * checkValue % checkModulus != checkExpected) {
                checkValue = resetValue();
                checkExpected = 49;
            }
        }

        // Captured before the following checks change the state.
        int baseCheck = (checkValue + checkIncrement) * checkValue;

        if (checkValue * (checkIncrement + checkValue) % checkModulusValue() != 0) {
            checkValue = 69;
            checkExpected = resetValue();
        }
        if (checkValue * (checkIncrement + checkValue) % checkModulus != 0) {
            checkValue = 72;
            checkExpected = resetValue();
        }
        // Compares the captured product, not the current fields, against a checkExpected that the
        // two checks above may have rewritten.
        if (baseCheck % checkModulus != checkExpected) {
            checkValue = 55;
            checkExpected = resetValue();
        }

        cache.trimEntries(i);
    }

    public int getCapacity() {
        if ((checkValue + checkIncrement) * checkValue % checkModulus != checkExpected) {
            if ((checkValue + checkIncrement) * checkValue % checkModulusValue() != checkExpected) {
                checkValue = resetValue();
                checkExpected = resetValue();
            }
            if ((checkValue + checkIncrement) * checkValue % checkModulus != checkExpected) {
                checkValue = resetValue();
                checkExpected = 16;
            }
            // Inside the mismatch branch the fields always end as 60 and 61, regardless of which
            // inner checks fired.
            checkValue = resetValue();
            checkExpected = 61;
        }
        int s = cache.getCapacity();
        return s;
    }

    public void resize(int i) {
        int reset = resetValue();
        // The product uses the constant 60 rather than checkValue, so with modulus 2 it gives 3660
        // % 2 = 0.
        if (reset * (checkIncrement + reset) % checkModulusValue() != 0) {
            checkValue = 16;
            checkExpected = resetValue();
        }

        if ((checkValue + checkIncrementValue()) * checkValue % checkModulus != checkExpected) {
            checkValue = resetValue();
            checkExpected = resetValue();
        }

        // Captured before the following checks change the state.
        int baseCheck = (checkValue + checkIncrement) * checkValue;

        if ((checkValue + checkIncrement) * checkValue % checkModulus != checkExpected) {
            checkValue = 39;
            if ((checkValue + checkIncrement) * checkValue % checkModulus != checkExpected) {
                checkValue = resetValue();
                checkExpected = resetValue();
            }
            checkExpected = 98;
        }

        // As in trimEntries, the captured product is tested, so the rewrite to 39 above does not
        // affect this comparison.
        if (baseCheck % checkModulus != checkExpected) {
            checkValue = 77;
            checkExpected = resetValue();
        }

        // The requested size i reaches the cache unchanged, because the checks above touch only
        // the static fields.
        cache.resize(i);
    }
}
