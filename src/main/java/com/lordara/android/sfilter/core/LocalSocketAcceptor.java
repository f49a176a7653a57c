/*
 * Opens a listening server socket and hands out its accepted connections. The constructor binds
 * the requested port, or a random one when given -1, and redraws a port after a bind failure when
 * allowed. Drawn ports go into a static list shared by all instances, so a number is not drawn
 * twice.
 */
package com.lordara.android.sfilter.core;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

public class LocalSocketAcceptor implements SocketAcceptor {
	
	private int port = -1;
	private ServerSocket serverSocket = null;
	private boolean closed = false;
	private boolean started = false;
	private static ArrayList usedPorts = new ArrayList();
	public LocalSocketAcceptor() throws IOException {
		this(-1, true);
	}

	public LocalSocketAcceptor(int port) throws IOException {
		this(port, true);
	}
	/**
	 * Requested port -1 means random; with canRandom false a BindException propagates instead of
	 * redrawing.
	 */
	public LocalSocketAcceptor(int port, boolean canRandom) throws IOException {
		setPort(port);
		boolean canContinue = false;
		boolean finished = false;
		if (getPort() == -1) {
			port = getRandPort();
		} else {
			port = getPort();
		}
		int tryCount = 0;
		while (!finished) {
			// At most 20 bind attempts are made, after which the loop ends.
			if (tryCount >= 20) {
				break;
			} else {
				tryCount++;
			}

			try {
				// Backlog is 10; the port field is updated only once the bind succeeds.
				serverSocket = new ServerSocket(port, 10);
				setPort(port);
				finished = true;
			} catch (BindException bex) {
				if (!canRandom) {
					throw bex;
				} else {
					port = getRandPort();
					continue;
				}
			} catch (IOException e) {
				throw e;
			}
		}
	}
	
	
	/**
	 * 랜덤 포트 생성
	 * 
	 * 기존 획득 포트 실패 시 새로운 포트 획득 로직이 수행한다.
	 * 반복 수행을 방지하기 위하여 기존에 포함된 포트인지 체크한다.
	 * 
	 * @param cnt 반복 호출 횟수
	 */
	private int generateRandomPort(int cnt)
	{
		// 난수 생성 실패 시 사용할 기본 포트
		int port = 11000 + usedPorts.size();
	

		try 
		{
			SecureRandom prng = SecureRandom.getInstance("SHA1PRNG");
			// nextInt(60000) yields 0 to 59999; values below 11000 are shifted up, so 500 becomes
			// 11500.
			port = prng.nextInt(60000);

			if(port > 60000)
			{
				port = port % 60000;
				if(port < 11000)
				{
					port += 11000;
				}
			}
			else if (port < 11000)
			{
				port += 11000;
			}
		}
		catch (NoSuchAlgorithmException e)
		{
			System.out.println("SecureRandom retry count : " + cnt);
			
			// At the fifth retry it falls back to java.util.Random over 11000 to 59999.
			if(cnt == 5)
			{
				//무한 콜 방지 
				Random rand = new Random();
				port = rand.nextInt(49000) + 11000; 
			}
			else if(cnt > 5)
			{
				//max call
				throw new RuntimeException(e);
			}
			else
			{
				port = generateRandomPort(cnt + 1);
				cnt = cnt + 1; 
			}
		}
		catch (Exception e) 
		{
			//예외적 방어 로직
			e.printStackTrace();
		}

		//이미 존재하는 포트 번호가 아닌지 확인
		if(usedPorts.contains(port))
		{
			// A port already in the shared list is redrawn with the same count.
			return generateRandomPort(cnt);
		}
		else
		{
			usedPorts.add(port);
		}
		
		return port;
	}

	public synchronized Socket accept() throws IOException {
		return this.serverSocket.accept();
	}

	public void close() throws IOException {
		this.serverSocket.close();
	}

	public int getPort() {
		return this.port;
	}

	/**
	 * 랜덤 포트를 생성한다.
	 */
	protected int getRandPort() {
		return generateRandomPort(0);
	}

	protected void setPort(int port) {
		this.port = port;
	}
}
