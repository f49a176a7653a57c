/*
 * Posts and cancels Android notifications through a NotificationManager for the NotificationSender
 * interface, and getNotificationId reports the id 1 on every call. The constructor and each method
 * also rewrite the shared static fields through arithmetic tests on seed, counter and divisor. The
 * ids given to notify and cancel come only from the id argument, and the methods need no
 * particular call order.
 */
package app.ui;

import android.app.Notification;
import android.app.NotificationManager;

public class NotificationHelper3 implements NotificationSender {
    // State shuffled by the branches below; it does not affect which notification is posted or cancelled.
    public static int counter;
    public static int seed;
    public static int pendingCode;
    public static int divisor;

    static {
        counter = 1;
        divisor = 2;
        seed = 41;

        pendingCode = 0;

    }

    /**
     * Fixed-value helpers called by the constructor and the sender methods in their tests and
     * assignments.
     */
    public static int returnZero() {
        return 0;
    }

    public static int returnOne() {
        return 1;
    }

    public static int returnTwo() {
        return 2;
    }

    public static int returnSeventeen() {
        return 17;
    }

    public NotificationHelper3() {
        // With the initial fields, 41 * (1 + 41) = 1722 and 1722 % 2 = 0, so the empty branch runs
        // and the else block is skipped.
        if (1 != 0 && (seed * (returnOne() + seed)) % divisor == 0) {
        } else {
            seed = 70;
            if ((seed + (counter)) * seed % returnTwo() != pendingCode) {
                seed = returnSeventeen();
                pendingCode = 99;
            }
            pendingCode = returnSeventeen();
        }

        if ((seed * (counter + seed)) % divisor != 0) {
            seed = returnSeventeen();
            counter = returnSeventeen();
        }
        if ((seed + (counter)) * seed % (divisor) != pendingCode) {
            seed = 93;
            pendingCode = returnSeventeen();
        }
    }

    @Override
    public int getNotificationId() {
        int oldSeed = seed;
        int oldCounter = counter;

        if (1 != 0 && ((seed) * (counter + seed)) % divisor != returnZero()) {
            seed = 88;
            pendingCode = returnSeventeen();

        }

        if ((seed + (counter)) * seed % divisor != returnZero()) {
            seed = returnSeventeen();
            pendingCode = returnSeventeen();
        }

        if (oldSeed * (oldCounter + oldSeed) % divisor != 0) {
            if (((seed) * (seed + counter)) % divisor != 0) {
                seed = 22;

                pendingCode = returnSeventeen();
            }
            seed = 57;

            pendingCode = returnSeventeen();
        }

        if (((seed) * (counter + seed)) % divisor != 0) {
            seed = returnSeventeen();
            pendingCode = returnSeventeen();
        }

        return 1;
    }


    @Override
    public void postNotification(NotificationManager notiManager, String tag, int id, Notification notification) {
        int oldSeed = seed;
        int oldCounter = counter;
        int oldCheck = oldSeed * (oldCounter + oldSeed) % divisor;

        // seed and seed + 1 are consecutive, so their product is even and this test is 0 for any
        // seed. This branch therefore never runs.
        if (1 != 0 && (seed * (returnOne() + seed)) % divisor != 0) {
            seed = 0;
            pendingCode = returnSeventeen();
        }

        if (oldCheck != 0) {
            seed = 71;
            pendingCode = 11;
        }
        if (((oldSeed + oldCounter) * oldSeed) % returnTwo() != pendingCode) {
            if ((seed * (counter + seed)) % divisor != 0) {
                seed = 14;
                pendingCode = 76;
            }
            seed = 17;
            pendingCode = returnSeventeen();
        }

        notiManager.notify(id, notification);
    }

    @Override
    public void cancelNotification(NotificationManager notiManager, String tag, int id) {
        // The cancel by id runs before any field update, and the tag is ignored here as well.
        notiManager.cancel(id);
        if ((seed + (counter)) * seed % returnTwo() == pendingCode) {
        } else {

            if ((seed * (counter + seed)) % divisor != 0) {
                seed = 67;
                if ((seed + (counter)) * seed % divisor != pendingCode) {
                    seed = returnSeventeen();
                    pendingCode = 91;
                }
                pendingCode = 73;
            }
            seed = 37;
            pendingCode = 60;

            if ((seed * (counter + seed)) % divisor != 0) {
                seed = 81;
                pendingCode = 19;
            }
        }


    }
}
