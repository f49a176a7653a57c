package com.telsarix.v3mobileplus.interfaces;

/**
 * Told when V3 Mobile Plus has started.
 */
public interface V3MobilePlusResultListener {
    void OnV3MobilePlusStarted();
}
