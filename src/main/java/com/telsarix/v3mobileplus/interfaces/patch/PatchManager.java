package com.telsarix.v3mobileplus.interfaces.patch;

import android.content.Context;
import android.content.Intent;

import com.telsarix.v3mobileplus.interfaces.V3MobilePlusCtl;
import com.telsarix.v3mobileplus.interfaces.V3MobilePlusResultListener;
import com.telsarix.v3mobileplus.interfaces.V3MobilePlusResultWithTimeoutListener;

import java.util.ArrayList;

/**
 * Starts V3 Mobile Plus so it can patch itself, and tells the listeners whether it started.
 * Once stopPatch has been called (the timeout alarm), no listener is told any more.
 */
public class PatchManager {
    private static final String V3MOBILEPLUS_PACKAGENAME = "com.telsarix.v3mobileplus";

    private int timeout = 0;
    private boolean stopped = false;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public synchronized void stopPatch() {
        stopped = true;
    }

    public void checkPatch(Context context, ArrayList<V3MobilePlusResultListener> listeners) {
        if (!startProduct(context)) {
            return;
        }
        synchronized (this) {
            if (stopped || listeners == null) {
                return;
            }
            for (V3MobilePlusResultListener listener : listeners) {
                listener.OnV3MobilePlusStarted();
            }
        }
    }

    public void checkPatchWithTimeout(Context context, ArrayList<V3MobilePlusResultWithTimeoutListener> listeners) {
        boolean started = startProduct(context);
        synchronized (this) {
            if (stopped || listeners == null) {
                return;
            }
            for (V3MobilePlusResultWithTimeoutListener listener : listeners) {
                if (started) {
                    listener.OnV3MobilePlusStarted();
                } else {
                    listener.OnV3MobilePlusError(V3MobilePlusCtl.ERR_NOT_INSTALLED);
                }
            }
        }
    }

    private boolean startProduct(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(V3MOBILEPLUS_PACKAGENAME);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
