package com.telsarix.enginesdk.rc;

/**
 * Receives each root check result, and the end of a repeating check.
 */
public interface RootCheckCallback {
    void onCheck(int result, RootCheckElement element, RootCheckInfo info);

    void onStop();
}
