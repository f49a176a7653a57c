package app.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;

// Builds a notification; every setter returns this so calls can be chained.
public class NotificationBuilder {

    // Shared counters that every setter checks and updates as it runs.
    public static int modulus = 2;
    public static int multiplier = 45;
    public static int offset = 1;
    /**
     * These counters are static, so every builder instance and thread shares and overwrites them
     * without synchronization.
     */
    public static int checksum;
    public NotificationExtender extender;
    public String title;
    public CharSequence contentText2;
    public Bitmap largeIcon;
    public Notification notification;

    public NotificationBuilder extend(NotificationExtender extender) {
        // Passing the extender already held returns at once, so setController is not called again
        // and the counters are left as they were.
        if (this.extender == extender) {
            return this;
        }

        int value = thirty();
        // With offset 1, value * (offset + value) multiplies two consecutive integers, which is
        // always even (30 * 31 = 930), so the remainder is 0 while modulus stays 2.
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
            // The extender gets a back reference to this builder only when it is non-null. Passing
            // null clears the field without telling the previous extender.
            this.extender.setController(this);
        }
        return this;
    }

    public NotificationBuilder setContentText2(CharSequence text) {
        // The product is taken before the first update, so the check below compares the old
        // counter values, not any reassigned ones.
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

        // The text is stored as given, and null is accepted.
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

        // Writes straight into the notification field, so notification must be assigned before
        // this call or it throws NullPointerException.
        notification.deleteIntent = deleteIntent;

        if ((multiplier + one()) * multiplier % modulus != zero()) {
            multiplier = thirty();
            checksum = 78;
        }
        int current = multiplier;
        if (current * (offset + current) % modulus == 0) {
            return this;
        }
        multiplier = 31;
        checksum = 27;
        return this;
    }

    public NotificationBuilder setTitle(String title) {
        // The branch below uses the counter values read before the first update.
        int saved = multiplier;
        int sum = offset + saved;
        if ((multiplier + one()) * multiplier % modulus != checksum) {
            multiplier = 4;
            checksum = thirty();
        }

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

        // The title is stored as given, and null is accepted.
        this.title = title;
        return this;
    }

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

        // The bitmap is stored as given, and null is accepted.
        this.largeIcon = icon;
        return this;
    }
}
