// Stand-in for the engine's JNI bridge (outside code, not served; its native library libupdater.so is absent): every engine call answers -1, the engine's failure code.
package com.telsarix.enginesdk.up;

import android.os.Build;

import java.util.TreeMap;

public class EngineManagerWrapper {
    static final int ENGINE_ABSENT = -1;

    public EngineManagerWrapper(Object owner) {
    }

    public static String getCurrentABI() {
        return Build.SUPPORTED_ABIS[0];
    }

    public int loadUpdater(String updaterPath) {
        return ENGINE_ABSENT;
    }

    public int initUpdater(String workingDir, int sdkVersion) {
        return ENGINE_ABSENT;
    }

    public int unloadUpdater() {
        return ENGINE_ABSENT;
    }

    public int getVersionAll(TreeMap<String, String> versions) {
        return ENGINE_ABSENT;
    }

    public int checkLicenseValidity(String license, String packageName) {
        return ENGINE_ABSENT;
    }

    public int checkAddOnLicensesValidity(String[] licenses, String packageName) {
        return ENGINE_ABSENT;
    }

    public int getAddOnOperationFlag(String license) {
        return ENGINE_ABSENT;
    }

    public int getOperationFlag() {
        return ENGINE_ABSENT;
    }

    public int getProductCode() {
        return ENGINE_ABSENT;
    }

    public int readOperationFlag(String path, StringBuffer output) {
        return ENGINE_ABSENT;
    }

    public int writeOperationFlag(int operationFlag, String path) {
        return ENGINE_ABSENT;
    }

    public int startAuthentication(AuthElement element, AuthResult result) {
        return ENGINE_ABSENT;
    }

    public int startUpdate(UpdateElement element, UpdateResult result) {
        return ENGINE_ABSENT;
    }

    public int getUpdateInfo(CallbackInfo info) {
        return ENGINE_ABSENT;
    }

    public int cancelSuarez() {
        return ENGINE_ABSENT;
    }

    public int setDebugOption() {
        return ENGINE_ABSENT;
    }
}
