/*
 * Wraps a native scanning engine as a single process-wide AntiVirus instance. setContext builds it
 * once: the constructor copies rule files and the engine library into the working directory, then
 * setContext verifies integrity and loads the engine through EngineManagerWrapper. Each public
 * call checks the engine state, registers a command with SDKCommandManager, and validates its
 * request against SDKOperationManager and MMSVManager flags. It then hands the work to a
 * PendingTaskThread or ListScanAsyncTask and reports through a callback or TaskObserver. A bit
 * mask of task states stops list scans, their cancellation, file sending and its stopping from
 * starting twice; each bit is cleared in the task's done callback, or in finally when the start
 * fails. List scan reports can be filtered against a stored last-send time and posted to the
 * threat permission server, and static helpers write rule and debug-log hashes for reports.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.telsarix.enginesdk.av.EngineManagerWrapper;
import com.telsarix.enginesdk.av.ListScanAsyncTask;
import com.telsarix.enginesdk.av.ListScanCallback;
import com.telsarix.enginesdk.av.ListScanElement;
import com.telsarix.enginesdk.av.ListScanResult;
import com.telsarix.enginesdk.av.ListScanTaskObserver;
import com.telsarix.enginesdk.av.MalwareInfo;
import com.telsarix.enginesdk.av.ScanResultLogger;
import com.telsarix.enginesdk.av.SendingFileProperties;
import com.telsarix.enginesdk.av.SingleScanCallback;
import com.telsarix.enginesdk.av.SingleScanElement;
import com.telsarix.enginesdk.exception.PatchRequiredException;
import com.telsarix.enginesdk.scoped_storage.StorageAccessManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AntiVirus runs the mobile V3 engine.<br>
 * Single scans, list scans, their cancellation and file sending run on pending task threads.<br>
 */
public class AntiVirus extends SDKContext {

    /**
     * Log tag for every message here; getModuleName also returns it as the module name.
     */
    private static final String TAG 			                = "AV";

    /**
     * The engine library is written under this name in the working directory. ENGINE_PATH and
     * getEngineVersion use it, and the list scan's version logging skips it because it ends in
     * .so.
     */
    private static final String LIB_NAME 		                = "libavengine.so";
    /**
     * Per-ABI asset name of the library; the constructor copies it out under LIB_NAME.
     */
    private static final String PACKED_LIB_NAME                 = "libavengine";
    /**
     * Rule files copied from telsarix/engine/ by the constructor. The first three are also listed
     * in REPORT_EXCLUSION_FILES, so writeRuleHash hashes them.
     */
    private static final String RULE_SIG_FILE_NAME              = "v3mobiled.v3d";
    private static final String RULE_SIG_FILE_NAME2             = "v3mobiled2.v3d";
    /**
     * getSignatureVersion reads the version entry stored under this same file name.
     */
    private static final String RULE_NAME_FILE_NAME             = "v3mobilen.v3d";
    /**
     * Copied like the other rule files but left out of REPORT_EXCLUSION_FILES, so writeRuleHash
     * does not hash it.
     */
    private static final String RULE_MDTI_FILE_NAME             = "mdti.mtd";

    /**
     * Subfolder name used under the command-log, debug-log and normal-log directories for this
     * module.
     */
    private static final String MODULE_DIR                      = "av";
    /**
     * Sibling subfolder of MODULE_DIR that holds the native command history.
     */
    private static final String NATIVE_MODULE_DIR               = "avn";
    /**
     * Both result logs sit under the normal log directory in MODULE_DIR and are handed to
     * ScanResultLogger.initialize by the constructor.
     */
    private static final String FILE_RESULT_LOG                 = "malware.log";
    private static final String MDTI_FILE_RESULT_LOG            = "mdti.log";
    /**
     * createFileHashInfo writes this file directly in the debug log directory, not in its
     * MODULE_DIR subfolder.
     */
    private static final String FILE_HASH_LOG                   = "hash.log";

    /**
     * Directory names returned by getExclusionsFromReports.
     */
    private static final String[] REPORT_EXCLUSION_DIRS         = { "unzip", "caches", "shadow" };
    /**
     * Returned by getExclusionFilesFromReports and walked by writeRuleHash, so adding a name here
     * also adds its hash line to the report.
     */
    private static final String[] REPORT_EXCLUSION_FILES        = { RULE_SIG_FILE_NAME,
                                                                    RULE_SIG_FILE_NAME2,
                                                                    RULE_NAME_FILE_NAME };

    /**
     * Working-directory subfolder that holds one digits-only file; the file's name is the last
     * threat permission send time in milliseconds.
     */
    private static final String TP_SEND_DIR_NAME                = "threatpermission";

    /**
     * MDTI modes produced by getMdtiAllowedOption. ON wins when both operation bits are allowed,
     * and ONLY restricts list scans to MDTI.
     */
    private static final int MDTI_OP_OFF                        = 0;
    private static final int MDTI_OP_ON                         = 1;
    private static final int MDTI_OP_ONLY                       = 2;

    /**
     * The singleton. It is volatile so the unlocked first check in setContext sees a fully built
     * object. checkEngineState and SingleScanRunnable read it, and destroy, a failed load and
     * unload set it to null.
     */
    private static volatile AntiVirus ANTIVIRUS_CONTEXT 		= null;
    /**
     * Engine handle shared by every instance method and by the static SingleScanRunnable; destroy
     * clears it together with ANTIVIRUS_CONTEXT.
     */
    private static volatile EngineManagerWrapper ENGINE_MANAGER = null;

    /**
     * Used only for single scans; cancel, sending, stopping and threat permission uploads each
     * create their own PendingTaskThread.
     */
    private PendingTaskThread pendingTaskThread;
    /**
     * Each public call creates a command here and destroys it in finally, or in the started task's
     * done callback for the virtual commands.
     */
    private SDKCommandManager commandManager;
    private MMSVManager mmsvManager;

    /**
     * Answers isAllowedOperation for the feature checks in both scan methods and in
     * getMdtiAllowedOption.
     */
    private static SDKOperationManager operationManager 	    = SDKOperationManager.getInstance();

    /**
     * Full path of the copied library, handed to loadEngine by load.
     */
    private final String ENGINE_PATH;
    /**
     * Ends with a separator, so updateSendTimeFile can append a bare timestamp to get a file path.
     */
    private final String TP_SEND_TIME_PATH;

    private ThreatPermissionClient threatPermissionClient;

    /**
     * Non-null only while a file send runs. startSendingFiles creates it, the send task's done
     * counts down its lock and clears it, and stopSendingFiles passes it to the stop task.
     */
    private PrePendingTaskImpl taskSendFiles                    = null;

    // Task state bits, see TASK_STATE
    private int state                                           = 0;

    /**
     * Guards permissionDeniedUris, which a URI list scan refills while other threads may read it
     * through getPermissionDeniedUris.
     */
    private final Object uriPermLock                            = new Object();
    /**
     * Allocated only on Q and later. The URI branch of the list scan returns earlier below Q, so
     * the list is never touched while null, and getPermissionDeniedUris returns an empty array in
     * that case.
     */
    private ArrayList<Uri> permissionDeniedUris;

    /**
     * Constructor.<br>
     * Copies the rule files and the engine library from assets to the working directory
     * and creates the managers used by this instance.
     *
     * @param context Context instance.
     * @throws IOException There are no files or assets on access error.
     */
    private AntiVirus(Context context) throws IOException, IllegalArgumentException,
                                             JSONException, SDKVerify.IntegrityException,
                                             NoSuchElementException {
        super(context);

        // If any later step throws, setContext never assigns ANTIVIRUS_CONTEXT, so a half-built
        // instance never becomes visible.
        setState(STATE.STATE_INITIALIZING);

        // The library asset is chosen per device ABI, giving a path of the form
        // telsarix/engine/<abi>/libavengine.
        final String ABI = EngineManagerWrapper.getCurrentABI();

        // Maps each asset path to the name it gets in the working directory. Rule files map to
        // null, while the library maps to LIB_NAME, the name ENGINE_PATH expects.
        HashMap<String,String> pathList = new HashMap<>();

        pathList.put("telsarix/engine/" + RULE_SIG_FILE_NAME, null);
        pathList.put("telsarix/engine/" + RULE_SIG_FILE_NAME2, null);
        pathList.put("telsarix/engine/" + RULE_NAME_FILE_NAME, null);
        pathList.put("telsarix/engine/" + RULE_MDTI_FILE_NAME, null);
        pathList.put("telsarix/engine/" + ABI + File.separator + PACKED_LIB_NAME,
                                        LIB_NAME);

        // Copying comes before the managers and paths are set, so a missing asset or copy error
        // aborts construction with an exception.
        initialize(pathList);

        // Create Engine Manager
        ENGINE_MANAGER = new EngineManagerWrapper(this);

        // Set engine path
        ENGINE_PATH = LOCAL_WORKING_DIR + LIB_NAME;

        // Threat permission information directory to save sent times
        TP_SEND_TIME_PATH = LOCAL_WORKING_DIR + TP_SEND_DIR_NAME + File.separator;

    	// Create a pending task thread.
    	pendingTaskThread = new PendingTaskThread();

    	// Create a command manager
    	commandManager = new SDKCommandManager(this);

    	// Create the MMSV manager
		mmsvManager = MMSVManager.getInstance();

		// Threat Permission Client
        threatPermissionClient = new ThreatPermissionClient(context);

        // Permission uris
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Created only where URI targets are accepted, which is Android Q and later.
            permissionDeniedUris = new ArrayList<>();
        }

        // AV Scan Result Logger
        ScanResultLogger.initialize(getScanResultLogPath(context),
                                    getMdtiScanResultLogPath(context));

        // create a storage access manager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Q-only as well; unload destroys it under the same version check.
            StorageAccessManager.initialize(context);
        }

        // Reached only when every step succeeded; setContext then runs the integrity check and
        // load.
        setState(STATE.STATE_INITIALIZED);
    }

    /**
     * Returns a string representation of this instance.
     *
     * @return String return the inherited class name.
     */
    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    /**
     * Creates, verifies and loads the AntiVirus instance.</br>
     *
     * @param context It uses context for AntiVirus initialization.
     * @throws PatchRequiredException when the engine needs a patch.
     * @throws IllegalArgumentException doesn't meet engine init conditions
     * @throws IOException error when you copy files
     * @throws JSONException error when you parse json
     * @throws InstantiationException when AntiVirus cannot be loaded
     */
    static void setContext(Context context) throws IllegalArgumentException,
                                                    IOException, JSONException,
                                                    SDKVerify.IntegrityException,
                                                    PatchRequiredException, NoSuchElementException,
                                                    InstantiationException {
        // Fast path without locking. The volatile field shows an instance only after its
        // constructor has finished.
        if (ANTIVIRUS_CONTEXT != null) {
            return;
        }

        // Checked again under the class lock so that concurrent callers build only one instance.
        synchronized (AntiVirus.class) {
            if (ANTIVIRUS_CONTEXT != null) {
                return;
            }

            // A static command is used because no instance, and so no commandManager, exists yet.
            // The finally block destroys it on every path.
            final SDKCommandManager.CommandInfo commandInfo =
                    SDKCommandManager.createStaticCommand(0,
                            getCommandHistoryPath(context));
            try {
                // Assigned before verification and load because load's setEngineInfo and API-level
                // lookups call checkEngineState, which throws while this field is null.
                ANTIVIRUS_CONTEXT = new AntiVirus(context);

                // Checking integrity
                SDKVerify verify = new SDKVerify();

                // On integrity failure destroy nulls both statics before the exception, so a later
                // setContext call starts from scratch.
                if (!verify.verifyFiles(SDKVerify.GET_AV_ENGINE_FILES)) {
                    getInstance().destroy();
                    throw new SDKVerify.IntegrityException("avengine/" + RULE_NAME_FILE_NAME +
                                                           " integrity check has failed");
                }

                // load AntiVirus
                if (ANTIVIRUS_CONTEXT.load() < 0) {
                    // Cleared so that a later call can retry. load returns a negative value only
                    // after its engine load failed, and that path has already called destroy.
                    ANTIVIRUS_CONTEXT = null;
                    throw new InstantiationException("Fail to load AntiVirus");
                }
            } catch (PatchRequiredException e) {
                // Rethrown after clearing so the caller can react to the patch requirement; load
                // has already restored the earlier state.
                ANTIVIRUS_CONTEXT = null;
                SDKLogger.normalLog(TAG, "PatchRequiredException " + e.toString());
                throw e;
            } finally {
                SDKCommandManager.destroyStaticCommand(commandInfo);
            }
        }
    }

    /**
     * Returns AntiVirus instance which is already initialized.<br>
     *
     * @return AntiVirus An instance of AntiVirus.
     */
    static AntiVirus getInstance() {
        // Null before setContext succeeds, and again after destroy or a completed unload.
        return ANTIVIRUS_CONTEXT;
    }

    /**
     * Returns the minimum API level supported.
     *
     * @return Minimum API level.
     */
    @Override
    public int getMinSupportedAPILevel() {
        // Registered before the try, so the finally block destroys the command whether the lookup
        // returns or throws.
        final SDKCommandManager.CommandInfo commandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.GET_MIN_SUPPORTED_API_LEVEL);
        String resultMessage = null;
        SDKLogger.normalLog(TAG, "getMinSupportedAPILevel start.");

        try {
    		// Throws IllegalStateException unless the instance exists, is loaded and is not
    		// locked. The catch below only records the message and rethrows.
    		checkEngineState();

            // The build counter from EngineInfoManager is passed to MMSVManager, which returns the
            // lowest API level supported for that build.
            int currentAPILevel = EngineInfoManager.getBuildCounter(1);
            int minAPILevel = mmsvManager.getSupportedMinAPILevel(0, currentAPILevel);
            resultMessage = "getMinSupportedAPILevel done, api level: " + minAPILevel;

            return minAPILevel;
        } catch (Throwable e) {
            resultMessage = "getMinSupportedAPILevel error. " + e.toString();
            throw e;
        } finally {
            SDKLogger.normalLog(TAG, resultMessage);
            commandManager.destroyCommand(commandInfo);
        }
    }

    /**
     * Returns maximum API level supported.
     *
     * @return int Maximum API level.
     */
    @Override
    public int getMaxSupportedAPILevel() {
        final SDKCommandManager.CommandInfo commandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.GET_MAX_SUPPORTED_API_LEVEL);
        String resultMessage = null;
        SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel start.");

        try {
            checkEngineState();

            int currentAPILevel = EngineInfoManager.getBuildCounter(1);
            // Same lookup as getMinSupportedAPILevel, but MMSVManager returns the highest
            // supported level for the build counter.
            int maxAPILevel = mmsvManager.getSupportedMaxAPILevel(0, currentAPILevel);
            resultMessage = "getMaxSupportedAPILevel done, api level: " + maxAPILevel;

            return maxAPILevel;
        } catch (Throwable e) {
            resultMessage = "getMaxSupportedAPILevel error. " + e.toString();
            throw e;
        } finally {
            SDKLogger.normalLog(TAG, resultMessage);
            commandManager.destroyCommand(commandInfo);
        }

    }

    /**
     * Returns versions of file.
     *
     * @return Map<String, String> returns the set of file name and version.
     * @throws IllegalStateException when AntiVirus is not runnable.
     */
    @Override
    public Map<String, String> getVersionAll() throws IllegalStateException {
        final SDKCommandManager.CommandInfo commandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.GET_VERSION_ALL);

        try {
			checkEngineState();

            // Returns the map held by EngineInfoManager, which setEngineInfo fills at load. It is
            // keyed by file name, and getSignatureVersion and getEngineVersion read single keys
            // from it.
            Map<String,String> retVal = EngineInfoManager.getVersionAll(1);

            return retVal;
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "getVersionAll error. " + e.toString());
            throw e;
        } finally {
            commandManager.destroyCommand(commandInfo);
        }
    }

    /**
     * Check if the current engine is patchable or not.
     *
     * @return boolean Return true if patchable, otherwise false.
     */
    @Override
    public boolean isEnginePatchable() {
        // The command log records a start, then either printThrowable or printDone, never both.
        SDKCommandLog sdkCommandLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_AV,
                                                        false /*isCallback*/,
                                                        SDKCommand.ANTI_VIRUS.CHECK_PATCH);
        sdkCommandLog.printStart();

        final SDKCommandManager.CommandInfo commandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.CHECK_PATCH);
        String resultMessage = null;
        boolean isPatchable = false;

        SDKLogger.normalLog(TAG, "isEnginePatchable start.");

        try {
            checkEngineState();

            isPatchable = EngineInfoManager.isEnginePatchable(1);

            resultMessage = "isEnginePatchable done, " + Boolean.toString(isPatchable);

            return isPatchable;
        } catch (Throwable e) {
            resultMessage = "isEnginePatchable error. " + e.toString();

            sdkCommandLog.printThrowable(e);

            // Nulling the log stops finally from printing a done line after the throwable was
            // already printed; the scan, cancel and unload methods follow the same pattern.
            sdkCommandLog = null;

            throw e;
        } finally {
            SDKLogger.normalLog(TAG, resultMessage);

            commandManager.destroyCommand(commandInfo);

            if (sdkCommandLog != null) {
                // A patchable engine is logged with done code -400 and a non-patchable one with 0;
                // the return value itself is still the boolean.
                if (isPatchable) {
                    sdkCommandLog.printDone(-400);
                } else {
                    sdkCommandLog.printDone(0);
                }
            }
        }
    }

    /**
     * Returns the signature version of the rule name file, or null if it is not set.
     *
     * @return String The signature version.
     */
    public String getSignatureVersion() {
        final SDKCommandManager.CommandInfo commandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.GET_SIGNATURE_VERSION);
        String resultMessage = null;

        SDKLogger.normalLog(TAG, "getSignatureVersion start.");

        try {
            checkEngineState();

            Map<String, String> versions =
                    EngineInfoManager.getVersionAll(1);
            // The literal equals RULE_NAME_FILE_NAME. The result is null when the engine reported
            // no version for that file.
            String sigVersion = versions.get("v3mobilen.v3d");
            resultMessage = "getSignatureVersion done, result: " + sigVersion;

            return sigVersion;
        } catch (Throwable e) {
            resultMessage = "getSignatureVersion error. " + e.toString();
            throw e;
        } finally {
            SDKLogger.normalLog(TAG, resultMessage);
            commandManager.destroyCommand(commandInfo);
        }
    }

    /**
     * Get the engine version.
     *
     * @return String The engine version, or null if it is not set.
     */
    public String getEngineVersion() {
        final SDKCommandManager.CommandInfo commandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.GET_ENGINE_VERSION);

        String resultMessage = null;

        SDKLogger.normalLog(TAG, "getEngineVersion start.");

        try {
            checkEngineState();

            Map<String, String> versions =
                    EngineInfoManager.getVersionAll(1);
            // Looked up under the copied library name; null when the engine map has no such entry.
            String engVersion = versions.get(LIB_NAME);

            resultMessage = "getEngineVersion done, result: " + engVersion;

            return engVersion;
        } catch (Throwable e) {
            resultMessage = "getEngineVersion error. " + e.toString();
            throw e;
        } finally {
            SDKLogger.normalLog(TAG, resultMessage);

            commandManager.destroyCommand(commandInfo);
        }
    }


    /**
     * Scan the target single file and returns whether thread is activated successfully or not.<br>
     * The scan result is delivered through the SingleScanCallback.
     *
     * @param element A file to scan and options.
     * @param callback A listener to get scan results.
     * @return int 0 if the single scan has started, otherwise a negative fail code.
     * @throws IllegalStateException when AntiVirus is not instantiated,
     *                                          locked, loaded.
     * @throws FileNotFoundException Thrown if the target file does not exist.
     * @throws IllegalArgumentException Thrown when passing invalid arguments.
     * @throws UnsupportedOperationException Function is limited by mmsv.
     */
    public int scan(SingleScanElement element, SingleScanCallback callback) throws
                                                  IllegalStateException, FileNotFoundException,
                                                  IllegalArgumentException, UnsupportedOperationException {

        // Covers the whole request. printDone receives the final createResult unless an exception
        // was printed instead.
        SDKCommandLog sdkCommandLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_AV,
                                                        false /*isCallback*/,
                                                        SDKCommand.ANTI_VIRUS.SCAN_FILE);
        sdkCommandLog.printStart();

        // The request command lives only for this call. The virtual one lives until
        // SingleScanRunnable.done, or is destroyed in finally if the scan never starts.
        final SDKCommandManager.CommandInfo commandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.SCAN_FILE_REQUEST);
        final SDKCommandManager.CommandInfo virtualCommandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.SCAN_FILE, SDKCommandManager.COMMAND_TYPE.VIRTUAL);

        SDKLogger.normalLog(TAG, "scan Single start.");

        // Makes sure each failure is reported once: a thrown error goes out as an exception, and a
        // non-zero result with no exception goes out as an error.
        boolean exceptionSent = false;
        int createResult   = -1;

        try {
			checkEngineState();

            // Checks whether API level is supported an operation mode or not.
            checkSupportedAPILevel();

            // Checks parameters
            if (element == null) {
                throw new IllegalArgumentException("Invalid SingleScanElement");
            }

            if (callback == null) {
                throw new IllegalArgumentException("Invalid SingleScanCallback");
            }

            // Single scans are refused when only MDTI scanning is allowed; the ON and OFF modes
            // both continue.
            int mdtiScanOption = getMdtiAllowedOption();
            if (mdtiScanOption == MDTI_OP_ONLY) {
                throw new UnsupportedOperationException("Only MDTI scan supported");
            }

            // Checks whether PUA or not.
            if (!operationManager.isAllowedOperation(1) &&
                    element.getScanScope() > SCAN_SCOPE.MALWARE_ONLY) {
                throw new UnsupportedOperationException("PUA scan");
            }

            // Checks whether non-installed APK scan or not.
            if (!operationManager.isAllowedOperation(2) &&
                    !element.isInstalled()) {
                throw new UnsupportedOperationException("Only installed application scan is supported");
            }

            // Checks whether recursive scan or not.
            if (!operationManager.isAllowedOperation(4) &&
                    element.isRecursiveScanOn()) {
                throw new UnsupportedOperationException("R-Scan");
            }

            // Checks whether CloudScan or not.
            if (!operationManager.isAllowedOperation(8) &&
                    element.getCloudScanType() !=
                            CLOUD_SCAN_TYPE.NONE) {
                throw new UnsupportedOperationException("Cloud scan");
            }

            // Path targets must exist. A file that is not an installed app also needs storage
            // access outside scoped storage.
            if (element.getTargetType() == TARGET_TYPE.TARGET_PATH) {
                String targetPath = element.getTargetPath();
                File targetFile = new File(targetPath);

                if (!targetFile.exists()) {
                    throw new FileNotFoundException("Cannot found [" + targetPath + "]");
                }

                // Installed apps can still be scanned by path under scoped storage. Other files
                // return -26 rather than throwing.
                if (!element.isInstalled() &&
                    SDKUtils.isScopedStorageRequired(element.getContext())) {
                    SDKLogger.normalLog(TAG, "single scan fail: " +
                            "no permission on scoped storage: " + element.getTargetPath());
                    createResult = -26;
                    return createResult;
                }
            } else if (element.getTargetType() == TARGET_TYPE.TARGET_URI) {
                // URI targets need Android Q or later and cannot be installed apps, which must be
                // given by path.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    SDKLogger.normalLog(TAG, "single scan fail: SDK INT : " + Build.VERSION.SDK_INT);
                    createResult = -26;
                    return createResult;
                }

                if (element.isInstalled()) {
                    SDKLogger.normalLog(TAG, "single scan fail: Should use path for installed app");
                    createResult = -26;
                    return createResult;
                }

                if (!SDKUtils.checkFileUriAccessPermission(element.getContext(),
                                                           element.getTargetUri())) {
                    SDKLogger.normalLog(TAG, "single scan fail: no permission: " +
                                        element.getTargetUri());
                    createResult = -26;
                    return createResult;
                }

                // The descriptor is opened only after the permission check passes; a failed open
                // returns -26 like the other access failures.
                if (!element.openFd()) {
                    SDKLogger.normalLog(TAG, "single scan fail: open uri fail: " +
                                        element.getTargetUri());
                    createResult = -26;
                    return createResult;
                }
            } else {
                // TARGET_NONE and any unknown type are rejected for single scans.
                throw new IllegalArgumentException("Invalid SingleScanElement target");
            }

            // make option
            element.setOperationFlag(
                    mmsvManager.getAvOperationCtrlFlag());

            // The blind log and blind upload activation flags from MMSV are applied to the element
            // together with the shared OptionElement.
            OptionElement optionElement = OptionElement.INSTANCE;

            int blindLogFlag =
                    mmsvManager.getblindLogActivationFlag();
            int blindFileUploadFlag =
                    mmsvManager.getblindFileUploadActivationFlag();

            element.setBlindDetection(optionElement, blindLogFlag, blindFileUploadFlag);

            // Run the pending thread
            createResult = pendingTaskThread.execute(null,
                                                     new SingleScanRunnable(element,
                                                                            callback,
                                                                            virtualCommandInfo),
                                                     null);

            // Check the return value, 1 means the task is running
            if (createResult == 1) {
                // The thread reports 1 for a running task, and this method maps that to its own
                // success code 0. Any other value is logged and becomes -1.
                createResult = 0;

                SDKLogger.normalLog(TAG, "scan Single started.");
            } else {
                SDKLogger.normalLog(TAG, "scan Single failed. ret: " + Integer.toString(createResult));

                createResult = -1;
            }
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "scan Single error. " + e.toString());
            sdkCommandLog.printThrowable(e);

            AHLOHAClient.sendException(1, 8, e);
            sdkCommandLog = null;
            exceptionSent = true;
            throw e;

        } finally {
            // createResult stays -1 when an argument or state check threw, but then exceptionSent
            // is true, so only the exception report goes out.
            if (!exceptionSent && createResult != 0) {
                AHLOHAClient.sendError(1, 8, createResult);
            }

            // On success SingleScanRunnable.done destroys the virtual command, so it is destroyed
            // here only when no scan will run.
            if (createResult != 0) {
                commandManager.destroyCommand(virtualCommandInfo);
            }

            commandManager.destroyCommand(commandInfo);

            if (sdkCommandLog != null) {
                sdkCommandLog.printDone(createResult);
            }
        }

        // Reached only when the try block ends without returning; createResult is then 0 or -1.
        return createResult;
    }

    /**
     * Scan the list of files, folders and returns whether thread is activated successfully or not.
     *
     * @param scanElement Assigned folders, options
     * @param callback Listener which is used to get scan results.
     * @return int 0 - Success, fail code - the scan could not be started
     * @throws IllegalStateException when AntiVirus is not runnable or a cancel is pending.
     * @throws IllegalArgumentException invalid element
     * @throws FileNotFoundException error when there is no target folder
     * @throws UnsupportedOperationException unsupported operation
     */
    public int scan(ListScanElement scanElement, ListScanCallback callback) throws
                                                    FileNotFoundException, IllegalArgumentException,
                                                    IllegalStateException,
                                                    UnsupportedOperationException {

        SDKCommandLog sdkCommandLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_AV,
                                                        false /*isCallback*/,
                                                        SDKCommand.ANTI_VIRUS.SCAN_LIST);
        sdkCommandLog.printStart();

        final SDKCommandManager.CommandInfo commandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.SCAN_LIST_REQUEST);
        // Lives until the observer's done callback, or until finally if the list scan fails to
        // start.
        final SDKCommandManager.CommandInfo virtualCommandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.SCAN_LIST, SDKCommandManager.COMMAND_TYPE.VIRTUAL);
        // directory of the threat permission send time
        final String TP_SEND_DIR = TP_SEND_TIME_PATH;


        SDKLogger.normalLog(TAG, "scan List start.");

        boolean exceptionSent = false;
        int createResult   = -1;

        try {
            checkEngineState();

            // Refuses a new list scan while a cancel is still pending. A list scan that is already
            // running is caught later, when ListScanAsyncTask.initialize returns false.
            checkTaskPending(TASK_STATE.CANCEL_LIST_SCAN);

            // Checks whether API level is supported an operation mode or not.
            checkSupportedAPILevel();

            // Checks parameters
            if (scanElement == null) {
                throw new IllegalArgumentException("Invalid SingleScanElement");
            }

            if (callback == null) {
                throw new IllegalArgumentException("Invalid SingleScanCallback");
            }

            // MDTI option
            int mdtiScanOption = getMdtiAllowedOption();

            // Example: if only operation 256 is allowed, the mode is MDTI_OP_ONLY. An element with
            // MDTI on then becomes an MDTI-only scan with malware scanning off, and any
            // installed-app scope is refused.
            switch (mdtiScanOption) {
                case MDTI_OP_ON:
                    break;

                case MDTI_OP_ONLY:
                    if (!scanElement.isMdtiScanOn()) {
                        throw new UnsupportedOperationException("Only Mobile Device Threat Info scan " +
                                "supported, mdti disabled");
                    }

                    // Switch to the MDTI only scan and turn off the malware scan.
                    scanElement.setOptionThreatScan(MDTI_SCAN_TYPE.MDTI_ONLY);
                    scanElement.setScanMalware(false);

                    if (scanElement.getTargetAppScope() >
                            TARGET_APPLICATION_SCOPE.NONE) {
                        throw new UnsupportedOperationException("Only Mobile Device Threat Info " +
                                "scan supported, invalid targetAppScope");
                    }
                    break;

                // With MDTI off, a request for MDTI fails instead of being ignored.
                case MDTI_OP_OFF:
                    if (scanElement.isMdtiScanOn()) {
                        throw new UnsupportedOperationException("Mobile Device Threat Info is not supported");
                    }
                    break;

                default:
                    throw new IllegalStateException("illegal mdti option state");
            } // switch

            // Reporting is switched on only when MDTI is permitted, MDTI is either requested or
            // detectable per MMSV, and MMSV also allows sending. Otherwise the element keeps its
            // own report setting.
            if (mdtiScanOption != MDTI_OP_OFF &&
                    (scanElement.isMdtiScanOn() ||
                     mmsvManager.getThreatPermissionDetectAvailability())) {

                if (mmsvManager.getThreatPermissionSendAvailability()) {
                    SDKLogger.normalLog(TAG, "MDTI : On, MDTI Report : On");
                    scanElement.enableReport(true);
                } else {
                    SDKLogger.normalLog(TAG, "MDTI : On, MDTI Report : Off");
                }
            }

            // Checks whether PUA or not.
            if (!operationManager.isAllowedOperation(1) &&
                scanElement.getScanScope() > SCAN_SCOPE.MALWARE_ONLY) {
                throw new UnsupportedOperationException("PUA scan");
            }

            // Checks whether non-installed APK scan or not.
            // MDTI scan of the Download directory is an exception.
            if (!operationManager.isAllowedOperation(2)) {
                // When non-installed scans are forbidden but MDTI is permitted, a Download target
                // is still accepted and any other directory or tree URI throws. An element with
                // neither target scans installed apps only and passes.
                if (mdtiScanOption != MDTI_OP_OFF) {
                    if (isTargetDownload(scanElement)) {
                        SDKLogger.normalLog(TAG, "enable MDTI scan Download Dir");

                    } else if (scanElement.getTargetDirectory() != null ||
                                scanElement.getTargetTreeUris() != null) {
                        throw new UnsupportedOperationException("Only Download Dir " +
                                                                "is supported for scan mdti");
                    }
                } else if (scanElement.getTargetDirectory() != null ||
                           scanElement.getTargetTreeUris() != null) {
                    // With MDTI off, any directory or tree URI target is refused.
                    throw new UnsupportedOperationException("Only installed application scan " +
                                                            "is supported");
                }
            }

            // Checks whether recursive scan or not.
            if (!operationManager.isAllowedOperation(4) &&
                    scanElement.isRecursiveScanOn()) {
                throw new UnsupportedOperationException("R-Scan");
            }

            // Checks whether CloudScan or not.
            if (!operationManager.isAllowedOperation(8) &&
                    scanElement.getCloudScanType() !=
                            CLOUD_SCAN_TYPE.NONE) {
                throw new UnsupportedOperationException("Cloud scan");
            }

            // Checks target.
            int targetType = scanElement.getTargetType();
            if (targetType == TARGET_TYPE.TARGET_PATH) {

                // Checks the storage permission
                if (SDKUtils.isScopedStorageRequired(scanElement.getContext())) {
                    // Under scoped storage, a files-only element has nothing left to scan and
                    // returns -26. An element that also covers apps is downgraded to installed
                    // apps only.
                    if (scanElement.getTargetAppScope() == TARGET_APPLICATION_SCOPE.NONE) {
                        SDKLogger.normalLog(TAG, "scan " +
                                "fail: Storage permission denied");
                        createResult = -26;
                        return createResult;
                    } else {
                        // scan installed apps only
                        SDKLogger.normalLog(TAG, "Storage permission " +
                                            "denied, scan installed apps only ..");
                        scanElement.setTargetType(TARGET_TYPE.TARGET_NONE);
                        scanElement.setTargetDir(null);
                    }
                }

                // Null after the downgrade above, so the existence check is skipped; an empty path
                // is skipped as well.
                String targetPath = scanElement.getTargetDirectory();

                if (!SDKUtils.isEmptyString(targetPath)) {
                    File targetDir = new File(targetPath);

                    if (!targetDir.exists()) {
                        throw new FileNotFoundException("Cannot found [" + targetPath + "]");
                    }
                }
            } else if (targetType == TARGET_TYPE.TARGET_URI) {
                // URI list scans need Android Q; the code below relies on permissionDeniedUris,
                // which exists only from Q.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    SDKLogger.normalLog(TAG, "SDK INT : " + Build.VERSION.SDK_INT);
                    createResult = -26;
                    return createResult;
                }

                boolean isPermissionDenied = false;
                synchronized (uriPermLock) {
                    // Cleared on each URI scan so getPermissionDeniedUris reflects only the
                    // targets of this call.
                    permissionDeniedUris.clear();

                    if (scanElement.getTargetTreeUris() != null) {
                        // Every URI is checked rather than stopping at the first denial, so the
                        // caller gets the complete denied list. A null entry throws and leaves the
                        // list partly filled.
                        for (Uri uri : scanElement.getTargetTreeUris()) {
                            if (uri == null) {
                                throw new IllegalArgumentException("Set uri is null");
                            }

                            if (!SDKUtils.checkFileUriAccessPermission(scanElement.getContext(),
                                                                        uri)) {
                                String uriStr = uri.toString();
                                SDKLogger.normalLog(TAG, "Scan Fail: " +
                                                    "uri permission denied: " + uriStr);
                                permissionDeniedUris.add(uri);
                                isPermissionDenied = true;
                            }
                        }

                        // -26 is returned only after all URIs were checked. A null URI list skips
                        // the checks entirely.
                        if (isPermissionDenied) {
                            createResult = -26;
                            return createResult;
                        }
                    }
                }
            }

            // make option
            scanElement.setOperationFlag(mmsvManager.getAvOperationCtrlFlag());

            OptionElement optionElement = OptionElement.INSTANCE;

            int blindLogFlag =
                    mmsvManager.getblindLogActivationFlag();
            int blindFileUploadFlag =
                    mmsvManager.getblindFileUploadActivationFlag();

            scanElement.setBlindDetection(optionElement, blindLogFlag, blindFileUploadFlag);

            // Under scoped storage the Download directory for MDTI is reached through a tree URI,
            // which setScanMdtiDownDirUri picks and stores on the element.
            if (scanElement.isMdtiScanOn() &&
                scanElement.isScanMdtiDownDir() &&
                SDKUtils.isScopedStorageRequired(scanElement.getContext())) {
                setScanMdtiDownDirUri(scanElement);
            }

            // get version info
            Map<String,String> mapMvoSpec = getVersionAll();

            // log each version
            for (String key : mapMvoSpec.keySet()) {
                // Library entries such as libavengine.so are not logged; only rule file versions
                // with a non-null value are.
                if (key.endsWith(".so")) { // ignore so libraries in result
                    continue;
                }

                String value = mapMvoSpec.get(key);
                if (value == null) {
                    continue;
                }

                SDKLogger.normalLog(TAG, key + ": " + value);
            }

            boolean isInitialized =
                    ListScanAsyncTask.initialize(scanElement,
                                                 callback,
                                                 new ListScanTaskObserver() {

                                                        // Kept between prepare and done, so the in-progress
                                                        // command spans the whole scan.
                                                        SDKCommandManager.CommandInfo commandInfo;

                                                        /**
                                                         * Called if ListScan is starting.
                                                         */
                                                        @Override
                                                        public void prepare() {
                                                            commandInfo =
                                                                    commandManager.
                                                                        createCommand(SDKCommand.ANTI_VIRUS.SCAN_LIST_DOING);
                                                        }

                                                        /**
                                                         * Sends the scan result to the threat permission server.
                                                         *
                                                         * @param result Scan result.
                                                         */
                                                        @Override
                                                        public void send(ListScanResult result) {
                                                            // send JSON data to ThreatPermission
                                                            Context context = scanElement.getContext();

                                                            // Results are uploaded only over Wi-Fi; mobile and
                                                            // other network types skip silently.
                                                            if (SDKUtils.getConnectedNetworkType(context) !=
                                                                    NETWORK_TYPE.TYPE_WIFI) {
                                                                return;
                                                            }

                                                            if (!mmsvManager.getThreatPermissionSendAvailability()) {
                                                                return;
                                                            }

                                                            SDKLogger.normalLog(TAG, "start Threat Permission send");

                                                            // The upload runs on its own thread, and its start
                                                            // code is not checked here.
                                                            sendThreatPermission(result, TP_SEND_DIR, context);
                                                        }

                                                        @Override
                                                        public void done(int result) {
                                                            SDKLogger.normalLog(TAG, "scan List done.");

                                                            if (result != 0) {
                                                                AHLOHAClient.sendError(1, 9, result);
                                                            }

                                                            // Ends the list scan's lifecycle: it destroys the
                                                            // in-progress command, clears the LIST_SCAN bit so a
                                                            // new scan can start, and ends the virtual command
                                                            // from the request.
                                                            commandManager.destroyCommand(commandInfo);
                                                            releaseTaskState(TASK_STATE.LIST_SCAN);
                                                            SDKCommandManager.destroyStaticCommand(virtualCommandInfo);
                                                        }
            });

            // False means ListScanAsyncTask already has a scan set up. Returning -3 keeps the
            // LIST_SCAN bit, which belongs to that scan.
            if (!isInitialized) {
                SDKLogger.normalLog(TAG, "scan List error, busy.");

                createResult = -3;
                return createResult;
            }

            // Run the AsyncTask
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ListScanAsyncTask.getInstance().execute();
            } else {
                // From Honeycomb on, a plain execute queues on the serial executor. The thread
                // pool executor lets the scan run alongside other AsyncTasks.
                ListScanAsyncTask.getInstance()
                                 .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            // Set before the state bit; the observer's done clears the bit when the scan ends.
            createResult = 0;

            SDKLogger.normalLog(TAG, "ListScan started.");

            SDKLogger.normalLog(TAG, "ListScan element information: " + scanElement.toString());

            // Scanning has started, set the flag.
            setTaskState(TASK_STATE.LIST_SCAN);
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "scan List error. " + e.toString());
            sdkCommandLog.printThrowable(e);
            sdkCommandLog = null;

            AHLOHAClient.sendException(1, 9, e);

            exceptionSent = true;
            throw e;
        } finally {
            if (!exceptionSent && createResult != 0) {
                AHLOHAClient.sendError(1, 9, createResult);
            }

            // A failed start never reaches done, so the virtual command and LIST_SCAN bit are
            // cleaned up here. The -3 case leaves the bit with the scan that is already running.
            if (createResult != 0) {
                commandManager.destroyCommand(virtualCommandInfo);

                if (createResult != -3) {
                    releaseTaskState(TASK_STATE.LIST_SCAN);
                }
            }

            commandManager.destroyCommand(commandInfo);

            if (sdkCommandLog != null) {
                sdkCommandLog.printDone(createResult);
            }
        }

        return createResult;
    }

    /**
     * Stops previously requested ListScan asynchronously.
     *
     * @param taskObserver Registered task observer called when the cancel is done.
     * @return int The start result of the cancel task, or -3 if a cancel is already pending.
     * @throws IllegalArgumentException invalid listener
     * @throws IllegalStateException not instantiated
     */
    public int cancel(final TaskObserver taskObserver) throws IllegalStateException,
                                                              IllegalArgumentException {
        SDKCommandLog sdkCommandLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_AV,
                                                        false /*isCallback*/,
                                                        SDKCommand.ANTI_VIRUS.CANCEL);
        sdkCommandLog.printStart();

        final SDKCommandManager.CommandInfo commandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.CANCEL_REQUEST);
        final SDKCommandManager.CommandInfo virtualcommandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.CANCEL, SDKCommandManager.COMMAND_TYPE.VIRTUAL);

        SDKLogger.normalLog(TAG, "cancel start.");

        boolean exceptionSent = false;
        int createResult   = -1;

        try {
            // Checked before checkEngineState, so a null observer is reported even when the engine
            // is not loaded.
            if (taskObserver == null) {
                throw new IllegalArgumentException("Invalid TaskObserver");
            }

			checkEngineState();

            // check task
            if (!setTaskState(TASK_STATE.CANCEL_LIST_SCAN)) {
                // Example: with state 3 (list scan and cancel bits), setting CANCEL_LIST_SCAN
                // fails. -3 is returned and the bit owned by the running cancel is left alone.
                createResult = -3;

                SDKLogger.normalLog(TAG, "cancel error, busy.");

                return createResult;
            }

            // A fresh PendingTaskThread runs each cancel, with the list scan task as its third
            // argument; a result of 1 means the cancel task is running.
            createResult =
                    (new PendingTaskThread()).execute(null,
                                                    new PendingTaskThread.TaskRunnable() {

                        @Override
                        public int execute() {
                            final SDKCommandManager.CommandInfo commandInfo =
                                    commandManager.createCommand(SDKCommand.ANTI_VIRUS.CANCEL_DOING);

							// The engine cancel runs on the pending thread, not on the caller's
							// thread.
							int result = ENGINE_MANAGER.cancelScanList();

                            commandManager.destroyCommand(commandInfo);
                            return result;
                        }

                        @Override
                        public void done(int ret) {
                            // Write log for cancel.
                            final SDKCommandLog sdkCommandLog = new SDKCommandLog(
                                                                    SDKCommandLog.MODULE_ID_AV,
                                                                    true,
                                                                    SDKCommand.ANTI_VIRUS.CANCEL);
                            sdkCommandLog.printStart();

                            SDKLogger.normalLog(TAG, "cancel done, ret: " + Integer.toString(ret));

                            if (ret != 0) {
                                AHLOHAClient.sendError(1, 10, ret);
                            }

                            // The bit is released before the observer is called, so the observer
                            // can start another cancel or list scan right away.
                            commandManager.destroyCommand(virtualcommandInfo);
                            releaseTaskState(TASK_STATE.CANCEL_LIST_SCAN);
                            taskObserver.done(ret);

                            sdkCommandLog.printDone(ret);
                        }

                    }, ListScanAsyncTask.getInstance());

            SDKLogger.normalLog(TAG, "cancel started, ret: " + Integer.toString(createResult));
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "cancel error. " + e.toString());
            sdkCommandLog.printThrowable(e);

            AHLOHAClient.sendException(1, 10, e);
            sdkCommandLog = null;

            exceptionSent = true;
            throw e;
        } finally {
            if (!exceptionSent && createResult != 0) {
                AHLOHAClient.sendError(1, 10, createResult);
            }

            // 1 means the cancel task is running
            if (createResult != 1) {
                // Any result other than 1 means no done callback will run, so the virtual command
                // and, unless busy, the cancel bit are cleaned up here.
                commandManager.destroyCommand(virtualcommandInfo);

                if (createResult != -3) {
                    releaseTaskState(TASK_STATE.CANCEL_LIST_SCAN);
                }
            }

            commandManager.destroyCommand(commandInfo);

            if (sdkCommandLog != null) {
                sdkCommandLog.printDone(createResult);
            }
        }

        return createResult;
    }

    /**
     * Get file count to be sent.
     *
     * @return Success - file count to be sent / error - error code(negative)
     * @throws IllegalStateException when AntiVirus is not runnable.
     */
    public int getReadyFileCountToSend() throws IllegalStateException {
        final SDKCommandManager.CommandInfo commandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.GET_READ_FILE_COUNT_TO_SEND);

        SDKLogger.normalLog(TAG, "getReadyFileCountToSend start.");

        boolean exceptionSent = false;
        int     retVal           = -1;
        try {
            checkEngineState();

            // get file count
            retVal = ENGINE_MANAGER.getReadyFileCountToSend();

            SDKLogger.normalLog(TAG, "getReadyFileCountToSend ret: " + Integer.toString(retVal));

            if (retVal < 0) {
                return retVal;
            }

            return retVal;
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "getReadyFileCountToSend error. " + e.toString());
            AHLOHAClient.sendException(1, 11, e);

            exceptionSent = true;
            throw e;
        } finally {
            // A negative count is an engine error code. It is reported once here unless an
            // exception was already sent.
            if (!exceptionSent && retVal < 0) {
                AHLOHAClient.sendError(1, 11, retVal);
            }

            commandManager.destroyCommand(commandInfo);
        }
    }

    /**
     * Sets properties of sending files to server.
     *
     * @return Success - 0 / error - error code
     * @throws IllegalArgumentException - SendingFileProperties is null
     * @throws IllegalStateException when AntiVirus is not runnable.
     */
    public int setAllowFileSending(SendingFileProperties sendingFileProperties) throws
                                    IllegalArgumentException, IllegalStateException {
        final SDKCommandManager.CommandInfo commandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.SET_ALLOW_FILE_SENDING);

        SDKLogger.normalLog(TAG, "setAllowFileSending start.");

        boolean exceptionSent = false;
        int     retVal           = -1;

        try {
            // Checked before the engine state, so a null argument throws even when the engine is
            // not loaded.
            if (sendingFileProperties == null) {
                throw new IllegalArgumentException();
            }

            checkEngineState();

            // The engine call runs on the caller's thread, and any non-zero result is reported in
            // finally.
            retVal = ENGINE_MANAGER.setAllowFileSending(sendingFileProperties);

            SDKLogger.normalLog(TAG, "setAllowFileSending ret: " + Integer.toString(retVal));

            if (retVal == 0) {
                return retVal;
            }

            return retVal;
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "setAllowFileSending error. " + e.toString());
            AHLOHAClient.sendException(1, 12, e);

            exceptionSent = true;
            throw e;
        } finally {
            if (!exceptionSent && retVal != 0) {
                AHLOHAClient.sendError(1, 12, retVal);
            }

            commandManager.destroyCommand(commandInfo);
        }
    }

    /**
     * Starts to send files which is set by setAllowFileSending.
     *
     * @param handler Handler passed to the engine.
     * @param taskObserver A listener called when sending is done.
     * @return 1 if sending has started, -3 if busy, otherwise an error code
     * @throws IllegalArgumentException - TaskObserver is null
     * @throws IllegalStateException when AntiVirus is not runnable.
     *
     */
    public int startSendingFiles(final Handler handler, final TaskObserver taskObserver) throws
                                                IllegalArgumentException, IllegalStateException {
        final SDKCommandManager.CommandInfo commandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.SEND_FILES_REQUEST);
        final SDKCommandManager.CommandInfo virtualCommandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.SEND_FILES, SDKCommandManager.COMMAND_TYPE.VIRTUAL);

        SDKLogger.normalLog(TAG, "startSendingFiles start.");

        boolean exceptionSent = false;
        int retVal            = -1;

        try {
            if (taskObserver == null) {
                throw new IllegalArgumentException("TaskObserver cannot be null.");
            }

            checkEngineState();

            if (!setTaskState(TASK_STATE.SEND_FILES)) {
                // -3 means a send is already running; the SEND_FILES bit stays with it.
                retVal = -3;

                SDKLogger.normalLog(TAG, "startSendingFiles busy error.");

                return retVal;
            }

            // Created before the task starts, so stopSendingFiles can hand it to the stop task
            // while sending runs.
            taskSendFiles = new PrePendingTaskImpl();

            retVal = (new PendingTaskThread()).execute(
                                null,
                                new PendingTaskThread.TaskRunnable() {
                                @Override
                                public int execute() {
                                    final SDKCommandManager.CommandInfo commandInfo =
                                            commandManager.createCommand(SDKCommand.ANTI_VIRUS.SEND_FILES_DOING);

                                    // Runs on the pending thread and passes the base context and
                                    // the caller's handler to the engine.
                                    int result = ENGINE_MANAGER.sendFiles(getBaseContext(), handler);

                                    commandManager.destroyCommand(commandInfo);
                                    return result;
                                }

                                @Override
                                public void done(int ret) {
                                    SDKLogger.normalLog(TAG, "startSendingFiles done, ret: " + Integer.toString(ret));

                                    // The lock is counted down and the field then cleared, so a
                                    // later stopSendingFiles passes null.
                                    taskSendFiles.getLock().countDown();
                                    taskSendFiles = null;

                                    commandManager.destroyCommand(virtualCommandInfo);

                                    // Released before the observer runs, so the observer can start
                                    // another send.
                                    releaseTaskState(TASK_STATE.SEND_FILES);

                                    taskObserver.done(ret);
                                }
                            }, null);

            SDKLogger.normalLog(TAG, "startSendingFiles started, ret: " + Integer.toString(retVal));

            // 1 when the sending task is running; other values are start errors or -3 for busy.
            return retVal;
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "startSendingFiles error. " + e.toString());
            AHLOHAClient.sendException(1, 13, e);

            exceptionSent = true;
            throw e;
        } finally {
            // 1 means the sending task is running
            if (!exceptionSent && retVal != 1) {
                AHLOHAClient.sendError(1, 13, retVal);
            }

            // Without a running task no done callback will come, so the virtual command and,
            // unless busy, the SEND_FILES bit are released here.
            if (retVal != 1) {
                commandManager.destroyCommand(virtualCommandInfo);

                if (retVal != -3) {
                    releaseTaskState(TASK_STATE.SEND_FILES);
                }
            }

            commandManager.destroyCommand(commandInfo);
        }
    }

    /**
     * Stops to send files.
     *
     * @param taskObserver A listener called when stopping is done.
     * @return 1 if stopping has started, -3 if busy, otherwise an error code
     * @throws IllegalArgumentException - TaskObserver is null
     * @throws IllegalStateException when AntiVirus is not runnable.
     *
     */
    public int stopSendingFiles(final TaskObserver taskObserver) throws IllegalArgumentException,
                                                                        IllegalStateException {
        final SDKCommandManager.CommandInfo commandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.STOP_SENDING_FILES_REQUEST);
        final SDKCommandManager.CommandInfo virtualCommandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.STOP_SENDING_FILES, SDKCommandManager.COMMAND_TYPE.VIRTUAL);

        SDKLogger.normalLog(TAG, "stopSendingFiles start.");

        boolean exceptionSent = false;
        int retVal            = -1;

        try {
            if (taskObserver == null) {
                throw new IllegalArgumentException("TaskObserver cannot be null.");
            }

            checkEngineState();

            if (!setTaskState(TASK_STATE.STOP_SEND_FILES)) {
                // -3 means a stop is already in progress; its bit is left alone.
                retVal = -3;

                SDKLogger.normalLog(TAG, "stopSendingFiles busy error.");

                return retVal;
            }

            // The third argument is the current taskSendFiles object, or null when no send is
            // active.
            retVal = (new PendingTaskThread()).execute(
                                null,
                                new PendingTaskThread.TaskRunnable() {
                                    @Override
                                    public int execute() {
                                        final SDKCommandManager.CommandInfo commandInfo =
                                                commandManager.createCommand(SDKCommand.ANTI_VIRUS.STOP_SENDING_FILES_DOING);

                                        int result = ENGINE_MANAGER.stopSendingFiles();

                                        commandManager.destroyCommand(commandInfo);
                                        return result;
                                    }

                                    @Override
                                    public void done(int ret) {
                                        SDKLogger.normalLog(TAG, "stopSendingFiles done, ret: " +
                                                            Integer.toString(ret));

                                        if (ret != 0) {
                                            AHLOHAClient.sendError(1, 14, ret);
                                        }

                                        // The virtual command and the STOP_SEND_FILES bit are
                                        // released before the observer hears the result.
                                        commandManager.destroyCommand(virtualCommandInfo);

                                        releaseTaskState(TASK_STATE.STOP_SEND_FILES);

                                        taskObserver.done(ret);
                                    }
                                }, taskSendFiles);

            SDKLogger.normalLog(TAG, "stopSendingFiles started, ret: " + Integer.toString(retVal));

            return retVal;
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "stopSendingFiles error. " + e.toString());
            AHLOHAClient.sendException(1, 14, e);

            exceptionSent = true;
            throw e;
        } finally {
            // 1 means the stopping task is running
            if (!exceptionSent && retVal != 1) {
                AHLOHAClient.sendError(1, 14, retVal);
            }

            // A result other than 1 means the stop task is not running, so cleanup happens here,
            // except for the -3 busy case.
            if (retVal != 1) {
                commandManager.destroyCommand(virtualCommandInfo);

                if (retVal != -3) {
                    releaseTaskState(TASK_STATE.STOP_SEND_FILES);
                }
            }

            commandManager.destroyCommand(commandInfo);
        }
    }

    /**
     * Copies the list into a new array under the lock, so callers never see it while a scan
     * refills it. The result is empty before Q and before any URI list scan.
     */
    public Uri[] getPermissionDeniedUris() {
        synchronized (uriPermLock) {
            if (permissionDeniedUris == null) {
                return new Uri[0];
            }
            return permissionDeniedUris.toArray(new Uri[0]);
        }
    }

    /**
     * Loads the engine and sets the engine information.<br>
     *
     * @return int 0 on success, -300 if the engine cannot be loaded.
     * @throws PatchRequiredException if the engine needs a patch.
     */
    @Override
    protected int load() throws PatchRequiredException {

        // if failed to load, get back to the original state.
        int  originState = getDefaultState();

        final SDKCommandManager.CommandInfo commandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.LOAD);
        String resultMessage = null;

        SDKLogger.normalLog(TAG, "load start.");

        try {
            // An already runnable engine counts as success. A state that is neither runnable nor
            // loadable throws, and the catch reverts to the default state captured above.
            if (isRunnable()) {
                resultMessage = "load already done.";

                return 0;
            } else if (!isLoadable()) {
                throw new IllegalStateException("AntiVirus is not loadable.");
            }

            // Captured after the checks, so any later failure restores the state the instance had
            // before loading.
            originState = getState();

            // lock work
            setState(STATE.STATE_LOADING);

            // load Engine
            int result = ENGINE_MANAGER.loadEngine(ENGINE_PATH);

            // Failure nulls both statics through destroy and restores the previous state. -401
            // becomes PatchRequiredException, and every other negative code is folded into -300.
            if (result < 0) {
                destroy();
                revertState(originState);

                // guide to update engine.
                if (result == -401) {
                    throw new PatchRequiredException("AntiVirus Engine Patch required.");
                }

                result = -300;
            } else {
                // LOADED is set before setEngineInfo and the API-level lookups because they call
                // checkEngineState, which requires the loaded state.
                setState(STATE.STATE_LOADED);

                // Set engine info
                setEngineInfo();

                // The return values are discarded. The calls log the supported API range and throw
                // if it cannot be read.
                getMaxSupportedAPILevel();

                getMinSupportedAPILevel();

                result = 0;
            }

            resultMessage = "load done. result: " + Integer.toString(result);

            return result;
        } catch (Throwable e) {
            resultMessage = "load error. " + e.toString();

            // Restores the pre-load state. In the patch case it was already reverted above, and it
            // is set to the same value again.
            revertState(originState);

            throw e;
        } finally {
            SDKLogger.normalLog(TAG, resultMessage);

            commandManager.destroyCommand(commandInfo);
        }
    }

    @Override
    protected int unload() {

        // if failed to unload, get back to the original state.
        int    originState = getDefaultState();
        int    result = 0;
        String resultMessage = null;

        SDKCommandLog sdkCommandLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_AV,
                                                        false /*isCallback*/,
                                                        SDKCommand.ANTI_VIRUS.UNLOAD);
        final SDKCommandManager.CommandInfo commandInfo =
                        commandManager.createCommand(SDKCommand.ANTI_VIRUS.UNLOAD);

        SDKLogger.normalLog(TAG, "unload start.");

        try {
            // An already unloaded instance only gets its state set and the singleton reference
            // cleared; the result stays 0.
            if (isAlreadyUnloaded()) {
                setState(STATE.STATE_UNLOADED);
                ANTIVIRUS_CONTEXT = null;

                resultMessage = "unload already done.";
                return result;
            }

            // A concurrent unload gets -3 and the state is left untouched.
            if (hasState(STATE.STATE_UNLOADING)) {
                resultMessage = "unload busy error.";

                result = -3;
                return result;
            }

            // Captured before the unloading state is set, so an engine failure or an exception can
            // restore it. A running list scan and file sending are then stopped before the engine
            // is unloaded, and their codes are ignored.
            originState = getState();

            // Sets the lock state.
            setState(STATE.STATE_UNLOADING);

            // cancel Scan if running.
            ENGINE_MANAGER.cancelScanList();

            // stop sending files if running.
            ENGINE_MANAGER.stopSendingFiles();

            // Clean up storage access manager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The storage access manager is torn down only on Q and later, matching the
                // constructor, and only if an instance exists.
                StorageAccessManager sam = StorageAccessManager.getInstance();

                if (sam != null) {
                    sam.destroy();
                }
            }

            // unload engine
            int engineResult = ENGINE_MANAGER.unloadEngine();
            // On engine failure the instance is kept, its state restored and -301 returned. On
            // success both statics are nulled through destroy and the state becomes unloaded.
            if (engineResult < 0) {
                revertState(originState);
                result = -301;
            } else {

                destroy();

                setState(STATE.STATE_UNLOADED);
            }

            resultMessage = "unload done. result: " + Integer.toString(result);

            return result;
        } catch (Throwable e) {
            resultMessage = "unload error. " + e.toString();

            sdkCommandLog.printThrowable(e);

            // Nulled so finally does not also print a done line for the failed unload.
            sdkCommandLog = null; // error => null assign

            revertState(originState);

            throw e;
        } finally {
            SDKLogger.normalLog(TAG, resultMessage);

            commandManager.destroyCommand(commandInfo);

            if (sdkCommandLog != null) {
                sdkCommandLog.printDone(result);
            }
        }
    }

    /**
     * Returns SDKCommandLog path
     *
     * @return SDKCommandLog path
     */
    @Override
    protected String getCommandHistoryPath() {
        // Resolves the static path with the base context this instance wraps.
        return getCommandHistoryPath(getBaseContext());
    }

    /**
     * Returns native SDKCommandLog path
     *
     * @return Native SDKCommandLog path
     */
    @Override
    protected String getCommandHistoryNativePath() {
        // Same as getCommandHistoryPath but for the native history subfolder.
        return getCommandHistoryNativePath(getBaseContext());
    }

    /**
     * Returns exclusions for SDK report
     *
     * @return exclusion directory list
     */
    static String[] getExclusionsFromReports() {
        // The directories named here are left out of reports; the array field itself is returned.
        return REPORT_EXCLUSION_DIRS;
    }

    /**
     * Returns the list of exclusion files to include in Normal Log files
     *
     * @return exclusion file list
     */
    static String[] getExclusionFilesFromReports() {
        // The same array that writeRuleHash iterates.
        return REPORT_EXCLUSION_FILES;
    }


    // ------------------------------- Static Methods ----------------------------------
    /**
     * Returns SDKCommandLog path
     *
     * @param context context
     * @return SDKCommandLog path
     */
    static String getCommandHistoryPath(Context context) {
        // Example: a command log directory /x/cmd gives /x/cmd/av.
        return SDKContext.getCommnandLogDirectory(context)
                                + File.separator + MODULE_DIR;
    }

    /**
     * Returns native SDKCommandLog path
     *
     * @param context context
     * @return Native SDKCommandLog path
     */
    static String getCommandHistoryNativePath(Context context) {
        // Example: a command log directory /x/cmd gives /x/cmd/avn.
        return SDKContext.getCommnandLogDirectory(context)
                                + File.separator + NATIVE_MODULE_DIR;
    }

    /**
     * Returns debug log path of this module
     *
     * @param context context
     * @return debug log path
     */
    static String getDebugLogPath(Context context) {
        // createFileHashInfo lists the files in this folder.
        return SDKContext.getDebugLogDirectory(context)
                + File.separator + MODULE_DIR;
    }

    @Override
    protected void setEngineInfo() {
        // TreeMap keeps the engine's entries ordered by file name.
        TreeMap<String, String> infoMap = new TreeMap<>();
        final SDKCommandManager.CommandInfo commandInfo =
                commandManager.createCommand(SDKCommand.ANTI_VIRUS.SET_ENGINE_INFO);
        String resultMessage = null;

        SDKLogger.normalLog(TAG, "setEngineInfo start.");

        try {
            checkEngineState();

            // The engine fills the map and returns the entry count. A negative count is an error
            // and leaves EngineInfoManager unchanged; finally logs it.
            int count = ENGINE_MANAGER.getVersionAll(infoMap);

            if (count < 0) {
                resultMessage = "setEngineInfo error, result: " + Integer.toString(count);

                return;
            }

            // Engine Info Manager
            EngineInfoManager.setEngineInfo(1,
                                            infoMap,
                                            mmsvManager.getLatestBuildCounter(0));

            resultMessage = "setEngineInfo done.";
        } catch (Throwable e) {
            resultMessage = "setEngineInfo error. " + e.toString();
            throw e;
        } finally {
            SDKLogger.normalLog(TAG, resultMessage);
            commandManager.destroyCommand(commandInfo);
        }
    }

    /**
     * The two steps are independent: a failed rule hash does not stop the debug-log hash file, and
     * each failure is logged.
     */
    static void writeAdditionalReports(Context context) {
        // write hash values of v3d files
        int result = writeRuleHash(context);

        if (result != 0) {
            SDKLogger.normalLog(TAG, "Cannot write rule signature hash.");
            Log.w(TAG, "Cannot write hash of rule signature. " + result);
        }

        // write file hash
        result = createFileHashInfo(context);

        if (result != 0) {
            SDKLogger.normalLog(TAG, "Cannot create file hash.");
            Log.w(TAG, "Cannot create file hash. " + result);
        }
    }

    /**
     * Passes straight through to the engine manager and returns its code.
     */
    protected int setDebugOption() {
        return ENGINE_MANAGER.setDebugOption();
    }

    // -------------------------------- Private Methods --------------------------------
    void destroy() {
        // Clears only the two statics. Instance fields and task bits stay as they are, and every
        // later checkEngineState call throws.
        ANTIVIRUS_CONTEXT = null;
        ENGINE_MANAGER    = null;
    }

    /**
     * Returns ScanResultLogger file path
     *
     * @param context context
     * @return ScanResultLogger file path
     */
    private static String getScanResultLogPath(Context context) {
        // A null context is rejected here with a clear message.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        // Example: a normal log directory /x/log gives /x/log/av/malware.log.
        return SDKContext.getNormalLogDirectory(context)
                + File.separator + MODULE_DIR
                + File.separator + FILE_RESULT_LOG;
    }

    /**
     * Returns MDTI ScanResultLogger file path
     *
     * @param context context
     * @return MDTI ScanResultLogger file path
     */
    private static String getMdtiScanResultLogPath(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        // Same layout as getScanResultLogPath, ending in mdti.log.
        return SDKContext.getNormalLogDirectory(context)
                + File.separator + MODULE_DIR
                + File.separator + MDTI_FILE_RESULT_LOG;
    }

    /**
     * Checks the state of AntiVirus Instance.
     *
     * @throws IllegalStateException if AntiVirus is not initialized or not runnable.
     */
    private void checkEngineState() throws IllegalStateException {
        // Each public engine call starts here. A locked state or one without the loaded flag
        // throws with the state in hex, for example a state of 26 printed as 1a.
        if (ANTIVIRUS_CONTEXT == null) {
            throw new IllegalStateException("AntiVirus was not initialized.");
        }

        if (isLocked() || !isLoaded()) {
            throw new IllegalStateException("AntiVirus Context is not runnable. state: " +
                                            Integer.toHexString(getState()));
        }
    }

    /**
     * Check whether current state is scannable state or not
     *
     * @throws IllegalStateException Thrown if the given task is pending.
     */
    private void checkTaskPending(int task) {
        // Throws when every bit of the given task is set; the message prints the engine state, not
        // the task mask.
        if (hasTaskState(task)) {
            throw new IllegalStateException("AntiVirus Context is not scannable. state: " +
                                            Integer.toHexString(getState()));
        }
    }

    /**
     * The task states of ListScan, CancelListScan and file sending
     */
    public static class TASK_STATE {
        /**
         * Each task owns one bit, so several can be active at once; list scan plus sending is 1 |
         * 4 = 5.
         */
        static final int STANDBY                = 0;
        static final int LIST_SCAN              = 1 << 0;
        static final int CANCEL_LIST_SCAN       = 1 << 1;
        static final int SEND_FILES             = 1 << 2;
        static final int STOP_SEND_FILES        = 1 << 3;

        private TASK_STATE() {}
    }

    /**
     * Requires all bits of task. With state 5, tasks 1 and 4 are present but 3 is not, and task 0
     * always tests true.
     */
    private synchronized boolean hasTaskState(int task) {
        return ((state & task) == task);
    }

    /**
     * Sets the task states of AntiVirus Instance.
     *
     * @param task task type.
     * @return boolean True if the state was set, false if it was already set.
     */
    private synchronized boolean setTaskState(final int task) {

        // Check AV state.
        if (hasTaskState(task)) {
            // The bit is already held by a running task of that kind, so the caller reports busy.
            return false;
        }

        // Example: state 1 with task 4 becomes 5. The method is synchronized, so the check and the
        // set are atomic across threads.
        state |= task;

        return true;
    }

    /**
     * Release the task states of AntiVirus Instance.
     *
     * @param task task type.
     */
    private synchronized void releaseTaskState(final int task) {
        // Example: state 5 released with task 1 becomes 4; releasing a bit that is not set leaves
        // the state unchanged.
        state &= ~task;
    }

    /**
     * Runs send thread to threat permission server.
     *
     * @param listScanResult The Scan Result
     * @param sendTimeDirPath data save directory path
     * @param context Context instance
     * @return the start result of the send task
     */
    private int sendThreatPermission(final ListScanResult listScanResult,
                                     final String sendTimeDirPath,
                                     final Context context) {
        // Each upload gets its own PendingTaskThread; done ignores the upload's result.
        final PendingTaskThread taskThread = new PendingTaskThread();

        int retVal = taskThread.execute(null, new PendingTaskThread.TaskRunnable() {

            @Override
            public int execute() {
                ListScanResult result = listScanResult;

                String sendJsonData;

                // A missing report object means there is nothing to send, so it counts as success.
                JSONObject jsonObject = result.getThreatAppInfoForReport();
                if (jsonObject == null) {
                    SDKLogger.normalLog(TAG, "failed to make sendJsonData");
                    return 0;
                }

                PackageManager pm = context.getPackageManager();
                if (pm == null) {
                    return -1;
                }

                // null means filtering failed, for example because a reported package is no longer
                // installed; nothing is sent.
                jsonObject = filterApp(jsonObject, sendTimeDirPath, pm);
                if (jsonObject == null) {
                    return -1;
                }

                // Empty after filtering means every reported app predates the last send time.
                if (jsonObject.length() == 0) {
                    return 0;
                }

                sendJsonData = jsonObject.toString();

                // The send time file is replaced before the upload call, whatever the upload then
                // returns.
                updateSendTimeFile(sendTimeDirPath);

                // The client's return code becomes the task result.
                return threatPermissionClient.sendThreatPermissionInfo(sendJsonData);
            }

            @Override
            public void done(int retVal) {
                // do nothing
            }

        }, null);

        return retVal;
    }

    /**
     * Removes apps that were installed and updated before the last send time.
     */
    private JSONObject filterApp(JSONObject jsonObject,
                                 String sendTimeDirPath,
                                 PackageManager pm) {

        File sendTimeDir = new File(sendTimeDirPath);
        Iterator<String> keyes = jsonObject.keys();

        ArrayList<Integer> deleteIndex = new ArrayList<>();

        long sendTime;
        long firstInstallTime;
        long lastUpdateTime;

        try {
            // Example: with send time 1000, an app first installed at 500 and last updated at 900
            // is removed, while one updated at 1500 stays. With no stored time the send time is 0
            // and nothing is removed.
            sendTime = getSendTime(sendTimeDir);

            // Below KitKat the object is returned unfiltered.
            if (Build.VERSION_CODES.KITKAT <= android.os.Build.VERSION.SDK_INT) {
                while (keyes.hasNext()) {
                    String key = keyes.next();

                    JSONArray jArray = jsonObject.getJSONArray(key);

                    deleteIndex.clear();

                    for (int i = 0; i < jArray.length(); i++) {
                        // Each item must be an object with a string name. A bad cast or an
                        // uninstalled package throws, and the whole result becomes null.
                        JSONObject item = (JSONObject) jArray.get(i);
                        String packageName = (String) item.get("name");

                        PackageInfo info = pm.getPackageInfo(packageName, 0);

                        firstInstallTime = info.firstInstallTime; // Epoch time in
                                                                  // milliseconds
                        lastUpdateTime   = info.lastUpdateTime;

                        if (firstInstallTime < sendTime &&
                            lastUpdateTime < sendTime) {
                            deleteIndex.add(i);
                        }
                    }

                    // Removing from the highest index down keeps the earlier indices valid;
                    // indices 1 and 3 are removed as 3, then 1.
                    Collections.sort(deleteIndex, Collections.reverseOrder());

                    for (Integer idx : deleteIndex) {
                        jArray.remove(idx);
                    }

                    // A key whose array ends up empty is removed, so an object with no keys
                    // signals nothing to send.
                    if (jArray.length() == 0) {
                        keyes.remove();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure discards the whole report instead of returning a partly filtered one.
            jsonObject = null;
        }

        return jsonObject;
    }

    private long getSendTime(File sendTimeDir) {
        try {
            // A missing folder is created and 0 is returned, which filters out nothing.
            if (!sendTimeDir.exists()) {
                sendTimeDir.mkdirs();
                return 0l;
            }

            // Only files whose names are all digits count, and directories are skipped.
            File[] fList = sendTimeDir.listFiles(getThreatPermissionFilenameFilter());
            int len = (fList == null) ? 0 : fList.length;

            if (len == 0) {
                // do nothing
            } else if (len == 1) {
                // Example: a single file named 12345 gives send time 12345. A name too long for a
                // long throws, and the catch returns 0.
                return Long.parseLong(fList[0].getName());
            } else {
                // Several candidate files are ambiguous, so all of them are deleted and 0 is
                // returned; the next update writes one fresh file.
                for (File file : fList) {
                    file.delete();
                }
            }
        } catch (Exception e) {}

        // 0 is also the result when no file matches or an error occurred.
        return 0l;
    }

    private void updateSendTimeFile(String sendTimeDirPath) {
        File sendTimeDir = new File(sendTimeDirPath);
        File sendTimeFile;

        try {
            // Example: at time 12345 the file is TP_SEND_TIME_PATH followed by 12345.
            long sendTime = System.currentTimeMillis();

            sendTimeFile = new File(sendTimeDirPath + Long.toString(sendTime));

            // A fresh folder has no old files, so the new timestamp file is created right away.
            if (!sendTimeDir.exists()) {
                sendTimeDir.mkdirs();
                sendTimeFile.createNewFile();
                return;
            }

            File[] fList = sendTimeDir.listFiles(getThreatPermissionFilenameFilter());

            // A null listing leaves any old file in place and writes no new one.
            if (fList == null) {
                return;
            }

            final int len = fList.length;
            if (len == 0) {
                sendTimeFile.createNewFile();
                return;
            }

            // Old timestamp files are deleted first, so getSendTime later finds exactly one.
            for (File file : fList) {
                file.delete();
            }

            sendTimeFile.createNewFile();
        } catch (Throwable e) {
            // do nothing
        }
    }

    private FilenameFilter getThreatPermissionFilenameFilter() {
        // matches() needs the whole name to be digits: 12345 passes, 12345.tmp does not.
        final Pattern tpFilenamePattern = Pattern.compile("[0-9]+");

        return new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                // The file is rebuilt from dir and name so that a directory with a digits-only
                // name can be rejected.
                File newFile = new File(dir.getAbsolutePath() + File.separator + name);
                if (newFile.isDirectory()) {
                    return false;
                }

                Matcher m = tpFilenamePattern.matcher(name);

                return m.matches();
            }
        };
    }

    /**
     * Writes hash value of v3d rule files to log.
     *
     * @param context context
     * @return 0 on success, otherwise the last log error, or -1 on exception
     */
    private static int writeRuleHash(Context context) {
        try {
            int result = 0;
            boolean isLoggerOn;
            String message;

            // header message
            message = "Write v3d rule file information.";

            // The header line also tests the normal logger. If it returns non-zero, this line and
            // every later one go through instantLog into all.log.
            isLoggerOn = (SDKLogger.normalLog(TAG, message) == 0);

            if (!isLoggerOn) {
                // all.log is named by appending directly to the normal log directory string.
                result = SDKLogger.instantLog(SDKContext.getNormalLogDirectory(context)
                                              + "all.log", TAG, message, true);
                if (result != 0) {
                    Log.w(TAG, "Cannot write log by (" + result + ").");
                }
            }

            String dir = getWorkingDirectory(context);
            int logResult;

            // Hashes only the three rule files in REPORT_EXCLUSION_FILES.
            for (String fileName : REPORT_EXCLUSION_FILES) {
                String fullPath = dir + fileName;
                File targetFile = new File(fullPath);

                // A missing file gets a No <name> line and is skipped. A failure to write that
                // line becomes the result.
                if (!targetFile.exists()) {
                    message = "No " + fileName;

                    if (isLoggerOn) {
                        logResult = SDKLogger.normalLog(TAG, message);
                    } else {
                        logResult = SDKLogger.instantLog(SDKContext.getNormalLogDirectory(context)
                                                         + "all.log",
                                                         TAG, message, true);
                    }

                    if (logResult != 0) {
                        result = logResult;
                        Log.w(TAG, "Cannot write no " + fileName + " message by (" + result + ").");
                    }

                    continue;
                }

                // A new formatter for each file prints the modified time with the device's zone
                // offset.
                SimpleDateFormat sdf = new SimpleDateFormat(
                                                "yyyy-MM-dd HH:mm:ss Z",
                                                Locale.getDefault());

                String hash = DigestUtils.getFileSHA256(fullPath);
                String lastModi = sdf.format(new Date(new File(fullPath).lastModified()));

                // Example line: [path:<dir>v3mobiled.v3d][<modified time>][SHA256:<hash>].
                // Locale.US keeps the format's own text ASCII.
                message = String.format(Locale.US, "[path:%s][%s][SHA256:%s]",
                                        fullPath, lastModi, hash);
                if (isLoggerOn) {
                    logResult = SDKLogger.normalLog(TAG, message);
                } else {
                    logResult = SDKLogger.instantLog(SDKContext.getNormalLogDirectory(context)
                                                     + "all.log",
                                                     TAG, message, true);
                }

                // result ends as the last non-zero log code, or 0 when every write succeeded.
                if (logResult != 0) {
                    result = logResult;
                    Log.w(TAG, "Cannot write hash of " + fileName + " " + lastModi +
                          " by (" + result + ").");
                }
            }

            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            // Any exception, such as a hashing failure, abandons the remaining files and returns
            // -1.
            return -1;
        }
    }


    /**
     * Writes the SHA-256 of the path in the first line of each debug log file.
     *
     * @param context context
     */
    private static int createFileHashInfo(Context context) {
        // A missing or empty debug folder returns 0 without creating hash.log.
        File[] logs = new File(getDebugLogPath(context)).listFiles();

        if (logs == null || logs.length == 0) {
            return 0;
        }

        BufferedReader br = null;
        BufferedWriter bw = null;
        String path;

        int res = -1;

        String dir = SDKContext.getDebugLogDirectory(context);

        try {
            // FileWriter without append overwrites hash.log on each call.
            bw = new BufferedWriter(new FileWriter(dir + File.separator + FILE_HASH_LOG));

            for (File f : logs) {
                // Empty files are skipped.
                if (f.length() == 0l) {
                    continue;
                }

                br = new BufferedReader(new FileReader(f));

                // The first line of each log is read as a file path. That path's SHA-256 is
                // written with the log's file name as tid.
                path = br.readLine();

                if (path != null) {
                    bw.write(String.format(Locale.US, "[tid:%s][path:%s][SHA256:%s]",
                            f.getName(), path, DigestUtils.getFileSHA256(path)));

                    bw.newLine();
                    // Flushed after each line, so entries written before an error remain in the
                    // file.
                    bw.flush();
                }

                br.close();
            }

            res = 0;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closes the last reader and the writer on every path; earlier readers were closed
            // inside the loop.
            SDKUtils.close(br);
            SDKUtils.close(bw);
        }

        // 0 when the loop completes, -1 when anything threw.
        return res;
    }

    /**
     * Returns the MDTI scan mode allowed by the operation manager.
     */
    private int getMdtiAllowedOption() {
        boolean mdtiScan = operationManager.
                isAllowedOperation(128);
        boolean mdtiOnlyScan = operationManager.
                isAllowedOperation(256);

        // Example: with both 128 and 256 allowed the mode is ON, with only 256 it is ONLY, and
        // with neither it is OFF.
        if (mdtiScan) {
            return MDTI_OP_ON;
        } else if (mdtiOnlyScan) {
            return MDTI_OP_ONLY;
        } else {
            return MDTI_OP_OFF;
        }
    }

    private boolean isTargetDownload(ListScanElement element) {
        // Path targets use the directory check; every other target type is judged by its tree
        // URIs.
        if (element.getTargetType() == TARGET_TYPE.TARGET_PATH) {
            return SDKUtils.isDownloadPath(element.getTargetDirectory());

        } else {
            if (element.getTargetTreeUris() == null) {
                return false;
            }

            // Every URI must be a Download document. An empty list passes because the loop never
            // fails, while a null list does not.
            for (Uri uri : element.getTargetTreeUris()) {
                if (!SDKUtils.isDownloadDirDocumentUri(getBaseContext(), uri)) {
                    return false;
                }
            }

            return true;
        }
    }

    private void setScanMdtiDownDirUri(ListScanElement element) {
        // Tree URIs are only used from Q on; below that the element is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        // Preference order: the Download tree itself, then the Download child of a permitted
        // primary tree, and otherwise nothing is set.
        Uri downTreeUri = StorageAccessManager.getDownTreeUri();
        if (downTreeUri == null) {
            SDKLogger.normalLog(TAG, "[W] cannot get down uri");
            return;
        }

        // root/Download tree
        if (SDKUtils.checkFileUriAccessPermission(element.getContext(),
                                                  downTreeUri)) {
            SDKLogger.normalLog(TAG, "[D] set Download tree Uri");
        } else {
            // get primary tree uri
            Uri primaryTreeUri = StorageAccessManager.getPrimaryTreeUri();
            if (primaryTreeUri == null) {
                SDKLogger.normalLog(TAG, "[W] cannot get primary uri");
                return;
            }

            // check primary tree is alive or not?
            if (SDKUtils.checkFileUriAccessPermission(element.getContext(),
                                                      primaryTreeUri)) {

                // only root/Download
                downTreeUri = StorageAccessManager.getDownChildUri(element.getContext());

                if (downTreeUri == null) {
                    SDKLogger.normalLog(TAG, "[W] cannot get download child uri");
                    return;
                }

                SDKLogger.debugLog(TAG, "[D] set Download child Uri");
            } else { // not available
                // Clearing it sends control to the final check, which logs the missing permission.
                downTreeUri = null;
            }
        }

        // Rechecks permission on whichever URI was chosen before storing it on the element.
        if (downTreeUri == null ||
            !SDKUtils.checkFileUriAccessPermission(element.getContext(),
                                                   downTreeUri)) {
            SDKLogger.normalLog(TAG, "[W] no permission for " + downTreeUri);
            return;
        }

        element.setScanMdtiDownDir(downTreeUri);
    }

    @Override
    protected String getModuleName() {
        // The module name equals the log tag.
        return TAG;
    }

    // ---------------------------------- Inner Classes ---------------------------------

    /**
     * A class implementation of TaskRunnable which scans a single file.<br>
     * This is used in {@link PendingTaskThread} to execute the single scan target.<br>
     * This result is returned through the {@link SingleScanCallback} asynchronously.
     *
     */
    public static class SingleScanRunnable implements PendingTaskThread.TaskRunnable {

        /**
         * Set by the constructor. scanFile fills malwareInfo, and done may replace it with null.
         */
        SingleScanElement element;
        SingleScanCallback callback;
        MalwareInfo malwareInfo;
        SDKCommandManager.CommandInfo virtualCommandInfo;

        /**
         * Constructor
         *
         * @param element The SingleScanElement
         * @param callback The callback for scan results
         * @param virtualCommandInfo CommandInfo for virtual command
         */
        SingleScanRunnable(SingleScanElement element, SingleScanCallback callback, SDKCommandManager.CommandInfo virtualCommandInfo) {
            this.element = element;
            this.callback = callback;
            this.virtualCommandInfo = virtualCommandInfo;
            // Each runnable gets its own MalwareInfo, which scanFile fills and done passes to the
            // callback.
            this.malwareInfo = new MalwareInfo();
        }

        /**
         * Try to scan the target single file.
         */
        @Override
        public int execute() {
            // A static command is used because this nested class holds no AntiVirus reference. The
            // history path comes from the element's context.
            final SDKCommandManager.CommandInfo commandInfo = SDKCommandManager.createStaticCommand(
                                    31,
                                    AntiVirus.getCommandHistoryPath(element.getContext()));
            int result = -1;

            SDKLogger.normalLog(TAG, "SingleScanRunnable start. ");

            try {
                // If AntiVirus cannot be referenced, it directly returns instead of scanning.
                if (ANTIVIRUS_CONTEXT == null) {
                    android.util.Log.w(TAG, "AntiVirus cannot be referenced.");

                    SDKLogger.normalLog(TAG, "SingleScanRunnable error, AntiVirus cannot be referenced.");

                    // Returns -1 without scanning when the singleton was cleared after the scan
                    // was queued.
                    return result;
                }

                if (callback == null) {
                    android.util.Log.w(TAG, "SingleScanCallback cannot be referenced.");

                    SDKLogger.normalLog(TAG, "SingleScanRunnable error, SingleScanCallback cannot be referenced.");
                    return result;
                }

                SDKLogger.normalLog(TAG, "SingleScanRunnable element information: \n" + element.toString());

                // Runs on the pending thread. The engine fills malwareInfo and returns a result
                // code, which is negative on error.
                result = AntiVirus.ENGINE_MANAGER.scanFile(element, malwareInfo);

                return result;
            } finally {
                SDKCommandManager.destroyStaticCommand(commandInfo);
            }
        }

        /**
         * Called when scanFile done.
         * It calls the callback with the scan result and malware info.
         *
         * @param result The scan result,
         */
        @Override
        public void done(int result) {
            final SDKCommandLog sdkCommandLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_AV,
                    true /*is callback*/, SDKCommand.ANTI_VIRUS.SCAN_FILE);
            sdkCommandLog.printStart();

            SDKLogger.normalLog(TAG, "SingleScanRunnable done, result : " + Integer.toString(result));

            // The virtual command created by scan ends here on both the error and success paths.
            SDKCommandManager.destroyStaticCommand(virtualCommandInfo);

            if (result < 0) {
                // -100 is neither logged nor reported as an error.
                if (result != -100) {
                    ScanResultLogger.getInstance().writeSingleScanResult(result, element, null);
                    AHLOHAClient.sendError(1, 8, result);
                }

                // The callback is told about every negative result, including -100.
                callback.onScanError(result, element);
            } else {
                // Check whether there is signature name or not.
                if (SDKUtils.isEmptyString(malwareInfo.getSignatureName())) {
                    // A result without a signature name leads to a null malwareInfo in both the
                    // result log and the callback.
                    malwareInfo = null;
                }

                ScanResultLogger.getInstance().writeSingleScanResult(result, element, malwareInfo);

                callback.onComplete(result, element, malwareInfo);
            }

            sdkCommandLog.printDone(result);
        }
    }

    /**
     * TARGET SCOPE
     */
    public static class TARGET_APPLICATION_SCOPE {
        /** File only */
        final public static int NONE                                                        = 0;

        /** File and 3rd party application */
        final public static int THIRD_PARTY_ONLY                                            = 1;

        /** File and all application */
        final public static int ALL                                                         = 2;
    }

    /**
     * DETECTED SCAN SCOPE
     */
    public static class DETECTED_SCOPE {
        /**
         * Reported detection categories, from no detection to malware or PUA.
         */
        final public static int NONE                                                        = 0;
        final public static int MALWARE                                                     = 1;
        final public static int PUA                                                         = 2;

    }

    /**
     * SCAN SCOPE
     */
    public static class SCAN_SCOPE {
        /**
         * The scan methods treat any scope above MALWARE_ONLY as a PUA scan that needs operation
         * 1; ALL equals PUA.
         */
        final public static int MALWARE_ONLY                                        = 1;
        final public static int PUA                                                         = 3;
        final public static int ALL                                                         = PUA;
    }

    /**
     * MALWARE AND PUA TYPE
     */
    public static class MALWARE_TYPE {
        /**
         * Malware and PUA type codes from NONE up to UNKNOWN_HARMFUL.
         */
        final public static int NONE                                                        = 0;
        final public static int VIRUS                                                       = 1;
        final public static int SPYWARE                                                     = 2;
        final public static int ADWARE                                                      = 3;

        final public static int PUP                                                         = 4;

        final public static int TROJAN                                                      = 5;
        final public static int WORM                                                        = 6;

        final public static int APPCARE                                                     = 7;
        final public static int UNKNOWN_HARMFUL                                             = 8;
    }

    /**
     * File type
     */
    public static class FILE_TYPE {
        // Unknown type
        final public static int FILE_TYPE_ERROR                                             = 0;

        // APK type
        final public static int FILE_TYPE_APK                                              = 1;

        // DEX type
        final public static int FILE_TYPE_DEX                                               = 2;

        // General data file type
        final public static int GENERAL                                                     = 3;
    }

    /**
     * Cloud scan type
     */
    public static class CLOUD_SCAN_TYPE {
        /**
         * Any value other than NONE needs operation 8 in both scan methods.
         */
        final public static int NONE                                                        = 0;
        final public static int WIFI_ONLY                                                   = 1;
        final public static int WIFI_OR_CELLULAR_NETWORK                                    = 2;
    }

    /**
     * Scanner type
     */
    public static class SCANNER_TYPE {
        /**
         * Scanner type codes; none of the shown code reads them.
         */
        final public static int SIGNATURE_SCANNER                                           = 0;
        final public static int IRIS_SCANNER                                                = 1;
        final public static int CLOUD_SCANNER                                               = 2;
    }

    /**
     * Network Type
     */
    public static class NETWORK_TYPE {
        /**
         * Compared with getConnectedNetworkType; only TYPE_WIFI lets threat permission results be
         * uploaded.
         */
        final public static int TYPE_OTHERS                                                 = -1;
        final public static int TYPE_MOBILE                                                 = 0;
        final public static int TYPE_WIFI                                                   = 1;
    }

    /**
     * Scan result type
     */
    public static class SCAN_RESULT_TYPE {
        /**
         * Scan result verdicts, with -1 for not available.
         */
        final public static int NOT_AVAILABLE                                               = -1;
        final public static int UNKNOWN                                                     = 0;
        final public static int BLACK                                                       = 1;
        final public static int WHITE                                                       = 2;
    }

    /**
     * File Resource Type
     */
    public static class FILE_UPLOAD_FILE_TYPE {
        /**
         * Types of files that can be uploaded.
         */
        final public static int TYPE_APK                                                    = 0;
        final public static int TYPE_AAPK                                                   = 1;
    }

    /**
     * Storage access mode: legacy / scoped
     */
    public static class STORAGE_MODE {
        /**
         * Storage access modes, legacy and scoped.
         */
        final public static int LEGACY_STORAGE                                              = 0;
        final public static int SCOPED_STORAGE                                              = 1;
    }

    /**
     * The target type.
     */
    public static class TARGET_TYPE {
        /**
         * TARGET_NONE is what a scoped-storage list scan is downgraded to for installed apps only;
         * single scans reject it.
         */
        final public static int TARGET_NONE                                                 = 0;
        final public static int TARGET_PATH                                                 = 1;
        final public static int TARGET_URI                                                  = 2;
    }

    /**
     * The MDTI scan type.
     */
    public static class MDTI_SCAN_TYPE {
        /**
         * The list scan sets MDTI_ONLY when only MDTI scanning is allowed.
         */
        final public static int MDTI_SCAN_OFF                                               = 0;
        final public static int MDTI_SCAN_ON                                                = 1;
        final public static int MDTI_ONLY                                                   = 2;
        /**
         * Bit 8 (256) lies clear of the values 0 to 2 in the low bits.
         */
        final public static int MDTI_REPORT_ON                                              = 1 << 8;
    }
}
