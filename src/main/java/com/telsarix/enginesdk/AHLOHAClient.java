/*
 * Reports faults from the SDK through native calls. initialize gates everything on the
 * error-report option and a one-time native setup. The send methods each build an AHLOHAReport for
 * one fault type and hand it to send, which drops some well-known IDs and then queues an
 * AHLOHATask on a new PendingTaskThread. All callers share the static flags initialized and
 * enabled. initialize must succeed before any send, or the send returns -1. Once the option turns
 * reporting off, every public send returns -18, and nothing in this class sets enabled back to
 * true.
 */
package com.telsarix.enginesdk;

import java.io.File;

public class AHLOHAClient {
	private static final String TAG = "AHLOHAClient";
	/**
	 * Set only after the native setup returns 0 and cleared by destroy; the send methods read it
	 * without taking the lock.
	 */
	private static boolean initialized = false;
	
	/**
	 * Cleared by initialize when the error-report option is off; while false, each public send
	 * returns -18 before it checks initialized.
	 */
	private static boolean enabled = true;
	
	/**
	 * The option check runs before the repeat check, so a call made after a successful setup still
	 * disables reporting and returns -18 if the option is off. With no OptionElement instance the
	 * check is skipped. A repeat call returns -16. Any non-zero result from bp is returned as is
	 * and leaves initialized false, so the call can be made again.
	 */
	static synchronized int initialize(String dbFile) {
		if (OptionElement.INSTANCE != null) {
			if (!OptionElement.INSTANCE.getUseErrorReport()) {
				enabled = false;
				SDKLogger.normalLog(TAG, "Error Report disabled");
				return -18;
			}
		}
		
		if (initialized) {
			SDKLogger.debugLog(TAG, "AHLOHA already initialized");
			return -16;
		}
		
		int ret = bp(dbFile);
		if (0 == ret) {
			SDKLogger.debugLog(TAG, "AHLOHA initialize success");
			initialized = true;
		}
		
		return ret;
	}
	
	/**
	 * bq is called only after a successful setup, but the flag is cleared either way, so a later
	 * initialize runs the setup again; enabled is left unchanged.
	 */
	static synchronized void destroy() {
		if (initialized) bq();
		initialized = false;
	}
	
	/**
	 * These overloads pass a null observer, so a failure from the native send is only logged by
	 * AHLOHATask.done.
	 */
	static int sendError(int moduleID, int faultID, int errID) {
		return sendError(moduleID, faultID, errID, null);
	}
	
	static int sendException(int moduleID, int faultID, Throwable throwable) {
		return sendException(moduleID, faultID, throwable, null);
	}
	
	static int sendCrash(int moduleID, int faultID, int errID, String errMsg) {
		return sendCrash(moduleID, faultID, errID, errMsg, null);
	}
	
	static int sendStatistics(int moduleID, int faultID, int errID) {
		return sendStatistics(moduleID, faultID, errID, null);
	}
	
	/**
	 * Skips the enabled and initialized checks that the public send methods make and goes straight
	 * to the filtering in send.
	 */
	static int sendAHLOHAReport(AHLOHAReport report) {
		return send(report, null);
	}
	
	/**
	 * Records that an error code was seen by creating an empty file named errCode, followed by
	 * _funcName and _region when each is non-empty; e.g. errCode 5, funcName "init" and an empty
	 * region give dirPath/5_init. Returns false when the directory cannot be made, when the file
	 * already exists, or when anything throws.
	 */
	static boolean createErrCodeFile(String dirPath,
			int errCode, String funcName, String region) {
		try {
			File f = new File(dirPath);
			if (!f.exists()) {
				if (!f.mkdirs())
					return false;
			}
			
			String statePath = dirPath + File.separator + String.valueOf(errCode);
			statePath += (SDKUtils.isEmptyString(funcName) ? "" : "_" + funcName);
			statePath += (SDKUtils.isEmptyString(region) ? "" : "_" + region);
			
			SDKLogger.normalLog(TAG, "ahloha statistics statePath: " + statePath);
			
			return new File(statePath).createNewFile();
			
		} catch (Throwable t) {}
		return false;
	}
	
	/**
	 * Looks for the marker written by createErrCodeFile by building the same name without the
	 * directory and comparing it to each entry name in dirPath; a missing or unlistable directory
	 * gives false.
	 */
	static boolean existsErrCodeFile(String dirPath,
			int errCode, String funcName, String region) {
		try {
			File f = new File(dirPath);
			if (!f.exists()) {
				return false;
			}
			
			String statePath = String.valueOf(errCode);
			statePath += (SDKUtils.isEmptyString(funcName) ? "" : "_" + funcName);
			statePath += (SDKUtils.isEmptyString(region) ? "" : "_" + region);
			
			File[] files = f.listFiles();
			if (files != null)
				for (File ff : files) {
					if (ff.getName().equals(statePath))
						return true;
				}
		} catch (Throwable t) {}
		return false;
	}
	
	/**
	 * A negative module or function ID makes the builder throw; that exception is caught, logged
	 * and turned into -1, the same as the not-initialized case.
	 */
	public static int sendError(final int moduleID, final int faultID, final int errID, final TaskObserver observer) {
		if (!enabled) {
			SDKLogger.debugLog(TAG, "Error Log report disabled.");
			return -18;	
		}
		
		try {
			if (!initialized) {
				throw new IllegalStateException("AHLOHAClient not initialized");
			}
			
			AHLOHAReport.AHLOHAReportBuilder builder = new AHLOHAReport.AHLOHAReportBuilder();
			builder.setFaultType(AHLOHAReport.FAULT_TYPE.ERROR);
			builder.setModuleID(moduleID);
			builder.setFuncID(faultID);
			builder.setErrID(errID);
			
			return send(builder.build(), observer);
		} catch (Throwable e) {
			SDKLogger.normalLog(TAG, "fail to send error report for error" + e.toString());
		}
		
		return -1;
	}
	
	/**
	 * The throwable's code from SDKThrowableConstants becomes the error ID, so a throwable mapped
	 * to 1 is dropped by send, which returns 0.
	 */
	public static int sendException(final int moduleID, final int faultID, final Throwable throwable, final TaskObserver observer) {
		if (!enabled) {
			SDKLogger.debugLog(TAG, "Error Log report disabled.");
			return -18;	
		}
		
		try {
			if (!initialized) {
				throw new IllegalStateException("AHLOHAClient not initialized");
			}
			
			AHLOHAReport.AHLOHAReportBuilder builder = new AHLOHAReport.AHLOHAReportBuilder();
			int exceptionID = SDKThrowableConstants.getThrowableCode(throwable);
			
			builder.setFaultType(AHLOHAReport.FAULT_TYPE.EXCEPTION);
			builder.setModuleID(moduleID);
			builder.setFuncID(faultID);
			builder.setErrID(exceptionID);
			
			return send(builder.build(), observer);
		} catch (Throwable e) {
			SDKLogger.normalLog(TAG, "fail to send error report for exception" + e.toString());
		}
		
		return -1;
	}
	
	/**
	 * Only crash reports carry errMsg, and the report appends it after its package, version and
	 * device fields.
	 */
	public static int sendCrash(final int moduleID, final int faultID, final int errID, 
			final String errMsg, final TaskObserver observer) {
		if (!enabled) {
			SDKLogger.debugLog(TAG, "Error Log report disabled.");
			return -18;	
		}
		
		try {
			if (!initialized) {
				throw new IllegalStateException("AHLOHAClient not initialized");
			}
			
			AHLOHAReport.AHLOHAReportBuilder builder = new AHLOHAReport.AHLOHAReportBuilder();
			builder.setFaultType(AHLOHAReport.FAULT_TYPE.CRASH);
			builder.setModuleID(moduleID);
			builder.setFuncID(faultID);
			builder.setErrID(errID);
			builder.setErrMsg(errMsg);
			
			return send(builder.build(), observer);
		} catch (Throwable e) {
			SDKLogger.normalLog(TAG, "fail to send error report for crash" + e.toString());
		}
		
		return -1;
	}
	
	public static int sendStatistics(final int moduleID, final int faultID, final int errID, final TaskObserver observer) {
		if (!enabled) {
			SDKLogger.debugLog(TAG, "Error Log report disabled.");
			return -18;	
		}
		
		try {
			if (!initialized) {
				throw new IllegalStateException("AHLOHAClient not initialized");
			}
			
			AHLOHAReport.AHLOHAReportBuilder builder = new AHLOHAReport.AHLOHAReportBuilder();
			builder.setFaultType(AHLOHAReport.FAULT_TYPE.STATISTICS);
			builder.setModuleID(moduleID);
			builder.setFuncID(faultID);
			builder.setErrID(errID);
			
			return send(builder.build(), observer);
		} catch (Throwable e) {
			SDKLogger.normalLog(TAG, "fail to send error report for error" + e.toString());
		}
		
		return -1;
	}
	
	/**
	 * Returns 0 without queuing anything for a filtered ID; otherwise returns whatever
	 * PendingTaskThread.execute returns for the task.
	 */
	private static int send(AHLOHAReport report, TaskObserver observer) {
		
		// Some well-known error IDs are not reported
		if (report.getFaultType() == AHLOHAReport.FAULT_TYPE.ERROR) {
			int errID = report.getErrID();
			if (errID == -3 || errID == 2 || errID == 1 || errID == -4 || errID == -100 || errID == -102 || errID == -1031 || errID == -1001 || errID == 3) {
				SDKLogger.debugLog(TAG, "Error ID (" + errID + ") is ignored");
				return 0;
			}
		} else if (report.getFaultType() == AHLOHAReport.FAULT_TYPE.EXCEPTION) {
			int errID = report.getErrID();
			if (errID == 1) {
				SDKLogger.debugLog(TAG, "Error ID (" + errID + ") is ignored");
				return 0;
			}
		}

		return new PendingTaskThread().execute(null, new AHLOHATask(report, observer), null);
	}
	
	private native static int bp(String param);
	
	private native static int bq();
	
	private native static int br(Object obj);
	
	/**
	 * Carries one report to the task thread: execute passes it to br, and done receives the
	 * result.
	 */
	public static class AHLOHATask implements PendingTaskThread.TaskRunnable {
		
		TaskObserver taskObserver = null;
		AHLOHAReport report = null;
		
		AHLOHATask(AHLOHAReport report, TaskObserver observer) {
			this.report = report;
			this.taskObserver = observer;
		}

		@Override
		public int execute() {
			return br(report);
		}

		/**
		 * With an observer, the result goes only to that observer, so non-zero results are not
		 * logged; without one, only non-zero results are logged. The report reference is dropped
		 * afterwards either way.
		 */
		@Override
		public void done(int ret) {
			if (taskObserver != null) {
				taskObserver.done(ret);
			} else if (ret != 0) {
				SDKLogger.normalLog(TAG, "Fail to send error report. ret = " + ret);
			}
			
			this.report = null;
		}
		
	}
}
