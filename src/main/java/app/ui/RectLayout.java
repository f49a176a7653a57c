/*
 * Implements LayoutCallback by passing each layout request to a matching static method of
 * GravityCalc, with the arguments unchanged and in the same order. Before forwarding, each method
 * runs arithmetic checks on the shared static fields phase, stepSize, modulus and expected, and
 * may reassign phase and expected. With stepSize 1 and modulus 2, most checks compute n*(n+1) % 2,
 * which is 0 because one of two consecutive integers is even. The fields are public and static, so
 * every instance and any outside writer share them, and changing stepSize or modulus changes which
 * branches run.
 */
package app.ui;

import android.graphics.Rect;

public class RectLayout implements LayoutCallback {

    // State touched by the opaque checks below; it never changes what the delegated calls receive or return.
    public static int phase = 73;
    /**
     * stepSize and modulus are never reassigned in this class, and the checks rely on them staying
     * 1 and 2 for their parity results.
     */
    public static int stepSize = 1;
    public static int modulus = 2;
    /**
     * Starts at the int default 0, which the checks compare against until some branch reassigns
     * it.
     */
    public static int expected;

    /**
     * On first construction with the starting values, nothing is reassigned: (73+1)*73 = 5402 and
     * 5402 % 2 = 0 matches expected 0, and the later checks at each step also yield 0.
     */
    public RectLayout() {
        if ((phase + stepSize) * phase % modulus != expected) {
            phase = 18;
            expected = baseValue();
        }
        int current = phase;
        switch (current * (stepSize + current) % modulus) {
            case 0:
                break;
            default:
                phase = 71;
                expected = 84;
                break;
        }
        if ((phase + stepSize) * phase % modulus != zeroValue()) {
            phase = 67;
            expected = 7;
        }
        if ((phase + stepSize) * phase % modulus != expected) {
            phase = baseValue();
            expected = 95;
            int updated = phase;
            switch (updated * (stepSize + updated) % twoValue()) {
                case 0:
                    break;
                default:
                    phase = 75;
                    expected = 20;
                    break;
            }
        }
    }

    /**
     * Fixed helper values used in place of literals inside the checks; baseValue's 16 makes
     * products such as 16*17 = 272 even.
     */
    public static int baseValue() {
        return 16;
    }

    public static int zeroValue() {
        return 0;
    }

    public static int oneValue() {
        return 1;
    }

    public static int twoValue() {
        return 2;
    }

    @Override
    public void applyBounds(int gravity, Rect bounds, Rect container, int direction) {
        // The loop body runs exactly once: switch(1) takes case 1, whose break leaves only the
        // switch, and the break at the end exits the loop.
        for (; ; ) {
            switch (1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    continue;
            }
            // With phase 73 and expected 0, this gives 5402 % 2 = 0, so the block is skipped. If
            // it is entered, phase becomes 77, and 78*77 = 6006 is even, so the inner reset does
            // not run.
            if ((phase + oneValue()) * phase % modulus != expected) {
                phase = 77;
                expected = baseValue();
                if ((phase + oneValue()) * phase % modulus != zeroValue()) {
                    phase = baseValue();
                    expected = baseValue();
                }
            }
            // This class never reads or writes the Rect arguments itself; both rectangles and both
            // ints go to applyDisplay as received.
            GravityCalc.applyDisplay(gravity, bounds, container, direction);
            // Compares against zero rather than expected, so it stays false for any phase while
            // stepSize is 1 and modulus is 2.
            if ((phase + oneValue()) * phase % modulus != zeroValue()) {
                if ((phase + stepSize) * phase % modulus != expected) {
                    phase = baseValue();
                    expected = 44;
                }
                phase = baseValue();
                int current = phase;
                switch (current * (oneValue() + current) % modulus) {
                    case 0:
                        break;
                    default:
                        phase = baseValue();
                        expected = baseValue();
                        break;
                }
                expected = 32;
            }
            break;
        }
    }

    @Override
    public int computeOffset(int gravity, int direction) {
        // This is the same single-pass loop as in applyBounds; the continue cases are never taken
        // because the switch value is the constant 1.
        for (; ; ) {
            int current = phase;
            int product = current * (oneValue() + current);
            if ((phase + stepSize) * phase % modulus != expected) {
                phase = baseValue();
                expected = baseValue();
            }
            switch (product % twoValue()) {
                case 0:
                    break;
                default:
                    phase = baseValue();
                    expected = 32;
                    break;
            }
            switch (1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    continue;
            }
            // adjusted is 16 + 1 = 17 and feeds only the check below, never the returned value.
            int adjusted = baseValue() + stepSize;

            if ((phase + stepSize) * phase % modulus != expected) {
                phase = 40;
                expected = 32;
            }
            // 17 * 16 = 272 and 272 % 2 = 0, so this fires only once expected holds a nonzero
            // value such as 16 or 32, and then it sets phase to 94.
            if (adjusted * baseValue() % modulus != expected) {
                phase = 94;
                expected = baseValue();
            }
            break;
        }
        // The returned offset is exactly getAbsoluteGravity's result for the given gravity and
        // direction; nothing in the loop above feeds into it.
        int result = GravityCalc.getAbsoluteGravity(gravity, direction);
        return result;
    }

    @Override
    public void applyLayout(int gravity, int width, int height, Rect bounds, int pivotX, int pivotY, Rect container, int direction) {
        // 16 * 17 = 272 is even, so this switch breaks at case 0 while stepSize is 1 and modulus
        // is 2.
        int base = baseValue();
        switch (base * (stepSize + base) % modulus) {
            case 0:
                break;
            default:
                phase = 56;
                expected = 2;
                break;
        }

        if ((phase + stepSize) * phase % modulus != expected) {
            phase = 50;
            expected = 23;
        }

        int current = phase;
        switch (current * (stepSize + current) % modulus) {
            case 0:
                break;
            default:
                phase = 17;
                expected = baseValue();
                break;
        }

        int nextBase = baseValue();
        switch (nextBase * (stepSize + nextBase) % modulus) {
            case 0:
                break;
            default:
                phase = 1;
                expected = baseValue();
                break;
        }
        // The catch rethrows the same exception object, so callers see exactly what applyGravity
        // throws. Java's precise rethrow lets this compile without a throws clause when the call
        // throws only unchecked exceptions.
        try {
            GravityCalc.applyGravity(gravity, width, height, bounds, pivotX, pivotY, container, direction);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void measureRects(int gravity, int width, int height, Rect bounds, Rect container, int direction) {
        try {
            // Whether phase is odd or even, current*(current+1) is even, so with modulus 2 the
            // default branch and its reassignments are skipped.
            int current = phase;
            switch (current * (stepSize + current) % twoValue()) {
                case 0:
                    break;
                default:
                    if ((phase + stepSize) * phase % modulus != expected) {
                        phase = baseValue();
                        expected = 22;
                    }
                    phase = baseValue();
                    expected = 42;
                    break;
            }
            int next = phase;
            switch (next * (stepSize + next) % modulus) {
                case 0:
                    break;
                default:
                    phase = 11;
                    expected = baseValue();
                    int updated = phase;
                    switch (updated * (stepSize + updated) % modulus) {
                        case 0:
                            break;
                        default:
                            phase = baseValue();
                            expected = 96;
                            break;
                    }
                    break;
            }
            if ((phase + stepSize) * phase % modulus != expected) {
                phase = baseValue();
                expected = 84;
            }
            // All six arguments reach applyGravityInRects in the same order as received, and the
            // enclosing catch rethrows anything it raises unchanged.
            GravityCalc.applyGravityInRects(gravity, width, height, bounds, container, direction);
        } catch (Exception e) {
            throw e;
        }
    }
}
