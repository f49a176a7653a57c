/*
 * Stores string values in Android SharedPreferences, using one private file per CLASS whose name
 * is CLASS plus ".preference". Each helper locks on the class object and works through a freshly
 * fetched handle. Writes use commit, so they are finished before the method returns.
 */
package com.garvarel.bigcore.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class UsePreference {
	
	private static SharedPreferences getPreferences(String CLASS, Context context) {
		final SharedPreferences sharedPrefs = context.getSharedPreferences(CLASS + ".preference", Context.MODE_PRIVATE);
		return sharedPrefs;
	}

	/**
	 * If a non-empty value exists, it is first overwritten with "" and committed, and the new
	 * value is then written in a second commit.
	 */
	public void setValue(String CLASS, Context context, String key, String value) {

		String value_ori = getValue(CLASS, context, key);
		if (value_ori.equals("") == false) {
			deleteValue(CLASS, context, key);
		}
		
		synchronized (UsePreference.class) {
	        final SharedPreferences sharedPrefs = getPreferences(CLASS, context);
	        final SharedPreferences.Editor sharedPrefsEd = sharedPrefs.edit();
	 
	        sharedPrefsEd.putString(key, value);
	        sharedPrefsEd.commit();
		}
    }
 
	public String getValue(String CLASS, Context context, String key) {

		synchronized (UsePreference.class) {
			final SharedPreferences sharedPrefs = getPreferences(CLASS, context);
			// A missing key reads as "", the same as a deleted one.
			String value = sharedPrefs.getString(key, "");
			return value;
		}
    }
 	
	public Map<String, ?> getKeys(String CLASS, Context context) {
		
		synchronized (UsePreference.class) {
			final SharedPreferences sharedPrefs = getPreferences(CLASS, context);
			return sharedPrefs.getAll();
		}
		
	}
	
	/**
	 * Stores "" rather than removing the key, so getKeys still returns the key with an empty
	 * value.
	 */
	public void deleteValue(String CLASS, Context context, String key) {

		synchronized (UsePreference.class) {
	        final SharedPreferences sharedPrefs = getPreferences(CLASS, context);
	        final SharedPreferences.Editor sharedPrefsEd = sharedPrefs.edit();
	 
	        sharedPrefsEd.putString(key, "");
	        sharedPrefsEd.commit();
		}
	}
    
}
