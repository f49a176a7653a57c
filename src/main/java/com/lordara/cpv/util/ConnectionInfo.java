package com.lordara.cpv.util;

import java.net.Socket;

/**
 * 연결 정보를 관리하기 위한 클래스이다.
 *
 */
public class ConnectionInfo extends Thread
{
	/** 연결 정보 에 소켓 */
	private Socket socket = null;
	/** 연결 생성 시간 */
	private long creationTime = -1;
	/** 연결 시도 시간 */
	private long trialTime = 0;
	/** IP 주소 */
	private String ipAddr = null;
	/** port */
	private int    port = 0;
	
	/**
	 * 생성자 <br><br>
	 *
	 * @param ip IP 주소
	 * @param p port
	 */
	public ConnectionInfo(String ip, int p)
	{
		ipAddr = ip;
		port   = p;
	}

	/**
	 * 연결 정보를 모두 삭제한다.
	 */
	public void destory()
	{
		try
		{
			if( socket != null )
				socket.close();
		}
		catch( Exception excp ) {}
		
		socket        = null;
		creationTime  = 0;
		ipAddr        = null;
		port          = 0;
	}
	
	/**
	 * 소켓 연결 시간을 반환한다.
	 * <br><br>
	 *
	 * @return long 소켓 생성시 시간
	 */
	public long getCreationTime()
	{
		return creationTime;
	}
	
	/**
	 * 소켓 연결 정보를 반환한다.
	 * <br><br>
	 *
	 * @return String 소켓연결 정보
	 */
	public String getHostInfo()
	{
		return ipAddr + ":" + port;
	}
	
	/**
	 * 소켓 생성시 설정한 IP 주소를 반환한다.
	 * <br><br>
	 *
	 * @return String 소켓 생성시 설정한 IP 주소
	 */
	public String getIPAddr()
	{
		return ipAddr;
	}
	
	/**
	 * 소켓 생성시 설정한 port 를 반환한다.
	 * <br><br>
	 *
	 * @return int 소켓 생성시 설정한 port 주소
	 */
	public int getPort()
	{
		return port;
	}
	
	/**
	 * 소켓을 반환한다. <br>
	 * 소켓의 사용 유효성(시간초과등)를 검증하고 반환한다.
	 * 
	 * @return Socket 새로 생성된 소켓이 반환 없다면 null 
	 */
	public Socket getSocket()
	{
		Socket preserve = null;

		if( socket != null )
		{
			if( isValid() )
			{
				preserve     = socket;
				
				socket       = null;
				creationTime = 0;
				ipAddr       = null;
				port         = 0;
			}
			else
			{
				destory();
			}
		}

		return preserve;
	}
	
	/**
	 * 소켓의 트라이얼 시간을 반환한다.
	 * 
	 * @return long 소켓의 트라이얼 시간
	 */
	public long getTrialTime()
	{
		return trialTime;
	}
	
	/**
	 * 소켓의 유효시간을 반환한다.
	 * 
	 * @return long 소켓의 유효시간
	 */
	public long getValidTime()
	{
		// Time left in ms. Example: an alive time of 30 s and a socket made 10 000 ms ago gives 20
		// 000.
		long vTime = creationTime + SocketManager.getSocketAliveTime() * 1000 - System.currentTimeMillis();
		return vTime < 0 ? 0 : vTime;
	}

	
	/**
	 * 설정이 완료된 연결 정보정보를 바탕으로 소켓을 생성한다.
	 */
	public void init()
	{
		// Set before start() so callers can measure how long the connection attempt has been
		// running.
		trialTime = System.currentTimeMillis();
		
		start();
	}
	
	/**
	 * 소켓 생성이 아직 시도되지 않았는지의 여부를 반환한다.
	 * 
	 * @return boolean 소켓 생성이 끝나지 않았으면 true, 그렇지 않으면 false.
	 */
	public boolean isReady()
	{
		return creationTime < 0;
	}
	
	/**
	 * 소켓이 유효한지의 여부를 반환한다.
	 * 
	 * @return boolean 소켓이 유효하면 true, 소켓이 유효하기 않거나 생성되지 않았으면 false.
	 */
	public boolean isValid()
	{
		return ( creationTime > 0 && getValidTime() > 0 );
	}
	
	/**
	 * 소켓을 생성하고, 실패하면 연결 정보를 모두 삭제한다.
	 */
	public void run()
	{
		try
		{
			// Linger on with 0 makes close() reset the connection at once instead of waiting.
			socket = new Socket( ipAddr, port );
			socket.setSoLinger( true, 0 );
			
			// Written only after a connect succeeds; a failure sets 0, so isReady() turns false
			// either way.
			creationTime = System.currentTimeMillis();
		}
		catch( Exception excp )
		{
			socket       = null;
			
			creationTime = 0;
			ipAddr       = null;
			port         = 0;
		}
	}
}
