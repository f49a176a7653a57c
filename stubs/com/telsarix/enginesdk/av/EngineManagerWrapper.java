// Stand-in for the engine's JNI bridge (outside code, not served; its native library libavengine.so is absent): every engine call answers -1, the engine's failure code.
package com.telsarix.enginesdk.av;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import java.util.TreeMap;

public class EngineManagerWrapper {
    static final int ENGINE_ABSENT = -1;

    public EngineManagerWrapper(Object owner) {
    }

    public static String getCurrentABI() {
        return Build.SUPPORTED_ABIS[0];
    }

    public int loadEngine(String enginePath) {
        return ENGINE_ABSENT;
    }

    public int unloadEngine() {
        return ENGINE_ABSENT;
    }

    public int getVersionAll(TreeMap<String, String> versions) {
        return ENGINE_ABSENT;
    }

    public int scanFile(SingleScanElement element, MalwareInfo malwareInfo) {
        return ENGINE_ABSENT;
    }

    public int scanList(ListScanElement element, ListScanResult result) {
        return ENGINE_ABSENT;
    }

    public int getScanStatus(ListScanResult status) {
        return ENGINE_ABSENT;
    }

    public int cancelScanList() {
        return ENGINE_ABSENT;
    }

    public int addScanQ(int[] fds) {
        return ENGINE_ABSENT;
    }

    public int getReadyFileCountToSend() {
        return ENGINE_ABSENT;
    }

    public int setAllowFileSending(SendingFileProperties properties) {
        return ENGINE_ABSENT;
    }

    public int sendFiles(Context context, Handler handler) {
        return ENGINE_ABSENT;
    }

    public int stopSendingFiles() {
        return ENGINE_ABSENT;
    }

    public int setDebugOption() {
        return ENGINE_ABSENT;
    }
}
