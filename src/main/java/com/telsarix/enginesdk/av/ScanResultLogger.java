package com.telsarix.enginesdk.av;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends scan results to the malware and MDTI result logs.
 */
public class ScanResultLogger {
    private static ScanResultLogger INSTANCE = null;

    private final String scanResultLogPath;
    private final String mdtiScanResultLogPath;

    private ScanResultLogger(String scanResultLogPath, String mdtiScanResultLogPath) {
        this.scanResultLogPath = scanResultLogPath;
        this.mdtiScanResultLogPath = mdtiScanResultLogPath;
    }

    public static synchronized void initialize(String scanResultLogPath, String mdtiScanResultLogPath) {
        INSTANCE = new ScanResultLogger(scanResultLogPath, mdtiScanResultLogPath);
    }

    public static synchronized ScanResultLogger getInstance() {
        return INSTANCE;
    }

    public void writeSingleScanResult(int result, SingleScanElement element, MalwareInfo malwareInfo) {
        write(scanResultLogPath, "single result: " + result + ", " + element + ", " + malwareInfo);
    }

    public void writeListScanResult(int result, ListScanResult scanResult) {
        StringBuilder sb = new StringBuilder("list result: " + result);
        if (scanResult != null) {
            sb.append(", total: ").append(scanResult.getTotalCount())
              .append(", completed: ").append(scanResult.getCompletedCount())
              .append(", detected: ").append(scanResult.getDetectedCount());
            for (MalwareInfo info : scanResult.getDetectedList()) {
                sb.append("\n  ").append(info);
            }
        }
        write(scanResultLogPath, sb.toString());
    }

    public void writeMdtiScanResult(int result, ListScanResult scanResult) {
        write(mdtiScanResultLogPath, "mdti result: " + result + ", "
                + (scanResult == null ? null : scanResult.getThreatAppInfo()));
    }

    private synchronized void write(String path, String line) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + line + "\n");
        } catch (IOException ignored) {
        }
    }
}
