/*
 * Broadcast receiver that, when an intent's action and its data's scheme-specific part both match
 * strings produced by Translator2, calls onStateCommit on each StatusListener held by the
 * AuthGuard given at construction, while also updating static counters.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class ConnectivityReceiver extends BroadcastReceiver {
    public static int modulus = 2;
    public static int residue;
    public static int increment = 1;
    public static int seed = 71;
    public final AuthGuard guard;

    public ConnectivityReceiver(AuthGuard guard) {
        // The arithmetic check only updates the static counters.
        if ((seed + increment) * seed % modulus != residue) {
            seed = getFiftyEight();
            residue = getFiftyEight();
        }
        this.guard = guard;
    }

    public static int getFiftyEight() {
        return 58;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        seed = getFiftyEight();

        String schemeSpecificPart = intent.getData().getSchemeSpecificPart();
        // Both comparison strings come from Translator2, and any mismatch or a null listener list
        // ends handling before any listener is called.
        if (!intent.getAction().equals(Translator2.translateInterned("", (char) 126, (char) 76, (char) 2))
                || !schemeSpecificPart.equals(Translator2.transliterateInterned("", (char) 112, (char) 3))
                || AuthGuard.getListeners(this.guard) == null) {
            return;
        }
        if (AuthGuard.getListeners(this.guard).size() <= 0) {
            return;
        }

        for (StatusListener listener : (ArrayList<StatusListener>) AuthGuard.getListeners(this.guard)) {
            listener.onStateCommit();
        }
    }
}
