/*
 * Holds one shared SMLogger and six static level flags behind static methods. init configures the
 * logger and then sets the flags from a numeric level string, and the is* methods report them.
 * Because everything is static, each constructor call or init call reconfigures the logger for
 * every user. The forwarding methods never check the flags, so callers are expected to test
 * isDebug() and the others first, as the seed code does.
 */
package com.lordara.core.e2e;

public class IniPluginLogger {

	/**
	 * Shared by every caller; the constructor and init only reconfigure it and never replace it.
	 */
	public static SMLogger log = new SMLogger("IniPluginExtE2E");

	private static boolean flagFatal = false;
	private static boolean flagError = false;
	private static boolean flagWarn = false;
	private static boolean flagNotice = false;
	private static boolean flagInfo = false;
	private static boolean flagDebug = false;

	public IniPluginLogger(String debuglevel, String file) {
		init(debuglevel, file);
	}

	/**
	 * Forwards whatever level is set; any filtering is up to SMLogger.configure.
	 */
	public static void debug(String appName, String procName, String tag, String msg) {
		log.debug(appName, procName, tag, msg);
	}
	public static void error(String appName, String procName, String tag, String msg) {
		log.error(appName, procName, tag, msg);
	}
	public static void fatal(String appName, String procName, String tag, String msg) {
		log.fatal(appName, procName, tag, msg);
	}
	public static void info(String appName, String procName, String tag, String msg) {
		log.info(appName, procName, tag, msg);
	}
	/**
	 * The logger is configured before the level is parsed, so a non-numeric level still reaches
	 * SMLogger but leaves every flag false.
	 */
	public static void init(String level, String logfile) {
		log.configure(level, logfile);
		// Clearing all flags first means a lower level after a higher one switches the higher
		// flags off.
		flagFatal = false;
		flagError	= false;
		flagWarn = false;
		flagNotice = false;
		flagInfo = false;
		flagDebug = false;
		try {
			// 로그레벨 확인 :
			int loglevel = Integer.parseInt(level);
			// 로그레벨에 맞는 동작.
			if(loglevel >= 6) flagDebug = true;
			// The checks cascade, so each level enables itself and all below: "4" sets notice,
			// warn, error and fatal, while "0" or a negative value sets none.
			if(loglevel >= 5) flagInfo = true;
			if(loglevel >= 4) flagNotice = true;
			if(loglevel >= 3) flagWarn = true;
			if(loglevel >= 2) flagError = true;
			if(loglevel >= 1) flagFatal = true;

		} catch(Exception e) {
			// 파라미터 문제 발생
			// 로깅 끄기 !
		}
	}

	public static boolean isDebug() {
		return flagDebug;
	}

	public static boolean isError() {
		return flagError;
	}

	public static boolean isFatal() {
		return flagFatal;
	}

	public static boolean isInfo() {
		return flagInfo;
	}

	public static boolean isNotice() {
		return flagNotice;
	}

	public static boolean isWarn() {
		return flagWarn;
	}

	public static void notice(String appName, String procName, String tag, String msg) {
		log.notice(appName, procName, tag, msg);
	}

	public static void warn(String appName, String procName, String tag, String msg) {
		log.warn(appName, procName, tag, msg);
	}
}
