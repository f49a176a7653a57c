package com.telsarix.enginesdk.av;

import android.content.Context;
import android.os.Handler;

import com.telsarix.enginesdk.AntiVirus;
import com.telsarix.enginesdk.OptionElement;

/**
 * Settings shared by single and list scans. The engine reads these fields by the names that
 * AVSymTable records, so each field keeps its own type.
 */
public class ScanElement {
    Context context;
    int scanScope = AntiVirus.SCAN_SCOPE.MALWARE_ONLY;
    boolean recursiveScanOn = false;
    int cloudScanType = AntiVirus.CLOUD_SCAN_TYPE.NONE;
    Handler handler;
    boolean cloudExtScanOn = false;
    int targetType = AntiVirus.TARGET_TYPE.TARGET_NONE;
    int operationFlag = 0;
    int blindDetectionLogOn = 0;
    int blindDetectionFileUploadOn = 0;
    String originalRequestor;

    public Context getContext() {
        return context;
    }

    public int getScanScope() {
        return scanScope;
    }

    public boolean isRecursiveScanOn() {
        return recursiveScanOn;
    }

    public int getCloudScanType() {
        return cloudScanType;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setOperationFlag(int operationFlag) {
        this.operationFlag = operationFlag;
    }

    /**
     * Blind detection flags are taken only when the option element turned blind detection on;
     * otherwise both are 0.
     */
    public void setBlindDetection(OptionElement optionElement, int logOn, int fileUploadOn) {
        if (optionElement != null && optionElement.getBlindDetectionOn()) {
            blindDetectionLogOn = logOn;
            blindDetectionFileUploadOn = fileUploadOn;
        } else {
            blindDetectionLogOn = 0;
            blindDetectionFileUploadOn = 0;
        }
    }
}
