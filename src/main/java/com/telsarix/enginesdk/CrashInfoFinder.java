/*
 * Matches threads recorded in engine command files against crashes found in the device logcat, and
 * builds per-key crash summaries for reporting. setCrashEngineInfos drives the work once: it
 * gathers thread IDs from every command file, scans the AndroidRuntime error log for Java crashes
 * and the fatal-level log for native signals, and keeps a CrashLog per crashed thread in
 * logcatCrashMap. It then pairs those logs back with each command file's command ID and request
 * time. The results stay in static fields until clearCrashEngineInfo, and getCrashEngineInfos
 * hands out the array, which is null when nothing matched.
 */
package com.telsarix.enginesdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 패턴맞춘 데이터를 통해 crashInfo 생성
 */
class CrashInfoFinder {
	
	/**
	 * Set after the first completed call; clearCrashEngineInfo does not reset it, so later
	 * setCrashEngineInfos calls return at once.
	 */
	private static boolean islogcatCrashMapSetted = false;
	/**
	 * Maps a crashed thread ID to the code and detail parsed from logcat; only threads found in
	 * cmdFileTids get an entry.
	 */
	private static HashMap<Integer, CrashLog> logcatCrashMap;
	
	/**
	 * Group 1 is the logcat PID column and group 2 the TID column of a threadtime line containing
	 * Fatal signal.
	 */
	private static final Pattern PATTERN_NATIVE_CRASH_TID = Pattern.compile("\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.\\d{3}\\s+(\\d+)\\s+(\\d+).*Fatal signal.*");
	/**
	 * Group 1 takes the frame's pc address with leading zeros dropped and group 2 the engine
	 * library name; for a frame with pc 0000a1b4 in libavengine.so, group 1 is a1b4.
	 */
	private static final Pattern PATTERN_NATIVE_CALLSTACK = Pattern.compile(".*#\\d+ pc 0+([0-9a-fA-F]+).*((libEngineManager.so)|(libavengine.so)|(librcengine.so)|(libupdater.so)).*");
	/**
	 * Group 1 is the TID, and group 3 is the dotted class name of the thrown or causing exception,
	 * which is mapped to an error code.
	 */
	private static final Pattern PATTERN_WHAT_EXCEPTION = Pattern.compile("\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.\\d{3}\\s+\\d+\\s+(\\d+).*(AndroidRuntime:\\s+Caused by:\\s+|AndroidRuntime:\\s+)((\\w+\\.)+\\w+):?.*$");
	/**
	 * Group 2 is the frame text after "at " in a Java stack line.
	 */
	private static final Pattern PATTERN_JAVA_CALLSTACK = Pattern.compile("\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.\\d{3}\\s+\\d+\\s+(\\d+).*at (.*)");
	
	private static final String TAG = "CrashInfoFinder";
	private static final String PROCESS_ID_DIR = "pid";
	private static final String FILE_LOGCAT_DUMP = "logcat.txt";
	
	private static Set<Integer> cmdFileTids = null;
	private static CrashEngineInfo[] crashEngineInfos = null;
	private static HashMap<Integer, String[]> commandFileMap = null;

	static synchronized void setCrashEngineInfos(Context context, String pid, HashMap<Integer, String[]> cMap) {
		if (islogcatCrashMapSetted) {
			return;
		}
		
		if (cMap == null || cMap.size() == 0) {
			islogcatCrashMapSetted = true;
			return;
		}
		
		// A null pid leaves all state untouched but still marks the work done. The order below
		// matters: the TID set must exist before either logcat scan consults it, and the Java scan
		// runs first so a native crash on the same thread replaces its entry.
		if (pid != null) {
			logcatCrashMap = new HashMap<Integer, CrashLog>();
			cmdFileTids = new HashSet<Integer>();
			commandFileMap = cMap;
			setCmdFileTids();
			setJavaCrashInfo(pid);
			setNativeCrashInfo(pid);
			setFilteredCrashInfos(context);
		}
		
		islogcatCrashMapSetted = true;
	}
	
	static synchronized void clearCrashEngineInfo() {
		logcatCrashMap = null;
		cmdFileTids = null;
		crashEngineInfos = null;
		commandFileMap = null;
	}
	
	static synchronized CrashEngineInfo[] getCrashEngineInfos() {
		return crashEngineInfos;
	}
		
	static void newPidFile(Context context) {
		SDKCommandManager.createPidFile(getCommandPidDirPath(context));
	}
	
	/**
	 * 명령어 파일마다 기록된 TID를 수집한다.
	 */
	private static void setCmdFileTids() {
		if (commandFileMap == null) {
			return;
		}
		
		for (Integer cmd : commandFileMap.keySet()) {
			String[] files = commandFileMap.get(cmd);
			// A command file whose info cannot be read contributes no TID.
			for (String cmdfile : files) {
				SDKCommandManager.CommandInfo info = SDKCommandManager.getCommandInfo(cmdfile);
				if (null != info) {
					cmdFileTids.add(info.threadID);
				}
			}
		}
	}
	
	private static void setFilteredCrashInfos(Context context) {
		if (commandFileMap == null) {
			return;
		}
				
		ArrayList<CrashEngineInfo> temp = new ArrayList<CrashEngineInfo>();
		for (Integer key : commandFileMap.keySet()) {
			String[] cmdFiles = commandFileMap.get(key);
			// Each key's files are checked against logcatCrashMap; a key with no crashed thread
			// yields null and is dropped.
			CrashEngineInfo crashEngineInfo = getCrashInfo(key, cmdFiles);
			if (cmdFiles.length > 0 && null != crashEngineInfo) {
				temp.add(crashEngineInfo);
			}
		}

		if (temp.size() > 0) {
			crashEngineInfos = new CrashEngineInfo[temp.size()];
			crashEngineInfos = temp.toArray(crashEngineInfos);
			
			// A logcat dump is written only when at least one crash was matched, and only if a
			// Context was given.
			String dumpPath = getLogcatDumpPath(context);
			if (dumpPath != null) {
				SDKLogger.makeLogcatDump(dumpPath);
			}
		}
	}
	
	private static String getLogcatDumpPath(Context context) {
		if (context == null) {
			return null;
		}
		
		return SDKContext.getLogDirectory(context) + File.separator + FILE_LOGCAT_DUMP;
	}
	
	/* 명령어 파일에서 수집한 TID 목록에 있는지 확인 */
	private static boolean existCmdFileTids(int tid) {
		return cmdFileTids.contains(tid);
	}
	
	/**
	 * logcat을 파싱하여 native crash 정보 수집
	 */
	private static void setNativeCrashInfo(String pid) {
	    Process proc = null;
	    BufferedReader in = null;
	    
		try {
			proc = Runtime.getRuntime().exec("logcat -v threadtime -d *:F");
			InputStream inStream = proc.getInputStream();
			InputStreamReader inStreamReader = new InputStreamReader(inStream);
			in = new BufferedReader(inStreamReader);
			String logcatInfo;
			// tId carries over across lines, so callstack lines that follow a Fatal signal line
			// are attributed to that thread; before any such line it is 0.
			int tId = 0;
			while((logcatInfo = in.readLine()) != null ) {
				/* native Exception은 java의 crash exception과는 달리 진단명이 없음 */
				Matcher matcherTid = PATTERN_NATIVE_CRASH_TID.matcher(logcatInfo);
				// Only signals from the given process count; a fatal signal on a thread not in the
				// command files gets no entry, but the line is still consumed here.
				if (matcherTid.matches() && matcherTid.group(1).equals(pid)) {
					tId = Integer.parseInt(matcherTid.group(2));
					if (existCmdFileTids(tId)) {
						logcatCrashMap.put(tId, new CrashLog(32768, null));
					}
					continue;
				}
				
				Matcher matcherNativeLog = PATTERN_NATIVE_CALLSTACK.matcher(logcatInfo);
				if (matcherNativeLog.matches()) {
					String pcAddress = matcherNativeLog.group(1);
					String library = matcherNativeLog.group(2);
					// Only the first engine frame after the signal is kept, as library;address,
					// e.g. libavengine.so;a1b4.
					if (logcatCrashMap.containsKey(tId) && logcatCrashMap.get(tId).detail == null) {
						/* 첫 번째 엔진 라이브러리 callstack만 기록 */
						String callstack = library + ";" + pcAddress;
						logcatCrashMap.put(tId, new CrashLog(32768, callstack));
					}	
				}
			}
		} catch (Exception e) {
	    	SDKLogger.normalLog(TAG, "fail to set native crash info. " + e.toString());
		} finally {
        	SDKUtils.close(in);
	    }
	}
	
	/**
	 * logcat을 파싱하여 java crash 정보 수집
	 */
	private static void setJavaCrashInfo(String pid) {
	    Process proc = null;
	    BufferedReader in = null;
	   
		try {
			// Built per call because the process ID is part of the FATAL EXCEPTION match.
			Pattern crashPattern = Pattern.compile("\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.\\d{3}\\s+" + pid
					+ "\\s+(\\d+).*FATAL EXCEPTION.*");
			
			proc = Runtime.getRuntime().exec("logcat -v threadtime -d AndroidRuntime:E *:S");
			InputStream inStream = proc.getInputStream();
			InputStreamReader inStreamReader = new InputStreamReader(inStream);
			in = new BufferedReader(inStreamReader);
			String logcatInfo;
			
			while ((logcatInfo = in.readLine()) != null) {
				Matcher matcherForCrash = crashPattern.matcher(logcatInfo);
				if (matcherForCrash.matches()) {
					int tID = Integer.parseInt(matcherForCrash.group(1));
					if (existCmdFileTids(tID)) {
						// Each crash starts with the code 32768 and no detail; the exception and
						// stack lines below refine it.
						logcatCrashMap.put(tID, new CrashLog(32768, null));
					}
					continue;
				}
				
				// it may contain crash info lines
				Matcher matcherWhatException = PATTERN_WHAT_EXCEPTION.matcher(logcatInfo);
				// A later Caused by line overwrites the code again, so the last exception named
				// for the thread wins and its stack frames supply the detail.
				if (matcherWhatException.matches()) {
					int tID = Integer.parseInt(matcherWhatException.group(1));
					if (logcatCrashMap.containsKey(tID)) {
						int errorCode = SDKThrowableConstants.getThrowableCode(matcherWhatException.group(3));
						/* detail은 이후의 callstack 라인에서 다시 채우도록 null로 초기화 */
						logcatCrashMap.get(tID).errorCode = errorCode;
						logcatCrashMap.get(tID).detail = null;
					}
					continue;
				}
				
				Matcher matcherJavaCallstack = PATTERN_JAVA_CALLSTACK.matcher(logcatInfo);
				if (matcherJavaCallstack.matches()) {
					int tID = Integer.parseInt(matcherJavaCallstack.group(1));
					if (logcatCrashMap.containsKey(tID)) {
						CrashLog crashLog = logcatCrashMap.get(tID);
						// Only the first stack frame after an exception line is stored, and frames
						// are ignored while the code is still the initial 32768.
						if (crashLog.errorCode != 32768 && crashLog.detail == null) {
							crashLog.detail = matcherJavaCallstack.group(2);
						}	
					}
				}
			}
		} catch (Exception e) {
	    	SDKLogger.normalLog(TAG, "fail to set Java crash info." + e.toString());
	    } finally {
	    	SDKUtils.close(in);
	    }
	}
	
	/**
	 * Returns a CrashEngineInfo tagged with the commandFileMap key, listing one entry per command
	 * file whose thread crashed; returns null if none did.
	 */
	private static CrashEngineInfo getCrashInfo(int pid, String[] cmdFiles){
		ArrayList<CrashEngineInfo.CrashInfo> crashInfos = new ArrayList<CrashEngineInfo.CrashInfo>();
		for (String cmdFile : cmdFiles) {
			SDKCommandManager.CommandInfo comInfo = SDKCommandManager.getCommandInfo(cmdFile);
			if (null == comInfo) {
				continue;
			}
			
			try {
				int tId = comInfo.threadID;

				if (logcatCrashMap.containsKey(tId)) {
					CrashLog crashLog = logcatCrashMap.get(tId);
					if (crashLog != null) {
						CrashEngineInfo.CrashInfo crashInfo = new CrashEngineInfo.CrashInfo(comInfo.commandID, comInfo.requestTime, crashLog.errorCode, crashLog.detail);
						crashInfos.add(crashInfo);
					}
				}
			} catch (Exception e) {
		    	SDKLogger.normalLog(TAG, "fail to get crash info. " + e.toString());
			}
		}
		
		if (crashInfos.size() > 0) {
			return new CrashEngineInfo(pid, crashInfos);
		} else {
			return null;
		} 
	}
	
	/**
	 * Fields are mutable so the Java scan can refine a thread's code and detail in place after
	 * creating it.
	 */
	public static class CrashLog {
		int errorCode;
		String detail;
		
		CrashLog(int errorCode, String detail) {
			this.errorCode = errorCode;
			this.detail = detail;
		}
	}
	
	static String getCommandPidDirPath(Context context) {
		return SDKContext.getCommnandLogDirectory(context) + File.separator + PROCESS_ID_DIR;
	}
}
