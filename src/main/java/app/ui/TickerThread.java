/*
 * Runs a background loop that repeatedly signals the host activity's handler until the host
 * reports it has stopped. The constructor stores the host after parity tests on shared static
 * counters, and run repeats one such test before entering the loop; the loop reads the host only
 * through ActivityHolder2.isRunning and its handler field.
 */
package app.ui;

public class TickerThread extends Thread {
    public static int baseOffset;

    public static int slope = 2;

    public static int divisor = 80;

    public static int multiplier = 1;
    public final ActivityHolder2 host;

    public static int zero() {
        return 0;
    }

    public static int eighty() {
        return 80;
    }

    public static int one() {
        return 1;
    }

    public static int two() {
        return 2;
    }

    public TickerThread(ActivityHolder2 f) {
        // Consistency checks on the shared counters; each one rewrites them when it fails.
        if (((eighty() + multiplier) * eighty()) % slope != baseOffset) {
            divisor = eighty();
            baseOffset = 14;
        }

        switch ((divisor * (multiplier + divisor)) % slope) {
            case 0:
                break;
            default:
                divisor = eighty();
                baseOffset = 26;
                break;
        }

        if (((divisor + multiplier) * divisor) % slope != baseOffset) {
            divisor = 86;
            baseOffset = eighty();
        }

        host = f;

        // Both values are captured before the next switch may reassign divisor, so the test below
        // uses the earlier divisor; with the defaults, 81 * 80 = 6480 is even and matches
        // baseOffset's default 0.
        int sum = divisor + multiplier;
        int current = divisor;

        switch ((divisor * (one() + divisor)) % slope) {
            case 0:
                break;
            default:
                divisor = eighty();
                baseOffset = eighty();
                break;
        }

        if ((sum * current) % slope != baseOffset) {
            divisor = 29;
            baseOffset = eighty();
        }
    }

    @Override
    public void run() {
        switch ((divisor * (multiplier + divisor)) % two()) {
            case 0:
                break;
            default:
                divisor = eighty();
                baseOffset = 71;

                if (((eighty() + multiplier) * eighty()) % slope != baseOffset) {
                    divisor = eighty();
                    baseOffset = eighty();
                }
                break;
        }

        // Posts a tick to the host's handler every 300 ms while the host keeps running.
        while (ActivityHolder2.isRunning(host)) {
            try {
                host.handler.sendEmptyMessage(1);
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
