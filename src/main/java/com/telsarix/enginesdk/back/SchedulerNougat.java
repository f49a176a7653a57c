/*
 * Schedules the background scan from Nougat on as a periodic JobScheduler job for the given
 * JobService subclass. The job is keyed by ScheduledScan.SCHEDULE_SCAN_ID and carries the license
 * in its extras. Unlike the Lollipop scheduler, it sets a flex window and checks cancellation with
 * getPendingJob.
 */
package com.telsarix.enginesdk.back;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

import com.telsarix.enginesdk.SDKLogger;

@TargetApi(Build.VERSION_CODES.N)
class SchedulerNougat {

    private static final String TAG = SchedulerNougat.class.getSimpleName();
    /**
     * Five minutes is 300000 ms: the job may run in the last five minutes of each period. For
     * example, a 60-minute period of 3600000 ms lets it run between minute 55 and minute 60.
     */
    private static final long FLEX_MILLIS = ScheduledScan.MINUTE_TO_MILLIS * 5L;

    private Context context;

    SchedulerNougat(Context context) {
        this.context = context;
    }

    int schedule(long period, String license, boolean persisted, Class jobServiceClass) {
        // A missing period, license or service class gives -15 without scheduling anything.
        if (period < 1 || license == null || jobServiceClass == null) {
            return -15;
        }

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler.schedule(jobInfo(period, license, persisted, jobServiceClass)) == JobScheduler.RESULT_SUCCESS) {
            SDKLogger.normalLog(TAG, "Scheduler Nougat - schedule success");
            return 0;
        }

        SDKLogger.normalLog(TAG, "Scheduler Nougat - schedule failed");
        return -1;
    }

    private JobInfo jobInfo(long period, String license, boolean persisted, Class jobServiceClass) {
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("license", license);

        // The platform raises periods below 15 minutes and flex below 5 minutes to those minimums,
        // so a shorter period set through ScheduledScan does not run more often.
        return new JobInfo.Builder(
                ScheduledScan.SCHEDULE_SCAN_ID,
                new ComponentName(
                        context,
                        jobServiceClass
                )
        )
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(bundle)
                .setPeriodic(period, FLEX_MILLIS)
                .setPersisted(persisted)
                .build();
    }

    int stop() {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancel(ScheduledScan.SCHEDULE_SCAN_ID);

        // After cancel, a null pending job for the ID means the schedule is gone and 0 is
        // returned; any job still pending gives -1.
        if (scheduler.getPendingJob(ScheduledScan.SCHEDULE_SCAN_ID) == null) {
            SDKLogger.normalLog(TAG, "Scheduler Nougat - stop success");
            return 0;

        } else {
            SDKLogger.normalLog(TAG, "Scheduler Nougat - stop failed : job remains");
            return -1;
        }
    }

}
