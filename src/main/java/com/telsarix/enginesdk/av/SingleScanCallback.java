package com.telsarix.enginesdk.av;

/**
 * Receives the result of a single scan; the malware information is null when nothing was found.
 */
public interface SingleScanCallback {
    void onComplete(int result, SingleScanElement element, MalwareInfo malwareInfo);

    void onScanError(int result, SingleScanElement element);
}
