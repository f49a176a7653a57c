package com.telsarix.enginesdk.av;

/**
 * Lets AntiVirus follow a list scan task: before it runs, its result and its end.
 */
public interface ListScanTaskObserver {
    void prepare();

    void send(ListScanResult result);

    void done(int result);
}
