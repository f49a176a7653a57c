package com.telsarix.enginesdk.rc;

/**
 * Result of the hooking application check: 1 detected, 0 not detected.
 */
public class AppCheck {
    int result;
    String description;

    public AppCheck(int result) {
        this.result = result;
    }
}
