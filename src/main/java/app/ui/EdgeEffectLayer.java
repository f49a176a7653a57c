/*
 * Implements LayerCallback by forwarding each call's arguments to a matching static method of
 * EdgeEffectHelper and returning that method's result unchanged. Around each forward, most methods
 * test and rewrite the static fields stateMultiplier and stateTarget. Because these fields are
 * static, the values left by one call on any instance feed the next call's checks. Each test takes
 * a remainder by stateDivisor and compares it with 0 or with stateTarget, so which branches run
 * depends mainly on whether stateTarget is zero.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;

public class EdgeEffectLayer implements LayerCallback {

    // Shared counters that every method reads and rewrites before delegating to EdgeEffectHelper.
    public static int stateMultiplier = 20;
    public static int stateOffset = 1;
    /**
     * While stateOffset is 1 and stateDivisor is 2 (no method here assigns either), m * (m + 1) %
     * 2 is 0 for any int m, because one of two consecutive integers is even and wrapping
     * multiplication keeps parity. For example, 20 * 21 = 420, which leaves remainder 0.
     */
    public static int stateDivisor = 2;
    /**
     * Starts at the int default of 0, so the stateTarget comparisons succeed until a branch stores
     * a nonzero value.
     */
    public static int stateTarget;

    /**
     * With the starting values (20, 1, 2, 0), neither branch changes anything: 20 * 21 % 2 is 0
     * and equals stateTarget. If an earlier call left stateTarget nonzero, the second check sets
     * the multiplier to 31 and the target to 82.
     */
    public EdgeEffectLayer() {
        int multiplier = stateMultiplier;
        int offset = stateOffset;
        if (stateMultiplier * (stateOffset + stateMultiplier) % stateDivisor != 0) {
            stateMultiplier = 41;
            stateTarget = constantFive();
        }
        if ((multiplier + offset) * stateMultiplier % stateDivisor != stateTarget) {
            stateMultiplier = 31;
            stateTarget = 82;
        }
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantFive() {
        return 5;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantTwo() {
        return 2;
    }

    @Override
    public Object createDrawable(Context context) {
        // Runs only when stateTarget is nonzero on entry. Trace: the block sets 9 and 32, then 0
        // != 32 sets 88 and 5. The check at 60 then sets 5 and 49, so the call ends at multiplier
        // 5, target 49.
        if ((stateMultiplier + stateOffset) * stateMultiplier % constantTwo() != stateTarget) {
            if ((stateMultiplier + stateOffset) * stateMultiplier % stateDivisor != stateTarget) {
                stateMultiplier = constantFive();
                stateTarget = constantFive();
            }
            stateMultiplier = 9;
            stateTarget = 32;
            if ((stateMultiplier + stateOffset) * stateMultiplier % stateDivisor != stateTarget) {
                stateMultiplier = 88;
                stateTarget = constantFive();
            }
        }
        int multiplier = stateMultiplier;
        int offset = stateOffset;
        if ((stateMultiplier + stateOffset) * stateMultiplier % stateDivisor != stateTarget) {
            stateMultiplier = constantFive();
            stateTarget = 49;
        }
        // Uses the multiplier captured before the check at 60, e.g. 88 * 89, which is even, so
        // this branch leaves the fields as they are.
        if (multiplier * (offset + multiplier) % stateDivisor != 0) {
            stateMultiplier = 48;
            stateTarget = constantFive();
        }
        return EdgeEffectHelper.createEdgeEffect(context);
    }

    @Override
    public boolean isValid(Object effectIface) {
        // Each call leaves the multiplier at 41. Since 41 * 42 % 2 is 0, the branch below keeps
        // it, and stateTarget is not touched.
        stateMultiplier = 41;
        if (stateMultiplier * (constantOne() + stateMultiplier) % stateDivisor != 0) {
            stateMultiplier = 57;
            stateTarget = constantFive();
        }
        return EdgeEffectHelper.releaseEdgeEffect(effectIface);
    }

    @Override
    public void attach(Object effectIface) {
        // With a nonzero stateTarget, the inner product is even, so only the reset to 48 and 28
        // takes effect before the helper call.
        if ((stateMultiplier + stateOffset) * stateMultiplier % stateDivisor != stateTarget) {
            if (stateMultiplier * (stateOffset + stateMultiplier) % stateDivisor != 0) {
                stateMultiplier = constantFive();
                stateTarget = 27;
            }
            stateMultiplier = 48;
            stateTarget = 28;
        }
        EdgeEffectHelper.finishEdgeEffect(effectIface);
        if (stateMultiplier * (stateOffset + stateMultiplier) % stateDivisor != 0) {
            stateMultiplier = constantFive();
            stateTarget = 80;
        }
    }

    @Override
    public boolean drawContent(Object effectIface, Canvas canvas) {
        if (stateMultiplier * (stateOffset + stateMultiplier) % stateDivisor != 0) {
            stateMultiplier = 50;
            stateTarget = 83;
        }
        // The remainder is taken before the checks below, so it is 0 under the default divisor and
        // offset. The block at 109 therefore depends only on whether stateTarget is nonzero.
        int check = (stateMultiplier + stateOffset) * stateMultiplier % stateDivisor;
        if (stateMultiplier * (stateOffset + stateMultiplier) % stateDivisor != 0) {
            stateMultiplier = 7;
            stateTarget = 64;
        }
        // On entry with a nonzero stateTarget, the check at 115 sets 5 and 13, and the
        // unconditional writes then leave 59 and 82.
        if (check != stateTarget) {
            int multiplier = stateMultiplier;
            if (stateMultiplier * (stateOffset + stateMultiplier) % stateDivisor != 0) {
                stateMultiplier = constantFive();
                stateTarget = constantFive();
            }
            if ((multiplier + stateOffset) * stateMultiplier % stateDivisor != stateTarget) {
                stateMultiplier = constantFive();
                stateTarget = 13;
            }
            stateMultiplier = 59;
            stateTarget = 82;
        }
        return EdgeEffectHelper.drawEdgeEffect(effectIface, canvas);
    }

    @Override
    public void setSize(Object effectIface, int width, int height) {
        // The only method that neither reads nor writes the shared fields.
        EdgeEffectHelper.sizeEdgeEffect(effectIface, width, height);
    }

    @Override
    public boolean applyScale(Object effectIface, float scale) {
        // Evaluates 5 * 6 % 2 = 0, so the block is skipped and the call just forwards scale.
        if (constantFive() * (stateOffset + constantFive()) % stateDivisor != 0) {
            if ((stateMultiplier + stateOffset) * stateMultiplier % stateDivisor != stateTarget) {
                if ((stateMultiplier + stateOffset) * stateMultiplier % stateDivisor != constantZero()) {
                    stateMultiplier = constantFive();
                    stateTarget = 73;
                }
                stateMultiplier = 24;
                stateTarget = constantFive();
            }
            stateMultiplier = constantFive();
            stateTarget = constantFive();
            int check = (stateMultiplier + stateOffset) * stateMultiplier % stateDivisor;
            int target = stateTarget;
            if (stateMultiplier * (stateOffset + stateMultiplier) % stateDivisor != 0) {
                stateMultiplier = constantFive();
                stateTarget = constantFive();
            }
            if (check != target) {
                stateMultiplier = 32;
                stateTarget = 55;
            }
        }
        return EdgeEffectHelper.pullEdgeEffect(effectIface, scale);
    }

    @Override
    public boolean isVisible(Object effectIface) {
        if ((stateMultiplier + stateOffset) * stateMultiplier % stateDivisor != stateTarget) {
            if ((stateMultiplier + stateOffset) * stateMultiplier % stateDivisor != stateTarget) {
                stateMultiplier = constantFive();
                stateTarget = 72;
            }
            stateMultiplier = constantFive();
            stateTarget = 9;
        }
        // The helper's result is read before the follow-up checks and returned after them, so
        // those checks cannot change it.
        boolean effectFinished = EdgeEffectHelper.isEdgeEffectFinished(effectIface);
        // Adds constantOne() rather than stateOffset. After a nonzero-target entry the multiplier
        // is 5, so check is 30 and 30 % 2 = 0 != 9, and the branch at 173 stores 37 and 5.
        int check = (stateMultiplier + constantOne()) * stateMultiplier;
        if (stateMultiplier * (stateOffset + stateMultiplier) % stateDivisor != 0) {
            stateMultiplier = 83;
            stateTarget = 80;
        }
        if (check % stateDivisor != stateTarget) {
            stateMultiplier = 37;
            stateTarget = constantFive();
        }
        return effectFinished;
    }

    @Override
    public boolean matchesType(Object effectIface, int type) {
        // All three tests here compute even products such as 5 * 6, and type is passed to the
        // helper unchanged.
        if (constantFive() * (stateOffset + constantFive()) % stateDivisor != 0) {
            stateMultiplier = constantFive();
            stateTarget = 83;
        }
        if (stateMultiplier * (stateOffset + stateMultiplier) % stateDivisor != 0) {
            stateMultiplier = 81;
            stateTarget = constantFive();
        }
        if (stateMultiplier * (stateOffset + stateMultiplier) % stateDivisor != 0) {
            stateMultiplier = 14;
            stateTarget = 8;
        }
        return EdgeEffectHelper.absorbEdgeEffect(effectIface, type);
    }
}
