package com.telsarix.enginesdk.scoped_storage;

/**
 * Receives the events of a storage traversal (StorageAccessManager.STATE_*).
 */
public interface StorageAccessCallback {
    int onAccess(int event, Object argument);
}
