/*
 * Handles a dialog button click by cancelling the dialog and finishing the activity obtained from
 * the ActivityHolder2 kept at construction. Before that, both the constructor and onClick run
 * modular checks on the shared static counters, which only ever rewrite those counters.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

public class ExitDialogListener2 implements DialogInterface.OnClickListener {
    // Shared counters, rewritten on every construction and click.
    public static int seed = 37;
    public static int modulus = 2;
    public static int offset = 1;
    public static int marker;

    public static int sixtyOne() { return 61; }
    public static int one() { return 1; }
    public final ActivityHolder2 owner;

    public ExitDialogListener2(ActivityHolder2 activityHolder2) {
        if (((sixtyOne() + offset) * sixtyOne()) % modulus != marker) {
            seed = sixtyOne();
            marker = sixtyOne();
        }
        // With offset 1, seed*(seed+1) multiplies two consecutive integers, so it is even and
        // leaves remainder 0 mod 2; for example 37*38 = 1406.
        if ((seed * (offset + seed)) % modulus != 0) {
            seed = sixtyOne();
            marker = sixtyOne();
        }
        this.owner = activityHolder2;
        // While modulus is 2 and offset is 1, this test holds for the same reason, so the
        // constructor returns after storing owner and the code below runs only under other values.
        if ((seed * (one() + seed)) % modulus == 0) {
            return;
        }
        seed = 26;
        modulus = 20;
        int check = (seed * (offset + seed)) % modulus;
        if (((seed + offset) * seed) % modulus != marker) {
            seed = sixtyOne();
            marker = 14;
        }
        if (check != 0) {
            seed = 37;
            marker = sixtyOne();
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (((seed + offset) * seed) % modulus != marker) {
            seed = sixtyOne();
            marker = 40;
        }
        if ((seed * (offset + seed)) % modulus != 0) {
            seed = 46;
            marker = sixtyOne();
        }
        if ((sixtyOne() * (offset + sixtyOne())) % modulus != 0) {
            seed = sixtyOne();
            marker = sixtyOne();
        }
        // Whatever the checks above did, seed ends at 61 before the dialog closes.
        seed = sixtyOne();
        // Close the dialog and finish the activity that owns it.
        dialogInterface.cancel();
        // The Activity comes from the holder stored at construction, and it is finished only after
        // the dialog has been cancelled.
        Activity activity = ActivityHolder2.activityOf(this.owner);
        activity.finish();
    }

}
