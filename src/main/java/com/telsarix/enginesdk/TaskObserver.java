package com.telsarix.enginesdk;

/**
 * Told when an asynchronous engine task has finished, with its result.
 */
public interface TaskObserver {
    void done(int result);
}
