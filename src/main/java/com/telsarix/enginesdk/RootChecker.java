/*
 * Wraps a native detection engine in one process-wide instance that releases the engine binary and
 * rule file from assets, loads them, and then runs rooting, hooking, VM, debugger and remote
 * checks on request. setContext builds the instance, verifies the released files and calls load,
 * which moves the inherited state from loading to loaded and runs one synchronous start-up check.
 * Most public calls first run checkEngineState and then reach the engine through the static
 * ENGINE_MANAGER. One-time checks, repeating checks and auth-token requests are handed to
 * PendingTaskThread as task objects: execute calls the engine, and done passes the result to the
 * caller's callback. Each call holds a command record from SDKCommandManager, which is destroyed
 * in a finally block, and reports failures through AHLOHAClient; the server tamper handshake must
 * run getClientInitData, getVerifyData and getVerifyResult in that order.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telsarix.enginesdk.SDKCommandManager.CommandInfo;
import com.telsarix.enginesdk.SDKVerify.IntegrityException;
import com.telsarix.enginesdk.exception.PatchRequiredException;
import com.telsarix.enginesdk.rc.EngineManagerWrapper;
import com.telsarix.enginesdk.rc.HookingCheckCallback;
import com.telsarix.enginesdk.rc.RootCheckCallback;
import com.telsarix.enginesdk.rc.RootCheckElement;
import com.telsarix.enginesdk.rc.RootCheckInfo;
import com.telsarix.enginesdk.rc.RootCheckSetting;
import com.telsarix.enginesdk.rc.TamperDetectionCallback;
import com.telsarix.enginesdk.rc.TamperDetectionElement;
import com.telsarix.enginesdk.secureview.SecureViewManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * Root detection API.<br/>
 * It has two types of detection method.
 * <ul>
 * <li>Instant detection. Application can check the status immediately.</li>
 * <li>Repeatable detection. Repeatedly perform the status check at regular time intervals.</li>
 * </ul>
 *
 */
public class RootChecker extends SDKContext {
    /**
     * The canonical class name is used as the log tag and is also what getModuleName returns.
     */
    private static final String TAG = RootChecker.class.getCanonicalName();
    /**
     * Sixty seconds in milliseconds. A repeating check skips its heavy scopes when less than this
     * has passed since the last full run, so with a 5 second interval the full scopes run at most
     * once a minute.
     */
    private static final int ROOTING_CHECK_MIN_INTERVAL = (60 * 1000);
    /**
     * File name the engine binary is written under. ENGINE_PATH is LOCAL_WORKING_DIR plus this
     * name, and getEngineVersion uses it as the key into the version map.
     */
    static final String LIB_NAME = "librcengine.so";
    /**
     * Asset name of the packed engine under the per-ABI directory. The asset map in the
     * constructor pairs it with LIB_NAME.
     */
    static final String PACKED_LIB_NAME = "librcengine";
    /**
     * Rule file asset. getSignatureVersion uses this name as the key into the version map.
     */
    static final String RULE_FILE2_NAME = "rootchecker2.rcd";
    /**
     * Empty array handed out by getExclusionsFromReports, so no directories are excluded.
     */
    static final String[] REPORT_EXCLUSION_DIRS = new String[]{};
    /**
     * Subdirectory of the command-log and debug-log directories used for this module's Java-side
     * history.
     */
    static final String MODULE_DIR = "rc";
    /**
     * Subdirectory of the command-log directory used for the native module's history.
     */
    static final String NATIVE_MODULE_DIR = "rcn";

    /**
     * Option bit flags that can be ORed together. Each constant below occupies a distinct bit, the
     * bits are not declared in numeric order, and bit 1 is not assigned. The REASON values further
     * down reuse the same bit positions for the matching kinds.
     */
    public static final int OPTION_NONE = 0;
    public static final int OPTION_FILE = (1 << 0);
    public static final int OPTION_PROCESS = (1 << 2);
    public static final int OPTION_MOUNT = (1 << 6);
    public static final int OPTION_PROPERTY = (1 << 5);
    public static final int OPTION_APPLICATION = (1 << 3);
    public static final int OPTION_CALLSTACK = (1 << 4);
    /**
     * Interval boundary.
     *
     * @see RootCheckElement.RootCheckElementBuilder#setInterval(int)
     */
    public static final int INTERVAL_MIN = 5;
    /**
     * Interval boundary.
     *
     * @see RootCheckElement.RootCheckElementBuilder#setInterval(int)
     */
    public static final int INTERVAL_MAX = 600;
    public static final int OPTION_VM = (1 << 7);
    public static final int OPTION_HOOKING = (1 << 15);
    /**
     * Only used by load's start-up check, combined with OPTION_CALLSTACK: (1 << 4) | (1 << 28) =
     * 268435472.
     */
    protected static final int OPTION_INIT = (1 << 28);
    public static final int OPTION_DEBUGGER = (1 << 8);
    static final int OPTION_FILTER_OS = (1 << 12);
    static final int OPTION_FILTER_PROPERTY = (1 << 13);
    static final int OPTION_SYM_LINK = (1 << 10);
    static final int OPTION_MEMORY_MAP = (1 << 9);
    static final int OPTION_FUNCTION = (1 << 11);
    public static final int OPTION_REMOTE = (1 << 16);
    public static final int OPTION_ROOTING = (1 << 14);
    /**
     * Ten seconds. If one engine check runs longer than this, RCRunnable's watchdog reports error
     * -275, while the check itself keeps running.
     */
    private static final int RC_RUNNABLE_TIMEOUT = 10 * 1000;
    public static final String DEFAULT_SCOPE_PROP = "default-scope";
    public static final String DETECT_REMOTE_APP = "detect-remoteapp";
    public static final String DETECT_SELF_DEBUGGER_PROP = "detect-selfdebugger";
    /**
     * Singleton, read without locking. Because it is volatile, a reference published by setContext
     * is visible to every thread. destroy and unload set it back to null, and the runnables test
     * it before they call into the engine.
     */
    private static volatile RootChecker ROOTCHECKER_CONTEXT = null;
    /**
     * Engine wrapper shared by the instance and all runnables. The constructor creates it and
     * destroy clears it, and cancelTDS reads it once into a local so that its null test and its
     * call use the same reference.
     */
    private static volatile EngineManagerWrapper ENGINE_MANAGER = null;
    private static SDKOperationManager operationManager = SDKOperationManager.getInstance();

    /**
     * Full path of the released engine binary that load passes to the engine wrapper.
     */
    private final String ENGINE_PATH;
    /**
     * Worker for startCheck tasks. getAuthToken and verifyAuthToken each create their own worker
     * instead.
     */
    private PendingTaskThread pendingTaskThread;
    /**
     * The repeating check currently running, or null. startCheck replaces it only after
     * stopCheck(false) has stopped the old one, so at most one is referenced; stopCheck and unload
     * clear it.
     */
    private RCRepeatRunnable repeatRunnable = null;
    private SDKCommandManager commandManager;
    /**
     * Handshake progress, moving NONE to INITIALIZED to VERIFIED and back to NONE. Each getter
     * checks it before it calls the engine.
     */
    private int mServerTamperState = TAMPER_CHECK_STATE.NONE;
    private MMSVManager mmsvManager;
    private TDSManager tdsManager;

    /**
     * Builds the asset map for the current ABI and the rule file, passes it to the inherited
     * initialize, and creates the engine wrapper, the command manager and the worker thread. The
     * state reaches STATE_INITIALIZED only if no step throws, so a failed construction leaves
     * setContext with no instance.
     */
    private RootChecker(Context context) throws IOException, JSONException, IntegrityException {
        super(context);

        setState(STATE.STATE_INITIALIZING);

        // The ABI directory name decides which per-ABI engine asset is picked.
        String nativeDirectory = EngineManagerWrapper.getCurrentABI();

        final String ENGINE_FILE_DIR_PREFIX = "telsarix/engine/" + File.separator;
        HashMap<String, String> assetNameBinaryNames = new HashMap<>();
        assetNameBinaryNames.put(ENGINE_FILE_DIR_PREFIX + nativeDirectory + File.separator + PACKED_LIB_NAME, LIB_NAME);
        // The rule file is listed with a null output name, unlike the engine, which is renamed to
        // LIB_NAME.
        assetNameBinaryNames.put(ENGINE_FILE_DIR_PREFIX + RULE_FILE2_NAME, null);

        initialize(assetNameBinaryNames);

        // Created after initialize and before ENGINE_PATH is set. load, cancelTDS and every engine
        // call go through this static reference.
        ENGINE_MANAGER = new EngineManagerWrapper(this);

        ENGINE_PATH = LOCAL_WORKING_DIR + LIB_NAME;

        // Command records can be created only after this manager exists, so every instance method
        // that opens a command depends on this step having run.
        pendingTaskThread = new PendingTaskThread();
        commandManager = new SDKCommandManager(this);

        mmsvManager = MMSVManager.getInstance();
        tdsManager = TDSManager.getInstance();

        setState(STATE.STATE_INITIALIZED);
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    /**
     * Load and Initialize rootchecker module.<br/>
     * If a valid {@link RootChecker} instance is already loaded, nothing will be done.
     *
     * @param context Context used to initialize the module.
     * @throws IOException              Exception when releasing asset.
     * @throws JSONException            JSON parsing failed.
     * @throws IntegrityException       Engine integrity is lost.
     * @throws PatchRequiredException   Engine patch required.
     * @throws InstantiationException   Load failure.
     */
    static void setContext(Context context) throws IllegalArgumentException, IOException, JSONException, IntegrityException, PatchRequiredException, InstantiationException {
        // Double-checked locking. The outer test avoids taking the lock once the instance exists,
        // and the inner test stops two racing threads from both constructing it.
        if (ROOTCHECKER_CONTEXT == null) {
            synchronized (RootChecker.class) {
                if (ROOTCHECKER_CONTEXT == null) {
                    // A static command with id 0 is recorded under the module's history path for
                    // the whole setup. The finally block destroys it whether setup succeeds or
                    // throws.
                    CommandInfo staticCommandInfo = SDKCommandManager.createStaticCommand(0, RootChecker.getCommandHistoryPath(context));

                    try {
                        // Assigned before verification and load because load throws
                        // IllegalStateException while this is null, and load's start-up check runs
                        // through this reference.
                        ROOTCHECKER_CONTEXT = new RootChecker(context);

                        // If file verification fails, destroy clears both statics before the
                        // exception is thrown, so a later setContext call starts over.
                        if (!new SDKVerify().verifyFiles(SDKVerify.GET_RC_ENGINE_FILES)) {
                            getInstance().destroy();
                            throw new IntegrityException("rcengine/rcd integrity check has failed");
                        }

                        // A negative result (-300) means the engine did not load; load has already
                        // called destroy. Resetting the singleton here lets a later call retry.
                        if (ROOTCHECKER_CONTEXT.load() < 0) {
                            ROOTCHECKER_CONTEXT = null;
                            throw new InstantiationException("Failed to load " + RootChecker.class.getName());
                        }
                    } finally {
                        SDKCommandManager.destroyStaticCommand(staticCommandInfo);
                    }
                }
            }
        }
    }

    /**
     * Get an instance of {@link RootChecker}.
     *
     * @return Context
     */
    static RootChecker getInstance() {
        // Null before setContext succeeds and after destroy or unload, so callers must test for
        // it.
        return ROOTCHECKER_CONTEXT;
    }

    /**
     * Returns 0 when the engine is already runnable or loads now, and -300 when the engine reports
     * any negative code other than -401. For -401 it throws PatchRequiredException. On success it
     * records engine versions and runs a synchronous check with OPTION_CALLSTACK | OPTION_INIT,
     * whose result is only logged. Any throwable reverts the state captured before loading and is
     * rethrown.
     */
    @Override
    protected int load() throws PatchRequiredException {
        // Starting from the default state gives revertState in the catch block a value even when
        // the throw comes before getState is read.
        int state = getDefaultState();
        int result = 0;

        CommandInfo commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.LOAD);
        SDKCommandLog runtimeTime = null;

        SDKLogger.normalLog(TAG, "load start.");

        try {
            // The checks run in this order: a missing singleton is an error, an already runnable
            // instance returns 0 early, and any other non-loadable state is an error.
            if (ROOTCHECKER_CONTEXT == null) {
                throw new IllegalStateException(RootChecker.class.getName() + " Context was not initialized.");
            } else if (isRunnable()) {
                SDKLogger.normalLog(TAG, "already loaded.");
                return result;
            } else if (!isLoadable()) {
                throw new IllegalStateException(RootChecker.class.getName() + " is not loadable.");
            }
            // The prior state is captured before the switch to LOADING, so both failure paths can
            // restore it.
            state = getState();
            setState(STATE.STATE_LOADING);

            // The engine receives the path of the released binary and the application's package
            // code path.
            int loadResult = ENGINE_MANAGER.loadEngine(ENGINE_PATH, getBaseContext().getPackageCodePath());
            if (loadResult < 0) {
                destroy();
                revertState(state);
                // On either failure path destroy has already cleared the statics and the state has
                // been reverted, before the exception or -300 is produced.
                if (loadResult == -401) {
                    throw new PatchRequiredException(RootChecker.class.getName() + " Engine Patch required.");
                } else {
                    result = -300;
                }
            } else {
                // The state is set to LOADED before setEngineInfo and startCheckSync run, since
                // both begin with checkEngineState.
                setState(STATE.STATE_LOADED);

                setEngineInfo();

                runtimeTime = new SDKCommandLog(2, false, 14);
                runtimeTime.printStart();

                RootCheckElement rootCheckElement = new RootCheckElement.RootCheckElementBuilder(getBaseContext()).setOptions(OPTION_CALLSTACK | OPTION_INIT).build();
                RootCheckInfo info = new RootCheckInfo();
                // Whatever the start-up check returns, load still returns 0 on this path.
                int checkResult = ROOTCHECKER_CONTEXT.startCheckSync(rootCheckElement, info);
                SDKLogger.normalLog(TAG, "ho..... result check, result: " + checkResult + " ruleID = " + info.getRuleID());
                runtimeTime.printDone(checkResult);
            }
            SDKLogger.normalLog(TAG, "load done, result: " + result);
        } catch (Throwable throwable) {
            SDKLogger.normalLog(TAG, "load error. " + throwable.toString());
            if (runtimeTime != null) {
                runtimeTime.printThrowable(throwable);
            }
            revertState(state);
            throw throwable;
        } finally {
            // Also runs on the early "already loaded" return, so the load command is released on
            // every path.
            commandManager.destroyCommand(commandInfo);
        }
        return result;
    }

    /**
     * Cancels any TDS work first, then unloads the engine. If the instance is already unloaded it
     * just marks UNLOADED and clears the singleton. A negative engine result restores the prior
     * state and returns -301. On success it stops any repeating check, destroys the statics and
     * sets UNLOADED.
     */
    @Override
    protected int unload() {
        SDKCommandLog callLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_RC, false, SDKCommand.ROOT_CHECKER.UNLOAD);
        int state = getDefaultState();
        int result = 0;

        CommandInfo commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.UNLOAD);

        SDKLogger.normalLog(TAG, "unload start.");

        try {
            // Runs before the unloaded test, so pending TDS work is cancelled even when nothing
            // else needs doing.
            cancelTDS();

            if (isAlreadyUnloaded()) {
                setState(STATE.STATE_UNLOADED);
                ROOTCHECKER_CONTEXT = null;
                SDKLogger.normalLog(TAG, "already unloaded.");
                return result;
            }
            state = getState();
            setState(STATE.STATE_UNLOADING);

            int unloadResult = ENGINE_MANAGER.unloadEngine();
            if (unloadResult < 0) {
                revertState(state);
                result = -301;
            } else {
                // The repeating check is stopped through sendOnStop directly, which does no
                // engine-state check, instead of through stopCheck.
                if (repeatRunnable != null) {
                    repeatRunnable.sendOnStop(commandManager.createCommand(SDKCommand.ROOT_CHECKER.STOP_CHECK));
                    repeatRunnable = null;
                }
                // The statics are cleared before the final state is set, so a runnable still in
                // flight sees no singleton and returns -1.
                destroy();
                setState(STATE.STATE_UNLOADED);
            }
            SDKLogger.normalLog(TAG, "unload done, result: " + result);
        } catch (Throwable throwable) {
            SDKLogger.normalLog(TAG, "unload error. " + throwable.toString());
            // callLog is set to null after the throwable is logged, so the finally block does not
            // also log a done result.
            callLog.printThrowable(throwable);
            callLog = null;
            revertState(state);
            throw throwable;
        } finally {
            commandManager.destroyCommand(commandInfo);
            if (callLog != null) {
                callLog.printDone(result);
            }
        }
        return result;
    }

    /**
     * Looks up the build counter stored for module id 2 and asks MMSVManager for the lowest API
     * level that build supports. The ids 2 and 1 match the pair setEngineInfo uses when it stores
     * the counter.
     */
    @Override
    public int getMinSupportedAPILevel() {
        CommandInfo commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.GET_MIN_SUPPORTED_API_LEVEL);
        int result;

        SDKLogger.normalLog(TAG, "getMinSupportedAPILevel start.");

        try {
            checkEngineState();

            int buildCounter = EngineInfoManager.getBuildCounter(2);
            result = mmsvManager.getSupportedMinAPILevel(1, buildCounter);
            SDKLogger.normalLog(TAG, "getMinSupportedAPILevel done, api level: " + result);
        } catch (Throwable throwable) {
            SDKLogger.normalLog(TAG, "getMinSupportedAPILevel error. " + throwable.toString());
            throw throwable;
        } finally {
            commandManager.destroyCommand(commandInfo);
        }
        return result;
    }

    /**
     * Same lookup as getMinSupportedAPILevel, but it returns the highest supported API level for
     * the stored build counter.
     */
    @Override
    public int getMaxSupportedAPILevel() {
        CommandInfo commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.GET_MAX_SUPPORTED_API_LEVEL);
        int result;

        SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel start.");

        try {
            checkEngineState();

            int buildCounter = EngineInfoManager.getBuildCounter(2);
            result = mmsvManager.getSupportedMaxAPILevel(1, buildCounter);
            SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel done, result: " + result);
        } catch (Throwable throwable) {
            SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel error. " + throwable.toString());
            throw throwable;
        } finally {
            commandManager.destroyCommand(commandInfo);
        }
        return result;
    }

    /**
     * Returns the version map that setEngineInfo stored during load, keyed by file name.
     */
    @Override
    public Map<String, String> getVersionAll() throws IllegalStateException {
        CommandInfo commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.GET_VERSION_ALL);
        Map<String, String> versionInfo;

        try {
            checkEngineState();

            versionInfo = EngineInfoManager.getVersionAll(2);
        } catch (Throwable throwable) {
            SDKLogger.normalLog(TAG, "getVersionAll error. " + throwable.toString());
            throw throwable;
        } finally {
            commandManager.destroyCommand(commandInfo);
        }
        return versionInfo;
    }

    /**
     * Asks EngineInfoManager whether the loaded engine can be patched. The call log records -400
     * for true and 0 for false. On a throwable the log is set to null, so the finally block does
     * not log a done result.
     */
    @Override
    public boolean isEnginePatchable() {
        SDKCommandLog callLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_RC, false, SDKCommand.ROOT_CHECKER.CHECK_PATCH);
        boolean result = false;

        callLog.printStart();

        CommandInfo commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.CHECK_PATCH);

        SDKLogger.normalLog(TAG, "isEnginePatchable start.");

        try {
            checkEngineState();

            result = EngineInfoManager.isEnginePatchable(2);
            SDKLogger.normalLog(TAG, "isEnginePatchable done, " + result);
        } catch (Throwable throwable) {
            SDKLogger.normalLog(TAG, "isEnginePatchable error. " + throwable.toString());
            callLog.printThrowable(throwable);
            callLog = null;
            throw throwable;
        } finally {
            commandManager.destroyCommand(commandInfo);
            if (callLog != null) {
                if (result) {
                    callLog.printDone(-400);
                } else {
                    callLog.printDone(0);
                }
            }
        }
        return result;
    }

    /**
     * Reuses the class's canonical name.
     */
    @Override
    protected String getModuleName() {
        return TAG;
    }

    /**
     * Delegates to the static variant with this instance's base context.
     */
    @Override
    protected String getCommandHistoryPath() {
        return getCommandHistoryPath(getBaseContext());
    }

    /**
     * Delegates to the static variant with this instance's base context.
     */
    @Override
    protected String getCommandHistoryNativePath() {
        return getCommandHistoryNativePath(getBaseContext());
    }

    /**
     * Reads the rule file's entry from the version map. The result is null if setEngineInfo
     * recorded no entry under RULE_FILE2_NAME.
     */
    @SuppressWarnings("unused")
    public String getSignatureVersion() {
        CommandInfo commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.GET_SIGNATURE_VERSION);
        String version;

        SDKLogger.normalLog(TAG, "getSignatureVersion start.");

        try {
            checkEngineState();

            version = EngineInfoManager.getVersionAll(2).get(RULE_FILE2_NAME);
            SDKLogger.normalLog(TAG, "getSignatureVersion done, result: " + version);
        } catch (Throwable throwable) {
            SDKLogger.normalLog(TAG, "getSignatureVersion error. " + throwable.toString());
            throw throwable;
        } finally {
            commandManager.destroyCommand(commandInfo);
        }
        return version;
    }

    /**
     * Reads the engine binary's entry, keyed by LIB_NAME, from the same version map
     * getSignatureVersion uses.
     */
    public String getEngineVersion() {
        CommandInfo commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.GET_ENGINE_VERSION);
        String version;

        SDKLogger.normalLog(TAG, "getEngineVersion start.");

        try {
            checkEngineState();

            version = EngineInfoManager.getVersionAll(2).get(LIB_NAME);
            SDKLogger.normalLog(TAG, "getEngineVersion done, result: " + version);
        } catch (Throwable throwable) {
            SDKLogger.normalLog(TAG, "getEngineVersion error. " + throwable.toString());
            throw throwable;
        } finally {
            commandManager.destroyCommand(commandInfo);
        }
        return version;
    }

    /**
     * Start root check and get the result through the callback.<br/>
     * If {@link RootCheckElement#getInterval() interval} is over 0, it will be ran repeatedly every given number of seconds.
     *
     * @param rootCheckElement {@link RootCheckElement} instance created by {@link RootCheckElement.RootCheckElementBuilder}. Must not be null.
     * @param callback         {@link RootCheckCallback} receiving the result. Must not be null.
     * @return 0 on success, otherwise -1.
     * @throws IllegalArgumentException {@link RootCheckElement} or callback is null.
     * @throws IllegalStateException    {@link RootChecker} has not been initialized.
     * @throws UnsupportedOperationException  {@link CHECK_SCOPE#REMOTE} is requested while the remote operation is not enabled.
     */
    public int startCheck(RootCheckElement rootCheckElement, RootCheckCallback callback) throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
        // PendingTaskThread.execute returns 1 when it accepts a task. The code turns that into 0
        // and any other value into -1.
        int errorCode = -1;
        // Set when an exception has already been sent, so the finally block does not also send an
        // error for the same failure.
        boolean exceptionReported = false;
        SDKCommandLog callLog;
        CommandInfo commandInfo;
        CommandInfo virtualCommandInfo;

        // Arguments are checked before the engine state, so a null argument throws
        // IllegalArgumentException even when the engine is not runnable.
        if (rootCheckElement == null) {
            throw new IllegalArgumentException("Invalid " + RootCheckElement.class.getName());
        } else if (callback == null) {
            throw new IllegalArgumentException("Invalid " + RootCheckCallback.class.getName());
        }

        checkEngineState();
        checkSupportedAPILevel();

        // Changes the caller's element. If operation 16 is not allowed but operation 64 is, the
        // rooting, hooking, VM and debugger scopes are removed and the remote scopes remain. If
        // neither operation is allowed, a request that includes REMOTE is rejected.
        if (!operationManager.isAllowedOperation(16)) {
            if (operationManager.isAllowedOperation(64)) {
                rootCheckElement.removeCheckScope(CHECK_SCOPE.ROOTING);
                rootCheckElement.removeCheckScope(CHECK_SCOPE.HOOKING);
                rootCheckElement.removeCheckScope(CHECK_SCOPE.VM);
                rootCheckElement.removeCheckScope(CHECK_SCOPE.DEBUGGER);
            } else {
                //remote only
                if ((rootCheckElement.getCheckScopes() & CHECK_SCOPE.REMOTE) != 0) {
                    throw new UnsupportedOperationException("REMOTE");
                }
            }
        }

        // An interval of 0 selects the one-time command ids, and any other interval selects the
        // repeat ids. The request command lives only for this call, while the virtual command is
        // handed to the runnable.
        if (rootCheckElement.getInterval() == 0) {
            callLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_RC, false, SDKCommand.ROOT_CHECKER.START_CHECK);
            callLog.printStart();

            commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.START_CHECK_REQUEST);
            virtualCommandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.START_CHECK, SDKCommandManager.COMMAND_TYPE.VIRTUAL);

            SDKLogger.normalLog(TAG, "one-time check start.");
        } else {
            callLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_RC, false, SDKCommand.ROOT_CHECKER.START_CHECK_REPEAT);
            callLog.printStart();

            commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.START_CHECK_REPEAT_REQUEST);
            virtualCommandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.START_CHECK_REPEAT, SDKCommandManager.COMMAND_TYPE.VIRTUAL);

            SDKLogger.normalLog(TAG, "repeat check start.");
        }

        // Stamps the blind-logging flag from MMSVManager onto the element before it is queued.
        rootCheckElement.setBlindDetection(OptionElement.INSTANCE, mmsvManager.getblindLogActivationFlag());

        try {
            if (rootCheckElement.getInterval() == 0) {
                // One-time checks share the instance's worker, and each call queues a new
                // RCRunnable.
                errorCode = pendingTaskThread.execute(null, new RCRunnable(rootCheckElement, callback, virtualCommandInfo), null);
            } else {
                // Passing false stops any previous repeating check without writing a user-level
                // stop log, so a new repeat replaces the old one.
                stopCheck(false);

                // This path uses the two-argument RCRunnable constructor, so the virtual command
                // becomes repeatVirtualCommand and is released when the repeat stops, not after
                // each round.
                repeatRunnable = new RCRepeatRunnable(rootCheckElement, callback, virtualCommandInfo);
                errorCode = pendingTaskThread.execute(null, repeatRunnable, null);
            }
            if (errorCode == 1) {
                errorCode = 0;
                SDKLogger.normalLog(TAG, "checking...");
            } else {
                SDKLogger.normalLog(TAG, "checking failed. ret: " + errorCode);
                errorCode = -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            SDKLogger.normalLog(TAG, "check error. " + exception.toString());
            callLog.printThrowable(exception);
            callLog = null;
            AHLOHAClient.sendException(2, commandInfo.commandID, exception);
            exceptionReported = true;
            return -1;
        } catch (Throwable throwable) {
            callLog.printThrowable(throwable);
            callLog = null;
            AHLOHAClient.sendException(2, commandInfo.commandID, throwable);
            exceptionReported = true;
            throw throwable;
        } finally {
            if (!exceptionReported && errorCode != 0) {
                AHLOHAClient.sendError(2, commandInfo.commandID, errorCode);
            }
            // After the task is accepted (0) the runnable owns the virtual command. On any other
            // result it is released here.
            if (errorCode != 0) {
                commandManager.destroyCommand(virtualCommandInfo);
                virtualCommandInfo = null;
            }
            commandManager.destroyCommand(commandInfo);
            if (callLog != null) {
                callLog.printDone(errorCode);
            }
        }
        return errorCode;
    }

    /**
     * Stop root check executing repeatedly through {@link #startCheck(RootCheckElement, RootCheckCallback)}.<br/>
     * If not in working repeatedly or already stopped, nothing will be done.
     *
     * @see #startCheck(RootCheckElement, RootCheckCallback)
     */
    public void stopCheck() throws IllegalStateException, UnsupportedOperationException {
        // The public form writes a user stop log. startCheck uses the internal form with false.
        stopCheck(true);
    }

    /**
     * Request an authentication token. The result is delivered through the callback.
     *
     * @param callback {@link TamperDetectionCallback}.
     * @return 0 on success, 3 if TDS is unavailable, otherwise error code.
     * @throws IllegalArgumentException   {@link TamperDetectionCallback} is null.
     * @throws IllegalStateException      {@link RootChecker} was not initialized.
     * @throws UnsupportedOperationException  Tamper detection operation is not enabled.
     * @see #verifyAuthToken(String, TamperDetectionCallback)
     */
    public int getAuthToken(TamperDetectionCallback callback) throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
        // Requests an auth token on a worker created for this call. The order of checks is:
        // operation 32 must be allowed, the callback must be non-null, and the engine must be
        // runnable and the API level supported. If TDS is unavailable it returns 3 before any log
        // or command exists. Otherwise 0 means the task was queued, and the callback receives the
        // token.
        CommandInfo commandInfo = null;
        CommandInfo virtualCommandInfo = null;

        PendingTaskThread tds_pendingTaskThread;
        SDKCommandLog sdkCommandLog = null;
        int errorCode = -1;
        boolean exceptionReported = false;

        tds_pendingTaskThread = new PendingTaskThread();

        if (!operationManager.isAllowedOperation(32)) {
            throw new UnsupportedOperationException("TDS");
        }

        if (callback == null) {
            throw new IllegalArgumentException("Invalid TamperDetectionCallback");
        }

        checkEngineState();
        checkSupportedAPILevel();

        // Returning here creates no command, so nothing is sent to AHLOHAClient for an unavailable
        // TDS.
        if (!tdsManager.getTDSAvailability()) {
            return 3;
        }

        sdkCommandLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_RC, false, SDKCommand.ROOT_CHECKER.GET_AUTH_TOKEN);
        sdkCommandLog.printStart();

        commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.GET_AUTH_TOKEN_REQUEST);
        virtualCommandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.GET_AUTH_TOKEN, SDKCommandManager.COMMAND_TYPE.VIRTUAL);

        SDKLogger.normalLog(TAG, "start getting auth token");

        try {
            // The GET constructor leaves the token null, and execute fills the runnable's buffer
            // with the token.
            errorCode = tds_pendingTaskThread.execute(null, new AuthRunnable(getBaseContext(), virtualCommandInfo, callback, TDS_REQUSET_TYPE.GET), null);
            if (errorCode == 1) {
                errorCode = 0;
                SDKLogger.normalLog(TAG, "getting...");
            } else {
                SDKLogger.normalLog(TAG, "auth token generation failed. ret: " + errorCode);
                errorCode = -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            SDKLogger.normalLog(TAG, "auth token generation error. " + exception.toString());
            sdkCommandLog.printThrowable(exception);
            sdkCommandLog = null;
            AHLOHAClient.sendException(2, commandInfo.commandID, exception);
            exceptionReported = true;
            return -1;
        } catch (Throwable throwable) {
            sdkCommandLog.printThrowable(throwable);
            sdkCommandLog = null;
            AHLOHAClient.sendException(2, commandInfo.commandID, throwable);
            exceptionReported = true;
            throw throwable;
        } finally {
            if (!exceptionReported && errorCode != 0) {
                AHLOHAClient.sendError(2, commandInfo.commandID, errorCode);
            }
            // The virtual command is released unless the task was accepted, in which case
            // AuthRunnable.done releases it.
            if (errorCode != 0) {
                commandManager.destroyCommand(virtualCommandInfo);
                virtualCommandInfo = null;
            }
            commandManager.destroyCommand(commandInfo);
            if (sdkCommandLog != null) {
                sdkCommandLog.printDone(errorCode);
            }
        }

        return errorCode;
    }

    /**
     * Start the verification of an auth token. The result is delivered through the callback.
     *
     * @param token    String type of auth token to be verified.
     * @param callback {@link TamperDetectionCallback}.
     * @return 0 on success, 3 if TDS is unavailable, otherwise error code.
     * @throws IllegalArgumentException   Token or {@link TamperDetectionCallback} is null.
     * @throws IllegalStateException      {@link RootChecker} was not initialized.
     * @throws UnsupportedOperationException  Tamper detection operation is not enabled.
     * @see #getAuthToken(TamperDetectionCallback)
     */
    public int verifyAuthToken(String token, TamperDetectionCallback callback) throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
        // Follows the same steps as getAuthToken, but both the token and the callback must be
        // non-null, and the queued AuthRunnable uses the VERIFY type. It returns 3 when TDS is
        // unavailable, 0 when the task is queued, and -1 otherwise.
        SDKCommandLog callLog;

        PendingTaskThread pendingTaskThread;

        CommandInfo commandInfo;
        CommandInfo virtualCommandInfo;
        int errorCode = -1;
        boolean exceptionReported = false;

        pendingTaskThread = new PendingTaskThread();

        if (!operationManager.isAllowedOperation(32)) {
            throw new UnsupportedOperationException("TDS");
        }

        if (token == null || callback == null) {
            throw new IllegalArgumentException("Invalid parameter");
        }

        checkEngineState();
        checkSupportedAPILevel();

        if (!tdsManager.getTDSAvailability()) {
            return 3;
        }

        callLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_RC, false, SDKCommand.ROOT_CHECKER.VERIFY_AUTH_TOKEN);
        callLog.printStart();

        commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.VERIFY_AUTH_TOKEN_REQUEST);
        virtualCommandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.VERIFY_AUTH_TOKEN, SDKCommandManager.COMMAND_TYPE.VIRTUAL);

        SDKLogger.normalLog(TAG, "start verification of auth token");

        try {
            // The VERIFY constructor stores the token, which execute passes to the engine's
            // verifyToken.
            errorCode = pendingTaskThread.execute(null, new AuthRunnable(getBaseContext(), virtualCommandInfo, token, callback, TDS_REQUSET_TYPE.VERIFY), null);
            if (errorCode == 1) {
                errorCode = 0;
                SDKLogger.normalLog(TAG, "verifying...");
            } else {
                SDKLogger.normalLog(TAG, "auth token verification failed. ret: " + errorCode);
                errorCode = -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            SDKLogger.normalLog(TAG, "auth token verification error. " + exception.toString());
            callLog.printThrowable(exception);
            callLog = null;
            AHLOHAClient.sendException(2, commandInfo.commandID, exception);
            exceptionReported = true;
            return -1;
        } catch (Throwable throwable) {
            callLog.printThrowable(throwable);
            callLog = null;
            AHLOHAClient.sendException(2, commandInfo.commandID, throwable);
            exceptionReported = true;
            throw throwable;
        } finally {
            if (!exceptionReported && errorCode != 0) {
                AHLOHAClient.sendError(2, commandInfo.commandID, errorCode);
            }
            if (errorCode != 0) {
                commandManager.destroyCommand(virtualCommandInfo);
                virtualCommandInfo = null;
            }
            commandManager.destroyCommand(commandInfo);

            if (callLog != null) {
                callLog.printDone(errorCode);
            }
        }
        return errorCode;
    }

    /**
     * Register callback for receiving result of unsuspected hooking attempt.
     *
     * @param handler {@link HookingCheckCallback}.
     */
    public static void setHookingCheckCallback(HookingCheckCallback handler) {
        // Static and independent of setContext, so a callback can be registered before the engine
        // is loaded.
        RootCheckSetting.setCallback(handler);
    }

    /**
     * Retrieve initialized client data for Server-Client integrity verification.
     *
     * @param output Empty buffer receiving the client data.
     * @return 0 on success, otherwise error code.
     * @throws IllegalArgumentException {@link StringBuffer} is null or not empty.
     * @throws IllegalStateException    {@link RootChecker} has not been initialized.
     * @see #getVerifyData(String, StringBuffer)
     */
    public int getClientInitData(StringBuffer output) throws IllegalStateException, IllegalArgumentException {
        // First step of the server handshake. output must be non-null and empty. A result of 0
        // moves the handshake to INITIALIZED, and any other result leaves the state unchanged.
        CommandInfo commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.GET_TAMPER_INIT_DATA);
        int result = -1;
        boolean exceptionReported = false;

        SDKLogger.normalLog(TAG, "getClientInitData start.");

        try {
            checkEngineState();

            // Runs after checkEngineState, so a non-runnable engine throws IllegalStateException
            // even when the buffer is also invalid.
            if (output == null || output.length() != 0) {
                throw new IllegalArgumentException("Invalid output StringBuffer");
            }

            TamperDetectionElement tamperCheckElement = new TamperDetectionElement.TamperDetectionElementBuilder(getBaseContext()).build();
            result = ENGINE_MANAGER.getInitData(tamperCheckElement, output);
            if (result == 0) {
                mServerTamperState = TAMPER_CHECK_STATE.INITIALIZED;
            }
            SDKLogger.normalLog(TAG, "getClientInitData ret: " + result);
        } catch (Throwable throwable) {
            SDKLogger.normalLog(TAG, "getClientInitData error. " + throwable.toString());
            // Failures here are reported under the fixed id 11, not the command record's id.
            AHLOHAClient.sendException(2, 11, throwable);
            exceptionReported = true;
            throw throwable;
        } finally {
            if (!exceptionReported && result != 0) {
                AHLOHAClient.sendError(2, 11, result);
            }
            commandManager.destroyCommand(commandInfo);
        }
        return result;
    }

    /**
     * Generate the client verification data from the server initialization data.
     *
     * @param tamperDetectionInitData Server initialization data.
     * @param output                  Empty buffer receiving the client verification data.
     * @return 0 on success, otherwise error code.
     * @throws IllegalArgumentException Server initialization data is null or {@link StringBuffer} is null or not empty.
     * @throws IllegalStateException    {@link RootChecker} has not been initialized or {@link #getClientInitData(StringBuffer)} has not succeeded.
     * @see #getClientInitData(StringBuffer) Cannot be called without previous successful call.
     */
    public int getVerifyData(String tamperDetectionInitData, StringBuffer output) throws IllegalStateException, IllegalArgumentException {
        // Second handshake step; it needs a successful getClientInitData first. A result of 0
        // moves the state to VERIFIED. Any other result leaves it at INITIALIZED, so this step can
        // be retried without starting over.
        CommandInfo commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.GET_TAMPER_VERIFICATION_DATA);
        int result = -1;
        boolean exceptionReported = false;

        SDKLogger.normalLog(TAG, "getVerifyData start.");

        try {
            checkEngineState();

            if (tamperDetectionInitData == null) {
                throw new IllegalArgumentException("Invalid server init data");
            } else if (output == null || output.length() != 0) {
                throw new IllegalArgumentException("Invalid verifydata StringBuffer");
            } else if (mServerTamperState != TAMPER_CHECK_STATE.INITIALIZED) {
                throw new IllegalStateException("Client data not initialized");
            }
            result = ENGINE_MANAGER.getVerifyData(tamperDetectionInitData, output);
            if (result == 0) {
                mServerTamperState = TAMPER_CHECK_STATE.VERIFIED;
            }
            SDKLogger.normalLog(TAG, "getVerifyData ret: " + result);
        } catch (Throwable throwable) {
            SDKLogger.normalLog(TAG, "getVerifyData error. " + throwable.toString());
            AHLOHAClient.sendException(2, 12, throwable);
            exceptionReported = true;
            throw throwable;
        } finally {
            if (!exceptionReported && result != 0) {
                AHLOHAClient.sendError(2, 12, result);
            }
            commandManager.destroyCommand(commandInfo);
        }
        return result;
    }

    /**
     * Generate the signed token from the server token.
     *
     * @param serverToken Server verification result data.
     * @param output      Empty buffer receiving the signed token.
     * @return 0 on success, otherwise error code.
     * @throws IllegalArgumentException Server token is null or {@link StringBuffer} is null or not empty.
     * @throws IllegalStateException    {@link RootChecker} has not been initialized or {@link #getVerifyData(String, StringBuffer)} has not succeeded.
     * @see #getVerifyData(String, StringBuffer) Cannot be called without previous successful call.
     * @see #getClientInitData(StringBuffer) Cannot be called without previous successful call.
     */
    public int getVerifyResult(String serverToken, StringBuffer output) throws IllegalStateException, IllegalArgumentException {
        // Final handshake step; it needs VERIFIED. Whatever the engine returns, the state goes
        // back to NONE, so the next token requires the whole sequence again: getClientInitData
        // returns 0, getVerifyData returns 0, then this call.
        CommandInfo commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.GET_TAMPER_RESULT);
        int result = -1;
        boolean exceptionReported = false;

        SDKLogger.normalLog(TAG, "getVerifyResult start.");

        try {
            checkEngineState();
            if (serverToken == null) {
                throw new IllegalArgumentException("Invalid server token");
            } else if (output == null || output.length() != 0) {
                throw new IllegalArgumentException("Invalid stamped token StringBuffer");
            } else if (mServerTamperState != TAMPER_CHECK_STATE.VERIFIED) {
                throw new IllegalStateException("Not verified by Server");
            }
            result = ENGINE_MANAGER.getVerifyResult(serverToken, output);
            // The reset happens even on a non-zero result, so a failed final step cannot be
            // retried without restarting at getClientInitData.
            mServerTamperState = TAMPER_CHECK_STATE.NONE;
            SDKLogger.normalLog(TAG, "getVerifyResult ret: " + result);
        } catch (Throwable throwable) {
            SDKLogger.normalLog(TAG, "getVerifyResult error. " + throwable.toString());
            AHLOHAClient.sendException(2, 13, throwable);
            exceptionReported = true;
            throw throwable;
        } finally {
            if (!exceptionReported && result != 0) {
                AHLOHAClient.sendError(2, 13, result);
            }
            commandManager.destroyCommand(commandInfo);
        }
        return result;
    }

    /**
     * Reads all file versions from the engine into a map with sorted keys and stores them, with
     * the latest build counter, under module id 2. A negative engine result is only logged, so
     * load carries on without version data.
     */
    @Override
    protected void setEngineInfo() {
        TreeMap<String, String> hashMap = new TreeMap<>();
        CommandInfo commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.SET_ENGINE_INFO);

        SDKLogger.normalLog(TAG, "setEngineInfo start.");

        try {
            checkEngineState();

            int ret = ENGINE_MANAGER.getVersionAll(hashMap);
            if (ret < 0) {
                SDKLogger.normalLog(TAG, "setEngineInfo error, result: " + ret);
            } else {
                int latestBuildCounter = mmsvManager.getLatestBuildCounter(1);
                EngineInfoManager.setEngineInfo(2, hashMap, latestBuildCounter);
                SDKLogger.normalLog(TAG, "setEngineInfo done.");
            }
        } catch (Throwable throwable) {
            SDKLogger.normalLog(TAG, "setEngineInfo error. " + throwable.toString());
            throw throwable;
        } finally {
            commandManager.destroyCommand(commandInfo);
        }
    }

    /**
     * Directories excluded from reports.
     */
    protected static String[] getExclusionsFromReports() {
        // Returns the shared empty array itself.
        return REPORT_EXCLUSION_DIRS;
    }

    /**
     * Get command history storage path for saving.
     */
    protected static String getCommandHistoryPath(Context context) {
        // The module's command-history directory: the SDK command-log directory plus the separator
        // and "rc".
        return SDKContext.getCommnandLogDirectory(context) + File.separator + MODULE_DIR;
    }

    /**
     * Get command history storage path for native module saving.
     */
    protected static String getCommandHistoryNativePath(Context context) {
        return SDKContext.getCommnandLogDirectory(context) + File.separator + NATIVE_MODULE_DIR;
    }

    /**
     * Runs one check on the calling thread and returns the engine's result. Any non-zero result is
     * reported under id 14. The interval must be 0. Unlike startCheck, the operation gating
     * removes only the rooting and hooking scopes and rejects no remote request. A non-Error
     * exception is reported and produces -1.
     */
    protected int startCheckSync(RootCheckElement rootCheckElement, RootCheckInfo info) throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
        if (rootCheckElement == null) {
            throw new IllegalArgumentException("Invalid " + RootCheckElement.class.getName());
        } else if (rootCheckElement.getInterval() != 0) {
            throw new IllegalArgumentException("Interval must be 0 for synchronized check.");
        }

        CommandInfo cmdInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.SYNC_CHECK);
        SDKLogger.normalLog(TAG, "synchronized check start.");

        // The gating runs before checkEngineState, so the element is changed even if the state
        // check then throws.
        if (!operationManager.isAllowedOperation(16)) {
            if (operationManager.isAllowedOperation(64)) {
                rootCheckElement.removeCheckScope(CHECK_SCOPE.ROOTING);
                rootCheckElement.removeCheckScope(CHECK_SCOPE.HOOKING);
            }
        }

        try {
            checkEngineState();
            checkSupportedAPILevel();

            int ret = ENGINE_MANAGER.check(rootCheckElement, info);
            if (ret != 0) {
                AHLOHAClient.sendError(2, 14, ret);
            }
            return ret;
        } catch (Exception exception) {
            exception.printStackTrace();
            SDKLogger.normalLog(TAG, "check error. " + exception.toString());
            AHLOHAClient.sendException(2, 14, exception);
        } catch (Throwable throwable) {
            AHLOHAClient.sendError(2, 14, -1);
            throw throwable;
        } finally {
            commandManager.destroyCommand(cmdInfo);
        }
        return -1;
    }

    /**
     * Get debug log path.
     */
    protected static String getDebugLogPath(Context context) {
        // The module's debug-log directory: the debug-log directory plus the separator and "rc".
        return SDKContext.getDebugLogDirectory(context) + File.separator + MODULE_DIR;
    }

    /**
     * isStopCheckByUser controls only whether a user-level call log is written. When a repeating
     * check exists it receives a new STOP_CHECK command, which sendOnStop releases, and the field
     * is cleared so a second call only logs "Already check stopped.". Throwables are reported
     * under id 10 and rethrown.
     */
    void stopCheck(boolean isStopCheckByUser) throws IllegalStateException, UnsupportedOperationException {
        SDKCommandLog callLog = null;
        CommandInfo commandInfo;

        if (isStopCheckByUser) {
            callLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_RC, false, SDKCommand.ROOT_CHECKER.STOP_CHECK);
            callLog.printStart();
        }

        try {
            checkEngineState();

            if (repeatRunnable != null) {
                commandInfo = commandManager.createCommand(SDKCommand.ROOT_CHECKER.STOP_CHECK);
                SDKLogger.normalLog(TAG, "send a stop check command.");
                repeatRunnable.sendOnStop(commandInfo);
                repeatRunnable = null;
            } else {
                SDKLogger.normalLog(TAG, "Already check stopped.");
            }

            if (isStopCheckByUser) {
                callLog.printDone(0);
            }
        } catch (Throwable throwable) {
            AHLOHAClient.sendException(2, 10, throwable);
            if (isStopCheckByUser) {
                callLog.printThrowable(throwable);
            }
            throw throwable;
        }
    }

    /**
     * Does nothing once destroy has cleared the engine wrapper.
     */
    void cancelTDS() {
        EngineManagerWrapper engineManager = ENGINE_MANAGER;
        if (engineManager != null) {
            engineManager.tdsCancel();
        }
    }

    /**
     * Passes the flag to the engine as 1 for true and 0 for false.
     */
    void setHsResult(boolean isHsDetected) {
        ENGINE_MANAGER.setHsResult(isHsDetected ? 1 : 0);
    }

    /**
     * Separates the two failures: a missing singleton, and a locked or non-runnable instance. The
     * second message includes the state in hex.
     */
    private void checkEngineState() throws IllegalStateException {
        if (ROOTCHECKER_CONTEXT == null) {
            throw new IllegalStateException(RootChecker.class.getName() + " was not initialized.");
        } else if (isLocked() || !isRunnable()) {
            throw new IllegalStateException(RootChecker.class.getName() + " Context is not runnable. state: " + Integer.toHexString(getState()));
        }
    }

    protected int setDebugOption() {
        return ENGINE_MANAGER.setDebugOption();
    }

    /**
     * Clears only the two statics. The state and any queued runnable are not touched, and
     * runnables that start afterwards return -1 because the singleton is null.
     */
    void destroy() {
        ROOTCHECKER_CONTEXT = null;
        ENGINE_MANAGER = null;
    }

    /**
     * Bit flags that can be combined. For example, rooting plus VM is 1 | 4 = 5.
     */
    public static class DETECTED_TYPE {
        public static final int DETECTED_ROOTING = (1 << 0);
        public static final int DETECTED_HOOKING = (1 << 1);
        public static final int DETECTED_VM = (1 << 2);
        public static final int DETECTED_DEBUGGER = (1 << 3);
        public static final int DETECTED_REMOTE = (1 << 4);
        public static final int DETECTED_REMOTE_INSTALLED = (1 << 5);
    }

    /**
     * Each reason uses the same bit position as the option that produces it, for example FILE and
     * OPTION_FILE are both bit 0, and MMAP and OPTION_MEMORY_MAP are both bit 9.
     */
    public static class REASON {
        public static final int NONE = 0;
        public static final int FILE = (1 << 0);
        public static final int PROCESS = (1 << 2);
        public static final int MOUNT = (1 << 6);
        public static final int APP = (1 << 3);
        public static final int PROPERTY = (1 << 5);
        public static final int CALLSTACK = (1 << 4);
        public static final int SYMLINK = (1 << 10);
        public static final int FUNCTION = (1 << 11);
        public static final int FILTER_OS = (1 << 12);
        public static final int FILTER_PROPERTY = (1 << 13);
        public static final int MMAP = (1 << 9);
    }

    /**
     * Check scope values, see {@link CHECK_SCOPE}.
     *
     * @see RootCheckElement#addCheckScope(int)
     * @see RootCheckElement#removeCheckScope(int)
     */
    public @interface CheckScope {
    }

    /**
     * Scope bits. HOOKING spans two bits, so DEFAULT = 1 | 2 | 4 = 7, and the test (scope &
     * HOOKING) != 0 matches either hooking sub-bit on its own.
     */
    public static class CHECK_SCOPE {
        public static final int ROOTING = (1 << 0);
        public static final int HOOKING = (1 << 1) | (1 << 2);
        protected static final int HOOKING_RULE = (1 << 1);
        protected static final int HOOKING_EXPANSION = (1 << 2);
        public static final int DEFAULT = ROOTING | HOOKING;
        public static final int VM = (1 << 3);
        public static final int DEBUGGER = (1 << 4);
        public static final int REMOTE = (1 << 5);
        /**
         * RCRunnable sets or clears this bit on each run, based on REMOTE and the touch device id,
         * whatever the caller passed.
         */
        public static final int REMOTE_INPUT = (1 << 6);
    }

    /**
     * One check run as a TaskRunnable. execute applies the scope gating, runs the engine with a
     * timeout watchdog and stores the result info, and done releases the command records and calls
     * the callback. The three-argument constructor serves one-time checks, and the two-argument
     * one serves repeats.
     */
    public static class RCRunnable implements PendingTaskThread.TaskRunnable {
        SDKCommandLog cmdCBLog;
        /**
         * Snapshot of the scopes taken at construction for repeat runs. It stays 0 for one-time
         * checks, whose element scopes are never restored.
         */
        private int initCheckScope;
        RootCheckElement element = null;
        RootCheckCallback callback = null;
        CommandInfo virtualCommandInfo = null;
        CommandInfo commandInfo = null;
        RootCheckInfo rootCheckInfo = null;
        /**
         * Bound to the main looper, so the timeout watchdog runs on the main thread.
         */
        private Handler delayedCheckHandler = null;
        private Runnable sendReportRunnable = null;

        /**
         * Starting at 0 makes the first repeat run pass the gap test, since now minus 0 is at
         * least 60000, so the first round runs every requested scope.
         */
        private long lastRootingCheckTime = 0;

        /**
         * One-time form. The virtual command passed here is released in done after the callback's
         * round.
         */
        RCRunnable(RootCheckElement element, RootCheckCallback callback, CommandInfo virtualCommandInfo) {
            this.initCheckScope = 0;
            this.element = element;
            this.callback = callback;
            this.virtualCommandInfo = virtualCommandInfo;
            this.cmdCBLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_RC, true, SDKCommand.ROOT_CHECKER.START_CHECK);
            this.delayedCheckHandler = new Handler(Looper.getMainLooper());
        }

        /**
         * Repeat form. It has no per-round virtual command, keeps a copy of the original scopes so
         * stripped ones can be restored, and logs under the repeat command.
         */
        RCRunnable(RootCheckElement element, RootCheckCallback callback) {
            this(element, callback, null);
            this.initCheckScope = element.getCheckScopes();

            this.cmdCBLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_RC, true, SDKCommand.ROOT_CHECKER.START_CHECK_REPEAT);
        }

        @Override
        public int execute() {
            int result = 0;

            SDKLogger.normalLog(TAG, RCRunnable.class.getName() + " start, scope: " + element.getCheckScopes() + ", option: " + element.getOptions() + ", interval: " + element.getInterval());

            // These early returns leave commandInfo unset, so done returns at once and the
            // callback is not called.
            if (ROOTCHECKER_CONTEXT == null) {
                SDKLogger.normalLog(TAG, RCRunnable.class.getName() + " error, " + RootChecker.class.getName() + "cannot be referenced.");
                result = -1;
                return result;
            } else if (callback == null) {
                SDKLogger.normalLog(TAG, RCRunnable.class.getName() + " error, " + RootCheckCallback.class.getName() + " can not be null.");
                result = -1;
                return result;
            }

            int commandId;
            // The command id is 31 for a one-time run and 34 for a repeat round, and is used for
            // the static command and the watchdog report.
            if (element.getInterval() == 0) {
                commandId = 31;
            } else {
                commandId = 34;
                long now = System.currentTimeMillis();
                SDKLogger.debugLog(TAG, RCRunnable.class.getName() + " now: " + now + ", last performed time: " + lastRootingCheckTime + ", diff:" + (now - lastRootingCheckTime));
                // Example with a 5 second interval: the round at 0 ms runs everything, rounds from
                // 5000 to 55000 ms fall under the 60000 ms gap and drop the heavy scopes, and the
                // round at 60000 ms runs everything again.
                if ((now - lastRootingCheckTime) < ROOTING_CHECK_MIN_INTERVAL) {
                    // Too soon after the last full check: skip the heavy scopes.
                    element.removeCheckScope(CHECK_SCOPE.ROOTING);
                    element.removeCheckScope(CHECK_SCOPE.HOOKING);
                    element.removeCheckScope(CHECK_SCOPE.VM);
                    element.removeCheckScope(CHECK_SCOPE.DEBUGGER);
                } else {
                    // The same element is reused each round, so scopes removed in a short round
                    // are restored here from the snapshot.
                    if ((initCheckScope & CHECK_SCOPE.ROOTING) == CHECK_SCOPE.ROOTING) {
                        element.addCheckScope(CHECK_SCOPE.ROOTING);
                    }
                    // Only the hooking sub-bits that were originally set are restored. If the
                    // snapshot held only HOOKING_RULE (2), then 2 is added back, not 6.
                    if ((initCheckScope & CHECK_SCOPE.HOOKING) != 0) {
                        element.addCheckScope(initCheckScope & CHECK_SCOPE.HOOKING);
                    }
                    // The timestamp moves only on full rounds, so the 60 second window is measured
                    // from the last full check.
                    lastRootingCheckTime = now;

                    //keep vm/dbg if initialized or set.
                    if ((initCheckScope & CHECK_SCOPE.VM) == CHECK_SCOPE.VM) {
                        element.addCheckScope(CHECK_SCOPE.VM);
                    }
                    if ((initCheckScope & CHECK_SCOPE.DEBUGGER) == CHECK_SCOPE.DEBUGGER) {
                        element.addCheckScope(CHECK_SCOPE.DEBUGGER);
                    }
                }
            }
            // Enable REMOTE_INPUT only when the REMOTE scope is enabled and no touch event device id is found.
            int currentTouchEventId = SecureViewManager.getInstance().getDeviceId(element.getContext());

            // Removing the bit in the other branch clears a REMOTE_INPUT left over from an earlier
            // round of a repeat.
            if (currentTouchEventId == 0 && ((element.getCheckScopes() & CHECK_SCOPE.REMOTE) != 0)) {
                SDKLogger.debugLog(TAG, "Touch event id = 0, Remote scope enabled");
                element.addCheckScope(CHECK_SCOPE.REMOTE_INPUT);
            } else {
                SDKLogger.debugLog(TAG, "Touch event id = " + SecureViewManager.getInstance().getDeviceId(element.getContext()) + ", Remote scope: " + ((element.getCheckScopes() & CHECK_SCOPE.REMOTE) == 0 ? false : true));
                element.removeCheckScope(CHECK_SCOPE.REMOTE_INPUT);
            }

            // Created only after the early-return checks pass, which is what done relies on to
            // tell a run that reached the engine from one that did not.
            commandInfo = SDKCommandManager.createStaticCommand(commandId, getCommandHistoryPath(element.getContext()));
            final int currentCmd = commandId;

            // The watchdog sends error -275 under the current command id if it is not removed
            // within RC_RUNNABLE_TIMEOUT.
            sendReportRunnable = new Runnable() {
                @Override
                public void run() {
                    SDKLogger.normalLog(TAG, "Send report becuase of Delaying " + RCRunnable.class.getName() + " for 10s");
                    AHLOHAClient.sendError(2, currentCmd, -275);
                }
            };

            // Each run gets new result info, so a callback never sees an earlier round's rule id.
            rootCheckInfo = new RootCheckInfo();
            // With no scopes left, for example a short repeat round that asked only for ROOTING,
            // the engine is not called, the result stays 0 and done still calls the callback.
            if (element.getCheckScopes() == 0) {
                SDKLogger.normalLog(TAG, RCRunnable.class.getName() + " scopes: 0");
            } else {
                // Report a timeout if the check does not finish in time; removed once the check returns.
                SDKLogger.normalLog(TAG, "set postDelayed for monitoring " + RCRunnable.class.getName() + " timeout");
                // Posted before the engine call and removed after it returns, so a report is sent
                // only if the check takes more than ten seconds.
                delayedCheckHandler.postDelayed(sendReportRunnable, RC_RUNNABLE_TIMEOUT);
                result = ENGINE_MANAGER.check(element, rootCheckInfo);
                SDKLogger.normalLog(TAG, "remove postDelayed for monitoring " + RCRunnable.class.getName() + " timeout");
                delayedCheckHandler.removeCallbacks(sendReportRunnable);
            }

            return result;
        }

        /**
         * Returns at once when execute stopped early, or when commandInfo was already released.
         * Otherwise it sends an error for a non-zero result, releases the static and virtual
         * commands, and calls the callback with the element and the run's info. A null callback,
         * which happens after sendOnStop, is logged as -101.
         */
        @Override
        public void done(int result) {
            if (commandInfo == null) {
                return;
            }

            cmdCBLog.printStart();

            if (result != 0) {
                AHLOHAClient.sendError(2, commandInfo.commandID, result);
            }

            // commandInfo is set back to null so this instance can run another round, which
            // creates a new record in execute.
            SDKCommandManager.destroyStaticCommand(commandInfo);
            commandInfo = null;
            if (virtualCommandInfo != null) {
                SDKCommandManager.destroyStaticCommand(virtualCommandInfo);
            }

            if (callback == null) {
                cmdCBLog.printDone(-101);
                return;
            }

            SDKLogger.normalLog(TAG, RCRunnable.class.getName() + " done, result: " + rootCheckInfo.getRuleID() + ", description: " + rootCheckInfo.getDescription());
            callback.onCheck(result, element, rootCheckInfo);
            cmdCBLog.printDone(result);
        }
    }

    /**
     * Runs repeating checks by acting both as a task and as a main-thread Runnable. done posts
     * this after interval seconds, run queues this on its own worker, and execute and done then
     * run again. The synchronized done, run and sendOnStop keep a stop from interleaving with
     * rescheduling. startCheck queues the first round on the instance's worker.
     */
    public static class RCRepeatRunnable extends RCRunnable implements Runnable {
        private Handler repeatHandler = null;
        private PendingTaskThread pendingThreadRepeat = null;
        private CommandInfo repeatVirtualCommand = null;
        /**
         * Set false by sendOnStop and never set true again, so a stopped instance cannot be
         * restarted.
         */
        private boolean isRunning;

        private RCRepeatRunnable(RootCheckElement element, RootCheckCallback callback, CommandInfo repeatVirtualCommand) {
            super(element, callback);
            this.repeatVirtualCommand = repeatVirtualCommand;
            this.repeatHandler = new Handler(Looper.getMainLooper());
            this.pendingThreadRepeat = new PendingTaskThread();

            this.isRunning = true;
        }

        @Override
        public synchronized void done(int result) {
            super.done(result);
            if (isRunning && repeatHandler != null) {
                // The interval is in seconds, so 5 becomes 5000 ms. A zero interval schedules
                // nothing further.
                final int intervalToMill = element.getInterval() * 1000;
                if (intervalToMill > 0) {
                    repeatHandler.postDelayed(this, intervalToMill);
                }
            }
        }

        @Override
        public synchronized void run() {
            // A run posted before a stop is ignored, because isRunning is false and the worker
            // reference is null.
            if (isRunning && pendingThreadRepeat != null) {
                pendingThreadRepeat.execute(null, this, null);
            }
        }

        /**
         * Releases the repeat's virtual command on every call. When the repeat is already stopped
         * it only releases the given command. Otherwise it sets isRunning to false, removes
         * pending posts, releases the command, posts onStop to the main thread and clears the
         * callback, worker and handler, so a later done or run does nothing.
         */
        synchronized void sendOnStop(CommandInfo commandInfo) {
            SDKCommandManager.destroyStaticCommand(repeatVirtualCommand);
            if (!isRunning) {
                SDKCommandManager.destroyStaticCommand(commandInfo);

                return;
            }
            isRunning = false;
            repeatHandler.removeCallbacks(this);

            SDKCommandManager.destroyStaticCommand(commandInfo);

            // A local copy is needed because callback is set to null below, before the posted
            // runnable runs.
            final RootCheckCallback cb = callback;
            if (cb == null) {
                SDKLogger.normalLog(TAG, RCRepeatRunnable.class.getName() + " callback cannot be referenced - onStop.");
            } else {
                repeatHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onStop();
                    }
                });
            }
            callback = null;
            pendingThreadRepeat = null;
            repeatHandler = null;
        }
    }

    /**
     * Runs one auth-token request of type GET or VERIFY. execute calls the engine and done passes
     * the result and buffer contents to onGet. Only GET writes into data, so a VERIFY result
     * arrives with an empty string.
     */
    public static class AuthRunnable implements PendingTaskThread.TaskRunnable {
        Context context = null;
        TamperDetectionCallback callback = null;
        CommandInfo virtualCommandInfo = null;
        CommandInfo commandInfo = null;
        StringBuffer data = null;
        String authToken = null;

        /**
         * The request type chooses the engine call in execute, while the constructor used chooses
         * which command the callback log records.
         */
        int requestType;
        SDKCommandLog cmdCBLog;

        AuthRunnable(Context context, CommandInfo virtualCommandInfo, TamperDetectionCallback callback, int type) {
            this.context = context;
            this.virtualCommandInfo = virtualCommandInfo;
            this.callback = callback;
            this.cmdCBLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_RC, true, SDKCommand.ROOT_CHECKER.GET_AUTH_TOKEN);
            this.requestType = type;
        }

        AuthRunnable(Context context, CommandInfo virtualCommandInfo, String token, TamperDetectionCallback callback, int type) {
            this.context = context;
            this.virtualCommandInfo = virtualCommandInfo;
            this.authToken = token;
            this.callback = callback;
            this.cmdCBLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_RC, true, SDKCommand.ROOT_CHECKER.VERIFY_AUTH_TOKEN);
            this.requestType = type;
        }

        @Override
        public int execute() {
            int ret = 0;
            if (ROOTCHECKER_CONTEXT == null) {
                SDKLogger.normalLog(TAG, "AuthRunnable error, " + RootChecker.class.getName() + " cannot be referenced.");
                ret = -1;
                return ret;
            } else if (this.callback == null) {
                SDKLogger.normalLog(TAG, "AuthRunnable error, TamperDectionCallback can not be null.");
                ret = -1;
                return ret;
            }

            // A new buffer for each run, which also makes data non-null whenever done gets past
            // its commandInfo check.
            data = new StringBuffer();

            TamperDetectionElement checkElement = new TamperDetectionElement.TamperDetectionElementBuilder(this.context).build();

            // Any type other than GET takes the verify path.
            if (this.requestType == TDS_REQUSET_TYPE.GET) {
                this.commandInfo = SDKCommandManager.createStaticCommand(SDKCommand.ROOT_CHECKER.GET_AUTH_TOKEN_DOING, RootChecker.getCommandHistoryPath(this.context));
                ret = ENGINE_MANAGER.getToken(checkElement, data);
            } else //verify
            {
                this.commandInfo = SDKCommandManager.createStaticCommand(SDKCommand.ROOT_CHECKER.VERIFY_AUTH_TOKEN_DOING, RootChecker.getCommandHistoryPath(this.context));
                ret = ENGINE_MANAGER.verifyToken(checkElement, authToken);
            }
            return ret;
        }

        /**
         * Returns at once if execute stopped before creating commandInfo. Otherwise it reports a
         * non-zero result, releases both commands and calls onGet. A null callback is logged as
         * -101.
         */
        @Override
        public void done(int result) {
            if (commandInfo == null) {
                return;
            }

            if (result != 0) {
                AHLOHAClient.sendError(2, commandInfo.commandID, result);
            }

            cmdCBLog.printStart();

            SDKCommandManager.destroyStaticCommand(commandInfo);
            commandInfo = null;

            SDKCommandManager.destroyStaticCommand(virtualCommandInfo);
            virtualCommandInfo = null;

            if (callback == null) {
                cmdCBLog.printDone(-101);
                return;
            }

            SDKLogger.normalLog(TAG, "AuthRunnable done, ret: " + result);
            callback.onGet(result, data.toString());
            cmdCBLog.printDone(result);
        }
    }

    /**
     * Private constants and a private constructor, so only RootChecker can select a request type
     * and the class cannot be instantiated.
     */
    public static class TDS_REQUSET_TYPE {
        private static final int GET = 1;
        private static final int VERIFY = 2;

        private TDS_REQUSET_TYPE() {
        }
    }

    /**
     * Values for mServerTamperState. Only RootChecker reads them, and the class cannot be
     * instantiated.
     */
    public static class TAMPER_CHECK_STATE {
        private static final int NONE = 0;
        private static final int INITIALIZED = 1;
        private static final int VERIFIED = 2;

        private TAMPER_CHECK_STATE() {
        }
    }
}
