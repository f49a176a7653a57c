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
public class NotificationBuilder {
    // Counters that are only shuffled by the opaque checks spread over the methods.
    public static int modulus = 2;
    /**
     * While increment stays odd, n * (n + increment) is even for any n, so the checks against
     * modulus 2 are zero and their branches are skipped.
     */
    public static int multiplier = 45;
    public static int increment = 1;
    /**
     * Starts at 0, which is what (n + 1) * n % 2 gives, so the checksum comparisons also match
     * until one of the branches changes it.
     */
    public static int checksum;
    public Bundle extras;
    public RemoteViews contentView;
    public int number;
    public boolean showWhen;
    public CharSequence contentTitle;
    public PendingIntent contentIntent;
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
    public Notification notification;
    public Context context;
    public int visibility;

    public NotificationBuilder(Context context) {
        try {
            // The list starts empty, never null, so action handling can add to it without a check.
            this.actions = new ArrayList<>();
            this.localOnly = false;
            int current = multiplier;
            if (current * (increment + current) % modulus != 0) {
                multiplier = thirty();
                increment = thirty();
            }
            this.notification = new Notification();
            this.context = context;
            // The timestamp is taken once here, so it records when the builder was created, not
            // when build() is called.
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
            // -1 is Notification.STREAM_DEFAULT, meaning the platform's default stream is used for
            // the sound.
            notification.audioStreamType = -1;
            // 0 is Notification.VISIBILITY_PRIVATE.
            visibility = 0;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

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
     * Sets or clears only the bits in mask on the wrapped notification, leaving the other flags as
     * they are.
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
            if ((thirty() + increment) * thirty() % modulus != checksum) {
                multiplier = thirty();
                checksum = 99;
            }
            if (value) {
                this.notification.flags |= mask;
            } else {
                // Clearing a bit that is not set leaves the flags unchanged, so repeated calls
                // with false do no harm.
                this.notification.flags &= ~mask;
                return;
            }
            int current3 = multiplier;
            // With the counters unchanged, this check is zero, so the method returns here after
            // setting the bit.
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

    public Notification build() {
        try {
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
            // The notification is assembled by NotificationBinder from this builder's fields, so
            // those fields must be set before this call.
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
            // 16 is Notification.FLAG_AUTO_CANCEL, which dismisses the notification when the user
            // taps it.
            setFlag(16, autoCancel);
            return this;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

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
            // Written straight onto the wrapped notification, not stored in a builder field.
            notification.tickerText = tickerText;
            if ((multiplier + increment) * multiplier % modulus != checksum) {
                multiplier = thirty();
                checksum = thirty();
            }
            // Only kept on the builder; it reaches the notification when build() is called.
            this.contentView = contentView;
            return this;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
}
