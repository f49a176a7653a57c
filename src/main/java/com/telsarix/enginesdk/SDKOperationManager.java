/*
 * Keeps one process-wide bit mask of allowed operations, loaded from and saved to a flag file
 * named "alac" in the engine working directory through Updater. setOperationFlag prefers a
 * readable stored value over the caller's default. enable and disable change bits and write the
 * new mask back. Access to the mask in these methods is synchronized on the class object, so the
 * getInstance() singleton can be shared across threads.
 */
package com.telsarix.enginesdk;

import android.content.Context;

import java.io.File;

class SDKOperationManager {
    /**
     * Independent single-bit flags combined with OR; e.g. PUA_SCAN | MDTI = 0x081.
     */
    public static class OPERATION_FLAG {
        protected static final int PUA_SCAN = 0x001;
        protected static final int SPECIFIED_PATH_SCAN = 0x002;
        protected static final int R_SCAN = 0x004;
        protected static final int CLOUD_SCAN = 0x008;
        protected static final int RC_DETECT_REMOTE = 0x010;
        protected static final int RC_DETECT_TAMPER = 0x020;
        protected static final int RC_REMOTE_ONLY = 0x040;
        protected static final int MDTI = 0x080;
        protected static final int MDTI_ONLY = 0x100;

        protected OPERATION_FLAG() {}
    }

    private static SDKOperationManager INSTANCE = new SDKOperationManager();
    private static final String TAG = SDKOperationManager.class.getSimpleName();

    /**
     * Starts at 0, so isAllowedOperation is false for every flag until setOperationFlag or enable
     * runs.
     */
    private int operationFlag;

    protected static SDKOperationManager getInstance() {
        return INSTANCE;
    }

    /**
     * operationFlag is only a default: if the file exists and reads back as a number, the stored
     * value wins and nothing is written.
     */
    protected void setOperationFlag(Context context, int operationFlag) {
        synchronized (SDKOperationManager.class) {
            final File monitorFlagFile = new File(SDKContext.getWorkingDirectory(context) + File.separator + "alac");
            if (monitorFlagFile.exists()) {
                StringBuffer stringBuffer = new StringBuffer();
                int readResult = readAlac(context, stringBuffer);
                // readAlac returns 0 only after the text parses as an int, so a non-zero result
                // covers both unreadable and non-numeric files.
                if (readResult != 0) {
                    SDKLogger.normalLog(TAG, "abnormal alac file exist");
                    // drop the unreadable alac file and write it again with the given flag.
                    monitorFlagFile.delete();

                    this.operationFlag = operationFlag;
                    writeAlac(context, this.operationFlag);
                    return;
                }
                String data = stringBuffer.toString();
                try {
                    Integer elFlagInteger = Integer.parseInt(data);
                    this.operationFlag = elFlagInteger.intValue();
                } catch (NumberFormatException e) {
                    this.operationFlag = operationFlag;
                }
            } else {
                this.operationFlag = operationFlag;
                writeAlac(context, this.operationFlag);
            }
        }
    }

    /**
     * Failures are only logged, so the in-memory mask stays changed even when the file is not
     * updated.
     */
    private void writeAlac(Context context, int operationFlag) {
        try {
            final Updater UPD = Updater.getInstance();
            if (UPD == null) {
                return;
            }
            int result = UPD.writeOperationFlag(context, operationFlag);
            if (result == 0) {
                SDKLogger.normalLog(TAG,"write operation flag on alac. flag: " + String.format("0x%08x", operationFlag));
            } else {
                SDKLogger.normalLog(TAG,"Failed to write operation flag on alac.");
            }
        } catch (Exception e) {
            SDKLogger.normalLog(TAG,"Exception occurred( " + e.getMessage() + " )");
        }
    }

    /**
     * Fills elFlag with the stored text. Returns Updater's non-zero code when the read fails, -1
     * if Updater is unavailable or anything throws, and 0 only when the text parses as an int.
     */
    private int readAlac(Context context, StringBuffer elFlag) {
        try {
            final Updater UPD = Updater.getInstance();
            if (UPD == null) {
                return -1;
            }

            int ret = UPD.readOperationFlag(context, elFlag);
            if (ret != 0) {
                SDKLogger.normalLog(TAG,"Failed to read operation flag on alac.");
                return ret;
            }

            int tEflag = Integer.parseInt(elFlag.toString());
            SDKLogger.normalLog(TAG,"read operation flag on alac. flag: " + String.format("0x%08x", tEflag));
            return ret;

        } catch (Exception e) {
            SDKLogger.normalLog(TAG,"Exception occurred( " + e.getMessage() + " )");
            return -1;
        }

    }

    void enable(Context context, int targetFlag) {
        synchronized (SDKOperationManager.class) {
            SDKLogger.normalLog(TAG, "enable operation flag: " + String.format("0x%08x", targetFlag));
            // OR adds bits; e.g. a mask of 0x001 enabled with 0x080 gives 0x081, which is written
            // back at once.
            this.operationFlag |= targetFlag;
            writeAlac(context, this.operationFlag);
        }
    }

    void disable(Context context, int targetFlag) {
        synchronized (SDKOperationManager.class) {
            // Clears only the given bits; e.g. 0x081 with target 0x001 gives 0x080.
            this.operationFlag &= ~targetFlag;
            SDKLogger.normalLog(TAG, "disable operation flag: " + String.format("0x%08x", targetFlag));
            writeAlac(context, this.operationFlag);
        }
    }

    protected boolean isAllowedOperation(int targetFlag) {
        synchronized (SDKOperationManager.class) {
            // True when any of the target bits is set, not necessarily all; e.g. mask 0x081 with
            // target 0x003 gives 0x001, which is above 0.
            return (operationFlag & targetFlag) > 0;
        }
    }
}
