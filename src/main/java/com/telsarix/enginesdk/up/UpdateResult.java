package com.telsarix.enginesdk.up;

/**
 * Result of an update, filled by the engine: licence state and remaining days, and the
 * download and copy counts with the files updated.
 */
public class UpdateResult {
    int ret;
    int authResult;
    int remainDays;
    int downCount;
    int totalDownCount;
    int copyCount;
    int totalCopyCount;
    String[] updatedFiles = new String[0];
    String profileDirPath;
    int suarezRet;
    boolean isServerResponsePeriod;

    public int getRemainDays() {
        return remainDays;
    }

    public int getDownCount() {
        return downCount;
    }

    public int getTotalDownCount() {
        return totalDownCount;
    }

    public int getCopyCount() {
        return copyCount;
    }

    public int getTotalCopyCount() {
        return totalCopyCount;
    }

    public String[] getUpdatedFiles() {
        return updatedFiles;
    }

    public int getSuarezRet() {
        return suarezRet;
    }

    public UpdateResult deepCopy() {
        UpdateResult copy = new UpdateResult();
        copy.ret = ret;
        copy.authResult = authResult;
        copy.remainDays = remainDays;
        copy.downCount = downCount;
        copy.totalDownCount = totalDownCount;
        copy.copyCount = copyCount;
        copy.totalCopyCount = totalCopyCount;
        copy.updatedFiles = updatedFiles == null ? null : updatedFiles.clone();
        copy.profileDirPath = profileDirPath;
        copy.suarezRet = suarezRet;
        copy.isServerResponsePeriod = isServerResponsePeriod;
        return copy;
    }
}
