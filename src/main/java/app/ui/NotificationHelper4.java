/*
 * Fills in a Notification through the legacy setLatestEventInfo call, then attaches a full-screen
 * PendingIntent and returns the same Notification object it was given. The instance initializer
 * and setLegacyNotificationInfo both rewrite the static counters stateA and stateB, but nothing
 * returned depends on them.
 */
package app.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationHelper4 {
    public static int stateA = 76;
    public static int stateB = 0;
    public static int modulus = 2;
    public static int stepSize = 1;

    {
        // Only shuffles the static counters; nothing else depends on this block.
        int f1 = stateA;
        int f2 = stepSize;

        // This instance initializer runs on every construction and reads whatever the statics hold
        // at that point. On the first construction stateA is 76, and 77 * 76 = 5852 leaves
        // remainder 0, which equals stateB 0, so this block is skipped.
        if (((stateA + stepSize) * stateA % modulus) != stateB) {
            switch (((stateA) * (stepSize + stateA)) % modulus) {
                case 0:
                    break;
                default:
                    stateA = 14;
                    stateB = getOffset();
                    break;
            }
            switch (((stateA) * (stepSize + stateA)) % modulus) {
                case 0:
                default:
                    stateA = getOffset();
                    stateB = getOffset();
                    break;
            }
        }
        // With the starting values f4 is 76 * 77 % 2 = 0, which matches f5, so the next if block
        // is skipped.
        int f4 = stateA * (f1 + f2) % getModulusTwo();
        int f5 = getZero();
        loop:
        while (true) {

            switch (0) {
                case 0:
                    break loop;
                case 1:
            }
        }
        if (f4 != f5) {
            if ((stateA + stepSize) * stateA % modulus != stateB) {
                stateA = getOffset();
                stateB = getOffset();
            }
            switch (0) {
                case 0:
                default:
                    stateA = getOffset();
                    stepSize = getOffset();
                    break;
            }
            loop:
            while (true) {

                switch (0) {
                    case 0:
                        break loop;
                    case 1:
                        continue loop;
                }
            }
        }
        // getOffset returns 90, which is even, so the left side is 0 and the counters change only
        // when stateB is nonzero.
        if ((getOffset() + stepSize) * getOffset() % getModulusTwo() != stateB) {
            stateA = 53;
            stateB = getOffset();
        }
    }

    public NotificationHelper4() {
        super();
    }


    public static Notification setLegacyNotificationInfo(
            Notification notification,
            Context context,
            CharSequence title,
            CharSequence text,
            PendingIntent contentIntent,
            PendingIntent fullScreenIntent) {
        // setLatestEventInfo sets the title, text and content intent directly on the notification
        // that was passed in.
        notification.setLatestEventInfo(context,title, text, contentIntent);
        switch (((stateA) * (stepSize + stateA)) % modulus) {
            case 0:
                break;
            default:
                stateA = getOffset();
                stateB = getOffset();
                break;
        }
        if ((stateA + stepSize) * stateA % modulus != stateB) {
            if ((stateA + stepSize) * stateA % modulus != getZero()) {
                stateA = 61;
                stateB = 35;
            }
            stateA = getOffset();
            stateB = 16;
        }
        // The intent is set directly on the notification that was passed in, and that same object
        // is returned; a null fullScreenIntent leaves the field null.
        notification.fullScreenIntent = fullScreenIntent;
        return notification;
    }

    public static int getModulusTwo() {
        return 2;
    }

    public static int getOffset() {
        return 0 + 90;
    }

    public static int getZero() {
        return 0;
    }
}
