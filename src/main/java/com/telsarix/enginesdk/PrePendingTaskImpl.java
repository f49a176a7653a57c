package com.telsarix.enginesdk;

import java.util.concurrent.CountDownLatch;

/**
 * A pre-pending task whose latch its owner opens when the task is done.
 */
class PrePendingTaskImpl implements PrePendingTask {
    private final CountDownLatch lock = new CountDownLatch(1);

    @Override
    public CountDownLatch getLock() {
        return lock;
    }
}
