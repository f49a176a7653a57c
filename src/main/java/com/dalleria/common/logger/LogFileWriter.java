package com.dalleria.common.logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The log file writer of a module: OnePassLogger lines go to the module's log file under
 * OPLoggerManager's root directory while log collection is on; a file past its size limit starts over.
 */
public class LogFileWriter {

	private static LogFileWriter current;
	/** The log manager logs too: its lines while a line is written are not written again. */
	private static boolean writing;

	private final String moduleName;
	private long maxBytes = 3L * 1024 * 1024;

	private LogFileWriter(String moduleName) {
		this.moduleName = moduleName;
	}

	public static synchronized LogFileWriter getInstance(String moduleName) {
		if (current == null || !current.moduleName.equals(moduleName)) {
			current = new LogFileWriter(moduleName);
		}
		return current;
	}

	/** The size limit in megabytes. */
	public void setMaxSizeMb(int maxSizeMb) {
		maxBytes = (long) maxSizeMb * 1024 * 1024;
	}

	static synchronized void write(String level, String tag, String line) {
		if (writing || current == null) {
			return;
		}
		writing = true;
		try {
			append(level, tag, line);
		} finally {
			writing = false;
		}
	}

	private static void append(String level, String tag, String line) {
		if (!OPLoggerManager.GetIsCollectLog()) {
			return;
		}
		OPLoggerManager manager = OPLoggerManager.getInstance(current.moduleName);
		String dirPath = manager.getRootDirPath();
		if (dirPath == null) {
			return;
		}
		File dir = new File(dirPath);
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		File file = new File(dir, manager.getLogFileName());
		boolean append = file.length() < current.maxBytes;
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
		try (FileWriter writer = new FileWriter(file, append)) {
			writer.write(time + " " + level + "/" + tag + " " + line + "\n");
		} catch (IOException e) {
			// the line stays in the system log only
		}
	}
}
