package com.telsarix.v3mobileplus.interfaces;

/**
 * Told when V3 Mobile Plus has started, or the error (V3MobilePlusCtl.ERR_*) that kept it from
 * starting in time.
 */
public interface V3MobilePlusResultWithTimeoutListener {
    void OnV3MobilePlusStarted();

    void OnV3MobilePlusError(int errorCode);
}
