/*
 * Runs WorkObjects one at a time, in FIFO order, on a single worker thread started by the
 * constructor. It delivers every done callback on the main looper through one Handler. register
 * wraps an object in a WorkElement with an optional timeout runnable and a done runnable, queues
 * it and wakes the worker. Completion, timeout, unregister and destroy each remove the timeout or
 * clear the done runnable to stop another path from reporting too. workList is guarded by the
 * WorkManager monitor and the running element by the Worker monitor. Results use codes: -4 for a
 * timeout, -100 when running work is cancelled, and -102 when queued work is dropped.
 */
package com.telsarix.enginesdk;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * <p>작업 등록, 쓰레드에서의 작업 수행, 처리 결과 전달을 담당하는 클래스.</p>
 */
public class WorkManager {
    /**
     * Set to null by destroy, and each public method and the worker's remove treat null as the
     * destroyed state.
     */
    private LinkedList<WorkElement> workList = new LinkedList<WorkElement>();
    private Worker worker;
    /**
     * Bound to the main looper, so timeout runnables and done callbacks always run on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public class Worker extends Thread {

        private WorkElement currentWorkElement = null;
        private volatile boolean isThreadRunning;
        /**
         * Set by wakeUpThread so that a notify sent before the worker reaches wait is not lost.
         */
        private boolean workPending = false;

        Worker() {
            this.isThreadRunning = true;
        }

        @Override
        public void run() {

            while (isThreadRunning) {
                // Takes the queue head under the WorkManager lock, and gets null when the queue is
                // empty or destroyed.
                WorkElement workElement = remove();

                if (workElement == null) {
                    synchronized (this) {
                        try {
                            // Waits only if still running and no wake-up is pending. The flag is
                            // then cleared so the next empty pass waits again. An interrupt is
                            // printed and the loop simply continues.
                            if (isThreadRunning && !workPending)
                                this.wait();
                            workPending = false;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Published under the Worker lock so that cancelWork and cancelCurrentWork can
                    // see and clear it.
                    synchronized (this) {
                        currentWorkElement = workElement;
                    }
                    // start runs on the worker thread outside any lock, so cancellation from other
                    // threads can run while it works.
                    WorkObject.Result result = workElement.getWorkObject().start();
                    postWork(result);
                }
            }
        }

        /**
         * If the element was cancelled meanwhile, currentWorkElement is null and the result is
         * dropped. Otherwise the result is stored for the done runnable, which reads it through
         * getResult, and the timeout is removed.
         */
        void postWork(WorkObject.Result result) {
            Runnable doneRunnable = null;

            WorkElement removedWork = null;

            synchronized (this) {
                if (currentWorkElement == null) {
                    return;
                }

                doneRunnable = currentWorkElement.getDoneRunnable();
                currentWorkElement.setDoneRunnable(null);
                currentWorkElement.setResult(result);
                handler.removeCallbacks(currentWorkElement.getTimeOutRunnable());
                removedWork = currentWorkElement;
                currentWorkElement = null;

            }

            if (doneRunnable != null) {
                handler.post(doneRunnable);
                
                // Only a result of 0 is shared, and only for objects both duplicatable and
                // sharable. Equal queued objects then get the same Result without running.
                if (result != null && result.retValue == 0) {
                    if (removedWork.getWorkObject().isDuplicatable() && removedWork.getWorkObject().isSharable()) {
                        shareResult(removedWork.getWorkObject(), result);
                    }
                }
            }
        }

        /**
         * A null element means the running one. Returns 0 only when the element is the running one
         * and its cancel() returns 0. Clearing currentWorkElement then makes postWork drop the
         * later result.
         */
        synchronized int cancelWork(WorkElement workElement, int reason) {
            if (workElement == null) {
                workElement = currentWorkElement;
            }

            int ret = -1;

            if (currentWorkElement != null) {
                handler.removeCallbacks(workElement.getTimeOutRunnable());
                if (workElement.equals(currentWorkElement)) {
                    ret = workElement.getWorkObject().cancel();
                }
            }
            if (ret == 0) {
                workElement.setDoneRunnable(null);
                currentWorkElement = null;
            }

            return ret;
        }


        /**
         * Returns the cancelled element so the caller can report it. Returns null when nothing
         * runs or when cancel() does not return 0.
         */
        synchronized WorkElement cancelCurrentWork() {
            if (currentWorkElement == null) {
                return null;
            }

            handler.removeCallbacks(currentWorkElement.getTimeOutRunnable());

            if (currentWorkElement.getWorkObject().cancel() == 0) {
                currentWorkElement.setDoneRunnable(null);
                WorkElement workElement = currentWorkElement;
                currentWorkElement = null;

                return workElement;
            }

            return null;
        }

        synchronized WorkElement getCurrentWorkElement() {
            return currentWorkElement;
        }

        // worker thread 깨우기
        synchronized void wakeUpThread() {
            workPending = true;
            this.notify();
        }

        // worker thread 종료
        void stopThread() {
            // isThreadRunning is volatile, so the loop sees the change. A waiting worker leaves
            // wait only after wakeUpThread, which is why destroy calls it afterwards.
            isThreadRunning = false;
        }

    }

    /**
     * Links a WorkObject to its timeout and done callbacks. postWork sets result before the done
     * runnable is posted.
     */
    public class WorkElement {
        private WorkObject workObject;
        private Runnable timeOutRunnable;
        private Runnable doneRunnable;
        private WorkObject.Result result;

        WorkElement(WorkObject workObject) {
            this.workObject = workObject;
        }

        void setTimeOutRunnable(Runnable t) {
            timeOutRunnable = t;
        }

        void setDoneRunnable(Runnable t) {
            doneRunnable = t;
        }

        void setResult(WorkObject.Result r) {
            result = r;
        }

        WorkObject getWorkObject() {
            return workObject;
        }

        Runnable getTimeOutRunnable() {
            return timeOutRunnable;
        }

        Runnable getDoneRunnable() {
            return doneRunnable;
        }

        public WorkObject.Result getResult() {
            return result;
        }
    }


    /**
     * Each WorkManager owns its own worker thread, which runs until destroy stops and joins it.
     */
    public WorkManager() {
        worker = new Worker();
        worker.start();
    }

    /**
     * Returns 0 once queued. It returns -2 for a non-duplicatable object equal, by
     * WorkObject.equals, to a queued or running one, and -1 if the timeout cannot be posted or the
     * add fails.
     */
    public synchronized int register(WorkObject workObject) throws IllegalArgumentException, IllegalStateException {
        if (workObject == null)
            throw new IllegalArgumentException("object is null");

        if (workList == null)
            throw new IllegalStateException("WorkManager destroyed");

        if (!workObject.isDuplicatable()) {
            if (getWorkElement(workObject) != null)
                return -2;

            WorkElement currentWorkElement = worker.getCurrentWorkElement();
            if (currentWorkElement != null && currentWorkElement.getWorkObject().equals(workObject)) {
                return -2;
            }
        }

        final WorkElement finalElement = new WorkElement(workObject);

        long timeOutValue = workObject.getTimeOutValue();

        // A timeout of 0 means the element never times out.
        if (timeOutValue != 0) {
            finalElement.setTimeOutRunnable(new Runnable() {

                @Override
                public void run() {
                    // Runs on the main thread. Still-queued work is removed and gets done(-4)
                    // directly. Running work is cancelled under the WorkManager lock and gets
                    // done(-4) only if its cancel() returned 0.
                    if (remove(finalElement)) {
                        finalElement.getWorkObject().done(new WorkObject.Result(-4));
                    } else {
                        synchronized (WorkManager.this) {
                            if (worker.cancelWork(finalElement, -4) == 0) {
                                finalElement.getWorkObject().done(new WorkObject.Result(-4));
                            }
                        }
                    }
                }
            });

            // If the timeout cannot be posted, the element is never queued.
            if (handler.postDelayed(finalElement.getTimeOutRunnable(), timeOutValue) == false)
                return -1;
        }

        final WorkObject finalWorkObject = workObject;
        // Reads the result when it runs, not when it is created, so postWork must set the result
        // first.
        finalElement.setDoneRunnable(new Runnable() {

            @Override
            public void run() {
                finalWorkObject.done(finalElement.getResult());
            }
        });

        if (workList.add(finalElement) == false)
            return -1;
        else
            worker.wakeUpThread();
        return 0;
    }

    /**
     * Matches by identity (==), unlike register's equality check. Queued work is removed, gets
     * done(-102) and returns 0. Running work is cancelled and gets done(-100) only when cancelWork
     * returns 0. Otherwise it returns -1.
     */
    public synchronized int unregister(WorkObject workObject) throws IllegalArgumentException {
        int result = -1;

        if (workObject == null)
            throw new IllegalArgumentException("object is null");

        if (workList == null)
            throw new IllegalStateException("WorkManager destroyed");

        final WorkElement finalElement = extractWorkElement(workObject);
        if (finalElement != null) {
            result = 0;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finalElement.getWorkObject().done(new WorkObject.Result(-102));
                }
            });
        } else {
            final WorkElement workElement = worker.getCurrentWorkElement();
            if (workElement != null && workElement.getWorkObject() == workObject) {
                result = worker.cancelWork(workElement, -100);
                if (result == 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            workElement.getWorkObject().done(new WorkObject.Result(-100));
                        }
                    });
                }
            }
        }

        return result;
    }

    /**
     * Stops the loop, drops queued work with -102, cancels running work with -100, and wakes the
     * worker so it can leave wait and see the stop flag. A second call throws
     * IllegalStateException.
     */
    public void destroy() {
        Worker worker;
        synchronized (WorkManager.this) {
            if (workList == null) {
                throw new IllegalStateException("WorkManager already destroyed");
            }
            this.worker.stopThread();
            clearList();
            final WorkElement currentWorkElement = this.worker.cancelCurrentWork();
            if (currentWorkElement != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        currentWorkElement.getWorkObject().done(new WorkObject.Result(-100));
                    }
                });
            }
            this.worker.wakeUpThread();
            worker = this.worker;
            this.worker = null;
            workList = null;
        }

        // The join happens outside the lock because the worker's remove() needs the WorkManager
        // monitor. Joining while holding it could block both threads.
        try {
            worker.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each queued element is taken from the head, its timeout is removed and done(-102) is posted,
     * until the list is empty.
     */
    private synchronized void clearList() {
        while (workList.size() != 0) {
            final WorkElement workElement = workList.peekFirst();
            if (remove(workElement)) {
                handler.removeCallbacks(workElement.getTimeOutRunnable());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        workElement.getWorkObject().done(new WorkObject.Result(-102));
                    }
                });
            }
        }
    }

    // 대기 리스트에서 작업을 제거하고 타임아웃 콜백을 해제한다.
    private synchronized boolean remove(final WorkElement workElement) {
        boolean ret = workList.remove(workElement);
        if (ret) {
            handler.removeCallbacks(workElement.getTimeOutRunnable());
        }
        return ret;
    }

    private synchronized WorkElement getWorkElement(WorkObject workObject) {
        for (WorkElement item : workList) {
            if (item.workObject.equals(workObject)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Removing inside the for-each is safe only because the method returns at once, before the
     * iterator moves again.
     */
    private synchronized WorkElement extractWorkElement(WorkObject workObject) {
        for (WorkElement item : workList) {
            if (item.workObject == workObject) {
                workList.remove(item);
                handler.removeCallbacks(item.getTimeOutRunnable());
                return item;
            }
        }

        return null;
    }

    // worker thread가 처리할 다음 대기 작업을 꺼낸다.
    private synchronized WorkElement remove() {
        // The worker can still loop once after destroy sets workList to null, so null is treated
        // like an empty list.
        if (workList == null)
            return null;
        else if (workList.isEmpty())
            return null;
        else
            return workList.remove(0);
    }

    /**
     * The index advances only on a mismatch, because a removal shifts the next item into the same
     * slot. For example, [X, Y, X2] with X and X2 equal: X is removed, Y is skipped, X2 is
     * removed, and [Y] is left.
     */
    private synchronized void shareResult(WorkObject workObject, final WorkObject.Result result) {
        if (workList == null)
            return;

        int start = 0;

        while (workList.size() > start) {
            final WorkElement item = workList.get(start);
            if (item.getWorkObject().equals(workObject)) {
                if (remove(item)) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            item.workObject.done(result);
                        }
                    });
                }
            } else {
                start++;
            }
        }
    }
}
