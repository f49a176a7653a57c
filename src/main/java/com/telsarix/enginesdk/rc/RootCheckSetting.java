package com.telsarix.enginesdk.rc;

/**
 * Holds the callback that hears hooking check results.
 */
public class RootCheckSetting {
    private static HookingCheckCallback callback = null;

    public static synchronized void setCallback(HookingCheckCallback handler) {
        callback = handler;
    }
}
