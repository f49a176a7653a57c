package com.telsarix.enginesdk.back;

import android.app.ActivityManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.av.ListScanElement;
import com.telsarix.enginesdk.av.ListScanResult;

import java.util.List;

/**
 * 주기적인 백그라운드 MDTI 스캔을 처리하기 위한 JobService
 *
 * <br><br>해당 클래스를 사용하기 위해서는 다음의 조건을 만족해야 한다.
 * <ul>
 *     <li> 주기적인 백그라운드 스캔 서비스에 해당 클래스를 등록해야 함
 * </ul>
 *
 * 해당 클래스는 매 주기마다 스캔 작업을 수행하기 위해 다음의 방식으로 동작한다.
 *
 * <ol>
 *     <li>엔진 초기화가 되어있지 않은 경우 엔진을 초기화</li>
 *     <li>MDTI 백그라운드 스캔 수행</li>
 *     <li>Handler를 통해 Service로 전달된 이벤트의 처리</li>
 *     <li>엔진의 unload 작업 수행</li>
 * </ol>
 *
 * <b>백그라운드 MDTI 스캔과 unload는 앱이 사용자에게 보여지지 않는 백그라운드 상태인 경우에만 수행된다.</b>
 *
 * @see ScheduledScan
 * @see ListScanElement
 * @see ListScanResult
 */
public abstract class JobScheduledScan extends JobService {

    /**
     * Holds the JobParameters of the most recent onStartJob so onTerminate can report jobFinished
     * for that run; it stays null when the service is only started through onStartCommand.
     */
    private static final String TAG = JobScheduledScan.class.getSimpleName();
    private JobParameters params;
    private ScheduledScanUtil scanUtil;

    @Override
    public boolean onStartJob(JobParameters params) {
        Context context = getApplicationContext();
        this.params = params;
        ScheduledScanUtil previous = this.scanUtil;
        // A job without a "license" extra passes null here; initScan then hands null to
        // SDKManager.initialize when the engine is not yet loaded.
        doScan(context, params.getExtras().getString("license"));
        // Returning true keeps the job running while the scan continues asynchronously through
        // scanUtil callbacks; completion is reported later by jobFinished in onTerminate. When no
        // scan was started, false is returned so the job ends at once.
        return this.scanUtil != previous;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks JobScheduler not to reschedule this run when it is stopped early;
        // periodic runs continue on their own schedule.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or missing extras cannot carry a license, so the run ends with -15 and no
        // unload; whether the service stops depends on the onError return value.
        if (intent == null || intent.getExtras() == null) {
            // -15: 잘못된 파라미터
            onFinished(false, onError(-15, null));
            return START_NOT_STICKY;
        }

        int error = intent.getExtras().getInt("error", 0);
        // An "error" extra of -1 is what SchedulerLegacy.sendError sends; unload is requested, but
        // scanUtil may still be null, in which case only onError's return value decides
        // termination.
        if (error == -1) {
            onFinished(true, onError(error, null));
            return START_NOT_STICKY;
        }

        Context context = getApplicationContext();
        doScan(context, intent.getExtras().getString("license"));

        return START_NOT_STICKY;
    }

    /**
     * Returns false when any task of this app is running (API 29+) or when a task whose base
     * activity belongs to this package is found (older APIs); a missing ActivityManager counts as
     * background.
     */
    private boolean isInBackground(Context context) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            // Without an ActivityManager the foreground state cannot be checked, so the scan is
            // allowed to proceed.
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            List<ActivityManager.AppTask> processes;
            processes = am.getAppTasks();
            for (ActivityManager.AppTask process : processes) {
                // Tasks whose info cannot be read are skipped instead of counting as foreground.
                if (process.getTaskInfo() == null) {
                    continue;
                }

                if (process.getTaskInfo().isRunning) {
                    return false;
                }
            }
        } else {
            @SuppressWarnings("deprecation")
            List<ActivityManager.RunningTaskInfo> processes;
            //noinspection deprecation
            processes = am.getRunningTasks(100);
            if (processes == null) {
                return true;
            }

            for (ActivityManager.RunningTaskInfo process : processes) {
                if (process.baseActivity == null) {
                    continue;
                }

                String className = process.baseActivity.getPackageName();
                // Tasks with no top activity are skipped even when the base package matches this
                // app.
                if (process.topActivity == null) {
                    continue;
                }

                if (className.equals(context.getPackageName())) {
                    return false;
                }
            }
        }

        return true;
    }

    private void doScan(Context context, String license) {

        // In the foreground no scan starts and neither jobFinished nor stopSelf is called here, so
        // the service stays alive until the system stops it.
        if (!isInBackground(context)) {
            SDKLogger.normalLog(TAG, "Process is now in foreground");
            return;
        }

        // A new ScheduledScanUtil is built for every run and replaces the previous one in
        // this.scanUtil; its callbacks route back to the abstract hooks below.
        ScheduledScanUtil scanUtil = new ScheduledScanUtil(context) {
            @Override
            public void result(int result, ListScanElement element, ListScanResult listScanResult) {
                boolean error = onScanComplete(result, element, listScanResult);
                onFinished(true, error);
            }

            @Override
            public void progress(int cur, int max, int curInfected) {
            }

            @Override
            public void cancel(int result, ListScanElement element, ListScanResult listScanResult) {
                onFinished(true, true);
            }

            @Override
            public void error(int result, ListScanElement element) {
                boolean error = onError(result, element);
                // -17: 엔진 초기화 실패, unload 없이 종료 여부만 처리
                if (result == -17) {
                    onFinished(false, error);
                } else {
                    onFinished(true, error);
                }
            }

            @Override
            public void handler(int message, Object data) {
                onHandler(message, data);
            }

            @Override
            public void onUnloaded() {
                // Termination after a successful unload does not depend on the terminate flag;
                // every completed unload ends the job and the service.
                onTerminate();
            }
        };

        this.scanUtil = scanUtil;
        this.scanUtil.initScan(license);
    }

    /**
     * MDTI 스캔이 완료되거나 취소, 혹은 오류 발생으로 스캔이 중단된 경우, 서비스의 종료 여부를 설정하기 위한 메서드
     *
     * <br><br>엔진의 unload 작업이 완료되었을 때에는 stopSelf 메서드가 호출되어 서비스가 종료된다. 다만, 엔진 초기화 실패(-17) 오류 발생 이후에는 엔진의 unload 작업이 수행이 되지 않으므로 해당 오류가 발생된 이후 서비스의 종료 여부를 설정할 수 있다.
     *
     * @param unload 엔진의 unload 작업 여부(앱이 백그라운드 상태인 경우에만 수행된다.)
     * @param terminate 서비스의 종료 여부 (이 값은 unload 작업이 수행되지 않을 때만 유효하다)
     */
    private void onFinished(boolean unload, boolean terminate) {
        // With unload requested, terminate matters only while scanUtil is null; otherwise
        // termination waits for onUnloaded, and if the app is in the foreground nothing ends the
        // service here.
        if (unload) {
            if (this.scanUtil == null) {
                if (terminate) {
                    onTerminate();
                }
                return;
            }

            if (isInBackground(getApplicationContext())) {
                SDKLogger.normalLog(TAG, "Is in background : unload called");
                scanUtil.unload();
            } else {
                SDKLogger.normalLog(TAG, "Ignore unload call: app is now in foreground");
            }
        } else if (terminate) {
            onTerminate();
        }
    }

    private void onTerminate() {
        SDKLogger.normalLog(TAG, "onTerminate all");
        // params is null when this runs after a plain onStartCommand start.
        if (params != null) {
            jobFinished(params, false);
            params = null;
        }
        stopSelf();
    }

    /**
     * Handler를 사용하여 실행된 스캔 작업의 이벤트가 전달되었을 때 수행할 작업들을 설정하기 위한 메서드
     *
     * <br><br>스캔 작업의 이벤트가 해당 메서드를 통해 전달되며, 이벤트를 처리하기 위한 코드를 이 메서드에 작성해야 한다.
     *
     * @param message Handler를 통해 전달된 이벤트의 종류
     * @param data Handler를 통해 전달된 이벤트와 함께 전달된 데이터를 저장한 Object
     * @see ScheduledHandler
     */
    public abstract void onHandler(int message, Object data);

    /**
     * MDTI 스캔이 완료되었을 때 수행할 작업들을 설정하기 위한 메서드
     *
     * <br><br>반환값은 엔진의 unload 작업이 수행되지 않는 경우 서비스의 종료 여부로 사용된다.
     *
     * @param result MDTI 스캔의 결과 코드
     * @param element MDTI 스캔의 설정값을 저장한 ListScanElement
     * @param deprecated MDTI 스캔의 결과 데이터를 저장한 ListScanResult
     * @return 서비스의 명시적인 종료 여부
     * @see ListScanElement
     * @see ListScanResult
     */
    public abstract boolean onScanComplete(int result, ListScanElement element, ListScanResult deprecated);

    /**
     * SDKManager의 초기화 작업 시작부터 MDTI 스캔이 완료되기 전까지 발생한 오류들이 처리되었을 때 수행할 작업들을 설정하기 위한 메서드
     *
     * <br><br>엔진의 초기화 작업에서 오류가 발생하였을 때는 정상적인 동작을 할 수 없으므로
     * 초기화 작업 실패 오류(-17)가 발생하였을 때는 엔진의 unload 작업이 이루어지지 않는다.
     * 그 이외의 경우에는 onScanComplete 메서드와 동일하게 처리한다.
     *
     * @param result 발생한 오류의 코드
     * @param element MDTI 스캔 오류가 발생하였을 때 설정값을 저장한 ListScanElement
     * @return 서비스의 명시적인 종료 여부
     * @see ListScanElement
     */
    public abstract boolean onError(int result, ListScanElement element);
}
