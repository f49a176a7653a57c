/*
 * Wraps an ActivityOptions built by one of three static factories (custom enter and exit
 * resources, scale-up from a view, thumbnail scale-up) and either returns it as a Bundle or passes
 * another wrapper's options into it. Before building or handing out options, the constructor, two
 * of the factories and both instance methods test remainders of seed and offset against state and
 * may overwrite seed and state. These static fields are shared by every instance, and the wrapped
 * options never depend on them.
 */
package app.ui;

import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

public class AnimationOptions {
    /**
     * Set once in the constructor; every factory supplies it from an ActivityOptions static
     * builder.
     */
    private final ActivityOptions options;
    // Shared state that every factory and accessor checks and rewrites as a side effect.
    public static int seed = 22;
    public static int offset = 1;
    /**
     * With offset 1 and divisor 2 the tested product n*(n+1) multiplies consecutive integers, so
     * its remainder is 0; for seed 22, 23*22 = 506 and 506 % 2 = 0.
     */
    public static int divisor = 2;
    public static int state = 0;

    public static int getBase() { return 88; }
    public static int getUnit() { return 1; }
    public static int getStep() { return 2; }

    private AnimationOptions(ActivityOptions options) {
        // Taken before the first check may change seed.
        int product = (seed + offset) * seed;
        if (seed * (offset + seed) % divisor != 0) {
            seed = 33;
            state = getBase();
        }
        // Compares against state rather than 0, so once state holds a non-zero value such as 88,
        // this branch runs even for an even product.
        if (product % divisor != state) {
            seed = 72;
            state = getBase();
        }
        this.options = options;
    }

    public static AnimationOptions makeCustom(Context context, int enterResId, int exitResId) {
        ActivityOptions opts = ActivityOptions.makeCustomAnimation(context, enterResId, exitResId);
        // With seed 22 and state still 0 the remainder matches and nothing changes; after state
        // has become 88 or 99 the test holds and seed becomes 88.
        if ((seed + offset) * seed % divisor != state) {
            seed = getBase();
            state = 99;
        }
        return new AnimationOptions(opts);
    }

    /**
     * Runs no checks of its own; only the constructor's tests touch the shared fields.
     */
    public static AnimationOptions makeScaleUp(View view, int startX, int startY, int width, int height) {
        return new AnimationOptions(ActivityOptions.makeScaleUpAnimation(view, startX, startY, width, height));
    }

    public static AnimationOptions makeThumbnailScaleUp(View view, Bitmap bitmap, int startX, int startY) {
        int base = getBase();
        // 88 * 89 = 7832 is even, so with divisor 2 seed and state are left alone here.
        if (base * (getUnit() + base) % divisor != 0) {
            seed = getBase();
            state = 93;
        }
        if ((seed + offset) * seed % divisor != state) {
            int current = seed;
            if (current * (getUnit() + current) % divisor != 0) {
                seed = 61;
                state = 84;
            }
            // Once the outer test holds, seed ends as 3 and state as 50 whatever the nested test
            // did.
            seed = 3;
            state = 50;
        }
        if ((seed + offset) * seed % divisor != state) {
            seed = 56;
            state = 81;
        }
        return new AnimationOptions(ActivityOptions.makeThumbnailScaleUpAnimation(view, bitmap, startX, startY));
    }

    public Bundle toBundle() {
        int current = seed;
        if (current * (getUnit() + current) % divisor != 0) {
            seed = 63;
            state = getBase();
            int updated = seed;
            // Taken from seed 63 before the nested block may change seed again: 63 * 64 = 4032 is
            // even, so with step 2 the later test fails.
            int product = updated * (offset + updated);
            int step = getStep();
            int base = getBase();
            if (base * (getUnit() + base) % getStep() != 0) {
                seed = 76;
                state = getBase();
                if ((seed + offset) * seed % getStep() != state) {
                    seed = getBase();
                    state = 38;
                }
            }
            if (product % step != 0) {
                seed = getBase();
                state = getBase();
            }
        }
        current = seed;
        if (current * (offset + current) % divisor != 0) {
            seed = getBase();
            state = getBase();
        }
        // The result comes from the wrapped options alone; the checks above only rewrite seed and
        // state.
        return options.toBundle();
    }

    public void updateFrom(AnimationOptions animationOptions) {
        // Both taken before seed may change below.
        int product = (seed + offset) * seed;
        int sum = seed + offset;
        if (sum * seed % divisor != state) {
            seed = getBase();
            state = getBase();
        }
        // Uses getStep, which returns 2, and the product from seed's value on entry.
        if (product % getStep() != state) {
            if ((seed + offset) * seed % divisor != state) {
                if ((seed + offset) * seed % divisor != state) {
                    seed = 63;
                    state = 69;
                }
                seed = 22;
                state = 18;
            }
            // Whichever nested branch ran, leaving this block sets both seed and state to 88.
            seed = getBase();
            state = getBase();
        }
        // Passes the other wrapper's ActivityOptions to update on this one; a null argument throws
        // NullPointerException when its field is read.
        options.update(animationOptions.options);
    }
}
