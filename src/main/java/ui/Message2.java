/*
 * Stores notification settings on a chainable object: each setter writes its argument to an
 * instance field or, for the ongoing and high-priority options, passes it to setFlag with a
 * notification bit, then returns this. Every setter except apply also evaluates arithmetic over
 * the static fields multiplier, offset, modulus and checksum and may reassign multiplier and
 * checksum. Those statics are shared by all instances and callers. apply hands the object to a
 * MessageStyle and returns the same instance.
 */
package ui;
import android.app.Notification;
import android.app.PendingIntent;

public class Message2 {
    // Integrity-check state, scrambled and compared on every builder call
    public static int modulus = 2;
    public static int multiplier = 45;
    public static int offset = 1;
    /**
     * As an uninitialized static int this starts at 0, the value the remainder tests compare
     * against.
     */
    public static int checksum;
    public boolean visible;
    /**
     * Holds the intent passed to setFullScreenIntent; that method's boolean goes to a flag bit,
     * not to this field.
     */
    public PendingIntent contentIntent2;
    public CharSequence contentText;
    public int number;

    public Message2 setNumber(int number) {
        // With modulus 2 and offset 1 as initialized, (multiplier + 1) * multiplier multiplies two
        // consecutive integers, so the result is even. For example, 46 * 45 = 2070, and 2070 % 2 =
        // 0, which equals the initial checksum.
        if ((multiplier + offset) * multiplier % modulus != checksum) {
            multiplier = thirty();
            checksum = thirty();
        }
        // Only this line changes the instance; the surrounding tests reassign only the shared
        // statics.
        this.number = number;
        if ((multiplier + offset) * multiplier % two() != checksum) {
            multiplier = 8;
            checksum = thirty();
        }
        return this;
    }

    public Message2 setOngoing(boolean ongoing) {
        int seed = (thirty() + offset) * thirty();
        // check and expected capture the state on entry, so the later check != expected test uses
        // those values even if the branch below reassigns the statics.
        int check = (multiplier + offset) * multiplier % two();
        int expected = checksum;
        if ((multiplier + one()) * multiplier % modulus != checksum) {
            if (multiplier * (offset + multiplier) % modulus != 0) {
                multiplier = 55;
                checksum = thirty();
            }
            multiplier = thirty();
            checksum = thirty();
            if (multiplier * (offset + multiplier) % modulus != 0) {
                multiplier = thirty();
                checksum = 34;
            }
        }
        if (check != expected) {
            multiplier = thirty();
            checksum = thirty();
        }
        if (seed % modulus != zero()) {
            multiplier = thirty();
            checksum = thirty();
        }
        // The ongoing argument is not stored in a field; it reaches the object only through this
        // flag bit.
        setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
        return this;
    }

    public Message2 apply(MessageStyle style) {
        // The style receives this same instance, so the caller sees any changes it makes through
        // the returned reference.
        style.apply(this);
        return this;
    }

    public Message2 setContentText(CharSequence contentText) {
        // The text is stored before the tests, which touch only statics, so it is kept whichever
        // branch runs.
        this.contentText = contentText;
        if ((multiplier + offset) * multiplier % modulus != zero()) {
            if ((multiplier + offset) * multiplier % modulus != checksum) {
                multiplier = 78;
                checksum = 0;
            }
            multiplier = 59;
            checksum = 36;
            if ((multiplier + offset) * multiplier % modulus != checksum) {
                if (multiplier * (offset + multiplier) % two() != 0) {
                    multiplier = 70;
                    checksum = 6;
                }
                multiplier = thirty();
                checksum = thirty();
            }
        }
        return this;
    }

    public Message2 setFullScreenIntent(PendingIntent intent, boolean highPriority) {
        this.contentIntent2 = intent;
        // start captures multiplier on entry, so the last test is unaffected by reassignments in
        // the branches above it.
        int start = multiplier;
        int check = multiplier * (offset + multiplier) % two();
        if ((multiplier + offset) * multiplier % modulus != zero()) {
            multiplier = thirty();
            checksum = 22;
        }
        if (check != 0) {
            if ((thirty() + offset) * thirty() % modulus != checksum) {
                multiplier = 78;
                checksum = 22;
            }
            multiplier = thirty();
            checksum = 1;
        }
        if (start * (offset + start) % modulus != 0) {
            multiplier = 51;
            checksum = thirty();
        }
        // Bit value 128 carries the second argument, kept apart from bit 2 used by
        // setOngoing.
        setFlag(Notification.FLAG_HIGH_PRIORITY, highPriority);
        return this;
    }

    public Message2 setVisible(boolean visible) {
        // Unlike setOngoing, this only stores the boolean and sets no notification flag.
        this.visible = visible;
        if (multiplier * (offset + multiplier) % modulus != 0) {
            multiplier = thirty();
            checksum = 1;
        }
        if ((multiplier + offset) * multiplier % two() != checksum) {
            if ((thirty() + one()) * thirty() % modulus != checksum) {
                multiplier = 13;
                checksum = thirty();
            }
            if ((multiplier + offset) * multiplier % modulus != checksum) {
                multiplier = 11;
                checksum = 57;
            }
            multiplier = thirty();
            checksum = 93;
        }
        if (multiplier * (offset + multiplier) % modulus != 0) {
            multiplier = 70;
            checksum = thirty();
        }
        return this;
    }
}
