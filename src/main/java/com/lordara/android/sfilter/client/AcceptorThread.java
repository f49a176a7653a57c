package com.lordara.android.sfilter.client;

import com.lordara.android.sfilter.core.LocalSocketAcceptor;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.thread.ThreadPoolItem;

import java.net.Socket;
import java.net.SocketException;

/**
 * 클라이언트 요청 대기를 위한 중계 스레드. 
 * 로컬 소켓으로 연결을 받아 유휴 처리 스레드에 연결된 소켓을 전달한다.
 */
final class AcceptorThread extends Thread{
	
	private SHTTPClientProxy proxy;
	
	AcceptorThread(SHTTPClientProxy proxy){
		super();
		this.proxy = proxy;
	}

	@Override
	public final void run() {
		// 프록시 실행 중
		SHTTPRequestProcessor proc;
		ThreadPoolItem poolItem;
		Socket socket;

		while (this.proxy.alive == true) {
			try {
				// The acceptor is rebuilt on demand if it is null. Its new port is copied to the
				// client parameters so that broadcast port checks keep matching.
				if(proxy.acceptor == null){
					proxy.acceptor = new LocalSocketAcceptor(proxy.config.getLocalServerPort(), true);
					proxy.client.getParams().setIntParameter("SHTTPLocalProxyPort", proxy.acceptor.getPort());
				}
				socket = this.proxy.acceptor.accept();

				// 로컬 주소에서의 연결인지 검사
				if (!socket.getInetAddress().equals(socket.getLocalAddress())) {
					Logger.debug("connection-block, ip" + socket.getInetAddress()
							+ "(local" + socket.getLocalAddress() + ")");
					socket.close();
					continue; // 다시 요청 받기
				}

				// 최대 100 회까지 유휴 쓰레드 검색
				poolItem = this.proxy.getIdleThread(100, 50);
				// This waits at most 100 tries of 50 ms, about 5 seconds. If no worker becomes
				// free, the connection is closed rather than queued.
				if (poolItem == null) {
					socket.close();
					continue;
				}
				proc = this.proxy.processors[poolItem.getIndex()];
				// 가용 쓰레드에 사용자 지정 runnable, 접속 소켓 설정
				proc.socket = socket;

				// The socket and broadcastMode false are set before awake so the worker serves
				// this socket, not a broadcast request.
				proc.broadcastMode = false;
				poolItem.setRunnable(proc);

				// 설정된 후 최종 작업 요청
				poolItem.awake();

			} catch (SocketException se) {
				se.printStackTrace();
				// 서버 종료에 의해 소켓이 닫힌 경우는 오류로 기록하지 않는다.
				if (!"The system call was cancelled".equals(se.getMessage())) {
					Logger.error("[v1.5.23]SHTTPClientProxy", "run", "acceptError2", se);
				}

				// Any accept failure marks the proxy dead and ends the loop, so no further
				// connections are accepted.
				this.proxy.alive = false;
				break;
			} catch (Exception ex) {
				ex.printStackTrace();
				Logger.error("[v1.5.23]SHTTPClientProxy", "run", "acceptError3", ex);
				this.proxy.alive = false;
				break;
			}
		}// while
	}
}
