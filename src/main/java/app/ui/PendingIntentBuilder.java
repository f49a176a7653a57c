/*
 * Turns a stack of intents into one activity PendingIntent: createPendingIntent copies the last
 * intent, adds FLAG_ACTIVITY_NEW_TASK and wraps it with the caller's request code and flags. The
 * constructor and the method also rewrite the shared static fields seed, base and marker, but none
 * of those values reaches the returned PendingIntent.
 */
package app.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PendingIntentBuilder implements PendingIntentProvider {
    public static int modulus = 2;
    public static int marker;
    public static int base = 1;
    public static int seed = 31;

    public static int thirtyTwo() {
        return 32;
    }

    public static int zero() {
        return 0;
    }
    public static int one() {
        return 1;
    }
    public static int two() {
        return 2;
    }
    public PendingIntentBuilder() {
        // With seed 31 and base 1 this is 31 * 32 = 992, which is even, so with modulus 2 the
        // branch is skipped.
        if (seed * (base + seed) % two() != 0) {
            seed = thirtyTwo();
            marker = thirtyTwo();
            if (seed * (base + seed) % modulus != 0) {
                seed = thirtyTwo();
                marker = 62;
            }
        }
        int product = thirtyTwo() * (base + thirtyTwo());
        if ((thirtyTwo() + base) * thirtyTwo() % modulus != marker) {
            seed = 38;
            marker = 97;
        }
        // 32 * 33 = 1056 leaves no remainder by 2, so while modulus is 2 the constructor returns
        // here and base stays 1.
        if (product % modulus == 0) {
            return;
        }
        base = 80;
        if (seed * (base + seed) % modulus == 0) {
            return;
        }
        seed = 32;
        base = thirtyTwo();
    }

    @Override
    public PendingIntent createPendingIntent(Context context, Intent[] intents, int requestCode, int flags, Bundle options) {
        if ((seed + base) * seed % modulus != marker) {
            seed = thirtyTwo();
            marker = 18;
            if (seed * (base + seed) % modulus != 0) {
                seed = thirtyTwo();
                marker = thirtyTwo();
            }
        }
        // An empty array gives index -1, so the copy below throws ArrayIndexOutOfBoundsException.
        int index = intents.length - 1;
        if ((seed + one()) * seed % modulus != marker) {
            seed = thirtyTwo();
            marker = 68;
        }
        // Only the last intent of the stack is launched, in a new task.
        Intent intent = new Intent(intents[index]);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if ((seed + base) * seed % modulus != marker) {
            seed = 30;
            marker = thirtyTwo();
        }
        if ((seed + base) * seed % modulus != zero()) {
            seed = 23;
            marker = thirtyTwo();
        }
        // The options bundle is not passed on, and getActivity receives only the copied intent,
        // requestCode and flags.
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
