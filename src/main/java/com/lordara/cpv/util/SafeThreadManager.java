package com.lordara.cpv.util;

import java.util.Vector;

/**
 * thread를 관리하기 위한 클래스이다.
 *
 */
public class SafeThreadManager extends SafeThread
{
	/**생성된 SafeThread를 관리하는 vector*/
	private static Vector threadList = new Vector();
	/**SafeThreadManager instance */
	private static SafeThreadManager tm = null;

	/**SafeThreadManager 를 중지시키기 위한 변수 */
	protected boolean stop = false;	

	/** 
	 * threadList 에 SafeThread 추가한다.
	 * @param thread threadList 에 추가할 SafeThread 
	 */
	public static void addThread(SafeThread thread)
	{
		threadList.add(thread);
	}
	
	/** 
	 * 등록된 thread 를 모두 중지하고 목록을 비운다. 
	 */
	public static void allStop()
	{
		// Thread.stop() is forced and may be unsupported on newer runtimes; that failure is
		// swallowed and the list is still cleared.
		for(int i=0; i<threadList.size(); i++)
		{
			Thread t = (Thread)threadList.elementAt(i);
			
			if(t != null)
			{
				try
				{
					t.stop();
				}
				catch(Exception e)
				{
				}
			}
		}
		
		threadList.clear();
	}

	/**
	 * 오래된 SafeThreadManager 를 삭제하고 새로운 SafeThreadManager 를 추가한다.
	 */
	public static void startManager()
	{
		// The old manager is told to stop, and after 1.5 s, one loop period, it has normally
		// exited. destroy() may throw, and the exception skips tm = null, but tm is replaced below
		// anyway.
		if(tm != null && tm.stop == false)
		{
			try
			{
				tm.stop = true;
				sleep(1500);
				tm.destroy();
				tm = null;
			}
			catch(Exception ex)
			{
			}
		}
		tm = new SafeThreadManager();
		tm.setName("Safe Thread Manager");
		tm.stop = false;
		tm.start();
	}

	/**
	 * SafeThreadManager 의 활동을 중지시킨다.
	 */
	public static void stopManager()
	{
		// Only raises the flag; the loop ends after its current sleep.
		if(tm != null)
			tm.stop = true;
		
		tm = null;
	}

	/**
	 * SafeThreadManager 를 실행한다. 종료된 thread 를 주기적으로 목록에서 제거한다.
	 */
	public void run()
	{
		while(stop == false)
		{
			synchronized (threadList)
			{
				// Iterates backwards so removing an element does not shift ones not yet checked.
				// addThread() calls Vector.add, which locks the same monitor.
				for(int i=threadList.size()-1; i>=0; i--)
				{
					Thread t = (Thread)threadList.elementAt(i);
					if(t != null && t.isAlive() == false)
						threadList.removeElementAt(i);
				}
			}
			try
			{
				sleep(1500);
			}
			catch(Exception ex)
			{
			}
		}
	}
}
