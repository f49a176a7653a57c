package com.lordara.core.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * SNTP(RFC 4330) 클라이언트. 타임서버의 현재 시각을 읽는다.
 */
public class TimeServerClient {
	/** 1900-01-01 부터 1970-01-01 까지의 초 */
	private static final long OFFSET_1900_TO_1970 = 2208988800L;

	private String server;
	private int port;
	private DatagramSocket socket;

	public TimeServerClient(String server, int port) throws SocketException {
		this.server = server;
		this.port = port;
		this.socket = new DatagramSocket();
		this.socket.setSoTimeout(5000);
	}

	/**
	 * 타임서버의 현재 시각(1970-01-01 부터의 밀리초)을 반환한다. 실패하면 0 을 반환한다.
	 */
	public long getTimefromTimeServer() {
		try {
			byte[] buf = new byte[48];
			// LI 0, VN 3, Mode 3 (client)
			buf[0] = 0x1b;
			InetAddress address = InetAddress.getByName(server);
			socket.send(new DatagramPacket(buf, buf.length, address, port));
			DatagramPacket response = new DatagramPacket(buf, buf.length);
			socket.receive(response);
			// Transmit Timestamp: offset 40, 32-bit seconds and 32-bit fraction
			long seconds = readUnsigned32(buf, 40);
			long fraction = readUnsigned32(buf, 44);
			return (seconds - OFFSET_1900_TO_1970) * 1000L + (fraction * 1000L >>> 32);
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		} finally {
			socket.close();
		}
	}

	private static long readUnsigned32(byte[] b, int off) {
		return ((long) (b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16)
			| ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
	}
}
