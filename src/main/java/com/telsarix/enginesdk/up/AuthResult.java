package com.telsarix.enginesdk.up;

/**
 * Result of a licence authentication (Updater.AUTHENTICATION_RESULT), filled by the engine.
 */
public class AuthResult {
    int ret;
    int remainDays;
    int availableDays;
    String profileDirPath;
    int suarezRet;
    boolean isServerResponsePeriod;

    public AuthResult(int ret, int remainDays, String profileDirPath) {
        this.ret = ret;
        this.remainDays = remainDays;
        this.profileDirPath = profileDirPath;
    }

    public int getResult() {
        return ret;
    }

    public int getRemainDays() {
        return remainDays;
    }

    public int getAvailableDays() {
        return availableDays;
    }

    public String getProfileDirPath() {
        return profileDirPath;
    }

    public int getSuarezRet() {
        return suarezRet;
    }

    public boolean getServerResponsePeriodFlag() {
        return isServerResponsePeriod;
    }
}
