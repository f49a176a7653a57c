/*
 * Runs one list scan at a time on a background thread and reports it to a callback and a task
 * observer. initialize creates the single task and a one-count latch. doInBackground starts a
 * polling thread that turns the engine's completed and total counts into percent updates, then
 * runs the blocking scan and, if MDTI scanning is on, removes excepted apps from the threat list.
 * It then stops the poller and joins it. onPostExecute gives the result to the observer and the
 * callback, releases the latch and clears the instance so a new scan can be initialized.
 */
package com.telsarix.enginesdk.av;

import android.os.AsyncTask;

import com.telsarix.enginesdk.PrePendingTask;
import com.telsarix.enginesdk.SDKCommand;
import com.telsarix.enginesdk.SDKCommandLog;
import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.mdti.ThreatAppInfo;

import java.util.concurrent.CountDownLatch;

/**
 * AsyncTask that runs a list scan in the background and reports its progress and result.
 */
public final class ListScanAsyncTask extends AsyncTask<Void, Integer, Void> implements PrePendingTask {

    /**
     * Holds the only task; volatile so the unsynchronized first check in initialize sees an
     * instance published by another thread.
     */
    private static volatile ListScanAsyncTask INSTANCE = null;
    /**
     * Created together with the instance and counted down in onPostExecute, so a thread holding it
     * from getLock can wait until the result has been delivered.
     */
    private static CountDownLatch lock = null;
    private final ListScanElement element;
    private final ListScanCallback callback;
    private final ListScanTaskObserver taskObserver;

    /**
     * Return code of scanList; -100 goes to onCancel, other negative values to onScanError, and
     * zero or positive values to onComplete.
     */
    private int resultCode;
    private ListScanResult scanResult;

    private EngineManagerWrapper wrapper;
    /**
     * Set true before the poller starts and false once the scan and the exclusion step finish; the
     * poller loops while it is true.
     */
    private boolean isNativeScanning;
    private ScanProgressUIThread scanUIThread;

    /**
     * Polls the engine's scan status and publishes percent values that only ever rise, until the
     * scan flag is cleared.
     */
    public class ScanProgressUIThread extends Thread {

        final int MAX_PROGRESS = 100;
        private final int SLEEP_MILLISECONDS = 300;
        int progress = 0;

        private ScanProgressUIThread() {
        }

        @Override
        public void run() {
            ListScanResult status = new ListScanResult();

            while (!isScanStopped()) {

                // One status object is reused on every pass; a zero total means counting has not
                // begun, and completed >= total is skipped so that 100 percent is only published
                // after the scan ends with result code 0.
                wrapper.getScanStatus(status);
                int total = status.getTotalCount();
                if (total == 0) {
                    sleep();
                    continue;
                }

                int completed = status.getCompletedCount();
                if (total <= completed) {
                    sleep();
                    continue;
                }

                // For example, 37 of 200 files gives 3700 / 200 = 18 percent, because integer
                // division rounds down.
                int calculatedProgress = completed * MAX_PROGRESS / total;
                increaseProgress(calculatedProgress, completed, total);
                sleep();
            }

            // Only a zero result code drives the bar to 100; cancel, error or positive codes leave
            // it where polling stopped.
            if (resultCode == 0) {
                increaseProgress(MAX_PROGRESS, scanResult.getCompletedCount(), scanResult.getTotalCount());
            }
        }

        private void increaseProgress(int calculatedProgress, int completed, int total) {
            // Publishes every step from the current value up to the target, so percentages never
            // skip or go backwards. With progress at 5 and a target of 18 it sends 5 through 18
            // and leaves progress at 19; a lower target publishes nothing.
            while (progress <= calculatedProgress) {
                publishProgress(progress++, completed, total);
            }
        }

        /**
         * An interrupt only cuts the pause short; the loop still ends only through the scan flag.
         */
        private void sleep() {
            try {
                Thread.sleep(SLEEP_MILLISECONDS);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Override
    public CountDownLatch getLock() {
        return lock;
    }

    private ListScanAsyncTask(final ListScanElement element, final ListScanCallback callback, ListScanTaskObserver taskObserver) {
        this.element = element;
        this.callback = callback;
        wrapper = new EngineManagerWrapper(this);
        scanUIThread = new ScanProgressUIThread();
        this.taskObserver = taskObserver;
    }

    /**
     * Double-checked locking: the arguments are only checked when no task exists, so while a task
     * exists the call returns false without throwing. It returns true only when it created the new
     * task and latch.
     */
    public static boolean initialize(final ListScanElement element, final ListScanCallback callback, ListScanTaskObserver taskObserver) throws IllegalArgumentException {
        if (INSTANCE == null) {
            synchronized (ListScanAsyncTask.class) {
                if (INSTANCE == null) {
                    if (element == null) {
                        throw new IllegalArgumentException("ListScanElement cannot be null.");
                    }
                    if (callback == null) {
                        throw new IllegalArgumentException("ListScanCallback cannot be null.");
                    }
                    if (taskObserver == null) {
                        throw new IllegalArgumentException("TaskObserver cannot be null.");
                    }

                    INSTANCE = new ListScanAsyncTask(element, callback, taskObserver);
                    lock = new CountDownLatch(1);
                    return true;
                }
            }
        }
        return false;
    }

    public static ListScanAsyncTask getInstance() {
        return INSTANCE;
    }

    @Override
    protected Void doInBackground(Void... param) {

        taskObserver.prepare();

        scanResult = new ListScanResult();

        isNativeScanning = true;
        // The poller starts before scanList so it can report while the blocking scan runs; the 0,
        // 0, 0 update shows an initial state before the first poll.
        scanUIThread.start();
        publishProgress(0, 0, 0);

        if (element.fileCollector != null) {
            element.fileCollector.setEngineManagerWrapper(wrapper);
        }

        resultCode = wrapper.scanList(element, scanResult);
        ScanResultLogger.getInstance().writeListScanResult(resultCode, scanResult);

        // Excepted apps are removed before the MDTI result is logged, so both the log and the
        // later callbacks see the filtered list.
        if (element.isMdtiScanOn()) {
            mdtiExcludeApps();
            ScanResultLogger.getInstance().writeMdtiScanResult(resultCode, scanResult);
        }

        isNativeScanning = false;

        // Waiting for the poller makes sure all of its progress updates, including the final 100,
        // are posted before the result is delivered.
        try {
            scanUIThread.join();
        } catch (InterruptedException ignored) {
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        if (callback == null) {
            return;
        }
        // The three values are percent, completed count and total count, in the order both
        // publishProgress calls pass them.
        callback.onUpdateProgress(progress[0], progress[1], progress[2]);
    }

    private boolean isScanStopped() {
        return !isNativeScanning;
    }

    @Override
    protected void onPostExecute(Void param) {
        super.onPostExecute(param);

        // 검사 결과를 callback과 observer에 반환한다.
        SDKCommandLog log = new SDKCommandLog(SDKCommandLog.MODULE_ID_AV, true, SDKCommand.ANTI_VIRUS.SCAN_LIST);
        log.printStart();
        // The observer is told it is done and gets scanResult before the callback branch, so it
        // receives the result object even when the error branch later nulls the field.
        taskObserver.done(0);
        taskObserver.send(scanResult);
        if (callback == null) {
            log.printDone(-101);
            return;
        }

        if (resultCode == -100) {
            callback.onCancel(resultCode, element, scanResult);
        } else if (resultCode < 0) {
            callback.onScanError(resultCode, element);
            scanResult = null;
        } else {
            callback.onComplete(resultCode, element, scanResult);
        }

        // Releasing the latch and then clearing the lock and the instance lets initialize accept a
        // new scan.
        lock.countDown();
        lock = null;
        INSTANCE = null;
        log.printDone(resultCode);
    }

    /**
     * Removes each detect-type threat entry whose package matches a trimmed, non-empty exception
     * name, except entries with severity 3, which are only logged.
     */
    private void mdtiExcludeApps() {
        if (element.mdtiExceptionList == null || element.mdtiExceptionList.length <= 0) {
            return;
        }

        for (String packageName : element.mdtiExceptionList) {
            // 비었진 않는지 체크
            packageName = packageName.trim();
            if (packageName.length() == 0) {
                continue;
            }

            for (int i = 0; i < scanResult.threatAppInfoList.size(); ++i) {
                ThreatAppInfo item = scanResult.threatAppInfoList.get(i);
                if (!packageName.equals(item.packageName)) {
                    continue;
                }

                if (item.detectType != ThreatAppInfo.THREAT_DETECT_TYPE.DETECT_TYPE_DETECT) {
                    continue;
                }

                // 악성코드 심각도가 'high'일경우는 예외처리 적용 하지 않습니다.
                if (item.severity == 3) {
                    SDKLogger.normalLog("MDTI", "severity high, NOT exclude: " + item.toString());
                    continue;
                }

                scanResult.threatAppInfoList.remove(i);

                SDKLogger.normalLog("MDTI", "exclude: " + item.toString());

                // Stepping back after a removal re-reads the index that the next entry moved into.
                // Removing B from [A, B, C] at index 1 moves C to index 1, and --i followed by ++i
                // checks it.
                --i;
            }
        }
    }
}
