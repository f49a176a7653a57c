package com.telsarix.enginesdk;

/**
 * The crashes found in the logcat for the commands of one process.
 */
public class CrashEngineInfo {
    final int id;
    final CrashInfo[] crashInfos;

    CrashEngineInfo(int id, java.util.List<CrashInfo> crashInfos) {
        this.id = id;
        this.crashInfos = crashInfos.toArray(new CrashInfo[0]);
    }

    /**
     * One command that was running when the engine crashed.
     */
    public static class CrashInfo {
        final int commandID;
        final long requestTime;
        final int errorCode;
        final String detail;

        CrashInfo(int commandID, long requestTime, int errorCode, String detail) {
            this.commandID = commandID;
            this.requestTime = requestTime;
            this.errorCode = errorCode;
            this.detail = detail;
        }
    }
}
