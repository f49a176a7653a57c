/*
 * Base class for an engine module that resolves its app-private working directory and log
 * subfolders, copies engine asset files into that directory when the bundled metadata says they
 * differ, and tracks a bit-packed lifecycle state. The constructor loads the shared asset metadata
 * through SDKMetaData, and initialize() then reads each file's size and modification time from it.
 * The state is one int that combines a base or in-progress code with independent PENDING and
 * LOCKED bits. Its setters and getState() synchronize on the instance, and the is* predicates read
 * it through getState(). Subclasses supply the load, unload, version and API-range details that
 * checkSupportedAPILevel() uses.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.os.Build;

import com.telsarix.enginesdk.exception.PatchRequiredException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import org.json.JSONException;

public abstract class SDKContext {
    private static final String TAG = SDKContext.class.getSimpleName();

    /**
     * Starts with a separator so it can be appended to the files-dir path, which has no trailing
     * one.
     */
    static final String WORKING_DIR_OF_ENGINE = File.separator + "telsarix/engine/";
    static final String ASSET_INTERNAL_PATH_OF_ENGINE = "telsarix/engine/";
    static final String LOG_DIR = "log/";
    static final String NORMAL_LOG_DIR = LOG_DIR + "normal/";
    static final String DEBUG_LOG_DIR = LOG_DIR + "debug/";
    static final String ERROR_HISTORY_DIR = "er_history/";
    static final String COMMAND_LOG_DIR = "cmd/";
    static final String LOG_FILE_NAME = "all.log";
    static final String AHLOHA_DIR = "ahloha/";

    /**
     * Asset base names that are replaced only when the bundled copy is newer; any other file is
     * replaced on any size or time mismatch (see initialize).
     */
    static final String[] UPDATED_FILES = {
            "v3mobiled.v3d",
            "v3mobiled2.v3d",
            "v3mobilen.v3d",
            "rootchecker2.rcd",
            "mdti.mtd",
    };

    /**
     * Base states end in 0x01, and each in-progress form keeps the same 0x?00 bits, drops the low
     * 1 and adds STATE_ING 0x10000; e.g. LOADING 0x10200 = 0x10000 | 0x200. PENDING and LOCKED are
     * extra bits set on top of either.
     */
    public static class STATE {
        protected static final int STATE_DEFAULT        = 0x0;
        protected static final int STATE_INITIALIZED    = 0x101;
        protected static final int STATE_LOADED         = 0x201;
        protected static final int STATE_RESTORED       = 0x301;
        protected static final int STATE_UNLOADED       = 0x401;

        protected static final int STATE_INITIALIZING   = 0x10100;
        protected static final int STATE_LOADING        = 0x10200;
        protected static final int STATE_RESTORING      = 0x10300;
        protected static final int STATE_UNLOADING      = 0x10400;

        protected static final int STATE_ING            = 0x10000;

        protected static final int STATE_PENDING        = 0x20000;  // 일시 정지 상태
        protected static final int STATE_LOCKED         = 0x40000;  // 잠김 상태

        protected STATE() {}
    }

    private final Context BASE_CONTEXT;

    final String LOCAL_WORKING_DIR;
    final String LOCAL_ROOT_DIR;
    /**
     * Mutable copy of UPDATED_FILES that isUpdatedFile() checks.
     */
    final ArrayList<String> UPDATED_FILES_LIST;

    /**
     * Guarded by this instance's monitor; holds one base or in-progress code plus the optional
     * PENDING and LOCKED bits.
     */
    private int CONTEXT_STATE = STATE.STATE_DEFAULT;

    /**
     * Throws IOException or JSONException if the engine metadata asset can't be read or parsed;
     * the metadata is static, so it is read only until one load succeeds.
     */
    protected SDKContext(Context context) throws IllegalArgumentException, IOException, JSONException {
        BASE_CONTEXT = context.getApplicationContext();
        LOCAL_ROOT_DIR = BASE_CONTEXT.getFilesDir().getAbsolutePath();
        // LOCAL_ROOT_DIR has no trailing separator, so this gives ".../files/telsarix/engine/".
        LOCAL_WORKING_DIR = LOCAL_ROOT_DIR + WORKING_DIR_OF_ENGINE;
        UPDATED_FILES_LIST = new ArrayList<>(Arrays.asList(UPDATED_FILES));
        SDKMetaData.loadSDKMetaData(context);
    }

    protected abstract String getModuleName();

    /**
     * Static form of LOCAL_WORKING_DIR for use before an instance exists; the log and other
     * directory helpers build on it.
     */
    protected static String getWorkingDirectory(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return context.getFilesDir().getAbsolutePath() + WORKING_DIR_OF_ENGINE;
    }

    protected static String getWorkingExternalDirectory(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return context.getExternalFilesDir(null) + File.separator;
    }

    protected static String getCommnandLogDirectory(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        // The working directory already ends in a separator, so this gives a doubled one, e.g.
        // ".../telsarix/engine//cmd/"; java.io.File reads it as a single separator.
        return getWorkingDirectory(context) + File.separator + COMMAND_LOG_DIR;
    }

    protected static String getDebugLogDirectory(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return getWorkingDirectory(context) + File.separator + DEBUG_LOG_DIR;
    }

    protected static String getNormalLogDirectory(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return getWorkingDirectory(context) + File.separator + NORMAL_LOG_DIR;
    }

    protected static String getErrorHistoryDirectory(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return getWorkingDirectory(context) + File.separator + ERROR_HISTORY_DIR;
    }

    protected static String getLogDirectory(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return getWorkingDirectory(context) + File.separator + LOG_DIR;
    }

    protected static String getAhlohaDirectory(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return getWorkingDirectory(context) + File.separator + AHLOHA_DIR;
    }

    /**
     * Sets or clears only the PENDING bit and leaves the base code and the LOCKED bit as they are.
     */
    protected synchronized void setStatePending(boolean flag) {
        if (flag) {
            CONTEXT_STATE |= STATE.STATE_PENDING;
        } else {
            CONTEXT_STATE &= ~STATE.STATE_PENDING;
        }
    }

    protected synchronized void setStateLock(boolean flag) {
        if (flag) {
            CONTEXT_STATE |= STATE.STATE_LOCKED;
        } else {
            CONTEXT_STATE &= ~STATE.STATE_LOCKED;
        }
    }

    /**
     * Replaces the whole state, keeps PENDING if it was set and drops LOCKED; e.g. 0x60201 (LOCKED
     * | PENDING | LOADED) with setState(0x401) gives 0x20401.
     */
    protected synchronized void setState(int state) {
        int pendingFlag = CONTEXT_STATE & STATE.STATE_PENDING;

        CONTEXT_STATE = state;

        if (pendingFlag != 0) {
            CONTEXT_STATE = state | STATE.STATE_PENDING;
        }
    }

    protected synchronized int getState() {
        return CONTEXT_STATE;
    }

    /**
     * Restores a saved state; a saved DEFAULT is ignored, so the current state stays.
     */
    protected synchronized void revertState(int state) {
        if (state == STATE.STATE_DEFAULT) {
            return;
        }

        setState(state);
    }

    /**
     * True only if every bit of the argument is set, so hasState(0) is always true and
     * hasState(LOADED) is false during LOADING (0x10200 & 0x201 = 0x200).
     */
    protected synchronized boolean hasState(int state) {
        return (CONTEXT_STATE & state) == state;
    }

    public Context getBaseContext() {
        return BASE_CONTEXT;
    }

    /**
     * Exact comparison, so a set PENDING or LOCKED bit makes this false even while loaded.
     */
    protected boolean isRunnable() {
        return getState() == STATE.STATE_LOADED;
    }

    protected boolean isLoaded() {
        // Masks out the two flag bits so that a loaded engine which is locked or pending still
        // counts as loaded.
        final int state = getState() & ~(STATE.STATE_PENDING | STATE.STATE_LOCKED);
        // UNLOADED has to be excluded by name: 0x401 & 0x201 = 0x001, which is nonzero, so the bit
        // test below would accept it. Any state with the ING bit is also rejected.
        if (state == STATE.STATE_UNLOADED || (state & STATE.STATE_ING) != STATE.STATE_DEFAULT) {
            return false;
        }
        return (state & STATE.STATE_LOADED) != STATE.STATE_DEFAULT;
    }

    protected boolean isPending() {
        return (getState() & STATE.STATE_PENDING) != STATE.STATE_DEFAULT;
    }

    protected boolean isLocked() {
        return (getState() & STATE.STATE_LOCKED) != STATE.STATE_DEFAULT;
    }

    /**
     * Needs some non-default state with nothing in progress and the PENDING bit clear; a LOCKED
     * bit does not block loading here.
     */
    protected boolean isLoadable() {
        final int state = getState();

        if (state == STATE.STATE_DEFAULT || (state & STATE.STATE_ING) != STATE.STATE_DEFAULT) {
            return false;
        }

        if ((state & STATE.STATE_PENDING) != STATE.STATE_DEFAULT) return false;

        return true;
    }

    /**
     * Exact matches only, so any flag bit set on top of these states makes this report false.
     */
    protected boolean isAlreadyUnloaded() {
        final int state = getState();
        return (state == STATE.STATE_DEFAULT)
                || (state == STATE.STATE_INITIALIZED)
                || (state == STATE.STATE_RESTORED)
                || (state == STATE.STATE_UNLOADED);
    }

    protected abstract void setEngineInfo();

    protected abstract String getCommandHistoryPath();
    protected abstract String getCommandHistoryNativePath();

    protected int getDefaultState() {
        return STATE.STATE_DEFAULT;
    }
    public abstract Map<String, String> getVersionAll() throws IllegalStateException;
    public abstract int getMinSupportedAPILevel() throws IllegalStateException;
    public abstract int getMaxSupportedAPILevel() throws IllegalStateException;

    public abstract boolean isEnginePatchable();
    protected abstract int load() throws IllegalStateException, PatchRequiredException;
    protected abstract int unload() throws IllegalStateException;

    /**
     * Each key is an asset path, and its value is an optional source name whose base name becomes
     * the file name in the working directory; a null value reuses the key. Returns the last copy
     * result, or 0 if nothing was copied. A negative copy result throws IOException after earlier
     * files have already been copied.
     */
    protected int initialize(HashMap<String, String> fileMap) throws IllegalArgumentException, IOException, NoSuchElementException {
        if (fileMap == null || fileMap.isEmpty()) {
            throw new IllegalArgumentException("File Set is empty.");
        }

        int result = 0;
        for (String key : fileMap.keySet()) {
            String sourceFileName = fileMap.get(key);
            String originFileName = key;
            if (sourceFileName == null) {
                sourceFileName = originFileName;
            }
            // Normalizes the key with File.getPath, the same normalization SDKMetaData.getLong
            // applies to its lookups.
            originFileName = new File(originFileName).getPath();

            // Throws NoSuchElementException if the asset has no metadata entry, which ends the
            // whole loop.
            long originFileLastModifiedTime = SDKMetaData.getLong(originFileName, SDKMetaData.KEY_LAST_MODIFIED_TIME);
            long originFileSize = SDKMetaData.getLong(originFileName, SDKMetaData.KEY_FILE_SIZE);
            String destFileName = LOCAL_WORKING_DIR + File.separator + new File(sourceFileName).getName();
            File engineFile = new File(destFileName);
            // File.length() and lastModified() return 0 for a missing file, so an absent local
            // copy compares as oldest and empty.
            long engineFileSize = engineFile.length();
            long engineFileLastModifiedTime = engineFile.lastModified();

            // Pattern files are replaced only when the bundled one is newer, or has the same time
            // but a different size; e.g. asset mtime 100 against local 200 keeps the local file.
            if (isUpdatedFile(key)) {  // UPDATED_FILES_LIST에 포함된 패턴 파일명인 경우
                if (originFileLastModifiedTime > engineFileLastModifiedTime
                        || (originFileLastModifiedTime == engineFileLastModifiedTime
                                && originFileSize != engineFileSize)) {
                    result = SDKUtils.copyFromAsset(
                            BASE_CONTEXT,
                            originFileName,
                            destFileName,
                            originFileLastModifiedTime);
                    if (result < 0) {
                        throw new IOException("Initialize failed - " + toString());
                    }
                }

            } else {
                // Any other file is replaced on any size or time mismatch in either direction, so
                // a local copy that is newer is also overwritten.
                if (originFileSize != engineFileSize || originFileLastModifiedTime != engineFileLastModifiedTime) {
                    result = SDKUtils.copyFromAsset(
                            BASE_CONTEXT,
                            originFileName,
                            destFileName,
                            originFileLastModifiedTime);
                    if (result < 0) {
                        throw new IOException("Initialize failed - " + toString());
                    }
                }
            }
        }

        return result;
    }

    /**
     * The range from the subclass is inclusive at both ends; e.g. min 21 and max 34 accept 34 and
     * reject 35.
     */
    protected void checkSupportedAPILevel() throws UnsupportedOperationException {
        if (getMinSupportedAPILevel() > android.os.Build.VERSION.SDK_INT
                || getMaxSupportedAPILevel() < android.os.Build.VERSION.SDK_INT) {
            throw new UnsupportedOperationException(
                    toString()
                            + " cannot support api level "
                            + android.os.Build.VERSION.SDK_INT
                            + ".");
        }
    }

    /**
     * Compares only the last path segment, so "a/b/mdti.mtd" matches "mdti.mtd". split() takes
     * File.separator as a regex, and "/" matches literally.
     */
    private boolean isUpdatedFile(String inputFileName) {
        String[] array = inputFileName.split(File.separator);
        if (UPDATED_FILES_LIST.contains(array[array.length - 1])) {
            return true;
        }

        return false;
    }
}
