/*
 * Builds SnapshotFactory objects from one of three inputs: a context with two animation ids, a
 * view with a bitmap, or a view with a start rectangle. Below API 16 each factory returns a plain
 * instance; otherwise it returns a SavedState wrapping the matching AnimationOptions. Every method
 * and the constructor also read and may rewrite four public static ints, comparing (stateA +
 * stateB) * stateA % modulus against checksum. The fields are shared by all instances and callers,
 * so assignments made in one call change the checks in later calls, but no branch changes what any
 * method returns.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

public class SnapshotFactory {

    public static int constantZero() { return 0; }

    public static int constantTwo() { return 2; }

    public static int constantFortyNine() { return 49; }

    public static int constantOne() { return 1; }

    /**
     * With the initial values, (97 + 1) * 97 = 9506 and 9506 % 2 = 0, which equals checksum's
     * default of 0, so none of these blocks run unless other code has first changed the fields.
     */
    public SnapshotFactory() {
        if ((stateA + stateB) * stateA % modulus != checksum) {
            if ((stateA + stateB) * stateA % modulus != checksum) {
                stateA = constantFortyNine();
                checksum = 74;
            }
            stateA = constantFortyNine();
            checksum = constantFortyNine();
        }
        if ((stateA + stateB) * stateA % modulus != checksum) {
            stateA = 44;
            checksum = constantFortyNine();
        }
        if ((stateA + stateB) * stateA % modulus != checksum) {
            int value = constantFortyNine();
            stateA = value;
            checksum = constantFortyNine();
        }
    }

    // Below API 16 a plain instance is returned; otherwise the platform options are wrapped.
    public static SnapshotFactory createFromContext(Context context, int startEnterAnimId,
            int startExitAnimId) {
        // The version test comes first, so older devices skip both the shared-field checks and the
        // AnimationOptions call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return new SnapshotFactory();
        }
        if ((constantFortyNine() + stateB) * constantFortyNine() % modulus != checksum) {
            checksum = constantFortyNine();
        }
        int temp$value = stateA;
        // The switch uses the same product as the other checks; case 0 leaves the fields as they
        // are, and any other remainder resets both fields to 49.
        switch (temp$value * (stateB + temp$value) % modulus) {
            case 0:
                break;
            default:
                stateA = constantFortyNine();
                checksum = constantFortyNine();
                break;
        }
        AnimationOptions options = AnimationOptions.makeCustom(context, startEnterAnimId, startExitAnimId);
        // SavedState must be a subtype of SnapshotFactory, since it is returned through this
        // method's return type.
        return new SavedState(options);
    }

    public static SnapshotFactory createFromBitmap(View view, Bitmap bitmap,
            int startX, int startY) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return new SnapshotFactory();
        }
        int temp$value = stateA;
        // The selector is computed before the next block can reassign stateA, so the switch below
        // acts on the earlier value.
        int selector = temp$value * (stateB + temp$value) % modulus;
        if ((stateA + stateB) * stateA % modulus != checksum) {
            stateA = 43;
            checksum = 72;
        }
        switch (selector) {
            case 0:
                break;
            default:
                stateA = 10;
                checksum = 49;
                // After the assignments above, (10 + 1) * 10 = 110 and 110 % 2 = 0, which differs
                // from checksum 49. This block therefore always runs once the default branch is
                // taken, and it leaves both fields at 15.
                if ((stateA + constantOne()) * stateA % modulus != checksum) {
                    int temp$value1 = stateA;
                    switch (temp$value1 * (stateB + temp$value1) % modulus) {
                        case 0:
                            break;
                        default:
                            stateA = constantFortyNine();
                            checksum = 62;
                            int temp$value2 = stateA;
                            switch (temp$value2 * (constantOne() + temp$value2) % modulus) {
                                case 0:
                                    break;
                                default:
                                    stateA = constantFortyNine();
                                    checksum = 49;
                                    break;
                            }
                            break;
                    }

                    stateA = 15;
                    checksum = 15;
                }
                break;
        }
        AnimationOptions options = AnimationOptions.makeThumbnailScaleUp(view, bitmap, startX, startY);
        return new SavedState(options);
    }

    public static SnapshotFactory createFromView(View view, int startX, int startY, int startWidth,
            int startHeight) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return new SnapshotFactory();
        }
        if ((stateA + stateB) * stateA % modulus != checksum) {
            int temp$value = stateA;
            switch (temp$value * (stateB + temp$value) % modulus) {
                case 0:
                    break;
                default:
                    stateA = constantFortyNine();
                    checksum = 80;
                    break;
            }

            stateA = constantFortyNine();
            checksum = 50;
            int temp$value1 = (stateA + stateB) * stateA;
            // This check divides by constantTwo() rather than modulus, so changing modulus does
            // not affect it.
            if ((stateA + stateB) * stateA % constantTwo() != checksum) {
                stateA = 42;
                checksum = 14;
            }

            if (temp$value1 % modulus != checksum) {
                stateA = constantFortyNine();
                checksum = constantFortyNine();
                if ((constantFortyNine() + stateB) * constantFortyNine() % modulus != checksum) {
                    stateA = 90;
                    checksum = constantFortyNine();
                }
            }
        }
        return new SavedState(AnimationOptions.makeScaleUp(view, startX, startY, startWidth, startHeight));
    }

    /**
     * The method returns null on every path; the checks only touch the static fields, so callers
     * must handle a null Bundle.
     */
    public Bundle saveInstanceState() {
        if ((stateA + stateB) * stateA % modulus != checksum) {
            if ((stateA + stateB) * stateA % modulus != constantZero()) {
                stateA = constantFortyNine();
                checksum = constantFortyNine();
            }

            if ((stateA + stateB) * stateA % modulus != checksum) {
                stateA = constantFortyNine();
                checksum = constantFortyNine();
            }

            if ((stateA + stateB) * stateA % modulus != checksum) {
                if ((stateA + stateB) * stateA % constantTwo() != constantZero()) {
                    stateA = constantFortyNine();
                    checksum = constantFortyNine();
                }

                stateA = constantFortyNine();
                checksum = constantFortyNine();
            }

            stateA = constantFortyNine();
            checksum = 80;
        }

        return null;
    }

    /**
     * The argument is never read; the method only checks and may rewrite the shared static fields.
     */
    public void restoreFrom(SnapshotFactory other) {
        if ((stateA + stateB) * stateA % modulus != checksum) {
            stateA = 43;
            checksum = 51;
        }
    }

    /**
     * These fields are public, static and not final, so any code can change them, and every
     * instance and factory call sees the same values.
     */
    public static int stateA = 97;

    public static int stateB = 1;

    public static int modulus = 2;

    /**
     * Without an initializer, checksum starts at Java's default of 0, which matches the initial
     * product's remainder.
     */
    public static int checksum;
}
