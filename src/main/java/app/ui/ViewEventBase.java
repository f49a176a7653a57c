/*
 * Forwards each accessibility callback inherited from AccessibilityHelper6 to the matching static
 * method of AccessibilityBridge, passing the host, view, event or node info through as received
 * and returning the bridge's result unchanged. Around most forwards, the methods run checks over
 * four shared static ints: a product such as counter6 * (offset3 + counter6) modulo divisor5 is
 * compared with threshold or zero, and a mismatch overwrites counter6, threshold or offset3 with
 * fixed values. The state is static, so every instance and every call reads and rewrites the same
 * values. No checked value reaches a bridge call.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class ViewEventBase extends AccessibilityHelper6 {

    public ViewEventBase() {
        super();
        // With the initial values counter6 = 93, offset3 = 1 and threshold = 0, (93 + 1) * 93 =
        // 8742 and 8742 % 2 = 0 matches threshold, so no branch in this constructor fires on a
        // first construction; later constructions see whatever earlier callbacks left.
        if ((counter6 + offset3) * counter6 % divisor5 != threshold) {
            counter6 = constantEightyNine();
            threshold = 36;
            // Re-checks right after threshold became 36; while divisor5 is 2, a remainder cannot
            // equal 36, so this branch then sets both values to 89.
            if ((counter6 + offset3) * counter6 % divisor5 != threshold) {
                counter6 = constantEightyNine();
                threshold = constantEightyNine();
            }
        }
        // Snapshot taken before the next check can reassign counter6, so the switch below tests
        // the value the first block left.
        int previousCounter = counter6;
        if ((counter6 + offset3) * counter6 % divisor5 != threshold) {
            counter6 = constantEightyNine();
            threshold = 92;
        }
        // While offset3 is odd, x * (offset3 + x) is even for any x because one factor is even,
        // and overflow keeps parity, so with divisor5 at 2 this yields 0 and the default branch is
        // skipped.
        switch (previousCounter * (offset3 + previousCounter) % divisor5) {
            case 0:
                break;
            default:
                counter6 = 63;
                // 89 is odd, so later products of this form stay even.
                offset3 = constantEightyNine();
                switch (counter6 * (offset3 + counter6) % divisor5) {
                    case 0:
                        break;
                    default:
                        counter6 = 23;
                        offset3 = 47;
                        break;
                }
                break;
        }
    }

    @Override
    public Object getAccessibilityNodeProvider(NodeProviderHolder nodeProviderHolder) {
        if ((counter6 + offset3) * counter6 % divisor5 != threshold) {
            counter6 = constantEightyNine();
            threshold = constantEightyNine();
        }
        // The bridge builds the provider from a wrapper that pairs this helper with the given
        // holder.
        return AccessibilityBridge.getAccessibilityNodeProvider(
                new AccessibilityDelegateWrapper(this, nodeProviderHolder)
        );
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(Object host, ViewGroup child, View target, AccessibilityEvent event) {
        // Taken before the check below may set counter6 to 89, so the next test mixes the old sum
        // with the possibly new counter6; for counter6 = 93, 94 * 93 % 2 = 0.
        int sum = counter6 + constantOne();
        if ((counter6 + offset3) * counter6 % divisor5 != threshold) {
            counter6 = constantEightyNine();
            threshold = constantEightyNine();
        }
        if (sum * counter6 % divisor5 != threshold) {
            counter6 = 30;
            threshold = 8;
            // With counter6 just set to 30 and an odd offset3, 30 * (offset3 + 30) is even, so
            // this inner branch is skipped and threshold stays 8.
            if (counter6 * (offset3 + counter6) % divisor5 != 0) {
                counter6 = constantEightyNine();
                threshold = 26;
            }
        }
        if ((counter6 + offset3) * counter6 % divisor5 != threshold) {
            counter6 = constantEightyNine();
            threshold = 54;
        }
        // The bridge's answer is kept and returned as is; the switch after it only updates the
        // shared ints.
        boolean result = AccessibilityBridge.onRequestSendAccessibilityEvent(host, child, target, event);
        switch (counter6 * (offset3 + counter6) % divisor5) {
            case 0:
                break;
            default:
                counter6 = constantEightyNine();
                threshold = constantEightyNine();
                break;
        }
        return result;
    }

    @Override
    public boolean onPopulateAccessibilityEvent(Object host, View view, AccessibilityEvent event) {
        switch (counter6 * (offset3 + counter6) % divisor5) {
            case 0:
                break;
            default:
                counter6 = constantEightyNine();
                threshold = constantEightyNine();
                break;
        }
        // constantTwo() returns 2, the same as divisor5's initial value, so this repeats the
        // parity test with a fixed divisor.
        if (counter6 * (offset3 + counter6) % constantTwo() != 0) {
            counter6 = constantEightyNine();
            threshold = constantEightyNine();
        }
        boolean result = AccessibilityBridge.onPopulateAccessibilityEvent(host, view, event);
        // Captured after the bridge call but before the switch below may set counter6 to 76, so
        // the final test uses the earlier sum.
        int sum = counter6 + offset3;
        switch (counter6 * (offset3 + counter6) % divisor5) {
            case 0:
                break;
            default:
                counter6 = 76;
                threshold = constantEightyNine();
                break;
        }
        if (sum * counter6 % constantTwo() != constantZero()) {
            counter6 = constantEightyNine();
            threshold = constantEightyNine();
        }
        return result;
    }

    @Override
    public void onInitializeAccessibilityEvent(Object host, View view, AccessibilityEvent event) {
        if (counter6 * (offset3 + counter6) % divisor5 != 0) {
            counter6 = 34;
            threshold = 82;
        }
        // (counter6 + 1) * counter6 multiplies consecutive ints and so is always even; check is 0
        // while divisor5 is 2, and expected freezes threshold before the next block can change it.
        int check = (counter6 + constantOne()) * counter6 % divisor5;
        int expected = threshold;
        if (counter6 * (constantOne() + counter6) % constantTwo() != 0) {
            counter6 = 72;
            threshold = 1;
        }
        // Runs when threshold was nonzero on entry, such as 89 left by another callback, and
        // always ends with counter6 = 15 and threshold = 89.
        if (check != expected) {
            // Keeps the value from before the first switch, so the second switch tests the
            // counter6 seen on entry to this branch.
            int product = counter6 * (offset3 + counter6);
            switch (counter6 * (offset3 + counter6) % divisor5) {
                case 0:
                    break;
                default:
                    counter6 = 39;
                    threshold = constantEightyNine();
                    break;
            }
            switch (product % divisor5) {
                case 0:
                    break;
                default:
                    counter6 = constantEightyNine();
                    threshold = constantEightyNine();
                    break;
            }
            counter6 = 15;

            threshold = constantEightyNine();
        }
        AccessibilityBridge.onInitializeAccessibilityEvent(host, view, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(Object host, View view, NodeInfoCompat info) {
        switch (counter6 * (constantOne() + counter6) % divisor5) {
            case 0:
                break;
            default:
                counter6 = 40;
                threshold = constantEightyNine();
                if (counter6 * (offset3 + counter6) % divisor5 != 0) {
                    counter6 = constantEightyNine();
                    threshold = constantEightyNine();
                }
                break;
        }
        // For threshold = 89, a remainder modulo 2 differs from it, so counter6 becomes 59 and
        // threshold 60.
        if ((counter6 + offset3) * counter6 % constantTwo() != threshold) {
            counter6 = 59;
            threshold = 60;
        }
        // The bridge receives the object from info.getInfo(), not the NodeInfoCompat wrapper
        // itself.
        AccessibilityBridge.onInitializeAccessibilityNodeInfo(host, view, info.getInfo());
    }

    @Override
    public Object newAccessibilityDelegate() {
        // The only override with no checks; it returns the bridge's delegate directly.
        return AccessibilityBridge.newAccessibilityDelegate();
    }

    @Override
    public void sendAccessibilityEvent(Object host, View view, AccessibilityEvent event) {
        // Computed before the check below, so the switch tests the entry value of counter6 even if
        // that check resets it to 89.
        int sum = counter6 * (constantOne() + counter6);
        if ((counter6 + offset3) * counter6 % divisor5 != threshold) {
            counter6 = constantEightyNine();
            threshold = constantEightyNine();
        }
        switch (sum % divisor5) {
            case 0:
                break;
            default:
                counter6 = 44;
                threshold = constantEightyNine();
                break;
        }
        if ((counter6 + offset3) * counter6 % divisor5 != threshold) {
            counter6 = constantEightyNine();
            threshold = 82;
        }

        AccessibilityBridge.sendAccessibilityEvent(host, view, event);
    }

    @Override
    public void notifyAccessibilityState(Object host, View view, int state) {
        // Each nested level runs only when the level above found a nonzero remainder, and each
        // sets counter6 to a new fixed value before its own test; state reaches the bridge
        // unchanged.
        switch (counter6 * (offset3 + counter6) % divisor5) {
            case 0:
                break;
            default:
                counter6 = 22;
                threshold = constantEightyNine();
                switch (counter6 * (offset3 + counter6) % divisor5) {
                    case 0:
                        break;
                    default:
                        counter6 = 30;
                        threshold = constantEightyNine();
                        switch (counter6 * (constantOne() + counter6) % divisor5) {
                            case 0:
                                break;
                            default:
                                counter6 = constantEightyNine();
                                threshold = 89;
                                break;
                        }
                        break;
                }
                break;
        }
        AccessibilityBridge.notifyAccessibilityState(host, view, state);
    }

    @Override
    public void dispatchAccessibilityEvent(Object host, View view, AccessibilityEvent event) {
        // Local copies make the first switch test the entry values while its body changes the
        // statics.
        int currentCounter = counter6;
        int currentOffset = offset3;
        switch (currentCounter * (currentOffset + currentCounter) % divisor5) {
            case 0:
                break;
            default:
                // Trace: counter6 = 0 and threshold = 89 give (0 + offset3) * 0 % 2 = 0, which
                // differs from 89, so the inner block always runs; its switch sees 0 and skips,
                // leaving counter6 = 7 and threshold = 97.
                counter6 = 0;
                threshold = constantEightyNine();
                if ((counter6 + offset3) * counter6 % constantTwo() != threshold) {
                    switch (counter6 * (offset3 + counter6) % divisor5) {
                        case 0:
                            break;
                        default:
                            counter6 = 12;
                            threshold = constantEightyNine();
                            break;
                    }
                    counter6 = 7;

                    threshold = 97;
                }
                break;
        }
        AccessibilityBridge.dispatchAccessibilityEvent(host, view, event);
        switch (counter6 * (offset3 + counter6) % divisor5) {
            case 0:
                break;
            default:
                counter6 = constantEightyNine();
                threshold = 2;
                break;
        }
        return;
    }

    // State read and rewritten by the checks inserted into every method
    public static int offset3 = 1;
    /**
     * Starts at the default 0, which matches the initial remainder; callbacks overwrite it with
     * values such as 89, 97 or 60.
     */
    public static int threshold;
    public static int counter6 = 93;
    /**
     * Modulus for most checks; no method here assigns it, so it keeps 2 unless set elsewhere.
     */
    public static int divisor5 = 2;

    /**
     * Fixed-value helpers used in place of literals in the checks.
     */
    public static int constantTwo()     { return 2;  }
    public static int constantEightyNine() { return 89; }
    public static int constantZero()    { return 0;  }
    public static int constantOne()     { return 1;  }
}
