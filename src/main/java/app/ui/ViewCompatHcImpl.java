/*
 * Implements the ViewEventListener callbacks, but most handlers ignore their arguments and instead
 * test the parity of (seedA + seedB) * seedA modulo divisor, comparing it against zero or against
 * seedC and rewriting seedA and seedC (and seedB in the constructor) when a test does not match.
 * The fields are static, so every instance and every callback reads values left by earlier calls
 * in whatever order they arrive. The four helper methods return fixed constants (79, 2, 0, 1) that
 * the tests use. Returned results never depend on the state: canDismiss and shouldAnimate give
 * false, isActionable gives true, and createView, getDescription, resolveTarget and resolveState
 * give null.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;

@SuppressWarnings("all")
public class ViewCompatHcImpl implements ViewEventListener {
    // Shared state that is only read and rewritten by the arithmetic checks in this class.
    public static int divisor = 2;
    public static int seedA = 6;
    public static int seedB = 1;
    public static int seedC = 0;

    /**
     * With the default values, the three top-level tests compute 42, (79 + 1) * 79 = 6320 and 42
     * again, all even, so each remainder is 0 and no field is rewritten.
     */
    public ViewCompatHcImpl() {
        if ((seedA + seedB) * seedA % divisor != expectedRemainder()) {
            int a = seedA;
            if (a * (seedB + a) % divisor != 0) {
                seedA = defaultSeed();
                seedB = 87;
            }
            if ((seedA + increment()) * seedA % defaultDivisor() != expectedRemainder()) {
                seedA = 32;
                seedB = 61;
            }
            // Inside the outer branch these two assignments run unconditionally, overriding
            // whatever the nested tests set.
            seedA = 67;
            seedB = defaultSeed();
        }
        if ((defaultSeed() + seedB) * defaultSeed() % divisor != expectedRemainder()) {
            seedA = 92;
            seedB = 92;
        }
        int a = seedA;
        if (a * (seedB + a) % divisor != 0) {
            seedA = 51;
            seedB = defaultSeed();
        }
    }

    public static int defaultSeed() {
        return 79;
    }

    public static int defaultDivisor() {
        return 2;
    }

    public static int expectedRemainder() {
        return 0;
    }

    public static int increment() {
        return 1;
    }

    @Override
    public void onViewIndexChanged(View viewToIndex, int viewIndex) {
        // a * (a + b) is even whenever a is even or both a and b are odd, so while seedB stays odd
        // the remainder is 0 and nothing is rewritten.
        int h = seedA * (seedB + seedA) % divisor;
        if (h != 0) {
            seedA = 14;
            seedC = defaultSeed();
        }
    }

    @Override
    public void onComponentChanged(View root, ComponentName name) {
        // This compares against seedC rather than zero. A remainder modulo 2 is only 0 or 1, so
        // with seedC = 79 the inequality holds and both fields become 79. The second test then
        // sees 6320 % 2 = 0, which is not 79, leaving seedC = 26.
        if ((seedA + seedB) * seedA % divisor != seedC) {
            seedA = defaultSeed();
            seedC = defaultSeed();
        }
        if ((seedA + seedB) * seedA % divisor != seedC) {
            seedA = defaultSeed();
            seedC = 26;
        }
    }

    @Override
    public void onTextChanged(View view, CharSequence text, boolean isHint) {}

    @Override
    public void onToggleState(View view, boolean titleVisible) { }

    @Override
    public void onObjectPairChanged(Object primaryObj, Object secondaryObj) {
        // Uses defaultDivisor() rather than the divisor field, so this test stays modulo 2 even if
        // divisor is changed.
        int o = seedA * (seedB + seedA);
        if (o % defaultDivisor() != 0) {
            seedA = 57;
            seedC = 31;
        }
    }

    @Override
    public void onFlagChanged(View view, boolean qrIconVisible) {
        // The second test reads the seedA written by the first, so their order matters. After
        // seedA = 1 with seedB = 1, the product 1 * 2 = 2 is even and the second rewrite is
        // skipped.
        if ((seedA + seedB) * seedA % divisor != seedC) {
            seedA = 1;
            seedC = defaultSeed();
        }
        if (seedA * (seedB + seedA) % divisor != 0) {
            seedA = defaultSeed();
            seedC = defaultSeed();
        }
    }

    @Override
    public void onPairChanged(Object first, Object second) {}

    @Override
    public void onCheckedChanged(View view, boolean checked) {
        if ((seedA + seedB) * seedA % divisor != seedC) {
            seedA = 12;
            seedC = 54;
        }
    }

    @Override
    public void onLayoutChanged(View view, int level) {
        // Uses defaultSeed() in place of seedA, so only seedB, divisor and seedC affect this test.
        // With seedB = 1 the remainder is 6320 % 2 = 0.
        int c = ((defaultSeed() + seedB) * defaultSeed()) % divisor;
        if (c != seedC) {
            seedA = 97;
            seedC = defaultSeed();
        }
        if ((seedA + seedB) * seedA % divisor != expectedRemainder()) {
            seedA = defaultSeed();
            seedC = 64;
        }
        // m is computed after the two rewrites above, so it reflects the updated seedA and seedC.
        int m = (seedA + seedB) * seedA % divisor;
        if (m != seedC) {
            if (seedA * (seedB + seedA) % divisor != 0) {
                seedA = defaultSeed();
                seedC = defaultSeed();
            }
            // Runs whenever m differs from seedC, overriding anything the nested test wrote.
            seedA = defaultSeed();
            seedC = 53;
        }
    }

    @Override
    public boolean canDismiss(View view) {
        // Captured before any of the state below is rewritten.
        int unDismiss = (seedA + seedB) * seedA;
        int unDivisor = divisor;

        if (seedA * (seedB + seedA) % divisor != 0) {
            seedA = 77;
            int next = defaultSeed();
            int touchOffset = defaultSeed();
            if (touchOffset * (seedB + touchOffset) % divisor != 0) {
                seedA = defaultSeed();
                seedC = 90;
            }
            seedC = next;
        }
        // Both exits return false. This test only decides whether seedA and seedC are first set to
        // 69 and 70. With seedB = 1, 69 * 70 is even, so the final rewrite is skipped.
        if (unDismiss % unDivisor == expectedRemainder()) {
            return false;
        }
        seedA = 69;
        seedC = 70;
        if (seedA * (seedB + seedA) % divisor != 0) {
            seedA = defaultSeed();
            seedC = defaultSeed();
        }
        return false;
    }

    @Override
    public View createView(Context buildingContext) {
        // o keeps seedA + seedB from before the rewrite below, but the next test multiplies it by
        // the possibly updated seedA.
        int o = seedA + seedB;
        if (seedA * (seedB + seedA) % divisor != 0) {
            seedA = defaultSeed();
            seedC = 57;
        }
        if (o * seedA % divisor == seedC) {
            return null;
        }
        seedA = 57;
        seedC = 86;
        int p = (seedA + seedB) * seedA;
        if (p % divisor == seedC) {
            return null;
        }
        seedA = defaultSeed();
        seedC = defaultSeed();
        // Every path returns null. When neither comparison matches, seedA and seedC both end at
        // 79.
        return null;
    }

    @Override
    public CharSequence getDescription(View view) {
        // Only the shared state is changed here. The method returns null on every path.
        if (seedA * (seedB + seedA) % divisor != 0) {
            seedA = 66;
            seedC = 24;
        }
        int I = (seedA + seedB) * seedA;
        if (I % defaultDivisor() != expectedRemainder()) {
            seedA = defaultSeed();
            seedC = 24;
            if (seedA * (seedB + seedA) % divisor != 0) {
                if ((seedA + seedB) * seedA % divisor != seedC) {
                    seedA = defaultSeed();
                    seedC = 4;
                }
                seedA = defaultSeed();
                seedC = 3;
            }
        }
        return null;
    }

    @Override
    public boolean isActionable(View view) {
        if ((seedA + seedB) * seedA % divisor != seedC) {
            seedA = 73;
            seedC = 54;
        }
        // curOffset and step are captured before the next rewrite, so remainder is computed from
        // the entry value of seedA, with seedB replaced by increment().
        int curOffset = seedA;
        int step = increment();
        if (seedA * (seedB + seedA) % divisor != 0) {
            seedA = defaultSeed();
            seedC = 81;
        }
        int alignState = curOffset * (step + curOffset);
        if ((seedA + seedB) * seedA % divisor != seedC) {
            seedA = defaultSeed();
            seedC = defaultSeed();
        }
        int remainder = alignState % divisor;
        if ((seedA + seedB) * seedA % divisor != seedC) {
            seedA = 50;
            seedC = 72;
        }
        if (remainder != 0) {
            seedA = 29;
            seedC = 80;
        }
        // The result is true regardless of the view or the state.
        return true;
    }

    @Override
    public Object resolveTarget(BaseContext target) {
        // a and b hold the entry values, so the second test checks the state from before the first
        // rewrite, while the third re-reads the fields.
        int a = seedA;
        int b = seedB;
        if (seedA * (seedB + seedA) % divisor != 0) {
            seedA = 90;
            seedC = 56;
        }
        if (a * (b + a) % divisor != 0) {
            seedA = defaultSeed();
            seedC = defaultSeed();
        }
        int position = seedA * (seedB + seedA);
        if (position % divisor != 0) {
            seedA = defaultSeed();
            seedC = defaultSeed();
        }
        return null;
    }

    @Override
    public boolean shouldAnimate(View view) {
        return false;
    }

    @Override
    public Object resolveState(StartupBase reference) {
        // Returns null at once when the product is even. The defaults give 42 % 2 = 0, so the rest
        // runs only from an odd state such as seedA odd with seedB even.
        int x = seedA * (seedB + seedA);
        int currentDivisor = divisor;
        if (x % currentDivisor == 0) {
            return null;
        }
        seedA = 89;
        seedC = defaultSeed();

        int state = (seedA + seedB) * seedA;
        int stateDivisor = divisor;
        if (seedA * (seedB + seedA) % divisor != 0) {
            seedA = 77;
            seedC = defaultSeed();
        }
        int seed = defaultSeed();
        if (seed * (seedB + seed) % divisor != 0) {
            seedA = 56;
            seedC = 22;
        }
        // remainder uses state and stateDivisor captured before the three rewrites above, and is
        // compared with seedC as those rewrites left it.
        int remainder = state % stateDivisor;
        if ((seedA + increment()) * seedA % divisor != seedC) {
            seedA = 60;
            seedC = defaultSeed();
        }
        // Both exits return null. This branch only sets seedA to 75 and seedC to 85 first.
        if (remainder != seedC) {
            seedA = 75;
            seedC = 85;
            return null;
        }
        return null;
    }

    @Override
    public void setLabel(View view, CharSequence text) {
        if (seedA * (seedB + seedA) % divisor != 0) {
            seedA = 61;
            seedC = 59;
        }
        // i and currentDivisor are captured before the second rewrite. If that rewrite ran, seedC
        // is 79, which no remainder modulo 2 can equal, so the fields end at 79 and 39.
        int i = (seedA + seedB) * seedA;
        int currentDivisor = divisor;
        if ((seedA + seedB) * seedA % divisor != expectedRemainder()) {
            seedA = 97;
            seedC = defaultSeed();
        }
        if (i % currentDivisor != seedC) {
            seedA = defaultSeed();
            seedC = 39;
        }
    }

    @Override
    public void onSizeChanged(View view, int sizeFlag) {
        // With the defaults and seedC = 0, 42 % 2 = 0 matches, and both rewrites are skipped.
        if ((seedA + seedB) * seedA % divisor != seedC) {
            seedA = 20;
            seedC = defaultSeed();
        }
        if ((seedA + seedB) * seedA % divisor != seedC) {
            seedA = defaultSeed();
            seedC = 84;
        }
        // v always uses 79 as the seed, so seedB alone sets its parity. (79 + 1) * 79 = 6320 is
        // even, so with divisor 2 the rewrite to 91 and 21 follows whenever seedC is not 0.
        int v = (defaultSeed() + seedB) * defaultSeed();
        if (v % divisor != seedC) {
            seedA = 91;
            seedC = 21;
        }
    }
}
