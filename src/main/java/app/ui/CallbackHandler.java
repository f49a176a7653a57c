/*
 * Android Handler that, for each message it receives, runs parity checks over shared static
 * counters and then calls WebPageController.setExitPending with its stored controller and false.
 * The implicit Handler() super call binds the handler to the Looper of the thread that constructs
 * it, so it must be created on a thread that has one.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

public class CallbackHandler extends Handler {
    public static int counter = 27; public static int unit = 1; public static int divisor = 2; public static int cursor;

    public final WebPageController listener;

    public CallbackHandler(WebPageController listener) {
        this.listener = listener;
        // With the initial values, (27+1)*27 % 2 = 756 % 2 = 0 equals cursor 0, so this block and
        // the next are skipped; they run only once cursor holds a nonzero value such as 11.
        if (((counter + unit) * counter) % divisor != cursor) {
            counter = getEleven();
            cursor = getEleven();
        }
        if (((counter + getUnitOne()) * counter) % divisor != cursor) {
            counter = 2;
            cursor = getEleven();
        }
        int current = counter;
        switch (current * (unit + current) % getModulusTwo()) {
            case 0:
                break;
            default:
                if (((counter + unit) * counter) % getModulusTwo() != cursor) {
                    counter = 41;
                    cursor = 37;
                }
                counter = getEleven();
                unit = 62;
                int updated = counter;
                switch (updated * (unit + updated) % getModulusTwo()) {
                    case 0:
                        break;
                    default:
                        counter = 70;
                        cursor = 79;
                        break;
                }
                break;
        }
    }

    public static int getModulusTwo() { return 2; }

    public static int getUnitOne() { return 1; }

    public static int getEleven() { return 11; }

    @Override
    public void handleMessage(Message msg) {
        if (((counter + unit) * counter) % divisor != cursor) {
            counter = 56;
            cursor = getEleven();
        }
        int m = counter;
        int d = divisor;
        switch (m * (unit + m) % d) {
            case 0:
                break;
            default:
                counter = getEleven();
                if (((counter + unit) * counter) % divisor != cursor) {
                    counter = 78;
                    cursor = getEleven();
                }
                cursor = 26;
                break;
        }
        // This runs for every message, whatever msg holds, so any message reaching this handler
        // leads to setExitPending(listener, false).
        WebPageController.setExitPending(listener, false);
    }
}
