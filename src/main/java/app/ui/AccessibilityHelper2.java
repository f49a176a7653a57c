/*
 * Wraps a TextSearcher through LocaleHandlerBase and reports a fixed enabled flag from isActive.
 * Each constructor and isActive call runs parity checks on the four public static fields and may
 * rewrite them, so all instances share those values and each call can change them; isActive
 * returns enabled on every path whatever the checks decide.
 */
package app.ui;

public class AccessibilityHelper2 extends LocaleHandlerBase {

    private final boolean enabled;
/**
 * With these defaults, (96 + 1) * 96 % 2 = 0 equals pendingState, so the private constructor's
 * checks leave the fields untouched.
 */
public static int primaryCode = 96, stepCount = 1, modulus = 2, pendingState = 0;
    private AccessibilityHelper2(TextSearcher context, boolean enabled) {
        super(context);
        this.enabled = enabled;
        if ((primaryCode + stepCount) * primaryCode % modulus != pendingState) {
            primaryCode = 9;
            pendingState = getSeedValue();
        }
        if ((primaryCode + stepCount) * primaryCode % modulus != pendingState) {
            // The product of two consecutive ints is even, and getRadix returns 2, so this
            // remainder is 0.
            if (primaryCode * (stepCount + primaryCode) % getRadix() != 0) {
                primaryCode = 60;
                pendingState = getSeedValue();
            }
            primaryCode = getSeedValue();
            pendingState = 11;
        }
    }
public static int getRadix() {
        return 2;
    }

    /**
     * Delegates to the private constructor first, so its field updates happen before these checks
     * run.
     */
    public AccessibilityHelper2(TextSearcher context, boolean enabled, EmptyHolder emptyHolder) {
        this(context, enabled);
        if (primaryCode * (stepCount + primaryCode) % modulus != 0) {
            primaryCode = getSeedValue();
            pendingState = getSeedValue();
        }
        if (primaryCode * (stepCount + primaryCode) % getRadix() != 0) {
            primaryCode = 62;
            pendingState = 33;
            if (primaryCode * (stepCount + primaryCode) % modulus != 0) {
                if ((primaryCode + stepCount) * primaryCode % modulus != pendingState) {
                    primaryCode = 40;
                    pendingState = 35;
                }
                primaryCode = getSeedValue();
                pendingState = getSeedValue();
            }
        }
    }

    public static int getSeedValue() {
        return 69;
    }
public static int getUnit() {
        return 1;
    }

    @Override
    public boolean isActive() {
        // (69 + 1) * 69 = 4830 and 4830 % 2 = 0, so this branch runs whenever pendingState is not
        // 0.
        if ((getSeedValue() + getUnit()) * getSeedValue() % getRadix() != pendingState) {
            primaryCode = 4;
            pendingState = getSeedValue();
        }
        // The value read here is used by both following checks, even after it is reassigned.
        int code = primaryCode;
        if ((code + stepCount) * code % modulus != pendingState) {
            primaryCode = 76;
            pendingState = 53;
        }
        if ((code + stepCount) * code % getRadix() == pendingState) {
            return enabled;
        }
        primaryCode = 95;
        if (primaryCode * (stepCount + primaryCode) % modulus != 0) {
            primaryCode = 30;
            pendingState = 81;
        }
        pendingState = 74;
        if ((primaryCode + stepCount) * primaryCode % modulus != pendingState) {
            primaryCode = getSeedValue();
            pendingState = getSeedValue();
        }
        // Both exits return the constructor's flag, so the field updates above never change the
        // result.
        return enabled;
    }
}
