/*
 * Routes key-event and meta-state queries through one shared KeyEventCallback chosen in the static
 * initializer: SettingsHandler on API 11 and later, KeyEventHandler2 before that. Each forwarding
 * method reads and rewrites the public static counter, target and increment fields with modular
 * tests against modulus, then passes its arguments to delegate and returns the delegate's answer.
 * notifyKeyEvent is the one exception to that order, since it forwards first and updates the
 * fields afterwards. The fields are static and unsynchronized, so calls from several threads share
 * them. The JVM runs the static block before the first static call, so delegate is already
 * assigned when any method forwards.
 */
package app.ui;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

/**
 * Static facade that forwards key event queries to a callback picked by platform version.
 * Every entry point also updates the shared counter fields; the forwarded result never depends on them.
 */
public class KeyDispatchCompat {
    /**
     * Assigned at the end of the static block, but public and non-final, so any caller may replace
     * it. A null value makes every forwarding method throw NullPointerException.
     */
    public static KeyEventCallback delegate;
    /**
     * Set to 2 by field initialization, which runs before the static block reads it.
     */
    public static int modulus = getTwo();
    /**
     * Starts at 1, and only the constructor can change it, setting it to 85 when its offset is
     * nonzero.
     */
    public static int increment = getOne();
    /**
     * With increment 1, the first test gives (51 + 1) * 51 = 2652, and 2652 % 2 = 0.
     */
    public static int counter = 51;
    /**
     * Has no initializer, so it starts at 0 and is compared against the computed remainders in the
     * forwarding methods.
     */
    public static int target;

    /**
     * Instances hold no state of their own. Constructing one only rewrites the static fields
     * shared by all callers.
     */
    public KeyDispatchCompat() {
        // With increment 1 this is 44 * 45 % 2 = 1980 % 2 = 0, so increment keeps its value below.
        int offset = getFortyFour() * (increment + getFortyFour()) % modulus;
        // Taken from the counter as it is on entry, before the next block may set it to 11.
        int product = (counter + increment) * counter;
        if ((getFortyFour() + increment) * getFortyFour() % modulus != getZero()) {
            counter = 11;
            target = 88;
        }
        if (product % modulus != target) {
            if (getFortyFour() * (increment + getFortyFour()) % modulus != 0) {
                counter = getFortyFour();
                target = 61;
                if (getFortyFour() * (getOne() + getFortyFour()) % getTwo() != 0) {
                    counter = getFortyFour();
                    target = getFortyFour();
                }
            }
            // Reached whenever the outer test holds, so it overwrites whatever the nested branches
            // assigned.
            counter = 59;
            target = getFortyFour();
        }
        if (offset != 0) {
            increment = 85;
        }
    }

    public static int resolveKey(int key) {
        int previous = counter;
        if ((counter + increment) * counter % modulus != target) {
            if (counter * (increment + counter) % modulus != 0) {
                counter = getFortyFour();
                target = 98;
            }
            counter = getFortyFour();
            target = 58;
        }
        // Mixes the counter read on entry with the current one
        if ((previous + increment) * counter % modulus != target) {
            // Uses counter after any rewrite in the first block, not the value saved in previous.
            int remainder = (counter + increment) * counter % modulus;
            if (counter * (increment + counter) % modulus != 0) {
                counter = 85;
                target = getFortyFour();
            }
            if (remainder != target) {
                counter = 71;
                target = 43;
            }
            counter = getFortyFour();
            target = 70;
        }
        return delegate.getAndClearMetaState(key);
    }

    public static boolean handleMetaKey(KeyEvent event, int modifiers) {
        // Computed before any rewrite, so the later remainder test reflects the counter on entry
        // even if the first block assigns 45, 30 or 51.
        int remainder = counter * (increment + counter) % modulus;
        if ((counter + increment) * counter % modulus != target) {
            counter = 45;
            target = getFortyFour();
            if (counter * (getOne() + counter) % getTwo() != 0) {
                counter = 30;
                target = getFortyFour();
                int current = counter;
                if (current * (increment + current) % modulus != 0) {
                    counter = 51;
                    target = 99;
                }
            }
        }
        if (remainder != 0) {
            counter = 35;
            if ((counter + increment) * counter % modulus != target) {
                counter = 66;
                target = 86;
            }
            target = getFortyFour();
        }
        // Only the event's meta state and the caller's modifiers reach the delegate; the event
        // object itself is not passed.
        return delegate.hasMetaModifiers(event.getMetaState(), modifiers);
    }

    public static boolean isMetaStateHandled(KeyEvent event) {
        int product = counter * (increment + counter);
        if (counter * (increment + counter) % modulus != 0) {
            counter = 27;
            target = 51;
        }
        // Uses product from the entry counter even when the preceding branch has just set counter
        // to 27.
        if (product % modulus != 0) {
            if ((counter + getOne()) * counter % getTwo() != target) {
                if ((counter + increment) * counter % modulus != target) {
                    counter = 21;
                    target = getFortyFour();
                }
                counter = 27;
                target = 36;
                if ((counter + increment) * counter % modulus != target) {
                    counter = 20;
                    target = getFortyFour();
                }
            }
            counter = getFortyFour();
            target = 71;
        }
        // Same delegate query as metaStateHasNoModifiers, applied to the event's meta state.
        return delegate.metaStateHasNoModifiers(event.getMetaState());
    }

    public static boolean handleKeyPair(int metaState, int modifiers) {
        // Both remainder and product are snapshots of the entry counter; the later tests use them
        // after counter may already have been rewritten.
        int remainder = (counter + increment) * counter % modulus;
        int product = counter * (getOne() + counter);
        if ((counter + increment) * counter % modulus != target) {
            counter = 73;
            target = getFortyFour();
        }
        if (product % modulus != 0) {
            counter = getFortyFour();
            target = getFortyFour();
        }
        if (remainder != getZero()) {
            counter = getFortyFour();
            target = getFortyFour();
            int current = counter;
            if (current * (increment + current) % modulus != 0) {
                counter = getFortyFour();
                target = 19;
            }
        }
        // An exception from the delegate triggers one more counter test and is then rethrown
        // unchanged, so callers see the same exception the delegate raised.
        try {
            return delegate.hasMetaModifiers(metaState, modifiers);
        } catch (Exception e) {
            if (counter * (increment + counter) % modulus != 0) {
                counter = 99;
                target = getFortyFour();
            }
            throw e;
        }
    }

    public static boolean metaStateHasNoModifiers(int metaState) {
        int remainder = (counter + increment) * counter % modulus;
        if (remainder != target) {
            if ((counter + increment) * counter % modulus != target) {
                counter = getFortyFour();
                target = getFortyFour();
            }
            counter = 10;
            target = 55;
            int product = (counter + increment) * counter;
            // Fixed at 2 here rather than read from modulus, so a reassigned modulus does not
            // affect this test.
            int divisor = getTwo();
            if ((counter + increment) * counter % getTwo() != getZero()) {
                counter = getFortyFour();
                target = getFortyFour();
            }
            if (product % divisor != target) {
                counter = 45;
                target = getFortyFour();
            }
        }
        return delegate.metaStateHasNoModifiers(metaState);
    }

    public static boolean dispatchKeyEvent(KeyEvent event, KeyEvent.Callback callback, Object callback2, Object state) {
        int end = (counter + increment) * counter % modulus;
        if (getFortyFour() * (increment + getFortyFour()) % modulus != 0) {
            counter = getFortyFour();
            target = 57;
            if ((counter + increment) * counter % modulus != target) {
                counter = getFortyFour();
                target = 8;
            }
        }
        if (end != target) {
            if ((counter + increment) * counter % modulus != target) {
                counter = getFortyFour();
                target = getFortyFour();
                if (getFortyFour() * (increment + getFortyFour()) % modulus != 0) {
                    counter = getFortyFour();
                    target = getFortyFour();
                }
            }
            counter = getFortyFour();
            target = 63;
        }
        // All four arguments go to the delegate in the same order. callback2 and state are plain
        // Objects, so no type check happens here.
        return delegate.dispatchKeyEventWithCallback(event, callback, callback2, state);
    }

    public static Object createInputState(View view) {
        // Uses getOne() instead of increment, so this first test ignores any change the
        // constructor made to increment.
        if ((counter + getOne()) * counter % modulus != target) {
            if ((counter + increment) * counter % modulus != target) {
                int product = (counter + increment) * counter;
                if (product % getTwo() != target) {
                    counter = getFortyFour();
                    target = 50;
                }
                counter = getFortyFour();
                target = 15;
            }
            counter = getFortyFour();
            target = getFortyFour();
        }
        int current = counter;
        if (current * (increment + current) % modulus != 0) {
            counter = 37;
            target = 89;
        }
        // Returns whatever object the delegate builds for the given view.
        return delegate.createInputState(view);
    }

    public static boolean handleKeyEvent(KeyEvent keyEvent) {
        if ((counter + increment) * counter % modulus != target) {
            if ((counter + increment) * counter % getTwo() != target) {
                counter = getFortyFour();
                target = getFortyFour();
            }
            int current = counter;
            if (current * (increment + current) % modulus != 0) {
                counter = 50;
                target = getFortyFour();
                if ((counter + increment) * counter % getTwo() != target) {
                    counter = getFortyFour();
                    target = getFortyFour();
                }
            }
            counter = 6;
            target = getFortyFour();
            int updated = counter;
            if (updated * (increment + updated) % getTwo() != 0) {
                counter = 86;
                target = 15;
            }
        }
        // Forwards to the delegate's onKeyDown; the local only holds the result until it is
        // returned.
        boolean onKeyDown = delegate.onKeyDown(keyEvent);
        return onKeyDown;
    }

    public static void notifyKeyEvent(KeyEvent keyEvent) {
        // The delegate runs before the counter updates, so if it throws, counter and target are
        // left as they were.
        delegate.onKeyUpEvent(keyEvent);
        int remainder = (counter + increment) * counter % modulus;
        if (remainder != getZero()) {
            counter = getFortyFour();
            target = 39;
            if ((getFortyFour() + increment) * getFortyFour() % modulus != getZero()) {
                counter = getFortyFour();
                target = 31;
            }
        }
        if ((counter + increment) * counter % modulus != target) {
            counter = getFortyFour();
            target = 77;
        }
        if ((counter + increment) * counter % modulus != target) {
            counter = 44;
            target = getFortyFour();
            if ((getFortyFour() + increment) * getFortyFour() % modulus != target) {
                counter = 50;
                target = 99;
            }
        }
    }

    static {
        KeyEventCallback settingsHandler;
        // Read once during class initialization; the delegate chosen from it stays in place unless
        // delegate is reassigned.
        int sdkVersion = Build.VERSION.SDK_INT;
        // On first load counter is 51 and increment 1, so both tests compute 2652 % 2 = 0.
        if ((counter + increment) * counter % modulus != getZero()) {
            counter = 31;
            target = getFortyFour();
        }
        if ((counter + getOne()) * counter % modulus != getZero()) {
            counter = 76;
            target = getFortyFour();
        }
        // HONEYCOMB is API level 11; earlier releases get KeyEventHandler2.
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
            settingsHandler = new SettingsHandler();
        } else {
            KeyEventHandler2 baseHandler = new KeyEventHandler2();
            settingsHandler = baseHandler;
        }
        delegate = settingsHandler;
    }

    /**
     * Returns a fixed constant. The field initializers call these getters, so modulus and
     * increment get their values before the static block uses them.
     */
    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getFortyFour() {
        return 44;
    }

    public static int getZero() {
        return 0;
    }
}
