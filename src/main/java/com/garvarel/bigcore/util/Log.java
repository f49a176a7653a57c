package com.garvarel.bigcore.util;

/**
 * The scraping engine's logger over android.util.Log, under the tag "BigScrap" unless one is given.
 * l() is the engine's trace level (verbose).
 */
public class Log {

    public static final String TAG = "BigScrap";

    public static void d(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        android.util.Log.e(TAG, String.valueOf(t), t);
    }

    public static void l(String msg) {
        android.util.Log.v(TAG, String.valueOf(msg));
    }

    public static void l(String tag, String msg) {
        android.util.Log.v(TAG, tag + " " + msg);
    }
}
