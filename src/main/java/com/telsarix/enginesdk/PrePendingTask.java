package com.telsarix.enginesdk;

import java.util.concurrent.CountDownLatch;

/**
 * A task that a later pending task must wait for; its latch opens when it has finished.
 */
public interface PrePendingTask {
    CountDownLatch getLock();
}
