/*
 * Measures wall-clock time for named sections of work with System.nanoTime, relative to the moment
 * begin() was called. begin() clears the previous run. set(name) opens an entry, end(name) closes
 * it and appends it to the ordered result list, and pivot(name) does both at once to mark an
 * instant. finish() freezes the total, and toString() or printAll() format every closed entry
 * against it. Instances come from a shared default, from a registry keyed by name, or from the
 * constructor. The trigger overloads act only when that trigger was added beforehand.
 */
package com.garvarel.bigcore.util;

import java.util.HashMap;
import java.util.Vector;

public class Profiler {

	/**
	 * One timing entry, all in nanoseconds: time is the raw nanoTime at set, begin is the offset
	 * of set from begin(), result is the duration from set to end, spend is the offset of end from
	 * begin(), and sequence is its index in result when it was closed.
	 */
	public class Info {
		public String name;
		public boolean pivot;
		public long begin;
		public long time;
		public long spend;
		public long result;
		public int sequence;
		public long beginTxBytes;
		public long beginRxBytes;
		public Info(String _name) {
			name = _name;
			pivot = false;
		}
	}
	
	/**
	 * Created lazily by the no-argument getProfiler(); volatile so the double-checked locking
	 * there publishes a fully built instance.
	 */
	private static volatile Profiler uniqueInstance = null;
	/**
	 * Filled on demand by getProfiler(String); calling registerProfiler again with the same name
	 * replaces the earlier instance.
	 */
	private static volatile HashMap<String, Profiler> profilers = new HashMap<String, Profiler>(); 
	private static volatile boolean defaultForceLogging = false;

	/**
	 * nanoTime taken at begin(); every offset is measured from it, and it is 0 until begin() runs.
	 */
	public long partTime;
	public Vector<Info> result = new Vector<Info>();
	/**
	 * Holds open and closed entries by name; a second set or pivot with the same name replaces the
	 * earlier entry.
	 */
	public HashMap<String, Object> infos = new HashMap<String, Object>();
	/**
	 * Only the keys matter; a trigger counts as present when it maps to any value.
	 */
	public HashMap<String, Object> triggers = new HashMap<String, Object>();
	
	public boolean progressLogEnabled = false;
	public boolean forceLogging = false;
	public String name = "";
	/**
	 * Run length in seconds after finish(); -1 means not finished, and the reports then use the
	 * time elapsed so far.
	 */
	public double total = -1;
	
	public boolean isBegin = false;
	
	/**
	 * Copies the class-wide default at construction, so setDefaultForceLogging affects only
	 * profilers created afterwards.
	 */
	public Profiler() {
		forceLogging = defaultForceLogging;
	}
	
	public static void setDefaultForceLogging(boolean value) {
		defaultForceLogging = value;
	}
	
	public static Profiler getProfiler() {
		if (uniqueInstance == null) {
			synchronized(Profiler.class) {
				if (uniqueInstance == null) {
					uniqueInstance = new Profiler();
				}
			}
		}
		return uniqueInstance;
	}
	
	public static void registerProfiler(String name) {
		Profiler newProfiler = new Profiler();
		newProfiler.name = name;
		profilers.put(name, newProfiler);
	}
	
	public static void removeProfiler(String name) {
		profilers.remove(name);
	}
	
	/**
	 * Registers a profiler on the first request for a name, so this overload never returns null.
	 */
	public static Profiler getProfiler(String name) {
		if (profilers.get(name) == null) registerProfiler(name);
		return profilers.get(name);
	}
	
	public void setProgressLogEnabled(boolean enable) {
		progressLogEnabled = enable;
	}
	
	public void begin()
	{
		isBegin = true;
		total = -1;
		// Drops all entries of the previous run, so later reports show only the new run.
		result.removeAllElements();
		infos.clear();
		triggers.clear();
		
		partTime = System.nanoTime();
		if (progressLogEnabled) {
			if (forceLogging) Log.i("PROFILER", "<PROFILER> -- [BEGIN]");
			else Log.d("<PROFILER> -- [BEGIN]");
		}
	}
	
	public void addTrigger(String trigger) {
		triggers.put(trigger, "");
	}
	
	public void removeTrigger(String trigger) {
		triggers.remove(trigger);
	}
	
	public boolean containTrigger(String trigger) {
		if (triggers.get(trigger) == null) return false;
		else return true;
	} 
	
	public void set(String name)
	{
		
		Info info = new Info(name);
		info.time = System.nanoTime();
		info.begin = System.nanoTime()-partTime;
		infos.put(name, info);
		
		if (progressLogEnabled) {
			double key = info.begin;
			String timeStringEx = String.format("<PROFILER> -- [SET] [" + name + "] %4.5f", key/1000000000.0d);
			if (forceLogging) Log.i("PROFILER", timeStringEx);
			else Log.d(timeStringEx);
		}
	}
	
	/**
	 * Does nothing unless the trigger was added with addTrigger; each overload that takes a
	 * trigger uses the same guard.
	 */
	public void set(String name, String trigger) {
		if (triggers.get(trigger) == null) return;
		set(name);
	}
	
	/**
	 * Opens and closes the entry at once, so its measured duration is near zero and the reports
	 * print it as 0.
	 */
	public void pivot(String name) {
		Info info = new Info(name);
		info.time = System.nanoTime();
		info.begin = System.nanoTime()-partTime;
		info.pivot = true;
		infos.put(name, info);
		end(name);
	}
	
	public void pivot(String name, String trigger) {
		if (triggers.get(trigger) == null) return;
		pivot(name);
	}
	
	public Info getInfo(String name)
	{
		return (Info)infos.get(name); 
	}
	
	/**
	 * Ignored for names that were never set. A second call for the same name updates that entry
	 * and appends it to result again.
	 */
	public void end(String name)
	{
		Info info = getInfo(name);
		if (info == null) return;
		// Example: set at 0.2 s after begin() and end at 0.5 s gives result 0.3 s and spend 0.5 s,
		// both stored in nanoseconds.
		info.result = System.nanoTime() - info.time;
		info.spend = System.nanoTime() - partTime;
		info.sequence = result.size();
		result.add(info);
		
		if (progressLogEnabled) {
			double key = info.result;
			double key2 = info.spend;
			double key3 = info.begin;
			key /= 1000000000.0d;
			key2 /= 1000000000.0d;
			key3 /= 1000000000.0d;
			if (info.pivot) {
				String timeStringEx = String.format("<PROFILER> -- [PVT] [" + name + "] %4.5f", key3);
				if (forceLogging) Log.e("PROFILER", timeStringEx);
				else Log.e(timeStringEx);
			} else {
				String timeStringEx = String.format("<PROFILER> -- [END] [" + name + "] %4.5f (%4.5f)", key2, key);
				if (forceLogging) Log.e("PROFILER", timeStringEx);
				else Log.e(timeStringEx);
			}
		}
	}
	
	public void end(String name, String trigger) {
		if (triggers.get(trigger) == null) return;
		end(name);
	}
	
	/**
	 * Fixing total here gives later reports a stable denominator instead of the time at which they
	 * run.
	 */
	public void finish()
	{
		isBegin = false;
		long spend = System.nanoTime() - partTime;
		total = spend / 1000000000.0d;
	}
	
	/**
	 * Builds the same report as printAll without logging it, and also clears isBegin.
	 */
	public String toString() {
		isBegin = false;
		
		double spend;
		if (total == -1) {
			spend = (double)(System.nanoTime() - partTime);
			spend /= 1000000000.0d;
		} else {
			spend = total;
		}
		
		StringBuffer output = new StringBuffer();
		
		int i;
		
		// 스트링 패딩을 위해 사용
		int maxNameLength = 0;
		// The first pass finds the longest name, so the second pass can pad every name to the same
		// width.
		for(i = 0; i < result.size(); i++)
		{
			Info info = result.get(i);
			if (info.name.length() > maxNameLength) maxNameLength = info.name.length();
		}
		
		for(i = 0; i < result.size(); i++)
		{
			Info info = result.get(i);
			output.append(toString(info.name, maxNameLength, spend)+"\n");
		}
		
		output.append("<PROFILER> -- [TOTAL] " + spend);
		return output.toString();
	}
	
	public String toString(String name) {
		return toString(name, 0, 0);
	}
	
	/**
	 * Looks the entry up by name and returns "" for unknown names. A non-zero spend adds the share
	 * of the run, e.g. a 0.3 s entry in a 1.0 s run prints 0.30000(0.3000) (0.20000 ~ 0.50000).
	 * toString(name) passes 0, so the share and the padding are left out.
	 */
	public String toString(String name, int nameLength, double spend) {
		Info info = getInfo(name);
		if (info == null) return "";
		double resultKey = info.result;
		double beginKey = info.begin;
		double endKey = info.spend;
		resultKey /= 1000000000.0d;
		beginKey /= 1000000000.0d;
		endKey /= 1000000000.0d;
		
		StringBuffer processName = new StringBuffer(name);
		
		int rx = nameLength - processName.length();
		if (rx < 0) rx = 0;
		for(int i = 0; i < rx; i++) processName.append(" ");
		if (info.pivot == true) {
			String timeStringEx = "";
			// For pivots both ends of the range are the same offset, and the duration is printed
			// as zero.
			if (spend != 0) timeStringEx = String.format("<PROFILER> -- [PVT] [" + processName + "] %4.5f(%1.4f) (%4.5f ~ %4.5f)", (double)0, 0.00d, beginKey, beginKey);
			else timeStringEx = String.format("<PROFILER> -- [PVT] [" + processName + "] %4.5f (%4.5f ~ %4.5f)", (double)0, beginKey, beginKey);
			return timeStringEx;
		} else {
			String timeStringEx = "";
			if (spend != 0) timeStringEx = String.format("<PROFILER> -- [END] [" + processName + "] %4.5f(%1.4f) (%4.5f ~ %4.5f)", resultKey, resultKey/spend, beginKey, endKey);
			else {
				timeStringEx = String.format("<PROFILER> -- [END] [" + processName + "] %4.5f (%4.5f ~ %4.5f) rx : ", resultKey, beginKey, endKey);
			}
			return timeStringEx;
		}
	}
	
	public void print(String name) {
		Info info = getInfo(name);
		if (info == null) return;
		if (forceLogging) Log.d("PROFILER", toString(info.name));
		else Log.d(toString(info.name));
	}
	
	public void print(String name, String trigger) {
		if (triggers.get(trigger) == null) return;
		print(name);
	}
	
	/**
	 * Produces the same report as toString(), ending with a newline after the total, and logs it
	 * between two header lines that carry this profiler's name.
	 */
	public void printAll() {
		isBegin = false;
		double spend;
		if (total == -1) {
			spend = (double)(System.nanoTime() - partTime);
			spend /= 1000000000.0d;
		} else {
			spend = total;
		}
		
		StringBuffer output = new StringBuffer();
		
		// 스트링 패딩을 위해 사용
		int maxNameLength = 0;
		for(int i = 0; i < result.size(); i++)
		{
			Info info = result.get(i);
			if (info.name.length() > maxNameLength) maxNameLength = info.name.length();
		}
		
		for(int i = 0; i < result.size(); i++)
		{
			Info info = result.get(i);
			output.append(toString(info.name, maxNameLength, spend)+"\n");
		}
		output.append("<PROFILER> -- [TOTAL] " + spend + "\n");
		if (forceLogging) {
			Log.d("PROFILER", "<----------------------------PROFILER("+name+")---------------------------->");
			Log.d("PROFILER", output.toString());
			Log.d("PROFILER", "<----------------------------PROFILER("+name+")---------------------------->");
		} else {
			Log.d("<----------------------------PROFILER("+name+")---------------------------->");
			Log.d(output.toString());
			Log.d("<----------------------------PROFILER("+name+")---------------------------->");
		}
	}
	
	public void printAll(String trigger) {
		if (triggers.get(trigger) == null) return;
		printAll();
	}
}
