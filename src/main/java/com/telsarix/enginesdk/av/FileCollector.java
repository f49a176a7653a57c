/*
 * Acts as a StorageAccessCallback for a STATE_OPENED event: it passes the event's int array of
 * descriptors to EngineManagerWrapper.addScanQ and returns that call's result. The wrapper must be
 * set first.
 */
package com.telsarix.enginesdk.av;

import android.os.Build;

import com.telsarix.enginesdk.scoped_storage.StorageAccessCallback;
import com.telsarix.enginesdk.scoped_storage.StorageAccessManager;

public class FileCollector implements StorageAccessCallback {

    private EngineManagerWrapper manager;

    void setEngineManagerWrapper(EngineManagerWrapper manager) {
        this.manager = manager;
    }

    @Override
    public int onAccess(int event, Object argument) {

        // Only STATE_OPENED is accepted; any other event throws before the wrapper and platform
        // checks run.
        switch (event) {
            case StorageAccessManager.STATE_OPENED:
                break;
            default:
                throw new IllegalStateException("Unknown state (" + event + ").");
        }

        if (manager == null) {
            throw new IllegalStateException("Set EngineManagerWrapper first.");
        }
        // Needs Android 10 (API 29, Q) or later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            throw new UnsupportedOperationException("Cannot support detachFd() for native library.");
        }

        // The argument must be an int array, or the cast throws ClassCastException.
        int[] detachFds = (int[])argument;

        int ret = manager.addScanQ(detachFds);

        return ret;
    }
}
