package com.telsarix.enginesdk.back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm of a legacy schedule: sets the next alarm and starts the scan service;
 * on failure the service is told the error.
 */
public class SchedulerLegacyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SchedulerLegacy scheduler = new SchedulerLegacy(context);
        int result = scheduler.schedule(intent.getLongExtra("period", 0),
                                         intent.getStringExtra("license"),
                                         intent.getBooleanExtra("persisted", false),
                                         intent.getStringExtra("class"));
        if (result == 0) {
            result = scheduler.doScan();
        }
        if (result != 0) {
            scheduler.sendError();
        }
    }
}
