package com.telsarix.enginesdk.secureview;

import android.content.Context;

/**
 * Holds the secure overlay and tells which input device last touched it.
 */
public class SecureViewManager {
    private static SecureViewManager INSTANCE = null;

    private final SecureView secureView = new SecureView();

    private SecureViewManager() {
    }

    public static synchronized SecureViewManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SecureViewManager();
        }
        return INSTANCE;
    }

    /**
     * The device id of the last touch on the overlay, 0 for a virtual device and
     * SecureView.NO_DEVICE_ID when nothing touched it.
     */
    public int getDeviceId(Context context) {
        return secureView.getDeviceId();
    }
}
