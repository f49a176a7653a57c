package com.lordara.android.sfilter.thread;

/**
 * 스레드 풀의 작업 스레드.
 * 유휴 상태로 대기하다가 setRunnable 로 작업이 설정되고 awake 가 호출되면 작업을 한 번 수행한 뒤 다시 유휴 상태가 된다.
 */
public class ThreadPoolItem extends Thread {

	private int index;
	private Runnable runnable = null;
	private boolean idle = true;
	private boolean reserved = false;
	private boolean running = true;

	ThreadPoolItem(int index, String name) {
		super(name + "-" + index);
		this.index = index;
		setDaemon(true);
	}

	/**
	 * 풀 안에서의 순번. 프록시는 이 순번으로 요청 처리기를 고른다.
	 */
	public int getIndex() {
		return index;
	}

	public synchronized void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	/**
	 * 설정된 작업을 수행하도록 스레드를 깨운다.
	 */
	public synchronized void awake() {
		idle = false;
		notifyAll();
	}

	/**
	 * 유휴 상태이면 예약하고 true 를 반환한다.
	 */
	synchronized boolean reserve() {
		if (!running || !idle || reserved)
			return false;
		reserved = true;
		return true;
	}

	synchronized void shutdown() {
		running = false;
		notifyAll();
		interrupt();
	}

	@Override
	public void run() {
		while (true) {
			Runnable job;
			synchronized (this) {
				while (running && idle) {
					try {
						wait();
					} catch (InterruptedException e) {
						if (!running)
							return;
					}
				}
				if (!running)
					return;
				job = runnable;
			}

			try {
				if (job != null)
					job.run();
			} catch (Throwable th) {
				th.printStackTrace();
			} finally {
				synchronized (this) {
					runnable = null;
					idle = true;
					reserved = false;
				}
			}
		}
	}
}
