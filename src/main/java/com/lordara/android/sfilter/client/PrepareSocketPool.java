/*
 * Keeps sockets to one remote address connected ahead of use. A background thread opens
 * threadCount connections, sleeps cleanupIntervalMillis, closes whatever is still in the stack,
 * and repeats.
 */
package com.lordara.android.sfilter.client;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Stack;

@Deprecated
public class PrepareSocketPool {
	boolean running = false;

	int threadCount = 1;
	int cleanupIntervalMillis = 5000;
	InetSocketAddress remoteAddress = null;
	int connectTimeout = 0;

	Stack<Socket> pool = null;

	private Thread workerThread = null;

	public PrepareSocketPool(InetSocketAddress remoteAddress, int connectTimeout) {
		this.remoteAddress = remoteAddress;
		this.connectTimeout = connectTimeout;
		pool = new Stack<Socket>();
		running = true;

		workerThread = new Thread() {
			@Override
			public final void run() {
				while (running) {
					for (int i = 0; i < threadCount; i++) {

						try {
							Socket socket = new Socket();
							socket.bind(new InetSocketAddress(0));
							socket.connect(PrepareSocketPool.this.remoteAddress, PrepareSocketPool.this.connectTimeout);
							pool.push(socket);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					try {
						Thread.sleep(cleanupIntervalMillis);
						// Reached only if the sleep completes. An interrupt skips this cleanup and
						// goes straight to opening new sockets.
						while (pool.size() > 0) {
							pool.pop().close();
						}
					} catch (InterruptedException e) {

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		workerThread.start();
	}

	/**
	 * Returns null when the stack is empty, because the pop exception is swallowed. Taking a
	 * socket interrupts the worker so it refills the stack early.
	 */
	public Socket getSocket() throws IOException {
		Socket socket = null;

		try {
			socket = pool.pop();
		} catch (Exception e) {

		}

		if (socket != null) {
			workerThread.interrupt();
		}

		return socket;
	}
}
