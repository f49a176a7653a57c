/*
 * Runs one engine update at a time as an Android AsyncTask kept in a static singleton. initialize
 * builds the instance and tags the UpdateElement with inside-tester, in-house-tester or
 * early-adopter mode, and doInBackground drives the native update through EngineManagerWrapper.
 * While the native call runs, an inner thread polls download and copy counts and publishes percent
 * and step values, which onProgressUpdate forwards to the UpdateCallback on the main thread. A
 * connectivity observer is registered only while startUpdate runs, and can cancel it.
 * onPostExecute maps the final code to onComplete, onCancel or onError, then closeUpdate releases
 * the static latch and clears the singleton so a new task can be initialized.
 */
package com.telsarix.enginesdk.up;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.telsarix.enginesdk.AHLOHAClient;
import com.telsarix.enginesdk.ConnectivityChangeReceiver;
import com.telsarix.enginesdk.MMSVManager;
import com.telsarix.enginesdk.MetadataManager;
import com.telsarix.enginesdk.PrePendingTask;
import com.telsarix.enginesdk.SDKCommandLog;
import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.Updater;

import java.io.File;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public class UpdateAsyncTask extends AsyncTask<String, Integer, UpdateResult> implements ConnectivityChangeReceiver.Observer, PrePendingTask {
    /**
     * Polls native progress while mIsNativeUpdating is true and turns the raw counts into the
     * six-value arrays onProgressUpdate reads: percent, step, down count, total down count, copy
     * count, total copy count.
     */
    public class UpdateProgressUIThread extends Thread {
        final int MAX_TOTAL_PROGRESS = 100;

        private UpdateProgressUIThread() {
        }

        public void run() {
            CallbackInfo info = new CallbackInfo();
            UpdateAsyncTask updateAsyncTask = UpdateAsyncTask.this;
            Integer valueOf = Integer.valueOf(0);
            // An all-zero array goes out first, so the callback sees 0 percent and step 0 before
            // the first poll.
            updateAsyncTask.publishProgress(new Integer[]{valueOf, valueOf, valueOf, valueOf, valueOf, valueOf});
            // The loop ends only when update() clears mIsNativeUpdating after startUpdate returns.
            // A nonzero getUpdateInfo result skips both the publish and the sleep, so the next
            // poll follows at once.
            while (UpdateAsyncTask.this.mIsNativeUpdating) {
                if (UpdateAsyncTask.this.mEngineManager.getUpdateInfo(info) == 0) {
                    int downCount = info.getCurrentDownCount();
                    int totalDownCount = info.getTotalDownCount();
                    int copyCount = info.getCurrentCopyCount();
                    int totalCopyCount = info.getTotalCopyCount();
                    int percent = UpdateAsyncTask.this.getPercent(downCount, totalDownCount, copyCount, totalCopyCount);
                    int step = UpdateAsyncTask.this.getStep(downCount, totalDownCount, copyCount, totalCopyCount);
                    UpdateAsyncTask.this.publishProgress(new Integer[]{Integer.valueOf(percent), Integer.valueOf(step), Integer.valueOf(downCount), Integer.valueOf(totalDownCount), Integer.valueOf(copyCount), Integer.valueOf(totalCopyCount)});
                    try {
                        // The 100 ms pause limits how often progress is posted to the main thread.
                        Thread.sleep(100);
                    } catch (InterruptedException unused) {
                    }
                }
            }
            // After the native call, the final counts come from mUpdateResult, filled by
            // startUpdate, not from the last polled info.
            int downCount2 = UpdateAsyncTask.this.mUpdateResult.getDownCount();
            int totalDownCount2 = UpdateAsyncTask.this.mUpdateResult.getTotalDownCount();
            int copyCount2 = UpdateAsyncTask.this.mUpdateResult.getCopyCount();
            int totalCopyCount2 = UpdateAsyncTask.this.mUpdateResult.getTotalCopyCount();
            int percent2 = UpdateAsyncTask.this.getPercent(downCount2, totalDownCount2, copyCount2, totalCopyCount2);
            int step2 = UpdateAsyncTask.this.getStep(downCount2, totalDownCount2, copyCount2, totalCopyCount2);
            UpdateAsyncTask.this.publishProgress(new Integer[]{Integer.valueOf(percent2), Integer.valueOf(step2), Integer.valueOf(downCount2), Integer.valueOf(totalDownCount2), Integer.valueOf(copyCount2), Integer.valueOf(totalCopyCount2)});
            // The 100 percent report is skipped only when isCancelled is true and the code is
            // neither 0 nor 2. For example, code -1031 with downloads but no copies (step 2) ends
            // without a 100.
            if (!UpdateAsyncTask.this.isCancelled(UpdateAsyncTask.this.mUpdateResult, info) || UpdateAsyncTask.this.mUpdateResultCode == 0 || UpdateAsyncTask.this.mUpdateResultCode == 2) {
                UpdateAsyncTask.this.publishProgress(new Integer[]{Integer.valueOf(100), Integer.valueOf(step2), Integer.valueOf(downCount2), Integer.valueOf(totalDownCount2), Integer.valueOf(copyCount2), Integer.valueOf(totalCopyCount2)});
            }
        }
    }

    /**
     * Multiplier mixed with the app version code when isEarlyAdopter buckets the device.
     */
    private static final int PRIME_EXPANDER = 192837481;
    private static final String TAG = "Updater";
    /**
     * Result codes for which isCollectSuarezLog returns false; any other code makes onPostExecute
     * call collect.
     */
    private static final int[] UPDATE_NORMAL_RESULT = new int[]{0, 2, -1031};
    /**
     * volatile so the double-checked locking in initialize sees a fully built instance.
     */
    private static volatile UpdateAsyncTask INSTANCE = null;
    /**
     * Created per run in doInBackground and counted down in closeUpdate, so a holder of getLock
     * can await the end of the task.
     */
    private static CountDownLatch LOCK = null;
    /**
     * Cleared by update(int) when the network drops under network option 1; update(String) then
     * reports a -1031 result as -1036.
     */
    private boolean mApproveUpdateAfterNetworkChange = true;
    private EngineManagerWrapper mEngineManager;
    /**
     * Set true when doInBackground starts and false once startUpdate returns; the progress thread
     * loops on it.
     */
    private boolean mIsNativeUpdating;
    private MMSVManager mLocalMMSVManager;
    private String mPackageName;
    private final UpdateTaskObserver mTaskObserver;
    /**
     * Thread id stored in onPostExecute for codes -3017 and -401, and compared by
     * unlockIfNeedRestoreAll.
     */
    private int mTid = -1;
    private UpdateCallback mUpdateCallback;
    private UpdateElement mUpdateElement;
    /**
     * Set by startUpdate, then possibly replaced by the checks in update and by tryUpdateILT.
     */
    private int mUpdateResultCode;
    private UpdateResult mUpdateResult;
    private UpdateProgressUIThread mUpdateUIThread;

    /**
     * Precedence of modes: inside live tester wins and also clears the IHLT pref; otherwise
     * in-house tester; early adopter is checked only when neither tester mode applies.
     */
    private UpdateAsyncTask(UpdateElement updateElement, UpdateCallback updateCallback, UpdateTaskObserver taskObserver) {
        this.mUpdateElement = updateElement;
        this.mUpdateResult = new UpdateResult();
        this.mUpdateCallback = updateCallback;
        this.mUpdateUIThread = new UpdateProgressUIThread();
        this.mEngineManager = new EngineManagerWrapper(this);
        this.mPackageName = updateElement.getContext().getPackageName();
        this.mTaskObserver = taskObserver;
        this.mLocalMMSVManager = MMSVManager.getInstance();
        if (isInsideLiveTester()) {
            updateElement.setInsideLiveTester(true);
            updateElement.setInHouseLiveTester(false);
            updateElement.setInHouseLiveTestTarget(Updater.UPDATE_SET.NONE);
            deleteIHLTPref(updateElement.getContext());
        } else if (isInHouseLiveTester(updateElement.getContext())) {
            updateElement.setInsideLiveTester(false);
            updateElement.setInHouseLiveTester(true);
            updateElement.setInHouseLiveTestTarget(this.mLocalMMSVManager.getInHouseLiveTestTarget());
        } else {
            updateElement.setInsideLiveTester(false);
            updateElement.setInHouseLiveTester(false);
            if (isEarlyAdopter()) {
                updateElement.setEarlyAdopter(true);
            } else {
                updateElement.setEarlyAdopter(false);
            }
        }
    }

    /**
     * Connectivity callback, active only between register and remove in update(String). With
     * network option 1, a state of 0 cancels the running native update and records that, so the
     * result is later reported as -1036.
     */
    public void update(int networkState) {
        if (this.mUpdateElement.getNetworkOpt() == 1 && networkState == 0) {
            this.mApproveUpdateAfterNetworkChange = false;
            this.mEngineManager.cancelSuarez();
        }
    }

    /**
     * Only the call that creates the instance returns true. While an instance exists, every call
     * returns false without checking its arguments. A null element or callback throws; the
     * observer is not checked.
     */
    public static boolean initialize(UpdateElement updateElement, UpdateCallback updateCallback, UpdateTaskObserver taskObserver) throws IllegalArgumentException {
        if (INSTANCE == null) {
            synchronized (UpdateAsyncTask.class) {
                if (INSTANCE == null) {
                    if (updateElement == null) {
                        throw new IllegalArgumentException("UpdateAsyncTask cannot be null.");
                    } else if (updateCallback != null) {
                        INSTANCE = new UpdateAsyncTask(updateElement, updateCallback, taskObserver);
                        return true;
                    } else {
                        throw new IllegalArgumentException("UpdateAsyncTask cannot be null.");
                    }
                }
            }
        }
        return false;
    }

    public static UpdateAsyncTask getInstance() {
        return INSTANCE;
    }

    /**
     * Runs on the AsyncTask worker thread; params[0] must hold the license path.
     */
    protected UpdateResult doInBackground(String... params) {
        this.mIsNativeUpdating = true;
        this.mTaskObserver.prepare();
        // Deletes a leftover .su.down file before the native update starts.
        File downFile = new File(this.mUpdateElement.getContext().getFilesDir().getAbsolutePath() + "/telsarix/engine/SUarez/.su.down");
        if (downFile.exists()) {
            downFile.delete();
        }
        this.mUpdateUIThread.start();
        // The latch exists only from here until closeUpdate, so getLock returns null outside that
        // span.
        LOCK = new CountDownLatch(1);
        String licensePath = params[0];
        this.mUpdateResult = update(licensePath);
        // The extra tester pass runs only after a first result of 0.
        if (this.mUpdateResultCode == 0) {
            tryUpdateILT(licensePath);
        }
        try {
            // Joining the progress thread ensures its final publishes are posted before the
            // observer gets done and the result is returned.
            this.mUpdateUIThread.join();
        } catch (InterruptedException unused) {
        }
        this.mTaskObserver.done(this.mUpdateResultCode);
        return this.mUpdateResult;
    }

    /**
     * Runs on the main thread; the array must hold six values in the order the progress thread
     * builds.
     */
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        if (this.mUpdateCallback != null) {
            UpdateCallback updateCallback = this.mUpdateCallback;
            int intValue = progress[0].intValue();
            int intValue2 = progress[1].intValue();
            updateCallback.onUpdateProgress(intValue, intValue2, progress[2].intValue(), progress[3].intValue(), progress[4].intValue(), progress[5].intValue());
        }
    }

    /**
     * Main thread. The observer gets report and collect before the callback dispatch, and
     * closeUpdate always runs last.
     */
    protected void onPostExecute(UpdateResult updateResult) {
        super.onPostExecute(updateResult);
        SDKCommandLog log = new SDKCommandLog(3, true, 8);
        // Reports code -1111 always, and code -1033 only when the remaining days are negative.
        if (this.mUpdateResultCode == -1111 || (this.mUpdateResultCode == -1033 && updateResult.getRemainDays() < 0)) {
            this.mTaskObserver.report(this.mUpdateResultCode, updateResult);
        }
        if (isCollectSuarezLog(this.mUpdateResultCode)) {
            this.mTaskObserver.collect(this.mUpdateResultCode);
        }
        log.printStart();
        // Any nonnegative code counts as completion, including 2.
        if (this.mUpdateResultCode >= 0) {
            this.mUpdateCallback.onComplete(this.mUpdateResultCode, updateResult);
        } else if (this.mUpdateResultCode == -1031) {
            this.mUpdateCallback.onCancel(this.mUpdateResultCode, updateResult);
        } else if (updateResult.isServerResponsePeriod && !this.mLocalMMSVManager.getInteranlAppFlag()) {
            this.mUpdateCallback.onComplete(0, changeUpdateResult());
        } else if (this.mUpdateResultCode == -3017 || this.mUpdateResultCode == -401) {
            // Stores the thread id on the singleton for unlockIfNeedRestoreAll to compare.
            INSTANCE.mTid = android.os.Process.myTid();
            this.mUpdateCallback.onError(this.mUpdateResultCode, updateResult);
        } else {
            this.mUpdateCallback.onError(this.mUpdateResultCode, updateResult);
        }
        log.printDone(this.mUpdateResultCode);
        closeUpdate();
    }

    /**
     * Builds a success result: ret 0, 100 remaining days, one updated file (mmsv.ini under the
     * package's files directory), and all counts 1. With those counts getStep gives 3 and
     * getPercent gives 1*25/1+75 = 100.
     */
    private UpdateResult changeUpdateResult() {
        UpdateResult result = new UpdateResult();
        result.ret = 0;
        result.remainDays = 100;
        result.updatedFiles = new String[1];
        result.updatedFiles[0] = String.format("/data/user/0/%s/files/telsarix/engine/mmsv.ini", new Object[]{this.mPackageName});
        result.profileDirPath = null;
        result.suarezRet = 0;
        result.authResult = 52;
        result.downCount = 1;
        result.copyCount = 1;
        result.totalCopyCount = 1;
        result.totalDownCount = 1;
        return result;
    }

    /**
     * Runs after a successful first pass. If inside live test is already enabled on the element,
     * it only scans updatedFiles for a name ending in mmsv.ini and makes no second update call.
     */
    private void tryUpdateILT(String licensePath) {
        int i = 0;
        if (this.mUpdateElement.isInsideLiveTestEnabled()) {
            String[] updatedFiles = this.mUpdateResult.getUpdatedFiles();
            int length = updatedFiles.length;
            while (i < length && !updatedFiles[i].endsWith("mmsv.ini")) {
                i++;
            }
        } else if (isInsideLiveTester()) {
            SDKLogger.normalLog(TAG, "Turn on ILT, try to update one more time.");
            this.mUpdateElement.setInsideLiveTester(true);
            AHLOHAClient.sendStatistics(3, 32, 0, null);
            // A copy of the first result is kept; if the second pass returns 2, the first result
            // is restored and the code reported as 0.
            UpdateResult temp = this.mUpdateResult.deepCopy();
            this.mUpdateResult = update(licensePath);
            if (this.mUpdateResultCode == 2) {
                this.mUpdateResult = temp;
                this.mUpdateResultCode = 0;
            }
        } else if (isInHouseLiveTester(this.mUpdateElement.getContext())) {
            SDKLogger.normalLog(TAG, "Turn on In-House Live Test, try to update one more time.");
            this.mUpdateElement.setInHouseLiveTester(true);
            this.mUpdateElement.setInHouseLiveTestTarget(this.mLocalMMSVManager.getInHouseLiveTestTarget());
            AHLOHAClient.sendStatistics(3, 32, 0, null);
            // Same restore rule as the inside-tester branch: a second-pass code of 2 keeps the
            // first pass's result with code 0.
            UpdateResult temp2 = this.mUpdateResult.deepCopy();
            this.mUpdateResult = update(licensePath);
            if (this.mUpdateResultCode == 2) {
                this.mUpdateResult = temp2;
                this.mUpdateResultCode = 0;
            }
        }
    }

    private UpdateResult update(String licensePath) {
        SDKLogger.normalLog(TAG, this.mUpdateElement.toString());
        // The observer is registered only around the blocking startUpdate call, so a network
        // change can cancel nothing else.
        ConnectivityChangeReceiver.register(this);
        this.mUpdateResultCode = this.mEngineManager.startUpdate(this.mUpdateElement, this.mUpdateResult);
        ConnectivityChangeReceiver.remove(this);
        // -1031 after a network-driven cancel becomes -1036, which onPostExecute sends to onError
        // instead of onCancel.
        if (this.mUpdateResultCode == -1031 && !this.mApproveUpdateAfterNetworkChange) {
            this.mUpdateResultCode = -1036;
        }
        SDKLogger.normalLog(TAG, "[UpdateAsyncTask] Update result: " + this.mUpdateResultCode);
        // Ends the progress thread's polling loop.
        this.mIsNativeUpdating = false;
        // Codes -3017 and -401 return at once, skipping initUpdater and the license check.
        if (this.mUpdateResultCode == -3017 || this.mUpdateResultCode == -401) {
            return this.mUpdateResult;
        }
        // A failure of initUpdater or of the license check overwrites any code, even 0, with
        // -3017.
        if (this.mEngineManager.initUpdater(this.mUpdateElement.getTelsarixPath(), this.mUpdateElement.getSDKVersion()) != 0) {
            SDKLogger.normalLog(TAG, "[UpdateAsyncTask] initUpdater failed");
            this.mUpdateResultCode = -3017;
            return this.mUpdateResult;
        } else if (this.mEngineManager.checkLicenseValidity(licensePath, this.mPackageName) != 0) {
            SDKLogger.normalLog(TAG, "[UpdateAsyncTask] checkLicenseValidity failed");
            this.mUpdateResultCode = -3017;
            return this.mUpdateResult;
        } else {
            // Only a success code goes to the observer's apply, which may replace it.
            if (this.mUpdateResultCode == 0) {
                this.mUpdateResultCode = this.mTaskObserver.apply(this.mUpdateResultCode);
            }
            return this.mUpdateResult;
        }
    }

    /**
     * Returns 1 when both totals are 0, 3 once any copy happened, 2 once any download happened,
     * else 0. For example, 3 of 10 downloaded and 0 copied gives step 2.
     */
    private int getStep(int downCount, int totalDownCount, int copyCount, int totalCopyCount) {
        if (totalDownCount == 0 && totalCopyCount == 0) {
            return 1;
        }
        if (copyCount > 0) {
            return 3;
        }
        if (downCount > 0) {
            return 2;
        }
        return 0;
    }

    /**
     * True when the step is at most 2 or the final counts differ from the last polled totals. For
     * example, 10 of 10 downloaded and 5 of 5 copied, with polled totals 10 and 5, gives step 3
     * and matching counts, so false.
     */
    private boolean isCancelled(UpdateResult updateResult, CallbackInfo info) {
        return getStep(updateResult.getDownCount(), updateResult.getTotalDownCount(), updateResult.getCopyCount(), updateResult.getTotalCopyCount()) <= 2 || updateResult.getDownCount() != info.getTotalDownCount() || updateResult.getCopyCount() != info.getTotalCopyCount();
    }

    public CountDownLatch getLock() {
        return LOCK;
    }

    /**
     * Maps counts to 10..100: 10 when nothing has moved, downloads fill 10 to 75, copies fill 75
     * to 100, with integer division. For example, 13 of 20 downloaded gives 13*65/20 = 42, plus 10
     * = 52; 2 of 8 copied gives 50/8 = 6, plus 75 = 81.
     */
    private int getPercent(int downCount, int totalDownCount, int copyCount, int totalCopyCount) {
        int progress = 10;
        if (totalDownCount == 0 && totalCopyCount == 0) {
            progress = 10;
        } else if (copyCount > 0) {
            progress = totalCopyCount == 0 ? 100 : ((copyCount * 25) / totalCopyCount) + 75;
        } else if (downCount > 0) {
            progress = totalDownCount == 0 ? 75 : ((downCount * 65) / totalDownCount) + 10;
        }
        return progress;
    }

    /**
     * Guarded by INSTANCE, so a second call does nothing. countDown wakes any thread waiting on
     * the latch before it is dropped.
     */
    private void closeUpdate() {
        if (INSTANCE != null) {
            LOCK.countDown();
            LOCK = null;
            this.mTid = -1;
            this.mUpdateUIThread = null;
            this.mEngineManager = null;
            INSTANCE = null;
        }
    }

    /**
     * Checks the shared manager for the context first and deletes its file when the expiration is
     * missing or past; a live match returns true. Otherwise it falls back to the local manager,
     * which needs a present, unexpired expiration and a passing app check.
     */
    private boolean isInsideLiveTester() {
        MMSVManager manager = MMSVManager.getSharedInstance(this.mUpdateElement.getContext());
        if (manager != null) {
            String expTime = manager.getInsideLiveTestExpiration();
            if (expTime == null) {
                manager.deleteFile(this.mUpdateElement.getContext());
            } else if (manager.isExpired(expTime)) {
                manager.deleteFile(this.mUpdateElement.getContext());
            } else if (isInsideLiveTester(manager, this.mUpdateElement.getContext())) {
                manager.close();
                return true;
            }
            manager.close();
        }
        String expTime2 = this.mLocalMMSVManager.getInsideLiveTestExpiration();
        if (expTime2 == null) {
            return false;
        }
        if (this.mLocalMMSVManager.isExpired(expTime2) || !isInsideLiveTester(this.mLocalMMSVManager, this.mUpdateElement.getContext())) {
            return false;
        }
        return true;
    }

    /**
     * Writes the pref as expired, with no time and target NONE.
     */
    private void deleteIHLTPref(Context context) {
        this.mLocalMMSVManager.setIHLTPref(context, true, null, Updater.UPDATE_SET.NONE);
    }

    /**
     * Takes the expiration from the shared pref, else from mmsv.ini. Takes the target from the
     * pref when nonzero, else from mmsv.ini, where it must lie above NONE and at most NES. Every
     * run that reaches the expiry test writes the result back to the pref.
     */
    private boolean isInHouseLiveTester(Context context) {
        if (context == null) {
            return false;
        }
        String expTime = this.mLocalMMSVManager.getIHLTPrefExpTime(context);
        if (expTime == null) {
            expTime = this.mLocalMMSVManager.getInHouseLiveTestExpiration();
            if (expTime == null) {
                SDKLogger.debugLog(TAG, "mmsv.ini doesn't have in-house live test");
                return false;
            }
        }
        int target = this.mLocalMMSVManager.getIHLTPrefTarget(context);
        if (target != 0) {
            SDKLogger.normalLog(TAG, "mLocalMMSVManager.getInHouseLiveTestTarget() = " + target + " from share pref");
        } else {
            target = this.mLocalMMSVManager.getInHouseLiveTestTarget();
            SDKLogger.normalLog(TAG, "mLocalMMSVManager.getInHouseLiveTestTarget() = " + target + " from mmsv.ini");
            if (target <= Updater.UPDATE_SET.NONE || target > Updater.UPDATE_SET.NES) {
                SDKLogger.debugLog(TAG, "mmsv.ini doesn't have in-house live test");
                return false;
            }
        }
        boolean isExpired = this.mLocalMMSVManager.isExpired(expTime);
        this.mLocalMMSVManager.setIHLTPref(context, isExpired, expTime, target);
        if (isExpired) {
            SDKLogger.normalLog(TAG, "in-house live test expired");
            return false;
        }
        SDKLogger.normalLog(TAG, "in-house live test activated");
        return true;
    }

    /**
     * Each check fails closed: the stable engine option, early update being disabled, a missing or
     * past expiration, or a negative percentage, version code or missing Android ID all give
     * false.
     */
    private boolean isEarlyAdopter() {
        if (this.mUpdateElement.getStableEngineOption()) {
            return false;
        }
        if (!this.mUpdateElement.isEarlyUpdateEnabled()) {
            return false;
        }
        String expTime = this.mLocalMMSVManager.getEarlyAdopterExpiration();
        if (expTime == null) {
            return false;
        }
        if (this.mLocalMMSVManager.isExpired(expTime)) {
            return false;
        }
        int percentage = this.mLocalMMSVManager.getEarlyAdopterPercentage();
        if (percentage < 0) {
            return false;
        }
        int versionCode = MetadataManager.getInt(MetadataManager.ID.METADATA_ID_APP_VERSION_CODE);
        if (versionCode < 0) {
            return false;
        }
        // The Android ID must parse as hex after its first two characters, which substring(2)
        // drops.
        String androidId = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);
        if (androidId == null) {
            return false;
        }
        // Buckets the device into 0..99 from its Android ID and the app version
        long adopterId = Math.abs((new BigInteger(androidId.substring(2), 16).longValue() + versionCode * PRIME_EXPANDER / 100) % 100L);
        // Strict comparison against buckets 0..99: a percentage of 0 enrolls no device and 100
        // enrolls every device. With a version term of 0 and an ID value of 250, the bucket is 50,
        // enrolled only when the percentage is above 50.
        if (adopterId < percentage) {
            SDKLogger.normalLog(TAG, "Early Adopter percentage: " + percentage + ", adopter id: " + adopterId);
            return true;
        }
        return false;
    }

    /**
     * A negative application value fails. Category 1 passes when the value is 0 or equals the app
     * version code. Category 2 also needs an installed package whose name and versionCode match a
     * map entry. Any other category gives false.
     */
    private boolean isInsideLiveTester(MMSVManager mmsvManager, Context context) {
        if (mmsvManager == null || context == null) {
            return false;
        }
        int insideLiveInfo = mmsvManager.getInsideLiveTestApplication();
        if (insideLiveInfo < 0) {
            return false;
        }

        int versionCode = MetadataManager.getInt(MetadataManager.ID.METADATA_ID_APP_VERSION_CODE);
        if (versionCode < 0) {
            return false;
        }

        int appCategory = mmsvManager.getAppCategoryInfo();
        if (appCategory == 1) {
            return insideLiveInfo == 0 || insideLiveInfo == versionCode;
        } else if (appCategory == 2) {
            HashMap<String, Integer> keyInfoMap = mmsvManager.getInteranlAppInfo();
            if (keyInfoMap == null || keyInfoMap.size() == 0) {
                return false;
            }
            for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(0)) {
                for (String key : keyInfoMap.keySet()) {
                    if (key.equals(packageInfo.packageName) && packageInfo.versionCode == keyInfoMap.get(key).intValue()
                            && (insideLiveInfo == 0 || versionCode == insideLiveInfo)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Closes the task only for codes -3017 or -401 and only when the caller's thread id matches
     * the stored one.
     */
    public static void unlockIfNeedRestoreAll(int tid) {
        if (INSTANCE != null) {
            if ((INSTANCE.mUpdateResultCode == -3017 || INSTANCE.mUpdateResultCode == -401) && INSTANCE.mTid == tid) {
                INSTANCE.closeUpdate();
            }
        }
    }

    /**
     * True for any code not listed in UPDATE_NORMAL_RESULT.
     */
    private boolean isCollectSuarezLog(int resultCode) {
        for (int i = 0; i < UPDATE_NORMAL_RESULT.length; i++) {
            if (resultCode == UPDATE_NORMAL_RESULT[i]) {
                return false;
            }
        }
        return true;
    }
}
