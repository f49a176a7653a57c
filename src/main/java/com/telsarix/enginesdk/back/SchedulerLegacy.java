/*
 * Schedules the background scan below Lollipop by setting a one-shot AlarmManager alarm that
 * broadcasts to SchedulerLegacyReceiver after the period. The broadcast carries the license,
 * period, persisted flag and service class name as extras. doScan and sendError start the named
 * service from its class name, passing either the license or an error code of -1, both of which
 * JobScheduledScanLegacy.onStartCommand reads. The alarm's PendingIntent is keyed by
 * ScheduledScan.SCHEDULE_SCAN_ID, so schedule, isScheduled and stop all refer to the same alarm.
 */
package com.telsarix.enginesdk.back;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telsarix.enginesdk.SDKLogger;

import guard.ActivityGuard;

class SchedulerLegacy {

    private static final String TAG = SchedulerLegacy.class.getSimpleName();
    private String className;
    private Class classObject;

    private String license = null;
    private Context context;

    SchedulerLegacy(Context context) {
        this.context = context;
    }

    /**
     * Only the class's name is kept, so the service can be rebuilt later with Class.forName from a
     * string that fits in an Intent extra or in saved state.
     */
    int schedule(long period, String license, boolean persisted, Class classObject) {
        return schedule(period, license, persisted, classObject.getName());
    }

    int schedule(long period, String license, boolean persisted, String className) {
        this.className = className;
        return schedule(period, license, persisted);
    }

    /**
     * license is also stored in a field because onHandleSchedule and doScan read it from there,
     * not from parameters.
     */
    private int schedule(long period, String license, boolean persisted) {
        this.license = license;
        Intent intent = new Intent(context, SchedulerLegacyReceiver.class);
        intent.putExtra("license", license);
        intent.putExtra("period", period);
        intent.putExtra("persisted", persisted);
        intent.putExtra("class", className);

        // With persisted set, the four values are written to SchedulerSavedState; otherwise
        // earlier saved values are cleared, so only the latest call's choice remains.
        if (persisted) {
            SchedulerSavedState.license(context, license);
            SchedulerSavedState.period(context, period);
            SchedulerSavedState.persisted(context, persisted);
            SchedulerSavedState.classObject(context, className);
        } else {
            SchedulerSavedState.clearAll(context);
        }

        // FLAG_CANCEL_CURRENT drops any existing PendingIntent with the same ID and target, so the
        // new extras replace the old ones instead of being ignored.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, ScheduledScan.SCHEDULE_SCAN_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT
        );

        return onHandleSchedule(pendingIntent, period);
    }

    private int onHandleSchedule(PendingIntent pendingIntent, long period) {
        // A period under one millisecond or a missing license gives -15; a missing AlarmManager
        // gives -17 below.
        if (period < 1 || license == null) {
            return -15;
        }

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return -17;
        }

        // From KitKat on, set() may defer and batch alarms, so setExact is used to fire at now
        // plus period. RTC does not wake a sleeping device, so delivery waits until it wakes. The
        // alarm fires once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(
                    AlarmManager.RTC,
                    System.currentTimeMillis() + period,
                    pendingIntent
            );
        } else {
            am.set(
                    AlarmManager.RTC,
                    System.currentTimeMillis() + period,
                    pendingIntent
            );
        }

        return 0;
    }

    /**
     * FLAG_NO_CREATE returns null instead of creating a PendingIntent, so a non-null result means
     * a matching one still exists.
     */
    private boolean isScheduled(Context context) {
        Intent intent = new Intent(context, SchedulerLegacyReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, ScheduledScan.SCHEDULE_SCAN_ID, intent, PendingIntent.FLAG_NO_CREATE
        );

        return pendingIntent != null;
    }

    /**
     * Needs className and license already set on this instance through schedule; otherwise it
     * returns -15.
     */
    int doScan() {
        if (className == null) {
            return -15;
        }

        if (license == null) {
            return -15;
        }

        // When the class isn't found, the exception is only logged and classObject keeps its
        // earlier value, so the null check below can give -1.
        try {
            classObject = Class.forName(className);
        } catch (ClassNotFoundException e) {
            SDKLogger.normalLog(TAG, "" + e.getMessage());
        }

        if (classObject == null) {
            return -1;
        }

        Intent intent = new Intent(this.context, classObject);
        intent.putExtra("license", license);
        try {
            ActivityGuard.beforeStartService();
        } catch (Exception e) {
        }
        // startService returns null when no matching service exists, which is reported as -1.
        ComponentName result = context.startService(intent);
        if (result != null) {
            return 0;
        } else {
            return -1;
        }
    }

    int stop() {
        Intent intent = new Intent(context, SchedulerLegacyReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                ScheduledScan.SCHEDULE_SCAN_ID,
                intent,
                PendingIntent.FLAG_NO_CREATE
        );

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling both the alarm and the PendingIntent makes the FLAG_NO_CREATE lookup in
        // isScheduled return null afterwards, so a completed stop returns 0.
        if (pendingIntent != null) {
            am.cancel(pendingIntent);
            pendingIntent.cancel();
        }

        // Only the saved persisted flag is reset here; the other saved values stay.
        SchedulerSavedState.persisted(context, false);

        if (isScheduled(context)) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Starts the same service with an error extra of -1 instead of a license, which
     * JobScheduledScanLegacy handles as an error followed by unload. Without a class name it does
     * nothing.
     */
    void sendError() {
        if (className == null) {
            return;
        }

        try {
            classObject = Class.forName(className);
        } catch (ClassNotFoundException e) {
            SDKLogger.normalLog(TAG, "" + e.getMessage());
        }

        if (classObject == null) {
            return;
        }

        Intent intent = new Intent(this.context, classObject);
        intent.putExtra("error", -1);
        try {
            ActivityGuard.beforeStartService();
        } catch (Exception e) {
        }
        context.startService(intent);
    }

}
