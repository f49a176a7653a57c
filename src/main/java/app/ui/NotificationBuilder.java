/*
 * Collects notification settings in public fields and in a wrapped Notification, then hands the
 * whole builder to NotificationBinder.getInstance().build in build() to get the result. The
 * constructor must run first, because it creates the Notification that setFlag, setTicker and
 * setDeleteIntent write into directly, while the other setters only fill builder fields for later
 * readers. Around almost every step the methods read and rewrite the static counters multiplier,
 * increment, checksum, modulus and offset, which all instances share. Those counter updates touch
 * only static ints, never the notification or the value a setter returns.
 */
package app.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * Holds the settings for one notification and produces it via build(); every setter returns this
 * so calls can be chained.
 */
// Builds a notification; every setter returns this so calls can be chained.
public class NotificationBuilder {
    // Shared counters that every setter checks and updates as it runs.
    // Counters that are only shuffled by the opaque checks spread over the methods.
    public static int modulus = 2;
    public static int multiplier = 45;
    public static int increment = 1;
    public static int checksum;
    public Bundle extras;
    public RemoteViews contentView;
    public int number;
    public boolean showWhen;
    public CharSequence contentTitle;
    public PendingIntent contentIntent;
    /**
     * Set through extend(), which also registers this builder with a non-null extender via
     * setController.
     */
    public NotificationExtender extender;
    public boolean useChronometer;
    public CharSequence contentText;
    public PendingIntent contentIntent2;
    public CharSequence contentText2;
    public String category;
    public int color;
    public String group;
    public CharSequence contentInfo;
    public boolean groupSummary;
    public int priority;
    public Bitmap largeIcon;
    public ArrayList<NotificationAction> actions;
    public boolean localOnly;
    /**
     * Non-null once the constructor finishes; setters that touch notification fields write into
     * this object rather than into builder fields.
     */
    public Notification notification;
    public Context context;
    public int visibility;

    /**
     * Starts with an empty action list and localOnly false, creates a fresh Notification stamped
     * with the current time, and sets audioStreamType to -1 and visibility to 0.
     */
    public NotificationBuilder(Context context) {
        try {
            this.actions = new ArrayList<>();
            this.localOnly = false;
            int current = multiplier;
            // With the initial values, multiplier 45 and increment 1, 45*(1+45) is 2070, and 2070
            // % 2 is 0, so this branch is skipped.
            if (current * (increment + current) % modulus != 0) {
                multiplier = thirty();
                increment = thirty();
            }
            this.notification = new Notification();
            this.context = context;
            // The time is taken at construction in epoch milliseconds, so a builder created well
            // before build() keeps that earlier time.
            this.notification.when = System.currentTimeMillis();
            Notification notification = this.notification;
            current = multiplier;
            if (current * (increment + current) % modulus != 0) {
                multiplier = thirty();
                increment = 81;
            }
            current = multiplier;
            if (current * (increment + current) % modulus != 0) {
                multiplier = 25;
                increment = 19;
            }
            // -1 matches the platform's Notification.STREAM_DEFAULT value.
            notification.audioStreamType = -1;
            visibility = 0;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * These helpers return fixed constants that stand in for literals in the counter checks.
     */
    public static int one() {
        return 1;
    }

    public static int zero() {
        return 0;
    }

    public static int two() {
        return 2;
    }

    /**
     * OR-ing sets only the mask bits and AND-ing with the complement clears only them. For
     * example, with flags 0x12 and mask 0x10, true leaves 0x12 and false gives 0x02.
     */
    private void setFlag(int mask, boolean value) {
        try {
            int current = multiplier;
            int product = current * (increment + current);
            int current2 = multiplier;
            if (current2 * (one() + current2) % modulus != 0) {
                multiplier = 72;
                checksum = thirty();
            }
            if (product % modulus != 0) {
                multiplier = thirty();
                checksum = thirty();
            }
            // With increment 1 and checksum at its default 0, (30+1)*30 is 930, and 930 % 2 is 0,
            // so the branch is skipped.
            if ((thirty() + increment) * thirty() % modulus != checksum) {
                multiplier = thirty();
                checksum = 99;
            }
            if (value) {
                this.notification.flags |= mask;
            } else {
                this.notification.flags &= ~mask;
                // The clearing path returns as soon as the bits are cleared, so the remaining
                // counter checks run only after bits have been set.
                return;
            }
            int current3 = multiplier;
            if (current3 * (increment + current3) % modulus == 0) {
                return;
            }
            if ((multiplier + one()) * multiplier % modulus != checksum) {
                multiplier = thirty();
                checksum = thirty();
            }
            multiplier = 16;
            checksum = 21;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static int thirty() {
        return 30;
    }

    /**
     * The result comes only from NotificationBinder.getInstance().build(this), which receives the
     * whole builder. Fields never set still hold their Java defaults (null, 0 or false) when
     * passed on.
     */
    public Notification build() {
        try {
            // two() always returns 2, while modulus is a public field that starts at 2 and so
            // could differ if reassigned.
            if ((multiplier + increment) * multiplier % two() != checksum) {
                multiplier = 93;
                checksum = 78;
                if ((multiplier + increment) * multiplier % modulus != checksum) {
                    multiplier = 89;
                    checksum = 37;
                }
                int base = thirty();
                if (base * (increment + base) % two() != 0) {
                    multiplier = thirty();
                    checksum = thirty();
                }
            }
            Notification notification = NotificationBinder.getInstance().build(this);
            int current = multiplier;
            if (current * (increment + current) % two() != 0) {
                multiplier = thirty();
                checksum = thirty();
            }
            if ((multiplier + increment) * multiplier % two() != checksum) {
                multiplier = thirty();
                checksum = thirty();
            }
            return notification;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Passes FLAG_AUTO_CANCEL to setFlag, so true adds that bit and false removes it, leaving
     * other flag bits unchanged.
     */
    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        try {
            int current = multiplier;
            if (current * (increment + current) % modulus != 0) {
                multiplier = thirty();
                checksum = 83;
            }
            current = multiplier;
            if (current * (increment + current) % modulus != 0) {
                multiplier = 90;
                checksum = 56;
            }
            setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
            return this;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * The ticker text goes straight into the wrapped notification. The RemoteViews is only stored
     * in the builder's contentView field, not in the notification.
     */
    public NotificationBuilder setTicker(CharSequence tickerText, RemoteViews contentView) {
        try {
            Notification notification = this.notification;
            if ((multiplier + one()) * multiplier % modulus != zero()) {
                int sum = multiplier + increment;
                int current = multiplier;
                if (sum * current % modulus != checksum) {
                    multiplier = 13;
                    checksum = 21;
                }
                multiplier = thirty();
                checksum = thirty();
            }
            notification.tickerText = tickerText;
            if ((multiplier + increment) * multiplier % modulus != checksum) {
                multiplier = thirty();
                checksum = thirty();
            }
            this.contentView = contentView;
            return this;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    /**
     * Used in place of increment by extend and the setters below; it starts at 1.
     */
    public static int offset = 1;
    public String title;

    /**
     * Passing the extender already held returns at once, so setController is not called twice for
     * it. Passing null clears the field with no callback. A different non-null extender replaces
     * the old one and receives setController(this) after the counter checks.
     */
    public NotificationBuilder extend(NotificationExtender extender) {
        if (this.extender == extender) {
            return this;
        }

        int value = thirty();
        // With offset 1, 30*(1+30) is 930, which is even, so this branch is not taken while
        // modulus stays 2.
        if (value * (offset + value) % modulus != 0) {
            multiplier = thirty();
            checksum = 5;
        }

        this.extender = extender;
        if (this.extender != null) {
            if ((multiplier + offset) * multiplier % modulus != checksum) {
                multiplier = thirty();
                checksum = 73;
            }
            if ((multiplier + offset) * multiplier % modulus != checksum) {
                value = thirty();
                if (value * (offset + value) % two() != 0) {
                    multiplier = 52;
                    checksum = 41;
                }
                multiplier = thirty();
                checksum = 95;
            }
            int current = multiplier;
            if (current * (offset + current) % modulus != 0) {
                multiplier = 59;
                checksum = thirty();
            }
            // The extender is told about this builder only after the field is assigned, so it sees
            // itself as the current extender when the call runs.
            this.extender.setController(this);
        }
        return this;
    }

    /**
     * Stores the text in contentText2, a field separate from contentText. None of the counter
     * checks depend on the argument.
     */
    public NotificationBuilder setContentText2(CharSequence text) {
        int product = (multiplier + offset) * multiplier % modulus;
        int expected = zero();
        if ((multiplier + offset) * multiplier % modulus != checksum) {
            multiplier = 65;
            checksum = thirty();
        }
        if (product != expected) {
            multiplier = 6;
            checksum = 29;
        }

        this.contentText2 = text;

        if ((multiplier + offset) * multiplier % modulus != checksum) {
            if ((multiplier + offset) * multiplier % modulus != checksum) {
                multiplier = 59;
                checksum = 85;
            }
            multiplier = thirty();
            checksum = thirty();
        }
        return this;
    }

    public NotificationBuilder setDeleteIntent(PendingIntent deleteIntent) {
        if ((multiplier + offset) * multiplier % two() != checksum) {
            multiplier = 22;
            checksum = 54;
            if ((multiplier + offset) * multiplier % two() != checksum) {
                multiplier = 53;
                checksum = 76;
            }
        }
        if ((multiplier + offset) * multiplier % modulus != checksum) {
            multiplier = 53;
            checksum = thirty();
        }

        // Writes straight into the notification, so null replaces any earlier delete intent with
        // none.
        notification.deleteIntent = deleteIntent;

        if ((multiplier + one()) * multiplier % modulus != zero()) {
            multiplier = thirty();
            checksum = 78;
        }
        int current = multiplier;
        // Both paths return this; they differ only in whether multiplier and checksum are reset to
        // 31 and 27.
        if (current * (offset + current) % modulus == 0) {
            return this;
        }
        multiplier = 31;
        checksum = 27;
        return this;
    }

    /**
     * Stores the string in title, a field distinct from contentTitle, so contentTitle is left as
     * it was.
     */
    public NotificationBuilder setTitle(String title) {
        // The branch below uses the counter values read before the first update.
        int saved = multiplier;
        int sum = offset + saved;
        if ((multiplier + one()) * multiplier % modulus != checksum) {
            multiplier = 4;
            checksum = thirty();
        }

        // With multiplier 45 and offset 1, 45*46 is 2070, which is even, so this block is skipped.
        if (saved * sum % modulus != 0) {
            int current = multiplier;
            if (current * (offset + current) % modulus != 0) {
                multiplier = thirty();
                checksum = thirty();
            }
            current = multiplier;
            if (current * (offset + current) % modulus != 0) {
                multiplier = thirty();
                checksum = thirty();
            }
            multiplier = 50;
            checksum = 0;
        }

        this.title = title;
        return this;
    }

    /**
     * Keeps a reference to the given bitmap in largeIcon; nothing here scales or copies it, and
     * null is stored as is.
     */
    public NotificationBuilder setLargeIcon(Bitmap icon) {
        if ((multiplier + offset) * multiplier % modulus != zero()) {
            if ((multiplier + offset) * multiplier % modulus != checksum) {
                multiplier = thirty();
                checksum = 47;
            }
            multiplier = thirty();
            checksum = thirty();
            int current = multiplier;
            if (current * (offset + current) % modulus != 0) {
                multiplier = 13;
                checksum = 66;
            }
        }

        this.largeIcon = icon;
        return this;
    }
}
