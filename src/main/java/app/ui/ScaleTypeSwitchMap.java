/*
 * Builds a table once, at class load, from ImageView.ScaleType ordinals to case numbers 1 to 8, so
 * code can switch on a scale type through an int. Each write sits in its own try block, so a
 * constant missing from the runtime's enum leaves its slot at 0 instead of failing class
 * initialization. Parity checks on seedB between writes evaluate to zero with the initial values
 * and leave the fields alone.
 */
package app.ui;

import android.widget.ImageView;

public class ScaleTypeSwitchMap {
    public static final int[] $SwitchMap$android$widget$ImageView$ScaleType;
    public static int seedB;
    public static int stepB = 1;
    public static int guardB;
    public static int divisorB = 2;

    static {
        seedB = 36;
        // Sized from the runtime enum, so any scale type not listed below maps to 0.
        $SwitchMap$android$widget$ImageView$ScaleType = new int[ImageView.ScaleType.values().length];
        int seedEntry = seedB;
        // 36 * (1 + 36) = 1332, which is even, so case 0 is taken.
        switch ((seedEntry * (stepB + seedEntry)) % constantTwo()) {
            case 0:
                break;
            default:
                seedB = 84;
                guardB = 5;
                break;
        }
        try {
            $SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.FIT_CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.FIT_XY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.FIT_START.ordinal()] = 3;
            // (36 + 1) * 36 = 1332, and 1332 % 2 = 0 equals guardB's default 0, so the fields stay
            // as they are.
            int guardA = (seedB + constantOne()) * seedB;
            if (guardA % divisorB != guardB) {
                seedB = 23;
                guardB = 50;
            }
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.FIT_END.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The constant is read before the check, so a NoSuchFieldError here skips both the
            // check and the write.
            ImageView.ScaleType type = ImageView.ScaleType.CENTER_INSIDE;
            if ((seedB + constantOne()) * seedB % divisorB != guardB) {
                seedB = 14;
                guardB = constantSixtyNine();
            }
            $SwitchMap$android$widget$ImageView$ScaleType[type.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.MATRIX.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.CENTER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.CENTER_CROP.ordinal()] = 8;
            int guardC = (seedB + stepB) * seedB;
            if (guardC % divisorB != constantZero()) {
                seedB = constantSixtyNine();
                guardB = 33;
            }
        } catch (NoSuchFieldError e) {
        }
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantSixtyNine() {
        return 69;
    }
}
