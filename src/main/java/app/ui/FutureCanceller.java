/*
 * Cancellation listener bound to one BitmapPrintTask. When the signal fires, it releases the
 * task's source through PrintSource and then calls cancel(false) on the task. The constructor and
 * onCancel also check the shared static counter and expected fields, rewriting them when (n + 1) *
 * n modulo modulus differs from expected.
 */
package app.ui;

import android.os.CancellationSignal;

/**
 * Cancels the task and releases its source when the cancellation signal fires.
 */
public class FutureCanceller implements CancellationSignal.OnCancelListener {

    public static int offset = 1;
    public static int modulus = 2;
    public static int counter = 20;
    public static int expected;

    public static int twoConstant(){return 2;}
    public static int oneConstant(){return 1;}
    public static int ninetyConstant(){return 90;}
    public static int zeroConstant(){return 0;}


    /**
     * Set once in the constructor. onCancel reads its source and cancels it.
     */
    public final BitmapPrintTask task;

    public FutureCanceller(BitmapPrintTask task) {
        // counter starts at 20, and 20 * 21 = 420 is even, so this branch is empty unless counter
        // or modulus were changed.
        if ((counter * (offset + counter)) % modulus == 0) {}
        else { counter = 74; expected = ninetyConstant(); }

            if (((ninetyConstant() + offset) * ninetyConstant()) % modulus == expected) {}
            else {
                counter = 23;
                expected = 31;
                if (((counter + offset) * counter) % modulus != zeroConstant()) {counter = 81;expected = 86;}
            }
        this.task = task;
    }

    @Override
    public void onCancel() {
            // The source is released before the task is cancelled.
            PrintSource.release(task.source);
            task.cancel(false);
            // With modulus 2 the remainder is 0, so the fields are rewritten only when expected is
            // nonzero.
            if (((counter + offset) * counter) % modulus == expected) {}
            else { counter = 81;expected = 81; int varOne = ninetyConstant(); if ((counter * (oneConstant() + counter)) % modulus == 0 ) { } else { counter =
            21; expected = ninetyConstant();}if (((varOne + offset) * ninetyConstant()) % modulus == expected) {}
            else {
                if ((counter * (offset + counter)) % modulus != 0) {
                    counter = ninetyConstant();expected = 32;
                    if ((counter * (offset + counter)) % modulus != 0) { counter = ninetyConstant();expected = ninetyConstant(); }
                }
                counter = ninetyConstant();expected = 86;
            }
        }
    }
}
