package com.telsarix.enginesdk.back;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the settings of a persisted legacy schedule in shared preferences.
 */
class SchedulerSavedState {
    private static final String PREF_NAME = "telsarix_scheduled_scan";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    static void license(Context context, String license) {
        prefs(context).edit().putString("license", license).apply();
    }

    static void period(Context context, long period) {
        prefs(context).edit().putLong("period", period).apply();
    }

    static void persisted(Context context, boolean persisted) {
        prefs(context).edit().putBoolean("persisted", persisted).apply();
    }

    static void classObject(Context context, String className) {
        prefs(context).edit().putString("class", className).apply();
    }

    static void clearAll(Context context) {
        prefs(context).edit().clear().apply();
    }
}
