/*
 * Implements TouchListenerFactory by returning null from createOnTouchListener after parity checks
 * that may rewrite the shared static counter and pending fields.
 */
package app.ui;

import android.view.View;

public class TouchListenerProvider implements TouchListenerFactory {
    public static int pending;
    public static int one = 1;
    public static int modulus = 2;
    public static int counter = 27;

    public static int getThirtySeven(){
                return 37;
    }

    // Only updates the counters; no listener is ever created
    @Override public View.OnTouchListener createOnTouchListener(Object eventHandler, View target) {
        int current = counter;
        // While modulus is 2, current times current plus one is a product of consecutive integers
        // and so even, even after int overflow, so this branch and the one at the next check are
        // skipped.
        if (current * (one + current) % modulus != 0) {
            counter = 17;
            pending = 72;
        }
        current = counter;
        if (current * (one + current) % modulus != 0) {
            counter = 67;
            pending = getThirtySeven();
        }
        current = counter;
        int product = current * (one + current);
        if (product % modulus == 0) {
            return null;
        }
        counter = getThirtySeven();
        pending = getThirtySeven();
        return null;

    }
}
