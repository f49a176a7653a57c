package app.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection of {@link AuthGuard} to the V3 Mobile Plus service. Once bound, it carries out the
 * command given to {@link AuthGuard#performAuthCheck}: start (configure, register the callback,
 * send the request, keep alive), stop (send the request, unbind) or keep alive (send the request).
 */
public class BindingConnection implements ServiceConnection {

    private static final int COMMAND_START = 1;
    private static final int COMMAND_STOP = 2;
    private static final int COMMAND_KEEPALIVE = 3;

    public final AuthGuard guard;

    public BindingConnection(AuthGuard guard) {
        this.guard = guard;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            IRemoteService authService = AuthGuard.setAuthService(guard, RemoteServiceProxy.asInterface(service));
            if (authService == null) {
                return;
            }
            int command = AuthGuard.getRetryCount(guard);
            switch (command) {
                case COMMAND_START:
                    authService.handleBundle(AuthGuard.getResultBundle(guard));
                    authService.checkController(AuthGuard.getAuthCallback(guard));
                    AuthGuard.queryAuthResult(guard, command, AuthGuard.getCachedValue(guard));
                    AuthGuard.verifyPackageSignature(guard);
                    break;
                case COMMAND_STOP:
                    AuthGuard.queryAuthResult(guard, command, AuthGuard.getCachedValue(guard));
                    AuthGuard.unbindAuthServiceFor2(guard);
                    break;
                case COMMAND_KEEPALIVE:
                    AuthGuard.queryAuthResult(guard, command, AuthGuard.getCachedValue(guard));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        AuthGuard.setAuthService(guard, null);
    }
}
