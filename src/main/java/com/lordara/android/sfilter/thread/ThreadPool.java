package com.lordara.android.sfilter.thread;

/**
 * 고정된 수의 작업 스레드를 갖는 스레드 풀.
 */
public class ThreadPool {

	private ThreadPoolItem[] items;
	private String name;
	private boolean started = false;

	public ThreadPool(int count, String name) {
		this.name = name;
		this.items = new ThreadPoolItem[count];
	}

	public synchronized void startPool() {
		if (started)
			return;
		for (int i = 0; i < items.length; i++) {
			items[i] = new ThreadPoolItem(i, name);
			items[i].start();
		}
		started = true;
	}

	public synchronized void stopPool() {
		if (!started)
			return;
		for (int i = 0; i < items.length; i++) {
			items[i].shutdown();
		}
		started = false;
	}

	/**
	 * 유휴 스레드 하나를 예약하여 반환한다.
	 * @throws ThreadPoolException 유휴 스레드가 없거나 풀이 구동되지 않은 경우
	 */
	public synchronized ThreadPoolItem getIdle() throws ThreadPoolException {
		if (!started)
			throw new ThreadPoolException(name + " is not started");
		for (int i = 0; i < items.length; i++) {
			if (items[i].reserve())
				return items[i];
		}
		throw new ThreadPoolException("No idle thread in " + name);
	}
}
