/*
 * Answers a pending JavaScript dialog as cancelled when the user presses a dialog button. The
 * constructor keeps the enclosing HTMLActivity$4 and the JsResult, and onClick uses only the
 * JsResult. The static counter and checkValue fields are shared by every instance, and both
 * methods rewrite them through arithmetic tests.
 */
package net.branebex.cabriolet;

import android.content.DialogInterface;
import android.webkit.JsResult;

public class HTMLActivity$4$3 implements DialogInterface.OnClickListener {
    // Values mixed by the guard checks below; they do not change what the listener does.
    public static int modulus = 2;
    public static int checkValue;
    private final JsResult result;
    public static int offset = 1;
    public static int counter = 47;
    public final HTMLActivity$4 outer;

    public HTMLActivity$4$3(final HTMLActivity$4 outer, final JsResult result) {
        this.outer = outer;
        // The product of two consecutive integers is even, so this side is 0 while offset is 1 and
        // modulus is 2. At the defaults, counter 47 gives 48 * 47 = 2256 and 2256 % 2 = 0, which
        // matches checkValue's default of 0, so the block is skipped.
        if ((HTMLActivity$4$3.counter + offset) * HTMLActivity$4$3.counter % modulus != checkValue) {
            HTMLActivity$4$3.counter = 78;
            checkValue = getConstant94();
            if ((HTMLActivity$4$3.counter + offset) * HTMLActivity$4$3.counter % modulus != checkValue) {
                HTMLActivity$4$3.counter = 78;
                checkValue = getConstant94();
            }
        }
        // onClick calls cancel() on this field, so a null result would fail there with a
        // NullPointerException.
        this.result = result;
        // The next test may reset counter, so this copy keeps the earlier value for the test after
        // it.
        int counterSnapshot = HTMLActivity$4$3.counter;
        int sum = offset + counterSnapshot;
        if (HTMLActivity$4$3.counter * (offset + HTMLActivity$4$3.counter) % modulus != 0) {
            HTMLActivity$4$3.counter = getConstant94();
            checkValue = getConstant94();
        }
        if (counterSnapshot * sum % modulus != 0) {
            HTMLActivity$4$3.counter = getConstant94();
            checkValue = 39;
        }
        if ((HTMLActivity$4$3.counter + offset) * HTMLActivity$4$3.counter % modulus != checkValue) {
            HTMLActivity$4$3.counter = getConstant94();
            checkValue = 94;
        }
    }

    public static int getConstant94() {
        return 94;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // counter * (counter + 1) stays even even when the multiplication overflows, so this test
        // and the ones below fail only if offset or modulus has been changed.
        if (HTMLActivity$4$3.counter * (offset + HTMLActivity$4$3.counter) % modulus != 0) {
            HTMLActivity$4$3.counter = 91;
            checkValue = 31;
        }
        if (HTMLActivity$4$3.counter * (offset + HTMLActivity$4$3.counter) % modulus != 0) {
            HTMLActivity$4$3.counter = 95;
            checkValue = getConstant94();
        }
        // Neither dialog nor which is read, so every button wired to this listener has the same
        // effect. The page sees the dialog as cancelled.
        result.cancel();
        if (HTMLActivity$4$3.counter * (offset + HTMLActivity$4$3.counter) % modulus != 0) {
            if (HTMLActivity$4$3.counter * (offset + HTMLActivity$4$3.counter) % modulus != 0) {
                HTMLActivity$4$3.counter = 17;
                checkValue = 89;
            }
            if ((HTMLActivity$4$3.counter + offset) * HTMLActivity$4$3.counter % modulus != checkValue) {
                HTMLActivity$4$3.counter = 52;
                checkValue = getConstant94();
            }
            HTMLActivity$4$3.counter = 84;
            checkValue = getConstant94();
        }
    }
}
