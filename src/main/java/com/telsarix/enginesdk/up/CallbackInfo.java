package com.telsarix.enginesdk.up;

/**
 * Progress of a running update as the engine reports it.
 */
public class CallbackInfo {
    int currentDownCount;
    int currentCopyCount;
    int totalDownCount;
    int totalCopyCount;

    public int getCurrentDownCount() {
        return currentDownCount;
    }

    public int getCurrentCopyCount() {
        return currentCopyCount;
    }

    public int getTotalDownCount() {
        return totalDownCount;
    }

    public int getTotalCopyCount() {
        return totalCopyCount;
    }
}
