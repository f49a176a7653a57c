package com.telsarix.enginesdk.rc;

/**
 * Receives the result of a tamper detection token request or verification.
 */
public interface TamperDetectionCallback {
    void onGet(int result, String data);
}
