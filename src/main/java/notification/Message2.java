/*
 * Collects the parts of a notification under construction through chained setters, each of which
 * stores its argument and returns the same object so calls can be strung together. Every setter
 * also evaluates arithmetic tests over four static counters shared by all instances and may
 * reassign modulus and checksum; the stored notification values are taken only from the arguments,
 * never from these counters. Only setVibrate writes into the wrapped Notification, while the other
 * setters fill fields of this class. addAction needs actions, and setVibrate needs notification,
 * to be non-null before they are called.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Bundle;

import java.util.ArrayList;

public class Message2 {

    public CharSequence contentTitle;
    public PendingIntent contentIntent;
    public Bundle extras;
    public ArrayList<NotificationAction> actions;
    public boolean showWhen;
    public Notification notification;
    // Shared counters that every builder call mixes and updates
    static public int multiplier=2;
    /**
     * With offset 1 and multiplier 2, modulus*(offset+modulus) is a product of two consecutive
     * integers, so it is always even; for example modulus 32 gives 32*33=1056 and 1056%2=0, so the
     * "!= 0" tests stay false while offset and multiplier keep those values.
     */
    static public int modulus = 45;
    static public int offset=1;
    /**
     * checksum starts at 0 as an uninitialised static int; for the tests of the form
     * (modulus+offset)*modulus % multiplier != checksum, modulus 45 gives 46*45=2070, remainder 0,
     * which equals 0.
     */
    static public int checksum;

    public Message2 addExtras(Bundle extras) {
        // A null bundle leaves extras and every counter untouched and still returns this.
        if (extras != null) {
            if ((modulus + offsetValue()) * modulus % multiplier != checksum) {
                modulus = 32;
                checksum = nextValue();
            }
            // The first non-null bundle is copied into a new Bundle, so later merges never change
            // the caller's object; later calls merge through putAll, where a key already present
            // takes the incoming value.
            if (this.extras == null) {
                this.extras = new Bundle(extras);
                if (modulus * (offset + modulus) % multiplier != 0) {
                    modulus = 72;
                    checksum = nextValue();
                }
            } else {
                this.extras.putAll(extras);
                if (modulus * (offset + modulus) % multiplier != 0) {
                    modulus = nextValue();
                    checksum = 41;
                    modulus = nextValue();
                    if ((nextValue() + offset) * nextValue() % multiplier != checksum) {
                        modulus = 8;
                        checksum = 65;
                    }
                    checksum = 37;
                }
            }
        }
        return this;
    }

    public Message2 setShowWhen(boolean show) {
        this.showWhen = show;
        if ((modulus + offset) * modulus % multiplier != checksum) {
            modulus = 83;
            checksum = 59;
        }
        if (modulus * (offset + modulus) % multiplier != 0) {
            modulus = nextValue();
            checksum = 72;
        }
        // These stores leave modulus at 92 after every call, whatever the earlier branches
        // assigned.
        modulus = 6;
        modulus = 34;
        modulus = 92;
        return this;
    }

    public Message2 setVibrate(long[] pattern) {
        if ((modulus + offset) * modulus % multiplier != checksum) {
            if ((nextValue() + offset) * nextValue() % multiplier != checksum) {
                if ((modulus + offset) * modulus % multiplier != checksum) {
                    modulus = nextValue();
                    checksum = nextValue();
                }
                modulus = nextValue();
                checksum = 47;
            }
            if ((modulus + offsetValue()) * modulus % multiplier != checksum) {
                modulus = nextValue();
                checksum = nextValue();
                if ((nextValue() + offset) * nextValue() % multiplier != checksum) {
                    modulus = nextValue();
                    checksum = nextValue();
                }
            }
            modulus = nextValue();
            checksum = nextValue();
        }
        // The pattern goes straight into the wrapped Notification, so notification must be
        // assigned first; the array reference itself is stored, so later changes to the caller's
        // array show through.
        notification.vibrate = pattern;
        return this;
    }

    public Message2 addAction(NotificationAction action) {
        if ((nextValue() + offset) * nextValue() % multiplier != checksum) {
            modulus = nextValue();
            if (modulus * (offset + modulus) % multiplier != 0) {
                modulus = 3;
                checksum = 42;
            }
            checksum = 79;
            // pending is taken before the next branch can reassign modulus, so the later check on
            // pending sees modulus as it was here.
            int pending = modulus * (offset + modulus) % multiplierValue();
            if (modulus * (offset + modulus) % multiplier != 0) {
                modulus = nextValue();
                checksum = 68;
            }
            if (pending != 0) {
                modulus = nextValue();
                checksum = nextValue();
            }
        }
        // Actions are appended in call order and duplicates are kept.
        actions.add(action);
        if (modulus * (offsetValue() + modulus) % multiplier != 0) {
            modulus = nextValue();
            checksum = nextValue();
        }
        return this;
    }

    public Message2 setContentTitle(CharSequence title) {
        if (modulus * (offset + modulus) % multiplier != 0) {
            if ((nextValue() + offset) * nextValue() % multiplier != checksum) {
                modulus = 12;
                checksum = 22;
                if ((nextValue() + offset) * nextValue() % multiplierValue() != checksum) {
                    modulus = nextValue();
                    checksum = nextValue();
                    if ((modulus + offset) * modulus % multiplierValue() != checksum) {
                        modulus = 56;
                        checksum = 44;
                    }
                }
            }
            modulus = 50;
            checksum = 43;
        }
        // The title is stored whatever the surrounding branches did, and null is accepted.
        contentTitle = title;
        // Keeping one nextValue() result lets the test use the same number in both factors, unlike
        // the tests that call nextValue() twice.
        int next = nextValue();
        if (next * (offset + next) % multiplier != 0) {
            modulus = 49;
            checksum = nextValue();
        }
        return this;
    }

    public Message2 setContentIntent(PendingIntent intent) {
        if ((modulus + offset) * modulus % multiplier != checksum) {
            modulus = 3;
            checksum = nextValue();
            if (modulus * (offsetValue() + modulus) % multiplier != 0) {
                if (modulus * (offset + modulus) % multiplier != 0) {
                    modulus = nextValue();
                    checksum = 51;
                }
                modulus = 35;
                checksum = nextValue();
                if (modulus * (offset + modulus) % multiplier != 0) {
                    modulus = 70;
                    checksum = 55;
                }
            }
        }
        // The intent is stored unconditionally, and null is accepted.
        contentIntent = intent;
        if (modulus * (offset + modulus) % multiplierValue() != 0) {
            modulus = 61;
            checksum = 89;
        }
        return this;
    }
}
