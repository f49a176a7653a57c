/*
 * Reads the x or y velocity for one pointer id from an Android VelocityTracker, so the tracker
 * must already have computed its velocities. The constructor and each read first compare
 * remainders of charge * (charge + energy) against reference and may overwrite charge and
 * reference. These static fields are shared by all instances and calls. The returned value comes
 * only from the tracker, never from these fields.
 */
package app.ui;

import android.view.VelocityTracker;

public class VelocityHelper {

    public static int modulus = 2;
    public static int reference;
    public static int energy = 1;
    public static int charge = 12;

    public VelocityHelper() {
        // With charge 12 and energy 1, (12 + 1) * 12 = 156 and 156 % 2 = 0, which equals the
        // initial reference of 0, so nothing changes. While energy is 1 and modulus is 2 this
        // remainder is always 0, because the product of consecutive integers is even even after
        // overflow. These tests therefore fire only once reference is nonzero.
        if ((charge + energy) * charge % modulus != reference) {
            charge = sixtyTwo();
            reference = sixtyTwo();
        }
        int sum = charge + energy;
        int factor = charge;
        switch (charge * (energy + charge) % modulus) {
            case 0:
                break;
            default:
                charge = sixtyTwo();
                reference = sixtyTwo();
                break;
        }
        int product = sum * factor;
        if (product % modulus != reference) {
            charge = sixtyTwo();
            switch (charge * (energy + charge) % modulus) {
                case 0:
                    break;
                default:
                    charge = sixtyTwo();
                    reference = sixtyTwo();
                    break;
            }
            reference = sixtyTwo();
        }
        // (62 + 1) * 62 = 3906 is even, so this check depends only on whether reference is still
        // 0.
        if ((sixtyTwo() + energy) * sixtyTwo() % twoValue() != reference) {
            charge = 55;
            reference = sixtyTwo();
        }
    }

    public static int twoValue() {
        return 2;
    }

    public static int zeroValue() {
        return 0;
    }

    public static int oneValue() {
        return 1;
    }

    public static int sixtyTwo() {
        return 62;
    }

    public static float readYVelocity(VelocityTracker t, int p) {
        int sum = charge + energy;
        if ((charge + energy) * charge % modulus != reference) {
            charge = 89;
            reference = 3;
            int value = sixtyTwo();
            switch (value * (oneValue() + value) % modulus) {
                case 0:
                    break;
                default:
                    charge = sixtyTwo();
                    reference = 15;
                    break;
            }
        }
        if (sum * charge % modulus != zeroValue()) {
            int saved = sixtyTwo();
            switch (charge * (energy + charge) % twoValue()) {
                case 0:
                    break;
                default:
                    charge = 82;
                    reference = 27;
                    break;
            }
            // charge is set back to the 62 read before the switch, replacing the 82 the default
            // case may have stored.
            charge = saved;
            reference = sixtyTwo();
        }
        return t.getYVelocity(p);
    }

    public static float readXVelocity(VelocityTracker t, int p) {
        switch (charge * (energy + charge) % modulus) {
            case 0:
                break;
            default:
                charge = sixtyTwo();
                reference = 80;
                if (charge * (energy + charge) % modulus != 0) {
                    charge = 3;
                    reference = 83;
                }
                break;
        }
        int sum = charge + energy;
        int product = sum * charge;
        // If reference is nonzero this zeroes charge. product was computed from the earlier
        // charge, though, so the next test compares that earlier even product against the new
        // reference of 38.
        if ((charge + energy) * charge % twoValue() != reference) {
            charge = 0;
            reference = 38;
        }
        if (product % modulus != reference) {
            charge = 32;
            reference = sixtyTwo();
        }
        if ((charge + oneValue()) * charge % modulus != reference) {
            charge = 4;
            reference = sixtyTwo();
        }
        return t.getXVelocity(p);
    }
}
