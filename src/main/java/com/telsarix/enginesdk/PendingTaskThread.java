/*
 * Runs a TaskRunnable's execute on a new background thread and delivers its return value to done
 * on the main thread. An optional SDKContext is marked pending for the whole run, so a second
 * execute on the same context is refused with -3 until the first finishes. An optional
 * PrePendingTask latch must reach zero before the pending mark is released and done is posted.
 */
package com.telsarix.enginesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

class PendingTaskThread {
	
	/**
	 * Returns 1 once the thread has started; the task's own result reaches only done. If the
	 * handler or the thread cannot be created, the pending mark is released and -11 is returned,
	 * so the context is not left blocked.
	 */
	protected int execute(SDKContext context, TaskRunnable taskRunnable, PrePendingTask prePendingTask) {
		if (taskRunnable == null) {
			throw new IllegalArgumentException("Input Parameter error.");
		}

		final TaskRunnable runnable = taskRunnable;			
		final PrePendingTask pendingTask = prePendingTask;
		final SDKContext sdkContext = context;
		
		/* < First Checking - Context Pending[Lock1] > */
		boolean success = setContextPending(sdkContext);
		if (!success) {
			return -3;
		}

		final Handler doneHandler;
		try {
			doneHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message message) {
					runnable.done(message.what);
				}			
			};			
			
		} catch (Throwable th) {
			th.printStackTrace();
			
			releaseContextPending(sdkContext);			
			return -11;				
		}

		try {
			Thread thread = new Thread() {
                @Override
                public void run() {
                    int returnValue = runnable.execute();

                    waitTask(pendingTask);

                    // Lock 1 해제와 done()의 동기화를 위해
                    // Lock 1 -> done() 실행 식으로 처리하기 위한 패턴
                    releaseContextPending(sdkContext);

                    // The return value travels as the message's what field, and handleMessage
                    // passes it to done.
                    doneHandler.sendEmptyMessage(returnValue);
                }
            };
			thread.start();
			
		} catch (Throwable th) {
			th.printStackTrace();
			
			releaseContextPending(sdkContext);			
			return -11;				
		}

		return 1;
	}
	
	private void waitTask(PrePendingTask prePendingTask) {
		if (prePendingTask == null) {
			return;
		}
		
		CountDownLatch lock = prePendingTask.getLock(); 
		// A missing latch, or one already counted down, skips waiting. An interrupted await prints
		// the trace and continues as if the latch were released.
		if (lock == null || lock.getCount() == 0) {
			return;
		}
		
		try {
			lock.await();
			
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}	
	

	/**
	 * @return 구현 로직 실행 가능 리턴 값을 반환한다.<br>
	 *         false : 실행 불가능 상태<br>
	 *         true : 실행 가능 상태
	 */
	private boolean setContextPending(SDKContext context) {
		// A null context has no pending state, so the task may always run.
		if (context == null) {
			return true;
		}
				
		if (context.isPending() == true) {
			return false;
		}
		
		context.setStatePending(true);
		
		return true;
	}
	
	private void releaseContextPending(SDKContext context) {
		if (context == null) {
			return;
		}
		
		context.setStatePending(false);
	}
	
	public static interface TaskRunnable {
		public void done(int previousReturnValue);
		public int execute();
	}		
}
