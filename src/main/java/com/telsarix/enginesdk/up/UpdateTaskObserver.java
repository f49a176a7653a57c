package com.telsarix.enginesdk.up;

/**
 * Lets Updater follow an update task: before it runs, after a successful update (which may
 * change the result), on licence trouble, when the crash logs are to be collected, and at its end.
 */
public interface UpdateTaskObserver {
    void prepare();

    int apply(int result);

    void report(int resultCode, UpdateResult updateResult);

    void collect(int resultCode);

    void done(int result);
}
