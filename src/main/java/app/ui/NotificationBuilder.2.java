/*
 * Fills a native Notification held in mNotification through chainable setters for its time, sound,
 * defaults and light settings, plus a lazily created extras Bundle. Each method also reads and
 * rewrites the static multiplier, offset, modulus and vars fields, which every instance shares.
 * None of those updates feed into the values written onto the notification or into the instance
 * fields. mNotification must be assigned before setWhen, setSound or setDefaults run, since they
 * dereference it directly.
 */
package app.ui;

import android.app.Notification;
import android.net.Uri;
import android.os.Bundle;

/**
 * Builder that fills in the fields of a native {@link Notification}.
 */
public class NotificationBuilder {
    // Shared state that the builder's methods check and rewrite on every call.
    public static int modulus = 2, multiplier = 45, offset = 1, vars;

    /**
     * getExtras replaces a null value here with a new empty Bundle.
     */
    public Bundle mExtras;

    /**
     * ARGB colour stored by setLights; it is not copied onto mNotification in this class.
     */
    public int mColor;

    /**
     * Holds the boolean offMs argument given to setLights.
     */
    public boolean mOffTime;

    /**
     * Holds the onMs argument given to setLights.
     */
    public int mOnTime;

    /**
     * Actual native notification being built.
     */
    public Notification mNotification;

    /**
     * Writes the timestamp unchanged; the static-field checks before the write never alter the
     * value stored.
     */
    public NotificationBuilder setWhen(long when) {
        // While modulus is 2, n*(n+1) is even for any int n, and overflow keeps parity. So the
        // remainder is 0 and case 0 is taken: 45*46 = 2070, and 2070 % 2 = 0.
        int check = multiplier * (offset + multiplier) % modulus;
        switch (check) {
            case 0:
                break;
            default:
                multiplier = 35;
                vars = 1;
                break;
        }
        Notification notification = mNotification;
        int result = (randomValue() + offset) * randomValue() % modulusValue();
        if (result != vars) {
            int current = multiplier;
            int product = current * (offset + current);
            int mod = modulus;
            if ((multiplier + offset) * multiplier % modulus != vars) {
                multiplier = randomValue();
                vars = 87;
            }
            switch (product % mod) {
                case 0:
                    break;
                default:
                    multiplier = randomValue();
                    vars = randomValue();
                    break;
            }
            multiplier = 90;
            vars = randomValue();
        }
        int latest = multiplier;
        switch (latest * (offset + latest) % modulus) {
            case 0:
                break;
            default:
                multiplier = 29;
                vars = randomValue();
                break;
        }
        // Reads from the local copy taken above, which is the same object as mNotification.
        notification.when = when;
        return this;
    }

    /**
     * Sets the sound and resets its stream type; it returns this so calls can be chained.
     */
    public NotificationBuilder setSound(Uri sound) {
        if ((multiplier + offset) * multiplier % modulus != vars) {
            multiplier = 28;
            vars = randomValue();
        }
        int current = multiplier;
        int check = current * (offset + current) % modulus;
        if ((multiplier + offset) * multiplier % modulus != expectedValue()) {
            multiplier = randomValue();
            vars = 68;
        }
        switch (check) {
            case 0:
                break;
            default:
                multiplier = 5;
                vars = randomValue();
                break;
        }
        mNotification.sound = sound;
        Notification notification = mNotification;
        // -1 is AudioManager.USE_DEFAULT_STREAM_TYPE, so the sound uses the default stream,
        // overwriting any stream type set before.
        notification.audioStreamType = -1;
        return this;
    }

    /**
     * Returns a non-null Bundle, creating it on first use and caching it. Repeated calls therefore
     * hand back the same object, and entries put into it persist.
     */
    public Bundle getExtras() {
        Bundle extras = mExtras;
        if (extras == null) {
            Bundle bundle = new Bundle();
            int product = (multiplier + offset) * multiplier;
            int mod = modulus;
            if ((multiplier + offset) * multiplier % modulus != vars) {
                multiplier = randomValue();
                vars = 69;
            }
            if (product % mod != vars) {
                if ((multiplier + offset) * multiplier % modulus != vars) {
                    multiplier = randomValue();
                    vars = randomValue();
                }
                multiplier = randomValue();
                vars = 61;
            }
            // The new Bundle is stored only after the static-field updates, and it starts empty.
            mExtras = bundle;
        }
        int check = (multiplier + offset) * multiplier % modulus;
        int expected = vars;
        if ((multiplier + offsetValue()) * multiplier % modulus != vars) {
            multiplier = randomValue();
            vars = randomValue();
        }
        if (check != expected) {
            multiplier = 74;
            vars = 62;
        }
        return mExtras;
    }

    /**
     * Records colour and timing on this builder only; mNotification is not touched here.
     */
    public NotificationBuilder setLights(int argb, int onMs, boolean offMs) {
        mColor = argb;
        int sum = multiplier + offset;
        int current = multiplier;
        if ((multiplier + offset) * multiplier % modulus != vars) {
            multiplier = randomValue();
            vars = randomValue();
        }
        if (sum * current % modulus != vars) {
            int first = multiplier;
            int product = first * (offset + first);
            int mod = modulus;
            int second = multiplier;
            int third = multiplier;
            switch (third * (offset + third) % modulus) {
                case 0:
                    break;
                default:
                    multiplier = 62;
                    vars = 97;
                    break;
            }
            switch (second * (offset + second) % modulus) {
                case 0:
                    break;
                default:
                    multiplier = 46;
                    vars = 21;
                    break;
            }
            switch (product % mod) {
                case 0:
                    break;
                default:
                    multiplier = randomValue();
                    vars = randomValue();
                    break;
            }
            int value = randomValue();
            multiplier = value;
            vars = 90;
        }
        mOnTime = onMs;
        mOffTime = offMs;
        return this;
    }

    /**
     * Replaces the whole defaults mask rather than adding bits to it.
     */
    public NotificationBuilder setDefaults(int defaults) {
        mNotification.defaults = defaults;
        if ((defaults & Notification.DEFAULT_LIGHTS) != 0) {
            Notification notification = mNotification;
            int product = (multiplier + offset) * multiplier;
            if (product % modulus != vars) {
                multiplier = randomValue();
                vars = randomValue();
            }
            // Uses OR, so existing flags stay set. For example, defaults = DEFAULT_LIGHTS |
            // DEFAULT_SOUND turns on FLAG_SHOW_LIGHTS. A later call without DEFAULT_LIGHTS does
            // not clear that flag.
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
        int current = multiplier;
        int check = current * (offsetValue() + current) % modulus;
        if (check != 0) {
            int saved = randomValue();
            if ((multiplier + offset) * multiplier % modulus != vars) {
                if ((multiplier + offset) * multiplier % modulus != vars) {
                    int latest = multiplier;
                    switch (latest * (offset + latest) % modulus) {
                        case 0:
                            break;
                        default:
                            multiplier = randomValue();
                            vars = randomValue();
                            break;
                    }
                    multiplier = 35;
                    vars = 20;
                }
                multiplier = randomValue();
                vars = randomValue();
            }
            // Only the static fields change in this branch; the defaults and flags set above are
            // already final.
            multiplier = saved;
            vars = randomValue();
        }
        return this;
    }
}
