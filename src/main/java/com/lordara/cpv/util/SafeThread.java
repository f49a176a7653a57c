package com.lordara.cpv.util;

/**
 * thread를 관리하기 위한 클래스이다.
 * <br><br><br>
 *
 */
public class SafeThread extends Thread
{
	/** SafeThread instance creation time */
	private long creationTime = -1;
	
	/** SafeThread start time */
	private long startTime	  = -1;

	/**
	 * 생성자 <br><br>
	 */
	public SafeThread()
	{
		// Unlike the other constructors, this one does not register with SafeThreadManager, so the
		// manager thread itself stays off the list.
		super();

		creationTime = System.currentTimeMillis();
	}
	
	/**
	 * 생성자<br><br>
	 * 
	 * @param target Runnable
	 */
	public SafeThread(java.lang.Runnable target)
	{
		super(target);

		creationTime = System.currentTimeMillis();
		
		// Registered at construction, not at start, so a thread that is never started stays on the
		// list until allStop().
		SafeThreadManager.addThread(this);
	}
	
	/**
	 * 생성자 <br><br>
	 * 
	 * @param target Runnable
	 * @param name thread name
	 */
	public SafeThread(java.lang.Runnable target, java.lang.String name)
	{
		super(target, name);

		creationTime = System.currentTimeMillis();
		
		SafeThreadManager.addThread(this);
	}

	/**
	 * 생성자 <br><br>
	 * 
	 * @param name thread name
	 */
	public SafeThread(java.lang.String name)
	{
		super(name);

		creationTime = System.currentTimeMillis();
		
		SafeThreadManager.addThread(this);
	}

	/**
	 * 생성자 <br><br>
	 * 
	 * @param group ThreadGroup
	 * @param target Runnable 
	 */
	public SafeThread(java.lang.ThreadGroup group, java.lang.Runnable target)
	{
		super(group, target);

		creationTime = System.currentTimeMillis();
		
		SafeThreadManager.addThread(this);
	}

	/**
	 * 생성자 <br><br>
	 * 
	 * @param group ThreadGroup
	 * @param target Runnable
	 * @param name thread name
	 */
	public SafeThread(java.lang.ThreadGroup group, java.lang.Runnable target, java.lang.String name)
	{
		super(group, target, name);

		creationTime = System.currentTimeMillis();
		
		SafeThreadManager.addThread(this);
	}

	/**
	 * 생성자 <br><br>
	 * 
	 * @param group ThreadGroup
	 * @param name	thread name
	 */
	public SafeThread(java.lang.ThreadGroup group, java.lang.String name)
	{
		super(group, name);

		creationTime = System.currentTimeMillis();
		
		SafeThreadManager.addThread(this);
	}
	
	/**
	 * thread created time
	 * 
	 * @return long thread가 생성된 시간(리턴값은 1970년  1월  1일 기준의 시간(밀리초)으로 리턴된다.)
	 */
	public long getCreationTime()
	{
		return creationTime;
	}

	/**
	 * thread start time
	 * 
	 * @return long thread가 시작시간(리턴값은 1970년  1월  1일 기준의 시간(밀리초)으로 리턴된다.)
	 */
	public long getStartTime()
	{
		return startTime;
	}
	/**
	 * thread 런타임을 시작한다. <br>
	 */
	public void start()
	{
		// Recorded before super.start(), so a second start() call overwrites the time before
		// Thread throws.
		startTime = System.currentTimeMillis();
		
		super.start();
	}

	/**
	 * Thread.destroy() as the Android runtime has it: never implemented, it always throws.
	 */
	public void destroy()
	{
		throw new UnsupportedOperationException();
	}
}
