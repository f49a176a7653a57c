package app.ui;

/**
 * Callback that {@link AuthGuard} hands the V3 Mobile Plus service: when the service asks to stop
 * (command 2), the binding is dropped.
 */
public class ServiceCallback extends RemoteStub {

    private static final int COMMAND_STOP = 2;

    public final AuthGuard guard;

    public ServiceCallback(AuthGuard guard) {
        this.guard = guard;
    }

    @Override
    public void dispatchIndex(int index) {
        if (index == COMMAND_STOP) {
            AuthGuard.unbindAuthServiceFor2(guard);
        }
    }
}
