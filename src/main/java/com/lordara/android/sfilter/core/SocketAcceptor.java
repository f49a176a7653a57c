package com.lordara.android.sfilter.core;

import java.io.IOException;
import java.net.Socket;

/**
 * 프록시가 연결을 받는 소켓 수신기.
 */
public interface SocketAcceptor {

	public Socket accept() throws IOException;

	public void close() throws IOException;

	public int getPort();
}
