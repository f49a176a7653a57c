package com.telsarix.enginesdk.rc;

/**
 * Callback that RootChecker.setHookingCheckCallback hands to the engine for hooking attempts.
 */
public interface HookingCheckCallback {
}
