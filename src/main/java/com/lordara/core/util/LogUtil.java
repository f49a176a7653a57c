package com.lordara.core.util;

import org.apache.log4j.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes exceptions to the core's log4j logger.
 */
public class LogUtil {

	/**
	 * Writes the stack trace of e at error level. Nothing is written while no logger is set
	 * (INISAFECore.CoreLogger stays null until setCoreLogger).
	 */
	public static void writeStackTrace(Logger logger, Throwable e) {
		if (logger == null) {
			return;
		}
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		logger.error(sw.toString());
	}
}
