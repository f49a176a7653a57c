package com.telsarix.enginesdk.av;

/**
 * Receives the progress and the result of a list scan.
 */
public interface ListScanCallback {
    void onUpdateProgress(int progress, int completed, int total);

    void onComplete(int result, ListScanElement element, ListScanResult scanResult);

    void onCancel(int result, ListScanElement element, ListScanResult scanResult);

    void onScanError(int result, ListScanElement element);
}
