package com.telsarix.enginesdk.back;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.av.ListScanElement;
import com.telsarix.enginesdk.av.ListScanResult;

import java.util.List;

/**
 * 주기적인 백그라운드 MDTI 스캔을 처리하기 위한 {@link Service} 추상 클래스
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
 * @see SchedulerLegacy
 * @see ListScanElement
 * @see ListScanResult
 */
public abstract class JobScheduledScanLegacy extends Service {

    /**
     * Same flow as JobScheduledScan but as a plain Service started by SchedulerLegacy; termination
     * only calls stopSelf because there is no job to finish.
     */
    private static final String TAG = JobScheduledScanLegacy.class.getSimpleName();
    private ScheduledScanUtil scanUtil;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by startService intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or missing extras cannot carry a license, so the run ends with -15 and no
        // unload; onError's return value decides whether the service stops.
        if (intent == null || intent.getExtras() == null) {
            // -15: 잘못된 파라미터
            onFinished(false, onError(-15, null));
            return START_NOT_STICKY;
        }

        int error = intent.getExtras().getInt("error", 0);
        // -1 in "error" comes from SchedulerLegacy.sendError; unload is requested, but with no
        // scanUtil yet only onError's return value decides termination.
        if (error == -1) {
            onFinished(true, onError(error, null));
            return START_NOT_STICKY;
        }

        Context context = getApplicationContext();
        // A missing "license" extra gives null, which reaches SDKManager.initialize when the
        // engine is not loaded.
        doScan(context, intent.getExtras().getString("license"));

        return START_NOT_STICKY;
    }

    /**
     * Returns false if any task of this app is running (API 29+) or a task with this package as
     * base is found among the first 100 (older APIs); no ActivityManager counts as background.
     */
    private boolean isInBackground(Context context) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            List<ActivityManager.AppTask> processes;
            processes = am.getAppTasks();
            for (ActivityManager.AppTask process : processes) {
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
                // Tasks without a top activity are skipped even if the base package matches.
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

        // In the foreground the run returns without stopSelf, so the service stays started.
        if (!isInBackground(context)) {
            SDKLogger.normalLog(TAG, "Process is now in foreground");
            return;
        }

        // Each run builds a fresh ScheduledScanUtil and overwrites this.scanUtil; callbacks
        // forward to the abstract hooks.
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
                // Every finished unload stops the service regardless of the terminate flag.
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
        // When unload is requested, terminate is honored only if scanUtil is null; otherwise
        // stopping waits for onUnloaded, and a foreground app leaves the service running.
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
