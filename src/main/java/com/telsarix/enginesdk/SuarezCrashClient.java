package com.telsarix.enginesdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Sends the updater's crash files from the dump directory to the log server, through the same
 * channel as the Suarez logs, and deletes each file that was sent.
 */
class SuarezCrashClient {
    private static final String TAG = "SuarezCrashClient";

    private final String dumpDir;
    private final SuarezLogClient logClient;

    SuarezCrashClient(String dumpDir, Context context) {
        this.dumpDir = dumpDir;
        this.logClient = new SuarezLogClient(context);
    }

    int sendSuarezCrashFile() {
        File[] files = new File(dumpDir).listFiles();
        if (files == null || files.length == 0) {
            return -15;
        }

        int result = 0;
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            try {
                int ret = logClient.sendSuarezLog(Files.readAllBytes(file.toPath()), file.getName());
                if (ret == 0) {
                    file.delete();
                } else {
                    result = ret;
                }
            } catch (IOException e) {
                SDKLogger.normalLog(TAG, "crash file read failed. " + e.toString());
                result = -1;
            }
        }
        return result;
    }
}
