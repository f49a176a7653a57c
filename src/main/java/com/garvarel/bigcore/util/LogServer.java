package com.garvarel.bigcore.util;

/**
 * Keeps the history of one scraping request (service, then result code and message) for the
 * licence holder and writes it to the log. The vendor's history server is not part of the app.
 */
public class LogServer {

    private final String mLicenseKey;
    private String mService;
    private long mStartTime;
    private String mResultCode;
    private String mResultMessage;

    public LogServer(String licenseKey) {
        mLicenseKey = licenseKey;
    }

    public void InsertHistory(String service, String detail) {
        mService = service;
        mStartTime = System.currentTimeMillis();
        Log.d("history start : " + service + (detail != null ? " " + detail : ""));
    }

    public void UpdateHistory(String code, String message) {
        mResultCode = code;
        mResultMessage = message;
        long elapsed = mStartTime == 0 ? 0 : System.currentTimeMillis() - mStartTime;
        Log.d("history end : " + mService + " [" + code + "] " + message + " (" + elapsed + "ms)");
    }

    public String getResultCode() {
        return mResultCode;
    }

    public String getResultMessage() {
        return mResultMessage;
    }
}
