package com.telsarix.enginesdk.back;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the engine's messages during a background scan to the scheduled scan service.
 */
class ScheduledHandler extends Handler {
    private final ScheduledScanUtil scheduledScanUtil;

    ScheduledHandler(ScheduledScanUtil scheduledScanUtil) {
        super(Looper.getMainLooper());
        this.scheduledScanUtil = scheduledScanUtil;
    }

    @Override
    public void handleMessage(Message msg) {
        scheduledScanUtil.handler(msg.what, msg.obj);
    }
}
