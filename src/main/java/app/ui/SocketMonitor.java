package app.ui;

import android.content.Context;

import java.util.ArrayList;

/**
 * Checks in the background whether V3 Mobile Plus has a newer version than the one installed, and
 * tells the listeners when it has. Once stopped (the timeout alarm), no listener is told any more.
 */
public class SocketMonitor {

    private int timeout = 0;
    private boolean stopped = false;
    private ArrayList<StatusListener> listeners;
    private VersionChecker checker;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public static int getTimeout(SocketMonitor monitor) {
        return monitor.timeout;
    }

    public void start(Context context, ArrayList<StatusListener> listeners) {
        this.listeners = listeners;
        checker = new VersionChecker(this, context);
        checker.start();
    }

    public synchronized void stop() {
        stopped = true;
        if (checker != null) {
            checker.interrupt();
        }
    }

    public static void access(SocketMonitor monitor, boolean applyState) {
        synchronized (monitor) {
            if (monitor.stopped || !applyState || monitor.listeners == null) {
                return;
            }
            for (StatusListener listener : monitor.listeners) {
                listener.onStateCommit();
            }
        }
    }
}
