package com.telsarix.enginesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telsarix.enginesdk.av.AVSymTable;
import com.telsarix.enginesdk.exception.PatchRequiredException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.NoSuchElementException;

import org.json.JSONException;

/**
 * Entry point of the engine SDK: sets up logging, the symbol table and the licence (through the
 * Updater), then hands out the engines by module id (SDKCommandLog.MODULE_ID_*).
 */
public class SDKManager {
    private static final String TAG = "SDKManager";

    // the SDK's own version number is not in this tree
    private static final String SDK_VERSION = "0.0.0.0 (Build 0)";
    private static final String ATTACHMENT_FILE_NAME = "report.zip";
    private static final String INFORMATION_LOG_FILE_NAME = "information.log";

    private static volatile SDKManager INSTANCE = null;

    private final Context context;

    private SDKManager(Context context) {
        this.context = context;
    }

    /**
     * Initializes the SDK with the licence number. The Updater checks the licence; an invalid
     * licence throws and leaves the SDK uninitialized.
     */
    @SymIndex.STIndex(index = 97)
    public static void initialize(Context context, String license) throws IllegalArgumentException, IOException,
            JSONException, InstantiationException, SDKVerify.IntegrityException, PatchRequiredException {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        synchronized (SDKManager.class) {
            if (INSTANCE != null) {
                return;
            }

            Context appContext = context.getApplicationContext();
            SDKLogger.initialize(getNormalLogDirectory(appContext) + SDKContext.LOG_FILE_NAME);

            ST.n = new String[SymIndex.SYMS_COUNT];
            AVSymTable.set();

            AHLOHAClient.initialize(SDKContext.getAhlohaDirectory(appContext) + "ahloha.db");

            Updater.setContext(appContext, license);
            MetadataManager.initialize(appContext, SDKContext.getLogDirectory(appContext),
                                       Updater.getInstance().getProductCode());
            ConnectivityChangeReceiver.registerBroadcastReceiver(appContext);

            INSTANCE = new SDKManager(appContext);
        }
    }

    /**
     * @throws IllegalStateException when initialize has not succeeded.
     */
    public static SDKManager getInstance() throws IllegalStateException {
        SDKManager instance = INSTANCE;
        if (instance == null) {
            throw new IllegalStateException("SDKManager was not initialized.");
        }
        return instance;
    }

    /**
     * Returns the engine of the module id, loading it on first use: 1 AntiVirus, 2 RootChecker,
     * 3 Updater.
     */
    public SDKContext getEngine(int moduleId) throws IllegalArgumentException, IOException, JSONException,
            SDKVerify.IntegrityException, PatchRequiredException, NoSuchElementException, InstantiationException {
        switch (moduleId) {
            case SDKCommandLog.MODULE_ID_AV:
                AntiVirus.setContext(context);
                return AntiVirus.getInstance();
            case SDKCommandLog.MODULE_ID_RC:
                RootChecker.setContext(context);
                return RootChecker.getInstance();
            case SDKCommandLog.MODULE_ID_UP:
                return Updater.getInstance();
            default:
                throw new IllegalArgumentException("Invalid module id: " + moduleId);
        }
    }

    /**
     * Unloads every loaded engine on a worker thread and tells the observer on the main thread;
     * the result is the first failure, or 0.
     */
    public void unloadAll(final TaskObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("TaskObserver cannot be null.");
        }

        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int result = 0;
            for (SDKContext engine : getLoadedEngines()) {
                int ret = engine.unload();
                if (ret < 0 && result == 0) {
                    result = ret;
                }
            }
            if (result == 0) {
                synchronized (SDKManager.class) {
                    Updater.destroy();
                    AHLOHAClient.destroy();
                    ConnectivityChangeReceiver.unregisterBroadcastReceiver(context);
                    INSTANCE = null;
                }
            }
            final int unloadResult = result;
            handler.post(() -> observer.done(unloadResult));
        }).start();
    }

    private static ArrayList<SDKContext> getLoadedEngines() {
        ArrayList<SDKContext> engines = new ArrayList<>();
        if (AntiVirus.getInstance() != null) {
            engines.add(AntiVirus.getInstance());
        }
        if (RootChecker.getInstance() != null) {
            engines.add(RootChecker.getInstance());
        }
        if (Updater.getInstance() != null) {
            engines.add(Updater.getInstance());
        }
        return engines;
    }

    public static String getVersion() {
        return SDK_VERSION;
    }

    public static String getNormalLogDirectory(Context context) {
        return SDKContext.getNormalLogDirectory(context);
    }

    /**
     * Turns on the debug log and the engines' debug option.
     */
    public static int setDebugMode(Context context) {
        int result = SDKLogger.setDebugLog(SDKContext.getDebugLogDirectory(context) + SDKContext.LOG_FILE_NAME);
        if (AntiVirus.getInstance() != null) {
            AntiVirus.getInstance().setDebugOption();
        }
        if (RootChecker.getInstance() != null) {
            RootChecker.getInstance().setDebugOption();
        }
        if (Updater.getInstance() != null) {
            Updater.getInstance().setDebugOption();
        }
        return result;
    }

    /**
     * Closes the logs before the host process is terminated on the report service's request.
     */
    public static int initDebugPriority(Context context) {
        return SDKLogger.release();
    }

    /**
     * Writes the information log and the rule and file hashes that a report carries.
     */
    public static int prepareReportSync(Context context) {
        AntiVirus.writeAdditionalReports(context);
        return InformationLog.make(context, SDKContext.getLogDirectory(context) + INFORMATION_LOG_FILE_NAME);
    }

    /**
     * Packs the engine directory, less the engines' report exclusions, into the report attachment.
     */
    public static int reportSync(Context context, ReportData reportData, int networkType) {
        if (reportData == null) {
            return -15;
        }
        reportData.setNetworkType(networkType);

        ArrayList<String> excludeDirs = new ArrayList<>();
        String workingDir = SDKContext.getWorkingDirectory(context);
        for (String[] dirs : Arrays.asList(AntiVirus.getExclusionsFromReports(),
                                           RootChecker.getExclusionsFromReports(),
                                           Updater.getExclusionsFromReports())) {
            for (String dir : dirs) {
                excludeDirs.add(workingDir + dir);
            }
        }
        ArrayList<String> excludeFiles = new ArrayList<>();
        for (String file : AntiVirus.getExclusionFilesFromReports()) {
            excludeFiles.add(workingDir + file);
        }

        AttachmentMaker maker = new AttachmentMaker(context,
                SDKContext.getLogDirectory(context) + File.separator + ATTACHMENT_FILE_NAME);
        maker.excludeDirs(excludeDirs);
        maker.excludeFiles(excludeFiles);
        return maker.makeAttachment();
    }
}
