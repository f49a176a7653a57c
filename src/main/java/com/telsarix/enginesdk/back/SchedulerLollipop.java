/*
 * Schedules the background scan through JobScheduler as a periodic job that runs the given
 * JobService subclass. The license travels in the job's extras, where JobScheduledScan.onStartJob
 * reads it. The job is keyed by ScheduledScan.SCHEDULE_SCAN_ID, so a new schedule replaces the
 * earlier job and stop cancels it by that ID.
 */
package com.telsarix.enginesdk.back;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.telsarix.enginesdk.SDKLogger;

import java.util.List;

@SuppressWarnings("deprecation")
class SchedulerLollipop {

    private static final String TAG = SchedulerLollipop.class.getSimpleName();

    private Context context;

    SchedulerLollipop(Context context) {
        this.context = context;
    }

    int schedule(long period, String license, boolean persisted, Class jobServiceClass) {
        // Returns -15 before touching the scheduler when the period, license or service class is
        // missing. period is in milliseconds, as converted by ScheduledScan.initialize.
        if (period < 1 || license == null || jobServiceClass == null) {
            return -15;
        }

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler.schedule(jobInfo(period, license, persisted, jobServiceClass)) == JobScheduler.RESULT_SUCCESS) {
            SDKLogger.normalLog(TAG, "Scheduler Lollipop - schedule success");
            return 0;
        }

        SDKLogger.normalLog(TAG, "Scheduler Lollipop - schedule failed");
        return -1;
    }

    private JobInfo jobInfo(long period, String license, boolean persisted, Class jobServiceClass) {
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("license", license);

        // The job waits for any network connection. The platform accepts setPersisted(true) only
        // when the app holds RECEIVE_BOOT_COMPLETED.
        return new JobInfo.Builder(
                ScheduledScan.SCHEDULE_SCAN_ID,
                new ComponentName(
                        context,
                        jobServiceClass
                )
        )
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(bundle)
                .setPeriodic(period)
                .setPersisted(persisted)
                .build();
    }

    int stop() {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancel(ScheduledScan.SCHEDULE_SCAN_ID);

        // getPendingJob exists only from Nougat on, so the pending list is searched for the ID to
        // confirm that cancel took effect. A match gives -1.
        List<JobInfo> jobInfos = scheduler.getAllPendingJobs();
        for (JobInfo jobInfo : jobInfos) {
            if (jobInfo.getId() == ScheduledScan.SCHEDULE_SCAN_ID) {
                SDKLogger.normalLog(TAG, "Scheduler Lollipop - stop failed : job remains");
                return -1;
            }
        }

        SDKLogger.normalLog(TAG, "Scheduler Lollipop - stop success");
        return 0;
    }

}
