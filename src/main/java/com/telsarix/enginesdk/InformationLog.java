/*
 * Writes a diagnostic dump to the log file at logPath. The dump holds a header line, the installed
 * application list, the package list, the process list, three system directory listings, the PATH
 * directory listings, the mounts and the system properties. It returns 0 when every step
 * completes, and -1 for a null argument or the first exception, which also skips the remaining
 * steps.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.os.Build;

class InformationLog {
    private final static String TAG = "InformationLog";

    protected static int make(Context context, String logPath) {
        if ((context == null) || (logPath == null)) {
            return -1;
        }

        try {
            SDKLogger.instantLog(logPath, TAG, "[Information log]", false);
            logString(InformationGetter.getApplicationList(context), logPath);
            String cmd = "pm list packages";
            // -i is added from API 21 and --show-versioncode from API 26, extending each package
            // line.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                cmd += " -i";

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    cmd += " --show-versioncode";
                }
            }
            logString(InformationGetter.getShellCmdResult(cmd), logPath);
            logString(InformationGetter.getShellCmdResult("ps"), logPath);
            logString(InformationGetter.getShellCmdResult("ls -l /system/lib"), logPath);
            logString(InformationGetter.getShellCmdResult("ls -l /system/lib64"), logPath);
            logString(InformationGetter.getShellCmdResult("ls -l /system/framework"), logPath);
            logString(InformationGetter.getFileListInEnvPaths(), logPath);
            logString(InformationGetter.getShellCmdResult("mount"), logPath);
            logString(InformationGetter.getShellCmdResult("getprop"), logPath);
        } catch (Exception ignore) {
            return -1;
        }

        return 0;
    }

    /**
     * Writes one log entry per line of the given text.
     */
    private static void logString(String log, String logPath) {
        String[] lines = log.split("\n");
        for (String oneLine : lines) {
            SDKLogger.instantLog(logPath, TAG, oneLine, true);
        }
    }
}
