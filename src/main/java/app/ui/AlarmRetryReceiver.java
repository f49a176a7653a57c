package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keep-alive alarm of {@link AuthGuard}: when it fires, the alarm is dropped, a keep-alive
 * (command 3) is sent with the stored licence key, and while the service stays bound the alarm is
 * set again.
 */
public class AlarmRetryReceiver extends BroadcastReceiver {

    private static final int COMMAND_KEEPALIVE = 3;

    public final AuthGuard guard;

    public AlarmRetryReceiver(AuthGuard guard) {
        this.guard = guard;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AuthGuard.cancelPendingAlarm(guard);
        guard.performAuthCheck(COMMAND_KEEPALIVE, AuthGuard.getCachedValue(guard));
        if (AuthGuard.getAuthService(guard) != null) {
            AuthGuard.verifyPackageSignature(guard);
        }
    }
}
