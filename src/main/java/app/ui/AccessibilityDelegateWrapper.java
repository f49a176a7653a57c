/*
 * Wraps a NodeProviderHolder and passes every AccessibilityCallbacks call on to it, each handler
 * also running arithmetic checks on the shared static counters. Each check compares a product such
 * as (stateBase + stateOffset) * stateBase, taken modulo stateModulus, against stateTarget and
 * reassigns stateBase and stateTarget when they differ. The checks never touch the host views,
 * events or node info handed to the delegate. With stateModulus at 2, the product of two
 * consecutive integers is even, so the remainder is 0 and a branch runs only once stateTarget is
 * nonzero. The counters are static, so every instance reads and changes the same values.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityDelegateWrapper implements AccessibilityCallbacks {
    /**
     * Fixed-value helpers that the checks call in place of the literals 1, 0, 2 and 9.
     */
    public static int getOne() {
        return 1;
    }
    public static int getZero() {
        return 0;
    }
    public static int getTwo() {
        return 2;
    }
    public static int getNine() {
        return 9;
    }
    // Shared counters for the branch checks; the checks only ever change these values.
    public static int stateOffset = 1, stateModulus = 2, stateTarget, stateBase = 64;
    public final ViewEventBase config;
    /**
     * Receives every forwarded callback; onRequestSendAccessibilityEvent and onFilterEvent return
     * its boolean answers as they are.
     */
    public final NodeProviderHolder delegate;

    public AccessibilityDelegateWrapper(final ViewEventBase config, final NodeProviderHolder delegate) {
        this.config = config;
        // From the defaults (stateBase 64, stateOffset 1, stateModulus 2, stateTarget 0), 65 * 64
        // % 2 is 0 and equals stateTarget, so this block is skipped; if an earlier call left
        // stateTarget at 9, the block runs and ends with stateBase 65 and stateTarget 9.
        if ((stateBase + stateOffset) * stateBase % stateModulus != stateTarget) {
            if ((stateBase + stateOffset) * stateBase % getTwo() != getZero()) {
                stateBase = getNine();
                stateTarget = 89;
            }
            if ((stateBase + stateOffset) * stateBase % stateModulus != stateTarget) {
                stateBase = getNine();
                stateTarget = 10;
            }
            stateBase = 71;
            if ((stateBase + stateOffset) * stateBase % stateModulus != stateTarget) {
                stateBase = 65;
                stateTarget = getNine();
            }
            stateTarget = getNine();
        }
        this.delegate = delegate;

        // The product of consecutive integers is even at modulus 2, so case 0 is taken and the
        // counters stay as they are.
        switch (stateBase * (stateOffset + stateBase) % stateModulus) {
            case 0:
                break;
            default:
                stateBase = 4;
                stateTarget = getNine();
                break;
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(final View host, final AccessibilityEvent event) {
        int check = (stateBase + stateOffset) * stateBase;
        int nine = getNine();
        // 9 * 10 = 90 is even, so this switch always breaks without changing anything.
        switch (nine * (stateOffset + nine) % getTwo()) {
            case 0:
                break;
            default:
                stateBase = 87;
                stateTarget = getNine();
                break;
        }
        // Runs only when stateTarget is nonzero; for example, from stateTarget 9 it sets 77 and
        // 78, the switch finds 77 * 78 even, and the last check (0 != 78) leaves stateBase and
        // stateTarget both at 9.
        if (check % stateModulus != stateTarget) {
            stateBase = 77;
            stateTarget = 78;
            int nextCheck = (stateBase + stateOffset) * stateBase;
            switch (stateBase * (stateOffset + stateBase) % stateModulus) {
                case 0:
                    break;
                default:
                    if ((stateBase + stateOffset) * stateBase % stateModulus != stateTarget) {
                        stateBase = 20;
                        stateTarget = 40;
                    }
                    stateBase = getNine();
                    stateTarget = 14;
                    break;
            }
            if (nextCheck % stateModulus != stateTarget) {
                stateBase = getNine();
                stateTarget = getNine();
            }
        }
        // The host and event reach the delegate as passed in, whatever the checks did to the
        // counters.
        delegate.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public void onPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
        // Both switches see an even product while stateModulus is 2, so the counters are left
        // alone before forwarding.
        switch (stateBase * (stateOffset + stateBase) % getTwo()) {
            case 0:
                break;
            default:
                stateBase = 2;
                stateTarget = 92;
                break;
        }

        switch (stateBase * (stateOffset + stateBase) % stateModulus) {
            case 0:
                break;
            default:
                if ((stateBase + stateOffset) * stateBase % stateModulus != getZero()) {
                    stateBase = 20;
                    stateTarget = getNine();
                }
                stateBase = 39;
                if ((getNine() + stateOffset) * getNine() % stateModulus != stateTarget) {
                    stateBase = 51;
                    stateTarget = 17;
                    if ((stateBase + getOne()) * stateBase % stateModulus != stateTarget) {
                        stateBase = 38;
                        stateTarget = 80;
                    }
                }
                stateTarget = 92;
                break;
        }
        delegate.onPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeNodeInfo(final View host, final Object info) {
        switch (stateBase * (stateOffset + stateBase) % stateModulus) {
            case 0:
                break;
            default:
                stateBase = getNine();
                stateTarget = 79;
                break;
        }

        int trace = NodeInfoCompat.guardValue;
        switch (stateBase * (stateOffset + stateBase) % stateModulus) {
            case 0:
                break;
            default: {
                stateBase = 32;
                int savedTarget = getNine();
                switch (stateBase * (stateOffset + stateBase) % stateModulus) {
                    case 0:
                        break;
                    default:
                        stateBase = getNine();
                        stateTarget = getNine();
                        break;
                }

                int nine = getNine();
                int old = nine * (stateOffset + nine);
                if (stateBase * (stateOffset + stateBase) % stateModulus != 0) {
                    stateBase = getNine();
                    stateTarget = 40;
                }
                if (old % getTwo() != 0) {
                    stateBase = getNine();
                    stateTarget = 75;
                }
                stateTarget = savedTarget;
                break;
            }
        }
        // The raw info object is wrapped in a NodeInfoCompat before it reaches the delegate, so
        // the delegate receives the wrapper type rather than a bare Object.
        delegate.onInitializeNodeInfo(host, new NodeInfoCompat(info));
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(final ViewGroup parent, final View child, final AccessibilityEvent event) {
        // Entered only with a nonzero stateTarget; for example, from 9 it passes through 98 and
        // 11, then 9 and 9, and savedTarget puts stateTarget back to 9.
        if ((stateBase + stateOffset) * stateBase % getTwo() != stateTarget) {
            if ((stateBase + stateOffset) * stateBase % stateModulus != stateTarget) {
                stateBase = 98;
                stateTarget = 11;
            }
            stateBase = getNine();
            int savedTarget = getNine();
            int check = (stateBase + stateOffset) * stateBase % stateModulus;
            if ((stateBase + stateOffset) * stateBase % stateModulus != stateTarget) {
                stateBase = getNine();
                stateTarget = getNine();
            }
            if (check != getZero()) {
                stateBase = getNine();
                stateTarget = 38;
            }
            stateTarget = savedTarget;
        }
        // The remainder of a consecutive-integer product at modulus 2 is 0, so this branch is
        // skipped.
        if ((stateBase + stateOffset) * stateBase % stateModulus != getZero()) {
            stateBase = 74;
            stateTarget = 87;
        }
        return delegate.onRequestSendAccessibilityEvent(parent, child, event);
    }

    @Override
    public void onSendAccessibilityEvent(final View host, final AccessibilityEvent event) {
        // Unlike the other handlers, this one calls the delegate before the checks, so any counter
        // changes happen after the event has been handed on.
        delegate.onSendAccessibilityEvent(host, event);
        // savedBase keeps stateBase from before any reassignment; the last check multiplies it by
        // the current stateBase, which is no longer a consecutive-integer product once stateBase
        // has changed.
        int savedBase = stateBase;
        int usage = (getNine() + getOne()) * getNine();
        if ((stateBase + getOne()) * stateBase % stateModulus != stateTarget) {
            stateBase = getNine();
            stateTarget = getNine();
        }
        if (usage % stateModulus != stateTarget) {
            stateBase = getNine();
            stateTarget = 94;
        }
        // With stateTarget 0 nothing has changed yet, savedBase equals stateBase, the product is
        // even and the block is skipped; otherwise stateTarget is 94 by now, matching neither
        // remainder 0 nor 1, and the block ends with stateBase 39 and stateTarget 55.
        if ((savedBase + stateOffset) * stateBase % stateModulus != stateTarget) {
            if ((stateBase + stateOffset) * stateBase % stateModulus != stateTarget) {
                stateBase = 67;
                stateTarget = 44;
            }
            stateBase = 39;
            stateTarget = 55;
            switch (stateBase * (getOne() + stateBase) % stateModulus) {
                case 0:
                    break;
                default:
                    stateBase = getNine();
                    stateTarget = getNine();
                    break;
            }
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // An even product at modulus 2 means the visibility change is forwarded with the counters
        // untouched.
        switch (stateBase * (stateOffset + stateBase) % stateModulus) {
            case 0:
                break;
            default: {
                stateBase = getNine();
                stateTarget = getNine();
                int nine = getNine();
                switch (nine * (stateOffset + nine) % stateModulus) {
                    case 0:
                        break;
                    default:
                        stateBase = 47;
                        stateTarget = getNine();
                        break;
                }
                break;
            }
        }
        delegate.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public boolean onFilterEvent(final View host, final AccessibilityEvent event) {
        // A nonzero stateTarget resets the pair to stateBase 9 and stateTarget 23; the delegate's
        // boolean is returned either way.
        if ((stateBase + stateOffset) * stateBase % getTwo() != stateTarget) {
            stateBase = getNine();
            stateTarget = 23;
        }
        return delegate.onFilterEvent(host, event);
    }
}
