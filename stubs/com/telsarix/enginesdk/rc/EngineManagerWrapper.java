// Stand-in for the engine's JNI bridge (outside code, not served; its native library librcengine.so is absent): every engine call answers -1, the engine's failure code.
package com.telsarix.enginesdk.rc;

import android.os.Build;

import java.util.TreeMap;

public class EngineManagerWrapper {
    static final int ENGINE_ABSENT = -1;

    public EngineManagerWrapper(Object owner) {
    }

    public static String getCurrentABI() {
        return Build.SUPPORTED_ABIS[0];
    }

    public int loadEngine(String enginePath, String packageCodePath) {
        return ENGINE_ABSENT;
    }

    public int unloadEngine() {
        return ENGINE_ABSENT;
    }

    public int getVersionAll(TreeMap<String, String> versions) {
        return ENGINE_ABSENT;
    }

    public int check(RootCheckElement element, RootCheckInfo info) {
        return ENGINE_ABSENT;
    }

    public int getToken(TamperDetectionElement element, StringBuffer output) {
        return ENGINE_ABSENT;
    }

    public int verifyToken(TamperDetectionElement element, String token) {
        return ENGINE_ABSENT;
    }

    public int getInitData(TamperDetectionElement element, StringBuffer output) {
        return ENGINE_ABSENT;
    }

    public int getVerifyData(String initData, StringBuffer output) {
        return ENGINE_ABSENT;
    }

    public int getVerifyResult(String serverToken, StringBuffer output) {
        return ENGINE_ABSENT;
    }

    public int setHsResult(int detected) {
        return ENGINE_ABSENT;
    }

    public int tdsCancel() {
        return ENGINE_ABSENT;
    }

    public int setDebugOption() {
        return ENGINE_ABSENT;
    }
}
