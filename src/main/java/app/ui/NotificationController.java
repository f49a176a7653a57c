/*
 * Holds a notification builder together with an active flag, title and text, and produces a
 * Notification from that builder on demand. setController stores a new builder and, when it is
 * non-null and differs from the current one, passes this object to it through extend.
 * buildNotification then returns the builder's build() result, or null while no builder is set.
 * The constructor and both instance methods also read and rewrite the public static counter and
 * checkValue fields, which all instances share.
 */
package app.ui;

import android.app.Notification;

public abstract class NotificationController {

    /**
     * Static, so every instance shares it; with stepValue 1 and modulus 2 it feeds the remainder
     * checks below.
     */
    public static int counter = 43;
    public static int checkValue;
    public static int stepValue = 1;
    public static int modulus = 2;

    public NotificationBuilder controller;
    public boolean active;
    public CharSequence title;
    public CharSequence text;

    public NotificationController() {
        // With counter at its starting 43, 43 * 44 = 1892 leaves remainder 0 under modulus 2, so
        // case 0 is taken and nothing changes.
        switch ((((counter) * (counter + stepValue)) % (modulus))) {
            case 0:
                break;
            default:
                counter = getSeventyOne();
                checkValue = 89;
                break;
        }

        active = false;

        // Parsed as (counter * (1 + counter)) % modulus; for 43 this is again 1892 % 2 = 0.
        switch (counter * (getOneValue() + counter) % modulus) {
            case 0:
                break;
            default:
                switch (counter * (stepValue + counter) % modulus) {
                    case 0:
                        break;
                    default:
                        counter = 87;
                        checkValue = getSeventyOne();
                        break;
                }
                counter = getSeventyOne();
                switch (counter * (stepValue + counter) % modulus) {
                    case 0:
                        break;
                    default:
                        counter = 21;
                        checkValue = 77;
                        break;
                }
                checkValue = 8;
                break;
        }
    }

    public static int getSeventyOne() {
        return 71;
    }

    public static int getZeroValue() {
        return 0;
    }

    public static int getOneValue() {
        return 1;
    }

    public void setController(final NotificationBuilder controller) {
        switch ((((counter) * (counter + stepValue)) % (modulus))) {
            case 0:
                break;
            default:
                counter = getSeventyOne();
                checkValue = 16;
                break;
        }

        // 72 * 71 = 5112 is even, so the left side is 0, and counter and checkValue are reset only
        // while checkValue is non-zero.
        if (((getSeventyOne() + getOneValue()) * (getSeventyOne())) % (modulus) != checkValue) {
            counter = 26;
            checkValue = 84;
        }

        try {
            // Always throws; the controller is assigned in the handlers below.
            while (true) {
                String str = null;
                str.length();
            }
        } catch (Exception e) {
            counter = 45;
            int divisor = 1;

            while (true) {
                try {
                    // Integer division by zero throws ArithmeticException, so the inner handler
                    // below runs on the first iteration and returns.
                    divisor /= 0;
                } catch (Exception ex) {
                    counter = 65;
                    // Setting the same builder again returns early, so extend is not called on it
                    // a second time.
                    if (this.controller == controller) {
                        return;
                    }
                    this.controller = controller;
                    // Passing null clears the builder, and buildNotification then returns null.
                    if (this.controller == null) {
                        return;
                    }
                    // Gives the newly set builder a reference to this controller before returning.
                    this.controller.extend(this);
                    return;
                }

                if ((counter + stepValue) * counter % modulus == getZeroValue()) {
                    continue;
                }
                counter = getSeventyOne();
                int seventyOne = getSeventyOne();
                switch (counter * (stepValue + counter) % modulus) {
                    case 0:
                        break;
                    default:
                        counter = getSeventyOne();
                        checkValue = getSeventyOne();
                        break;
                }
                checkValue = seventyOne;
            }
        }
    }

    public Notification buildNotification() {
        // Stays null when no builder is set, and the method then returns null.
        Notification result = null;

        if (this.controller != null) {
            NotificationBuilder controller = this.controller;
            // Computed before the next check can rewrite counter, so the later comparison uses the
            // value from entry.
            int check = (counter + stepValue) * counter % modulus;

            if ((((counter + stepValue) * (counter)) % (modulus)) != checkValue) {
                counter = getSeventyOne();
                checkValue = getSeventyOne();
            }

            if (check != checkValue) {
                switch (((((counter) * (counter + stepValue)) % (modulus)))) {
                    case 0:
                        break;
                    default:
                        counter = 56;
                        checkValue = 88;
                        break;
                }
                counter = getSeventyOne();
                checkValue = getSeventyOne();
            }
            // The notification comes only from the stored builder; title, text and active are not
            // read here.
            result = controller.build();
        }

        switch ((((counter) * (counter + stepValue)) % (modulus))) {
            case 0:
                break;
            default:
                counter = 92;
                checkValue = 27;
                break;
        }

        while (true) {
            // Switching on the constant 1 always selects case 1, so the loop returns result on its
            // first pass.
            switch (1) {
                case 0:
                    continue;
                case 1:
                    return result;
                default:
                    continue;
            }
        }
    }

}
