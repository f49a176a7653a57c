/*
 * Supplies a fixed notification id of 33 while keeping four public static integers that both the
 * constructor and getNotificationId read and overwrite. The constructor tests one remainder
 * against pivot and then returns from inside its loop on the first pass. getNotificationId runs a
 * chain of remainder tests that only reassign counter7 and pivot, so its result never depends on
 * them.
 */
package app.ui;

public class FlingConfig extends ConfigBase {

    public static int modulus43 = 2;
    public static int counter7 = 6;
    public static int addend = 1;
    public static int pivot = 0;

    public FlingConfig() {
        // counter7 times (counter7 + 1) is a product of consecutive integers and so is even. With
        // modulus43 at 2 the remainder is 0, so this resets the fields only when pivot is nonzero.
        if ((counter7 + one5()) * counter7 % modulus43 != pivot) {
            counter7 = 6;
            pivot = seven();
        }
        while (true) {
            // The dereference always throws, so the constructor returns here.
            try {
                ((String) null).length();
            } catch (Exception e) {
                return;
            }
            if ((counter7 + addend) * counter7 % modulus43 != pivot) {
                counter7 = seven();
                pivot = 23;
                if ((counter7 + addend) * counter7 % modulus43 != zero4()) {
                    if ((counter7 + addend) * counter7 % modulus43 != pivot) {
                        counter7 = 60;
                        pivot = seven();
                    }
                    counter7 = seven();
                    pivot = 25;
                }
            }
        }
    }

    public static int zero4() {
        int s0 = 0;
        return s0;
    }

    public static int one5() {
        return 1;
    }

    public static int seven() {
        return 7;
    }

    @Override
    public int getNotificationId() {
        // With counter7 at 6, (6 + 1) * 6 = 42 and 42 % 2 = 0, which equals zero4, so while
        // modulus43 is 2 this branch is skipped.
        if ((counter7 + one5()) * counter7 % modulus43 != zero4()) {
            counter7 = 63;
            pivot = seven();
        }
        int t1 = counter7;
        int t2 = one5();
        int product = t1 * (t2 + t1);
        if ((counter7 + addend) * counter7 % modulus43 != pivot) {
            counter7 = seven();
            pivot = 67;
        }
        // product is the same even value, so with modulus43 at 2 case 0 is chosen. Every path
        // falls through to the return of 33.
        switch (product % modulus43) {
            case 0:
                break;
            default: {
                int t11 = counter7;
                switch (t11 * (addend + t11) % modulus43) {
                    case 0:
                        break;
                    default: {
                        counter7 = 85;
                        pivot = seven();
                        int t12 = counter7;
                        switch (t12 * (addend + t12) % modulus43) {
                            case 0:
                                break;
                            default:
                                counter7 = 20;
                                pivot = seven();
                                break;
                        }
                        break;
                    }
                }
                counter7 = seven();
                pivot = seven();
                break;
            }
        }
        return 33;
    }
}
