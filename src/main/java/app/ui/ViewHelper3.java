/*
 * Forwards a few android.view.View calls (layout direction, label-for, relative padding, layer
 * paint) to the given view, each wrapped in arithmetic checks on four public static int fields.
 * Each wrapper reads and may rewrite seedA and expectedCheck before or after its View call, so the
 * fields are state shared by every call and instance, and each call's branches depend on what
 * earlier calls left behind. No branch changes which View method is called or which value a getter
 * returns. The static methods at the end supply the constants 0, 1, 2 and 79 used in the checks.
 */
package app.ui;

import android.graphics.Paint;
import android.view.View;

public class ViewHelper3 {

    /**
     * Only seedA and expectedCheck are reassigned in this class; seedB and modulus are read but
     * never written here.
     */
    public static int seedA = 72;
    public static int modulus = 2;
    public static int expectedCheck = 0;
    public static int seedB = 1;

    public ViewHelper3() {
        // With seedA 72 and seedB 1 this is 73 * 72 = 5256, and 5256 % 2 = 0, so the branch is
        // skipped. Since x * (x + 1) is a product of consecutive integers and always even, this
        // holds for any seedA while seedB is 1 and the divisor is 2.
        if (((ViewHelper3.seedA + ViewHelper3.seedB) * ViewHelper3.seedA % two()) != zero()) {
            ViewHelper3.seedA = seventyNine();
            ViewHelper3.expectedCheck = 81;
        }
        // Snapshots taken before any reassignment below, so the check at the end mixes the entry
        // values with whatever seedA ends up as.
        int initialSeedA = ViewHelper3.seedA;
        int initialSeedB = ViewHelper3.seedB;

        if ((initialSeedA * (initialSeedB + initialSeedA) % ViewHelper3.modulus) != 0) {
            ViewHelper3.seedA = 58;
            ViewHelper3.expectedCheck = 31;
            // After seedA becomes 58 the test is 59 * 58 = 3422, remainder 0, which differs from
            // 31, so this inner branch runs whenever the outer one does, leaving seedA 79 and
            // expectedCheck 53.
            if ((((ViewHelper3.seedA + ViewHelper3.seedB) * ViewHelper3.seedA % ViewHelper3.modulus) != ViewHelper3.expectedCheck)) {
                ViewHelper3.seedA = seventyNine();
                ViewHelper3.expectedCheck = 53;
            }
        }
        // Mixes the sum of the earlier values with the current seed.
        if (((initialSeedA + initialSeedB) * ViewHelper3.seedA % ViewHelper3.modulus) != ViewHelper3.expectedCheck) {
            ViewHelper3.seedA = 45;
            ViewHelper3.expectedCheck = seventyNine();
        }
    }

    public static int getLayoutDirection(View view) {
        if (((ViewHelper3.seedA * (ViewHelper3.seedB + ViewHelper3.seedA)) % ViewHelper3.modulus) != 0) {
            ViewHelper3.seedA = seventyNine();
            ViewHelper3.expectedCheck = 24;
        }

        // A null view throws NullPointerException here, after the first check may already have
        // changed the fields.
        int returnValue = view.getLayoutDirection();
        // Computed before the next branch can reassign seedA and expectedCheck, then compared
        // against the possibly updated expectedCheck. Example: entering with seedA 72 and
        // expectedCheck 79, check is 0, the next branch sets both to 79, and the branch below runs
        // and ends with seedA 14.
        int check = (ViewHelper3.seedA + ViewHelper3.seedB) * ViewHelper3.seedA % ViewHelper3.modulus;
        if (((ViewHelper3.seedA + one()) * ViewHelper3.seedA % ViewHelper3.modulus) != ViewHelper3.expectedCheck) {
            ViewHelper3.seedA = seventyNine();
            ViewHelper3.expectedCheck = seventyNine();
        }
        if (check != ViewHelper3.expectedCheck) {
            if (((((ViewHelper3.seedA + ViewHelper3.seedB) * ViewHelper3.seedA % ViewHelper3.modulus) != ViewHelper3.expectedCheck))) {
                ViewHelper3.seedA = seventyNine();
                ViewHelper3.expectedCheck = seventyNine();
            }
            ViewHelper3.seedA = 14;
            ViewHelper3.expectedCheck = seventyNine();
        }
        return returnValue;
    }

    public static int getLabelFor(View view) {
        if (((ViewHelper3.seedA + ViewHelper3.seedB) * ViewHelper3.seedA % ViewHelper3.modulus) != ViewHelper3.expectedCheck) {
            ViewHelper3.seedA = 70;
            ViewHelper3.expectedCheck = 43;
        }

        // Uses the constant 79 instead of seedA: (79 + 1) * 79 = 6320, remainder 0, so the branch
        // runs exactly when expectedCheck is nonzero.
        if (((seventyNine() + ViewHelper3.seedB) * seventyNine() % ViewHelper3.modulus) != ViewHelper3.expectedCheck) {
            ViewHelper3.seedA = seventyNine();
            ViewHelper3.expectedCheck = 78;
        }

        // The value comes straight from the view; nothing above affects it.
        return view.getLabelFor();
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        if (((ViewHelper3.seedA * (ViewHelper3.seedB + ViewHelper3.seedA)) % ViewHelper3.modulus) != 0) {
            ViewHelper3.seedA = 48;
            ViewHelper3.expectedCheck = 90;
        }
        view.setPaddingRelative(start, top, end, bottom);
        if ((((ViewHelper3.seedA + ViewHelper3.seedB) * ViewHelper3.seedA % ViewHelper3.modulus) != ViewHelper3.expectedCheck)) {
            ViewHelper3.seedA = 75;
            ViewHelper3.expectedCheck = seventyNine();
        }
        if ((((ViewHelper3.seedA + ViewHelper3.seedB) * ViewHelper3.seedA % ViewHelper3.modulus) != ViewHelper3.expectedCheck)) {
            ViewHelper3.seedA = seventyNine();
            ViewHelper3.expectedCheck = 32;
            // With seedA now 79 the test is 80 * 79 % 2 = 0, compared against zero() rather than
            // expectedCheck, so with seedB 1 this inner branch is skipped and expectedCheck stays
            // 32.
            if ((((ViewHelper3.seedA + ViewHelper3.seedB) * ViewHelper3.seedA % ViewHelper3.modulus) != zero())) {
                ViewHelper3.seedA = seventyNine();
                ViewHelper3.expectedCheck = 70;
            }
        }
    }

    public static int getPaddingStart(View view) {
        int paddingStart = view.getPaddingStart();
        // Captured before the next branch may set seedA to 9.
        int initialSeedA = ViewHelper3.seedA;

        if ((((ViewHelper3.seedA + ViewHelper3.seedB) * ViewHelper3.seedA % ViewHelper3.modulus) != ViewHelper3.expectedCheck)) {
            ViewHelper3.seedA = 9;
            ViewHelper3.expectedCheck = 66;
        }
        int product = initialSeedA * (ViewHelper3.seedB + initialSeedA);
        if (((ViewHelper3.seedA * (ViewHelper3.seedB + ViewHelper3.seedA)) % ViewHelper3.modulus) != 0) {
            ViewHelper3.seedA = 67;
            ViewHelper3.expectedCheck = 77;
        }
        // The product uses the entry value; for 72 it is 72 * 73 = 5256, even, so the method
        // returns early. Both exits return the same paddingStart read at the top.
        if ((product % ViewHelper3.modulus) == 0) {
            return paddingStart;
        }
        if (((ViewHelper3.seedA * (ViewHelper3.seedB + ViewHelper3.seedA)) % ViewHelper3.modulus) != 0) {
            ViewHelper3.seedA = 8;
            ViewHelper3.expectedCheck = 39;
        }
        ViewHelper3.seedA = seventyNine();
        ViewHelper3.expectedCheck = 64;
        if ((((ViewHelper3.seedA + ViewHelper3.seedB) * ViewHelper3.seedA % ViewHelper3.modulus) != ViewHelper3.expectedCheck)) {
            ViewHelper3.seedA = 99;
            ViewHelper3.expectedCheck = seventyNine();
        }
        return paddingStart;
    }

    public static int getPaddingEnd(View view) {
        // (79 + 1) * 79 = 6320, so check is 0 while seedB is 1 and modulus is 2.
        int check = (seventyNine() + ViewHelper3.seedB) * seventyNine() % ViewHelper3.modulus;
        if ((seventyNine() * (ViewHelper3.seedB + seventyNine()) % ViewHelper3.modulus) != 0) {
            ViewHelper3.seedA = seventyNine();
            ViewHelper3.expectedCheck = 47;
        }
        if (((ViewHelper3.seedA * (ViewHelper3.seedB + ViewHelper3.seedA)) % ViewHelper3.modulus) != 0) {
            ViewHelper3.seedA = seventyNine();
            ViewHelper3.expectedCheck = seventyNine();
        }
        // Captured after the previous branch and before the next, so the comparison below sees
        // expectedCheck as it stood between them.
        int expected = ViewHelper3.expectedCheck;
        if ((seventyNine() * (ViewHelper3.seedB + seventyNine()) % ViewHelper3.modulus) != 0) {
            ViewHelper3.seedA = 63;
            ViewHelper3.expectedCheck = 16;
        }

        if (check != expected) {
            ViewHelper3.seedA = 6;
            ViewHelper3.expectedCheck = seventyNine();
        }
        return view.getPaddingEnd();
    }

    public static void setLabelFor(View view, int labeledId) {
        int initialSeedA = ViewHelper3.seedA;
        if ((((ViewHelper3.seedA + ViewHelper3.seedB) * ViewHelper3.seedA % ViewHelper3.modulus) != ViewHelper3.expectedCheck)) {
            ViewHelper3.seedA = seventyNine();
            ViewHelper3.expectedCheck = 19;
        }
        // Combines the entry seedA with the current one using one() and two(); entering with seedA
        // 72 and expectedCheck 0 gives 73 * 72 % 2 = 0, so the whole block is skipped.
        if ((((initialSeedA + one()) * ViewHelper3.seedA % two()) != ViewHelper3.expectedCheck)) {
            if (((ViewHelper3.seedA * (ViewHelper3.seedB + ViewHelper3.seedA)) % ViewHelper3.modulus) != 0) {
                if ((((ViewHelper3.seedA + ViewHelper3.seedB) * ViewHelper3.seedA % ViewHelper3.modulus) != ViewHelper3.expectedCheck)) {
                    ViewHelper3.seedA = 55;
                    ViewHelper3.expectedCheck = seventyNine();
                }
                ViewHelper3.seedA = seventyNine();
                ViewHelper3.expectedCheck = 85;
            }
            ViewHelper3.seedA = 75;
            ViewHelper3.expectedCheck = seventyNine();
            if ((((ViewHelper3.seedA + ViewHelper3.seedB) * ViewHelper3.seedA % ViewHelper3.modulus) != zero())) {
                ViewHelper3.seedA = 43;
                ViewHelper3.expectedCheck = seventyNine();
            }
        }
        view.setLabelFor(labeledId);
    }

    public static void setLayoutDirection(View view, int layoutDirection) {
        if (((ViewHelper3.seedA * (ViewHelper3.seedB + ViewHelper3.seedA)) % ViewHelper3.modulus) != 0) {
            ViewHelper3.seedA = seventyNine();
            ViewHelper3.expectedCheck = seventyNine();
        }
        // Always throws; the actual work happens in the handler.
        try {
            while (true) {
                ((String) null).length();
            }
        } catch (Exception e) {
            ViewHelper3.seedA = seventyNine();
            int sum = ViewHelper3.seedA + ViewHelper3.seedB;
            if (((ViewHelper3.seedA * (ViewHelper3.seedB + ViewHelper3.seedA)) % ViewHelper3.modulus) != 0) {
                ViewHelper3.seedA = 50;
                ViewHelper3.expectedCheck = 90;
            }
            int product = sum * ViewHelper3.seedA;
            // The sum was taken with seedA 79, giving 80; if seedA is unchanged the product is 80
            // * 79 = 6320, remainder 0, so this runs only when expectedCheck is nonzero.
            if ((product % ViewHelper3.modulus) != ViewHelper3.expectedCheck) {
                if ((((ViewHelper3.seedA + ViewHelper3.seedB) * ViewHelper3.seedA % ViewHelper3.modulus) != ViewHelper3.expectedCheck)) {
                    ViewHelper3.seedA = 69;
                    ViewHelper3.expectedCheck = 85;
                }
                ViewHelper3.seedA = seventyNine();
                ViewHelper3.expectedCheck = 19;
            }
            // Runs inside the catch block, so an exception thrown by setLayoutDirection is not
            // caught here and reaches the caller.
            view.setLayoutDirection(layoutDirection);
        }
    }

    public static void setLayerPaint(View view, Paint paint) {
        // When the left side is 0 and expectedCheck is not, this branch resets expectedCheck to 0,
        // its starting value.
        if ((((ViewHelper3.seedA + ViewHelper3.seedB) * ViewHelper3.seedA % ViewHelper3.modulus) != ViewHelper3.expectedCheck)) {
            ViewHelper3.seedA = seventyNine();
            ViewHelper3.expectedCheck = 0;
        }
        view.setLayerPaint(paint);
    }

    /**
     * Constant helpers used in place of literals in the checks; one() and two() match seedB and
     * modulus only while those fields keep their starting values.
     */
    public static int zero() {
        return 0;
    }

    public static int one() {
        return 1;
    }

    public static int two() {
        return 2;
    }

    public static int seventyNine() {
        return 79;
    }


}
