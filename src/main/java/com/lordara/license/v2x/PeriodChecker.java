/*
 * Decides whether a check for a given entry should run now, by one mode: once per runtime, on
 * every call, after a number of hours, days or months has passed, or by random chance. Entries
 * must first be registered with putHistroy, because isNeedCheck returns true for any entry it has
 * not seen. The once-flag and the last-check time belong to the whole instance, so all registered
 * entries share them. isNeedCheck reads and updates them while holding the lock on history.
 */
package com.lordara.license.v2x;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Random;

final class PeriodChecker {
	/**
	 * These are the mode codes held in CHECK_MODE. A mode of -1, or any other value not listed
	 * here, makes isNeedCheck return false for registered entries.
	 */
	static final int        RTIME_ONCE_CHECK    = 1;
	static final int        EVERY_TIME_CHECK    = 2;
	static final int        HOUR_TIME_CHECK     = 3;
	static final int        DAY_TIME_CHECK      = 4;
	static final int        MONTH_TIME_CHECK    = 5;
	static final int        PROBABILITY_CHECK   = 7;

	    boolean        RUNTIME_CHECK_ONCE  = false;
	    HashSet        history             = new HashSet();
	    int            CHECK_MODE          = -1;
	    int            PARAM               = -1;
	    Calendar       lastCheckDate       = null;

	PeriodChecker(int mode, int param)
	{
		init(mode, param);
	}

	/**
	 * Parses specs such as "once", "everytime", "hour:2", "day:7", "month:1" or "prob:10". An
	 * unmatched spec leaves both mode and param at -1. A non-numeric suffix makes parseInt throw
	 * NumberFormatException.
	 */
	PeriodChecker(String spec)
	{
		if(spec.equals("once"))
		{
			CHECK_MODE = RTIME_ONCE_CHECK;
		}
		else if(spec.equals("everytime"))
		{
			CHECK_MODE = EVERY_TIME_CHECK;
		}
		else if(spec.startsWith("hour:"))
		{
			CHECK_MODE = HOUR_TIME_CHECK;
			PARAM = Integer.parseInt(spec.substring("hour:".length()));
		}
		else if(spec.startsWith("day:"))
		{
			CHECK_MODE = DAY_TIME_CHECK;
			PARAM = Integer.parseInt(spec.substring("day:".length()));	
		}
		else if(spec.startsWith("month:"))
		{
			CHECK_MODE = MONTH_TIME_CHECK;
			PARAM = Integer.parseInt(spec.substring("month:".length()));		
		}
		else if(spec.startsWith("prob:"))
		{
			CHECK_MODE = PROBABILITY_CHECK;
			PARAM = Integer.parseInt(spec.substring("prob:".length()));		
		}	
		init(CHECK_MODE, PARAM);
	}

	private void updateDate()
	{
		this.lastCheckDate = Calendar.getInstance();
	}

	protected void init(int mode, int param)
	{
		setMode(mode);
		setParam(param);
	}

	public boolean isNeedCheck(String entry)
	{
		boolean bRet = true;
		synchronized(history)
		{
		    // an entry not yet in the history always needs checking
			if(!history.contains(entry)) return true;		
			switch(CHECK_MODE)
			{
				case RTIME_ONCE_CHECK :
					if ( RUNTIME_CHECK_ONCE == false) {
						RUNTIME_CHECK_ONCE = true;
						bRet = true;
					}
					else {
						bRet = false;
					}
					break;
        		case EVERY_TIME_CHECK :
                    bRet = true;
                    break;
				case HOUR_TIME_CHECK :
					if( lastCheckDate == null ) {
						updateDate();
						bRet = true;
					}
					else
					{
						Calendar currentDate = java.util.Calendar.getInstance();
						// Moves the clock back PARAM hours to get a cutoff. With PARAM 2, a last
						// check at 10:00 and the time now 12:30, the cutoff is 10:30. The last
						// check is before it, so the check runs and the interval starts again.
						currentDate.add(Calendar.HOUR_OF_DAY, -PARAM);
						if(lastCheckDate.before(currentDate)) {
							updateDate();
							bRet = true;
						}
						else
						{
							bRet = false;
						}
					}
					break;
				case DAY_TIME_CHECK :
					if( lastCheckDate == null ) {
						updateDate();
						bRet = true;
					}
					else
					{
						Calendar currentDate = java.util.Calendar.getInstance();
						currentDate.add(Calendar.DAY_OF_YEAR, -PARAM);
						if(lastCheckDate.before(currentDate)) {
							updateDate();
							bRet = true;
						}
						else
						{
							bRet = false;
						}
					}
					break;
				case MONTH_TIME_CHECK :
					if( lastCheckDate == null ) {
						updateDate();
						bRet = true;
					}
					else
					{
						Calendar currentDate = java.util.Calendar.getInstance();
						currentDate.add(Calendar.MONTH, -PARAM);
						if(lastCheckDate.before(currentDate)) {
							updateDate();
							bRet = true;
						}
						else
						{
							bRet = false;
						}
					}
					break; 
				case PROBABILITY_CHECK :
					// Makes a fresh Random seeded from the clock. nextInt needs PARAM above zero.
					// With "prob:10" the draw is one of 0..9, so a draw of 1 gives true on about
					// one call in ten.
					Random r = new Random();
					r.setSeed(System.currentTimeMillis());
					if( r.nextInt(PARAM) == 1 ) {
					    bRet = true;
					} 
					else {
					    bRet = false;
					}		
					break;
				default :
					bRet = false;
			}
		}
		return bRet;
	}

	/**
	 * Registers an entry, so later isNeedCheck calls apply the mode instead of returning true at
	 * once.
	 */
	public void putHistroy(String item)
	{
		synchronized(history)
		{
			if(!history.contains(item))
			{
				history.add(item);
			}
		}
	}

	public void setMode(int mode) {
		this.CHECK_MODE = mode;
	}

	public void setParam(int param) {
		this.PARAM = param;
	}
}
