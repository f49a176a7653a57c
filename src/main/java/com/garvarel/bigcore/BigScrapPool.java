/*
 * Runs each BigScrapApi's createScrap on a shared fixed thread pool sized to the CPU count. It
 * admits at most that many jobs at once and bounds each by the request's mMilliSecond timeout. run
 * starts a TimeoutThread per job, which hands the work to the pool and waits for it. A companion
 * timer thread sleeps for the same timeout and then interrupts that waiting thread. Over-limit,
 * timeout and failure cases are all reported as HANDLER_ERROR messages on the api's mHandler
 * rather than thrown.
 */
package com.garvarel.bigcore;

import static com.garvarel.bigcore.common.BigScrapCommon.Code.Status.A109998;
import static com.garvarel.bigcore.common.BigScrapCommon.Code.Status.A999999;

import android.os.Handler;
import android.os.Message;

import com.garvarel.bigcore.data.BigMessageData;
import com.garvarel.bigcore.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public final class BigScrapPool {
    
    /**
     * Created eagerly when the class loads; getInstance builds a new one only if this field has
     * been set to null.
     */
    public static BigScrapPool INSTANCE = new BigScrapPool();

    private ExecutorService pool = null;
    /**
     * Counts the jobs currently admitted. It is raised before the limit check and lowered on
     * rejection or in the finally block.
     */
    private AtomicInteger aliveCount = new AtomicInteger(0);
    private int mAbleProcessCount = 3;

    protected BigScrapPool() {

        // The processor count replaces the initial 3 and serves both as the pool size and as the
        // admission limit.
        mAbleProcessCount = Runtime.getRuntime().availableProcessors();
    	pool = Executors.newFixedThreadPool(mAbleProcessCount);        
        
        Log.d("===ableProCnt=== : " + mAbleProcessCount);
    }

    public static  BigScrapPool getInstance () {
    	if  (  INSTANCE == null ) {
    		INSTANCE =  new BigScrapPool () ;
    	}
    	return INSTANCE ;
    }
    
    public void run(final BigScrapApi dueSniper) {

        final TimeoutThread timerThread = new TimeoutThread(new Runnable() {
            // Timeout 이 적용된 thread
            @Override
            public void run() {

                FutureTask<Boolean> futureTask = new FutureTask<Boolean>(
                        new Callable<Boolean>() {
                            @Override
                            public Boolean call() {
                                dueSniper.createScrap();
                                return true;
                            }
                        });

                int ind = aliveCount.incrementAndGet();

                // Example: with 4 processors, a fifth concurrent job gets 5, is told to retry
                // later and gives its slot back at once.
                if (ind > mAbleProcessCount) {
                    Message msg = dueSniper.mHandler.obtainMessage(dueSniper.HANDLER_ERROR);
                    msg.obj = new BigMessageData(A999999.first, "처리 한도를 넘었습니다(" + aliveCount.toString() + "). 잠시 후 다시 요청바랍니다.");
                    dueSniper.mHandler.sendMessage(msg);
                    aliveCount.decrementAndGet();
                    return;
                }

                pool.execute(futureTask);

                try {

                    // This thread blocks until createScrap ends or the timeout passes. A timeout
                    // becomes A109998; an interrupt, an exception from createScrap or anything
                    // else becomes A999999.
                    futureTask.get(dueSniper.getParam().mMilliSecond, TimeUnit.MILLISECONDS);

                } catch (TimeoutException te) {

                    android.util.Log.d("THREADTEST", "Timeout with TimeoutException");

                    Message msg = dueSniper.mHandler.obtainMessage(dueSniper.HANDLER_ERROR);
                    msg.obj = new BigMessageData(A109998.first, A109998.second);
                    dueSniper.mHandler.sendMessage(msg);

                } catch (InterruptedException e) {

                    android.util.Log.d("THREADTEST", "InterruptedException");

                    Message msg = dueSniper.mHandler.obtainMessage(dueSniper.HANDLER_ERROR);
                    msg.obj = new BigMessageData(A999999.first, A999999.second);
                    dueSniper.mHandler.sendMessage(msg);

                } catch (ExecutionException e) {

                    Message msg = dueSniper.mHandler.obtainMessage(dueSniper.HANDLER_ERROR);
                    msg.obj = new BigMessageData(A999999.first, A999999.second);
                    dueSniper.mHandler.sendMessage(msg);

                } catch (CancellationException e) {

                    Message msg = dueSniper.mHandler.obtainMessage(dueSniper.HANDLER_ERROR);
                    msg.obj = new BigMessageData(A999999.first, A999999.second);
                    dueSniper.mHandler.sendMessage(msg);

                } catch (Exception e) {

                    Message msg = dueSniper.mHandler.obtainMessage(dueSniper.HANDLER_ERROR);
                    msg.obj = new BigMessageData(A999999.first, A999999.second);
                    dueSniper.mHandler.sendMessage(msg);

                } finally {

                    // Cancelling with interruption stops createScrap if it is still running after
                    // a timeout or error, and has no effect on a task that already finished; the
                    // slot is freed either way.
                    futureTask.cancel(true);
                    aliveCount.decrementAndGet();
                }
            }
        }, dueSniper);

        timerThread.start();
    }

    /**
     * Wraps the job runnable and owns the timer. The constructor registers this thread with the
     * api through setExecuter, before start is called.
     */
    public class TimeoutThread extends Thread {
        private BigScrapApi mApi;

        private Thread mTimer;

        private long mTimeout;


        public TimeoutThread(Runnable runnable, BigScrapApi api) {
            super(runnable);
            mApi = api;
            mApi.setExecuter(this);

            mTimeout = mApi.getParam().mMilliSecond; //Timeout 값
        }

        public synchronized void start() {
            super.start(); 

            // The timer interrupts the enclosing TimeoutThread, which makes a still-waiting
            // futureTask.get throw InterruptedException.
            mTimer = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(mTimeout);
                        interrupt();
                    } catch (InterruptedException e) {

                        android.util.Log.d("THREADTEST", "\tTIMER is interupted");
                    }

                    // Reached both after the full sleep and after an interrupt, so cleanupTimer
                    // prevents the timeout error only if the api is already finished by then.
                    if (!mApi.isFinished) {

                        Message msg = mApi.mHandler.obtainMessage(mApi.HANDLER_ERROR);
                        msg.obj = new BigMessageData(A109998.first, A109998.second);
                        mApi.mHandler.sendMessage(msg);
                    }
                }
            });

            mTimer.start();
        }

        public void cleanupTimer() {
            if (mTimer != null) {
                mTimer.interrupt();
            }
        }
    }
}
