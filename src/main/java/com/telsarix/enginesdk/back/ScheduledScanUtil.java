package com.telsarix.enginesdk.back;

import android.content.Context;

import com.telsarix.enginesdk.AntiVirus;
import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.SDKManager;
import com.telsarix.enginesdk.TaskObserver;
import com.telsarix.enginesdk.av.ListScanCallback;
import com.telsarix.enginesdk.av.ListScanElement;
import com.telsarix.enginesdk.av.ListScanResult;

/**
 * 주기적인 백그라운드 스캔을 처리하기 위한 중앙 집중형 추상 클래스
 *
 * <br><br>해당 클래스는 주기적인 백그라운드 스캔을 위한 서비스 클래스를 처리하기 위해
 * 필요한 과정들을 추상화하여 작성한 클래스이다.
 *
 * <br><br>서비스 클래스 동작의 시작 시에 초기화 메서드를 호출하여야 한다.
 *
 * <ol>
 *     <li>엔진의 초기화 상태 확인 메서드 호출</li>
 *     <li>엔진이 초기화되지 않은 경우 SDKManager의 initialize 메서드를 호출하여 엔진을 초기화</li>
 *     <li>엔진이 초기화된 상태인 경우, 백그라운드 스캔 메서드를 호출</li>
 * </ol>
 *
 * @see ListScanElement
 * @see ListScanResult
 * @see ScheduledScan
 * @see SDKManager#initialize(Context, String)
 * @see SDKManager#unloadAll(TaskObserver)
 * @see AntiVirus#scan(ListScanElement, ListScanCallback)
 */
public abstract class ScheduledScanUtil {

    private static final int STATE_UNINITIALIZED = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final String TAG = ScheduledScanUtil.class.getSimpleName();

    private Context context;
    private int state;
    private SDKManager sdkManager = null;
    private ScheduledHandler scheduledHandler = null;


    ScheduledScanUtil(Context context) {
        this.context = context;
        // The state is captured once here; initScan relies on it, while unload checks the engine
        // again.
        this.state = checkEngineState();
    }

    /**
     * 엔진의 초기화 상태를 확인하는 메서드
     *
     * <br><br>엔진 상태가 유지되는 경우 SDKManager.getInstance 메서드가 초기화된 SDKManager 객체를 반환하고,
     * 엔진 상태가 없는경우에는 IllegalStateException을 발생시켜 초기화되지 않음을 나타내므로,
     * 이에 따라 엔진의 초기화 상태를 나타내는 값을 반환한다.
     *
     * @return 엔진의 초기화 상태를 나타내는 값
     * @see SDKManager#getInstance()
     */
    private int checkEngineState() {
        try {
            // SDKManager.getInstance throws IllegalStateException when no engine is loaded; that
            // case falls through to STATE_UNINITIALIZED.
            if ((sdkManager = SDKManager.getInstance()) != null) {
                SDKLogger.normalLog(TAG, "Current state : Engine Initialized");
                return STATE_INITIALIZED;
            }
        } catch (IllegalStateException ignored) {
            SDKLogger.normalLog(TAG, "Current state : Engine Uninitialized");
        }

        return STATE_UNINITIALIZED;
    }

    void initScan(String license) {
        switch (state) {
            case STATE_UNINITIALIZED:
                try {
                    SDKLogger.normalLog(TAG, "Initializing new engine");
                    // Any failure during initialization, including errors, is reported as -17 so
                    // the service ends without attempting an unload.
                    SDKManager.initialize(context, license);
                    sdkManager = SDKManager.getInstance();
                } catch (Throwable e) {
                    SDKLogger.normalLog(TAG, "Initializing failed");
                    // -17: 엔진 초기화 실패
                    error(-17, null);
                    return;
                }
            // Falls through on purpose: after a successful initialization the scan starts
            // immediately, the same as for an already loaded engine.
            case STATE_INITIALIZED:
                requestListScan(context, sdkManager);
                break;
            default:
                // ignore
        }
    }

    void unload() {
        // Re-checks the engine because it may have been unloaded since construction; with no
        // engine loaded there is nothing to unload and onUnloaded is never called.
        state = checkEngineState();
        if (state == STATE_UNINITIALIZED) {
            SDKLogger.normalLog(TAG, "Ignore unload call: engine is not unload-able");
            return;
        }

        try {
            sdkManager = SDKManager.getInstance();
            sdkManager.unloadAll(new TaskObserver() {
                @Override
                public void done(int i) {
                    SDKLogger.normalLog(TAG, "unload done");
                    onUnloaded();
                }
            });
        } catch (Throwable e) {
            // Failures while unloading are reported as -17, which the services treat as "no
            // unload, terminate only by onError's result".
            error(-17, null);
        }
    }

    /**
     * AntiVirus 객체의 scan 메서드 실제 호출을 실행하는 메서드
     *
     * <br><br>AntiVirus 객체를 획득하기 위해 SDKManager에서 AntiVirus 객체를 획득한다.
     * 해당 객체 획득에 실패한 경우에는 오류가 전달된다.
     * <br><br>객체가 성공적으로 획득되었다면 AntiVirus 객체의 scan 메서드를 호출한다.
     *
     * <br><br>백그라운드 MDTI 스캔은 이 단계에서 시작된다.
     * 스캔 설정을 위한 {@link ListScanElement} 객체의 빌더의 상태에 따라 설정되고,
     * 스캔의 결과는 콜백으로 서비스 클래스에 전달된다.
     *
     * @param context 스캔에 사용할 Context
     * @param sdkManager 초기화되고 서비스 클래스의 실행 시에 획득된 SDKManager 객체
     * @see ListScanCallback
     * @see AntiVirus#scan(ListScanElement, ListScanCallback)
     */
    private void requestListScan(final Context context, final SDKManager sdkManager) {
        if (scheduledHandler == null) {
            // One handler per util instance is reused across calls to requestListScan.
            scheduledHandler = new ScheduledHandler(this);
        }

        int ret;
        try {
            // 1: AntiVirus 엔진
            AntiVirus antiVirus = (AntiVirus) sdkManager.getEngine(1);
            ListScanElement element = new ListScanElement.Builder(context)
                    .setScanMdtiDownDir(false)
                    .setHandler(scheduledHandler)
                    .setMdtiScan(true)
                    .build();
            // The element is built before the null check, so a Builder failure is reported as -1
            // rather than -300.
            if (antiVirus == null) {
                error(-300, null);
                return;
            }

            SDKLogger.normalLog(TAG, "Start background MDTI scan");
            ret = antiVirus.scan(element, new ListScanCallback() {
                @Override
                public void onUpdateProgress(int current, int total, int infected) {
                    progress(current, total, infected);
                }

                @Override
                public void onComplete(int result, ListScanElement element, ListScanResult listScanResult) {
                    SDKLogger.normalLog(TAG, "onComplete : " + result);
                    ScheduledScanUtil.this.result(result, element, listScanResult);
                }

                @Override
                public void onCancel(int result, ListScanElement element, ListScanResult listScanResult) {
                    SDKLogger.normalLog(TAG, "onCancel : " + result);
                    ScheduledScanUtil.this.cancel(result, element, listScanResult);
                }

                @Override
                public void onScanError(int result, ListScanElement element) {
                    SDKLogger.normalLog(TAG, "onScanError : " + result);
                    ScheduledScanUtil.this.error(result, element);
                }
            });
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "Exception during background scanning : " + e.getMessage());
            error(-1, null);
            return;
        }

        // -3 is only logged and no callback fires, so the service gets no result, cancel or error
        // for this run and is not stopped here.
        if (ret == -3) {
            SDKLogger.normalLog(TAG, "Previous task not finished");
        } else if (ret != 0) {
            SDKLogger.normalLog(TAG, "Post scan error : " + ret);
            error(ret, null);
        }

    }

    /**
     * 전달받은 핸들러 이벤트를 처리하기 위한 메서드
     *
     * <br><br>핸들러 이벤트는 ScheduledHandler 클래스에서 전달받을 수 있는 항목이며, 데이터는 Object 클래스로 전달된다.
     *
     * @param message {@link ScheduledHandler}에서 전달받은 핸들러 이벤트 코드
     * @param data {@link ScheduledHandler}에서 전달받은 핸들러 이벤트의 데이터
     * @see ScheduledHandler
     */
    public abstract void handler(int message, Object data);

    /**
     * 엔진의 unload 작업의 종료를 전달받았을 때 실행될 메서드
     *
     * <br><br>엔진의 unload 함수를 조건에 맞게 호출하여 종료한 이후 별도의 처리가 필요할 때 오버라이드 한다.
     */
    public abstract void onUnloaded();

    /**
     * 스캔 작업이 진행될 때 스캔 진행도를 전달받았을때 실행될 메서드
     *
     * <p/>ListScanCallback 인터페이스의 onUpdateProgress 메서드로 전달받은 값을 그대로 전달한다.
     *
     * @param targetFiles onUpdateProgress의 첫 번째 값
     * @param scannedFiles onUpdateProgress의 두 번째 값
     * @param infected onUpdateProgress의 세 번째 값
     * @see ListScanCallback#onUpdateProgress(int, int, int)
     */
    public abstract void progress(int targetFiles, int scannedFiles, int infected);

    /**
     * 스캔 작업이 정상적으로 종료되었을 때 실행될 메서드
     *
     * <p/> ListScanCallback 인터페이스의 onComplete 메서드로 전달받은 값을 전달하는 역할을 한다.
     * @param resultCode 스캔 결과 코드
     * @param listScanElement 스캔에 사용된 ListScanElement 객체
     * @param listScanResult 스캔의 결과를 한번에 저장한 객체
     * @see ListScanCallback#onComplete(int, ListScanElement, ListScanResult)
     */
    public abstract void result(int resultCode, ListScanElement listScanElement, ListScanResult listScanResult);

    /**
     * 스캔 작업이 취소되었을 때 실행될 메서드
     *
     * <p/> ListScanCallback 인터페이스의 onCancel 메서드로 전달받은 값을 전달하는 역할을 한다.
     *
     * @param scanResultCode 스캔 결과 코드
     * @param listScanElement 스캔에 사용된 ListScanElement 객체
     * @param listScanResult 스캔의 결과를 한번에 저장한 객체
     * @see ListScanCallback#onCancel(int, ListScanElement, ListScanResult)
     */
    public abstract void cancel(int scanResultCode, ListScanElement listScanElement, ListScanResult listScanResult);

    /**
     * 엔진 초기화, unload 또는 스캔 작업 도중 오류가 발생하였을 때 실행될 메서드
     *
     * <p/> ListScanCallback 인터페이스의 onScanError 메서드로 전달받은 정보와
     * 이 클래스에서 발생한 오류를 전달하는 역할을 한다.
     *
     * @param resultCode 발생한 오류의 구분을 위한 상태 값
     * @param listScanElement 오류가 발생하였을 때 백그라운드 스캔 작업에 사용된 ListScanElement 객체(없으면 null)
     * @see ListScanCallback#onScanError(int, ListScanElement)
     */
    public abstract void error(int resultCode, ListScanElement listScanElement);

}
