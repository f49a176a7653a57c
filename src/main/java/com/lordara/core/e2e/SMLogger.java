package com.lordara.core.e2e;

import com.lordara.inibase.logger.Level;
import com.lordara.inibase.logger.Logger;
import com.lordara.inibase.logger.PropertyConfigurator;

import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Wraps one inilog4j Logger named "<log_name>.log" and prefixes every message with a bracketed
 * tag; the static block gives the root logger "SM.Adaptor" a console appender, and
 * configure(level, file) adds a daily rolling file appender per instance.
 */
public class SMLogger {
	private static String SM_ROOT_Logger = "SM.Adaptor";
	private static String SM_Additivity = "false";
	private static String SM_APPENDER_FileAppender = "com.lordara.inibase.logger.DailyRollingFileAppender";
	private static String SM_APPENDER_ConsolAppender = "com.lordara.inibase.logger.ConsoleAppender";
	private static String SM_APPENDER_PatternLayout = "com.lordara.inibase.logger.PatternLayout";
	private static String SM_APPENDER_Layout_ConversionPattern = "[%-6p %d{yyyy-MM-dd HH:mm:ss}]%m%n";
	private static String SM_APPENDER_DatePattern = "'.'yyyy-MM-dd";
	private static String SM_APPENDER_Append = "true";
	private static Level SM_LOG_Level = Level.INFO;

	private String log_name = "";
	private String log_appender_File = "";
	private Level log_level = null;
	private Logger ADlog = null;

	static {
		try {
			Properties logProperties = new Properties();

			// The value is "level, appenderName", so "INFO, SM.Adaptor" sets the level and
			// attaches the appender defined under the same name on the following lines.
			logProperties.setProperty("inilog4j.logger." + SM_ROOT_Logger, SM_LOG_Level + ", " + SM_ROOT_Logger);
			// Additivity "false" keeps these events from also reaching ancestor loggers'
			// appenders, so a line is not printed twice.
			logProperties.setProperty("inilog4j.additivity." + SM_ROOT_Logger, SM_Additivity);
			logProperties.setProperty("inilog4j.appender." + SM_ROOT_Logger, SM_APPENDER_ConsolAppender);
			logProperties.setProperty("inilog4j.appender." + SM_ROOT_Logger + ".layout", SM_APPENDER_PatternLayout);
			logProperties.setProperty("inilog4j.appender." + SM_ROOT_Logger + ".layout.ConversionPattern",
					SM_APPENDER_Layout_ConversionPattern);

			// Any exception here is swallowed, so class loading never fails over logging setup;
			// the console appender is then simply absent.
			PropertyConfigurator.configure(logProperties);
		} catch (Exception e) {
		}
	}

	/**
	 * constructor. root 로그명을 로그명으로 사용한다.
	 */
	public SMLogger() {
		log_name = SM_ROOT_Logger;

		// The ".log" suffix must match the keys written in configure(level, file); a logger
		// fetched under another name would not receive that file appender.
		ADlog = Logger.getLogger(log_name + ".log");
	}

	public SMLogger(String name) {
		log_name = name;

		ADlog = Logger.getLogger(log_name + ".log");
	}

	/**
	 * Logger document 의 Root 설정을 변경한다.
	 * 
	 * @param filename
	 *            설정을 담고 있는 Properties 파일명
	 */
	public void configure(String filename) {
		// Applies an external properties file, which may redefine or replace the appenders set up
		// in code.
		PropertyConfigurator.configure(filename);
	}

	/**
	 * Logger를 설정한다. 이 함수에 의해서 Logger document 작성하는 Logger 명은 (로그명).log로
	 * 설정된다.
	 * 
	 * @param level
	 *            로그레벨
	 * @param file
	 *            File로그 디렉터리 경로
	 */
	public void configure(String level, String file) {
		// An unknown level string is logged as a warning and replaced by INFO rather than
		// rejected.
		log_level = convertLevel(level);
		// The file path is "<dir>/<log_name>" and gets ".log" appended below, e.g. dir "/var/log"
		// and name "SM.Adaptor" give "/var/log/SM.Adaptor.log".
		log_appender_File = file + "/" + log_name;

		try {
			Properties logProperties = new Properties();
			String message = "level(" + log_level + "), file(" + log_appender_File + ")";

			// This goes out before the new appender exists, so it reaches only whatever appenders
			// the logger already has.
			info(log_name, SM_ROOT_Logger, "configure", message);

			// log_level is a Level object, so string concatenation inserts its name, e.g.
			// "DEBUG,SM.Adaptor.log".
			logProperties.setProperty("inilog4j.logger." + log_name + ".log", log_level + "," + log_name + ".log");
			logProperties.setProperty("inilog4j.additivity." + log_name + ".log", SM_Additivity);
			logProperties.setProperty("inilog4j.appender." + log_name + ".log", SM_APPENDER_FileAppender);
			logProperties
					.setProperty("inilog4j.appender." + log_name + ".log.layout", SM_APPENDER_PatternLayout);
			logProperties.setProperty("inilog4j.appender." + log_name + ".log.layout.ConversionPattern",
					SM_APPENDER_Layout_ConversionPattern);
			// Append "true" keeps earlier content when the file already exists instead of
			// truncating it.
			logProperties.setProperty("inilog4j.appender." + log_name + ".log.Append", SM_APPENDER_Append);
			logProperties.setProperty("inilog4j.appender." + log_name + ".log.File", log_appender_File + ".log");

			PropertyConfigurator.configure(logProperties);
		} catch (Exception e) {
			// Reports through this same logger, whose file appender may be the part that failed.
			error(log_name, SM_ROOT_Logger, "configure()", e.getMessage(), e);
		}
	}

	/**
	 * 로그레벨을 변환한다.
	 * 
	 * @param level
	 *            로그레벨 문자열
	 * @return Level 로그레벨 객체
	 */
	public Level convertLevel(String level) {
		Level retLevel = null;

		// Accepts both the level name and the digits 0 to 6, matching the numbering used by
		// log(int, ...); the comparison is case sensitive, so "info" falls through to INFO via the
		// warning branch.
		if (level.equals("OFF") || level.equals("0")) {
			retLevel = Level.OFF;
		} else if (level.equals("FATAL") || level.equals("1")) {
			retLevel = Level.FATAL;
		} else if (level.equals("ERROR") || level.equals("2")) {
			retLevel = Level.ERROR;
		} else if (level.equals("WARN") || level.equals("3")) {
			retLevel = Level.WARN;
		} else if (level.equals("NOTICE") || level.equals("4")) {
			retLevel = Level.NOTICE;
		} else if (level.equals("INFO") || level.equals("5")) {
			retLevel = Level.INFO;
		} else if (level.equals("DEBUG") || level.equals("6")) {
			retLevel = Level.DEBUG;
		} else {
			String message = "로그레벨 설정이 잘못되었습니다. " + level + "을 " + Level.INFO + "로 변경합니다.";

			warn(log_name, SM_ROOT_Logger, "convertLevel()", message);

			retLevel = Level.INFO;
		}

		return retLevel;
	}

	/**
	 * 로그문의 TAG 문자열을 생성한다.
	 * 
	 * @param client_id
	 *            사용자 접속 ID
	 * @param server_id
	 *            A/D 계정명
	 * @param key
	 *            로그 Key (패킷 키값)
	 * @return String TAG 문자열
	 */
	public String convertTAG(String client_id, String server_id, String key) {
		// Produces "[client][server][key] " with a trailing space so the message text follows
		// directly; null parts appear as "null".
		return new String("[" + client_id + "][" + server_id + "][" + key + "] ");
	}

	/**
	 * DEBUG 로그를 출력한다.
	 * 
	 * @param message
	 *            메시지 문자열
	 */
	public void debug(String message) {
		// Each logging method prefixes its tag and catches every exception so a logging failure
		// never propagates to the caller; only the exception message goes to standard output.
		message = defaultTAG() + message;

		try {
			ADlog.debug(message);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * DEBUG 로그를 출력한다.
	 * 
	 * @param client_id
	 *            사용자 접속 ID
	 * @param server_id
	 *            A/D 계정명
	 * @param key
	 *            로그 Key (패킷 키값)
	 * @param message
	 *            메시지 문자열
	 */
	public void debug(String client_id, String server_id, String key, String message) {
		message = convertTAG(client_id, server_id, key) + message;

		try {
			ADlog.debug(message);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * DEBUG 로그를 출력한다.
	 * 
	 * @param client_id
	 *            사용자 접속 ID
	 * @param server_id
	 *            A/D 계정명
	 * @param key
	 *            로그 Key (패킷 키값)
	 * @param message
	 *            메시지 문자열
	 * @param throwable
	 *            Exception 객체
	 */
	public void debug(String client_id, String server_id, String key, String message, Throwable throwable) {
		message = convertTAG(client_id, server_id, key) + message;

		try {
			ADlog.debug(message, throwable);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * DEBUG 로그를 출력한다.
	 * 
	 * @param message
	 *            메시지 문자열
	 * @param throwable
	 *            Exception 객체
	 */
	public void debug(String message, Throwable throwable) {
		message = defaultTAG() + message;

		try {
			ADlog.debug(message, throwable);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * 로그 TAG 문자열을 생성한다.
	 * 
	 * @return String TAG 문자열
	 */
	public String defaultTAG() {
		// Fixed literal placeholders, used when the caller supplies no identifiers.
		return convertTAG("client_id", "server_id", "keyword");
	}

	/**
	 * ERROR 로그를 출력한다.
	 * 
	 * @param message
	 *            메시지 문자열
	 */
	public void error(String message) {
		message = defaultTAG() + message;

		try {
			ADlog.error(message);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * ERROR 로그를 출력한다.
	 * 
	 * @param client_id
	 *            사용자 접속 ID
	 * @param server_id
	 *            A/D 계정명
	 * @param key
	 *            로그 Key (패킷 키값)
	 * @param message
	 *            메시지 문자열
	 */
	public void error(String client_id, String server_id, String key, String message) {
		message = convertTAG(client_id, server_id, key) + message;

		try {
			ADlog.error(message);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * ERROR 로그를 출력한다.
	 * 
	 * @param client_id
	 *            사용자 접속 ID
	 * @param server_id
	 *            A/D 계정명
	 * @param key
	 *            로그 Key (패킷 키값)
	 * @param message
	 *            메시지 문자열
	 * @param throwable
	 *            Exception 객체
	 */
	public void error(String client_id, String server_id, String key, String message, Throwable throwable) {
		message = convertTAG(client_id, server_id, key) + message;

		try {
			ADlog.error(message, throwable);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * ERROR 로그를 출력한다.
	 * 
	 * @param message
	 *            메시지 문자열
	 * @param throwable
	 *            Exception 객체
	 */
	public void error(String message, Throwable throwable) {
		message = defaultTAG() + message;

		try {
			ADlog.error(message, throwable);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * FATAL 로그를 출력한다.
	 * 
	 * @param message
	 *            메시지 문자열
	 */
	public void fatal(String message) {
		message = defaultTAG() + message;

		try {
			ADlog.fatal(message);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * FATAL 로그를 출력한다.
	 * 
	 * @param client_id
	 *            사용자 접속 ID
	 * @param server_id
	 *            A/D 계정명
	 * @param key
	 *            로그 Key (패킷 키값)
	 * @param message
	 *            메시지 문자열
	 */
	public void fatal(String client_id, String server_id, String key, String message) {
		message = convertTAG(client_id, server_id, key) + message;

		try {
			ADlog.fatal(message);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * FATAL 로그를 출력한다.
	 * 
	 * @param client_id
	 *            사용자 접속 ID
	 * @param server_id
	 *            A/D 계정명
	 * @param key
	 *            로그 Key (패킷 키값)
	 * @param message
	 *            메시지 문자열
	 * @param throwable
	 *            Exception 객체
	 */
	public void fatal(String client_id, String server_id, String key, String message, Throwable throwable) {
		message = convertTAG(client_id, server_id, key) + message;

		try {
			ADlog.fatal(message, throwable);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * FATAL 로그를 출력한다.
	 * 
	 * @param message
	 *            메시지 문자열
	 * @param throwable
	 *            Exception 객체
	 */
	public void fatal(String message, Throwable throwable) {
		message = defaultTAG() + message;

		try {
			ADlog.fatal(message, throwable);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * 키값을 반환한다.
	 * 
	 * @param str
	 *            문자열
	 * @return String 키
	 */
	public String getKey(String str) {
		String key = str;

		try {
			// Returns the first token split on ':' or ' ', e.g. "K12: data" gives "K12"; when no
			// token exists (an empty or delimiter-only string) the error is logged and the input
			// is returned unchanged.
			key = new StringTokenizer(str, ": ").nextToken();
		} catch (Exception e) {
			error(log_name, SM_ROOT_Logger, "getKey()", e.getMessage(), e);
		}

		return key;
	}

	/**
	 * INFO 로그를 출력한다.
	 * 
	 * @param message
	 *            메시지 문자열
	 */
	public void info(String message) {
		message = defaultTAG() + message;

		try {
			ADlog.info(message);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * INFO 로그를 출력한다.
	 * 
	 * @param client_id
	 *            사용자 접속 ID
	 * @param server_id
	 *            A/D 계정명
	 * @param key
	 *            로그 Key (패킷 키값)
	 * @param message
	 *            메시지 문자열
	 */
	public void info(String client_id, String server_id, String key, String message) {
		message = convertTAG(client_id, server_id, key) + message;

		try {
			ADlog.info(message);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * INFO 로그를 출력한다.
	 * 
	 * @param client_id
	 *            사용자 접속 ID
	 * @param server_id
	 *            A/D 계정명
	 * @param key
	 *            로그 Key (패킷 키값)
	 * @param message
	 *            메시지 문자열
	 * @param throwable
	 *            Exception 객체
	 */
	public void info(String client_id, String server_id, String key, String message, Throwable throwable) {
		message = convertTAG(client_id, server_id, key) + message;

		try {
			ADlog.info(message, throwable);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * INFO 로그를 출력한다.
	 * 
	 * @param message
	 *            메시지 문자열
	 * @param throwable
	 *            Exception 객체
	 */
	public void info(String message, Throwable throwable) {
		message = defaultTAG() + message;

		try {
			ADlog.info(message, throwable);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * 로그를 작성한다. 로그레벨에 따라 만들어진 함수를 호출한다. 그 외의 값은 DEBUG로 로깅한다. <br>
	 * 0: 로깅하지 않음, 1: FATAL, 2: ERROR, 3: WARN, 4: NOTICE, 5 : INFO, 6: DEBUG
	 * 
	 * @param level
	 *            로그 레벨
	 * @param client_id
	 *            사용자 접속 ID
	 * @param server_id
	 *            A/D 계정명
	 * @param key
	 *            로그 Key (패킷 키값)
	 * @param message
	 *            메시지 문자열
	 */
	public void log(int level, String client_id, String server_id, String key, String message) {
		// 0 writes nothing at all; values outside 0 to 6 are warned about and then written at
		// DEBUG, so they are dropped unless the logger level is DEBUG.
		switch (level) {
		case 0:
			break;
		case 1:
			fatal(client_id, server_id, key, message);
			break;
		case 2:
			error(client_id, server_id, key, message);
			break;
		case 3:
			warn(client_id, server_id, key, message);
			break;
		case 4:
			notice(client_id, server_id, key, message);
			break;
		case 5:
			info(client_id, server_id, key, message);
			break;
		case 6:
			debug(client_id, server_id, key, message);
			break;
		default:
			String msg = "로그레벨(" + level + ")이 잘못되었습니다. " + Level.DEBUG + "로 로깅합니다.";

			warn(log_name, SM_ROOT_Logger, "log()", msg);
			debug(client_id, server_id, key, message);
		}
	}

	/**
	 * NOTICE 로그를 출력한다.
	 * 
	 * @param message
	 *            메시지 문자열
	 */
	public void notice(String message) {
		message = defaultTAG() + message;

		try {
			ADlog.notice(message);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * NOTICE 로그를 출력한다.
	 * 
	 * @param client_id
	 *            사용자 접속 ID
	 * @param server_id
	 *            A/D 계정명
	 * @param key
	 *            로그 Key (패킷 키값)
	 * @param message
	 *            메시지 문자열
	 */
	public void notice(String client_id, String server_id, String key, String message) {
		message = convertTAG(client_id, server_id, key) + message;

		try {
			ADlog.notice(message);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * NOTICE 로그를 출력한다.
	 * 
	 * @param client_id
	 *            사용자 접속 ID
	 * @param server_id
	 *            A/D 계정명
	 * @param key
	 *            로그 Key (패킷 키값)
	 * @param message
	 *            메시지 문자열
	 * @param throwable
	 *            Exception 객체
	 */
	public void notice(String client_id, String server_id, String key, String message, Throwable throwable) {
		message = convertTAG(client_id, server_id, key) + message;

		try {
			ADlog.notice(message, throwable);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * NOTICE 로그를 출력한다.
	 * 
	 * @param message
	 *            메시지 문자열
	 * @param throwable
	 *            Exception 객체
	 */
	public void notice(String message, Throwable throwable) {
		message = defaultTAG() + message;

		try {
			ADlog.notice(message, throwable);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Logger의 로그 레벨을 변경한다.
	 * 
	 * @param level
	 *            로그 레벨
	 */
	public void setLevel(String level) {
		Level tmpLevel = convertLevel(level);

		try {
			// Identity comparison is enough because convertLevel only returns the shared Level
			// constants; an unchanged level neither logs nor touches the logger.
			if (log_level != tmpLevel) {
				String message = "로그레벨을 " + log_level + "에서" + tmpLevel + "로 변경합니다.";

				// Logged before the switch, so it is filtered by the previous level, not the new
				// one.
				info(log_name, SM_ROOT_Logger, "setLevel()", message);

				log_level = tmpLevel;
				// Changes only this logger's threshold; the appender configuration written by
				// configure stays as it was.
				ADlog.setLevel(log_level);

			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * WARN 로그를 출력한다.
	 * 
	 * @param message
	 *            메시지 문자열
	 */
	public void warn(String message) {
		message = defaultTAG() + message;

		try {
			ADlog.warn(message);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * WARN 로그를 출력한다.
	 * 
	 * @param client_id
	 *            사용자 접속 ID
	 * @param server_id
	 *            A/D 계정명
	 * @param key
	 *            로그 Key (패킷 키값)
	 * @param message
	 *            메시지 문자열
	 */
	public void warn(String client_id, String server_id, String key, String message) {
		message = convertTAG(client_id, server_id, key) + message;

		try {
			ADlog.warn(message);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * WARN 로그를 출력한다.
	 * 
	 * @param client_id
	 *            사용자 접속 ID
	 * @param server_id
	 *            A/D 계정명
	 * @param key
	 *            로그 Key (패킷 키값)
	 * @param message
	 *            메시지 문자열
	 * @param throwable
	 *            Exception 객체
	 */
	public void warn(String client_id, String server_id, String key, String message, Throwable throwable) {
		message = convertTAG(client_id, server_id, key) + message;

		try {
			ADlog.warn(message, throwable);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * WARN 로그를 출력한다.
	 * 
	 * @param message
	 *            메시지 문자열
	 * @param throwable
	 *            Exception 객체
	 */
	public void warn(String message, Throwable throwable) {
		message = defaultTAG() + message;

		try {
			ADlog.warn(message, throwable);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

}
