package com.telsarix.v3mobileplus.interfaces;

/**
 * Receives the threat application scan result of V3 Mobile Plus as JSON.
 */
public interface V3MobilePlusThreatAppListener {
    void OnThreatAppScanCompleted(String json);
}
