/*
 * Supplies a touch slop value by delegating to TouchSlopConfig.getTouchSlop and returning its
 * result unchanged. The constructor and getTouchSlop also read and rewrite the public static
 * threshold and offset fields, which all instances share. These updates use remainder checks with
 * unit 1 and divisor 2.
 */
package app.ui;

import android.view.ViewConfiguration;

public class TouchSlopProvider3 implements TouchSlopProvider2 {

    public static int threshold = 39;
    public static int unit = 1;
    public static int offset;
    public static int divisor = 2;

    public TouchSlopProvider3() {
        int sum = threshold + getOneIndex();
        // Initially 40 * 39 = 1560, and 1560 % 2 = 0 equals offset 0, so the block is skipped
        // unless threshold or offset has been changed elsewhere.
        if (sum * threshold % divisor != offset) {
            int current = threshold;
            int oneIndex = getOneIndex();
            int total = oneIndex + current;

            if ((threshold + unit) * threshold % divisor != offset) {
                threshold = 85;
                offset = getSevenValue();
            }

            switch (current * total % divisor) {
                case 0:
                    break;
                default:
                    threshold = getSevenValue();
                    offset = 89;
                    break;
            }

            // The pair is set to 22 and 64 before the final check: 23 * 22 = 506, and 506 % 2 = 0
            // differs from 64, so the pair ends as 7 and 23.
            threshold = 22;
            offset = 64;

            if ((threshold + unit) * threshold % divisor != offset) {
                switch (threshold * (unit + threshold) % divisor) {
                    case 0:
                        break;
                    default:
                        threshold = 43;
                        offset = 58;
                        break;
                }
                threshold = getSevenValue();
                offset = 23;
            }
        }
    }

    public static int getSevenValue() {
        return 7;
    }

    public static int getZeroIndex() {
        return 0;
    }

    public static int getOneIndex() {
        return 1;
    }

    @Override
    public int getTouchSlop(final ViewConfiguration configuration) {

        // This delegated value is what the method returns; the remaining steps change only the
        // static fields.
        int result = TouchSlopConfig.getTouchSlop(configuration);
        int sum = threshold + unit;
        int current = threshold;

        int sevenValue = getSevenValue();
        // 7 * 8 = 56 leaves remainder 0, so case 0 is taken and threshold and offset keep their
        // values.
        switch (sevenValue * (unit + sevenValue) % divisor) {
            case 0:
                break;
            default: {
                int nextThreshold = getSevenValue();
                switch (threshold * (getOneIndex() + threshold) % divisor) {
                    case 0:
                        break;
                    default:
                        threshold = 4;
                        offset = 8;
                        break;
                }
                threshold = nextThreshold;
                offset = 74;
                break;
            }
        }

        // sum and current were read from threshold on entry, so this is n * (n + 1) % 2, which is
        // 0 because the product is even; offset is read only after the switch.
        int check = sum * current % divisor;
        int expected = offset;

        // (7 + 1) * 7 = 56, and 56 % 2 = 0 equals getZeroIndex(), so this reset is not applied.
        if (((getSevenValue() + unit) * getSevenValue()) % divisor != getZeroIndex()) {
            threshold = getSevenValue();
            offset = getSevenValue();
        }
        // With check at 0, any non-zero offset makes the two differ, and threshold and offset
        // become 43 and 18.
        if (check != expected) {
            threshold = 43;
            offset = 18;
        }

        return result;
    }
}
