/*
 * Reads and writes boolean, int and string values in the application's default SharedPreferences,
 * keyed by caller-supplied strings. Each accessor fetches the default preferences from the given
 * Context, and each writer commits its single change at once. Alongside this, every method updates
 * the shared public static fields seed and guard through remainder checks. Those fields never feed
 * into a stored or returned value.
 */
package kr.co.sellefen.wiseportal.library.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Read/Write Preference Utility.
 */
public class SharedPreferenceUtil {

	// Counters that are recomputed on every preference access
	public static int guard;
	public static int seed = 57;
	public static int offset = 1;
	public static int modulus = 2;

	/**
	 * Constructor
	 */
	public SharedPreferenceUtil() {
		
		// With the defaults seed 57, offset 1 and modulus 2, 57*58 = 3306 leaves remainder 0, so
		// this branch is skipped.
		if(seed*(seed+offset)%modulus != 0) {
			seed = getNinetyThree();
			guard = getNinetyThree();
		}
		
	}

	/**
	 * These constant helpers feed only the counter checks.
	 */
	public static int getZero() {
		return 0;
	}

	public static int getOne() {
		return 1;
	}

	public static int getTwo() {
		return 2;
	}

	public static int getNinetyThree() {
		return 93;
	}

	/**
	 * Get Boolean Data from SharedPreference
	 */
	public static boolean getBooleanPreference(Context context, String strkey) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		int n = getNinetyThree();
		// 93*94 = 8742 is even, so with offset 1 and modulus 2 this branch is not taken.
		if(n*(offset+n) % modulus != 0) {
			seed = 22;
			guard = getNinetyThree();
		}
		int sum = seed + offset;
		// A product of two consecutive integers is even, so the remainder is 0. This branch
		// therefore runs whenever guard is nonzero, for example after an earlier call set it to
		// 93.
		if(sum*seed % modulus != guard) {
			seed = getNinetyThree();
			guard = 31;
		}
		// Returns false when the key is absent.
		return sharedPref.getBoolean(strkey, false);
	}

	/**
	 * Get Integer Data from SharedPreference
	 */
	public static Integer getIntPreference(Context context, String strkey) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		int temp = (seed+offset)*seed;
		if((seed+offset)*seed % getTwo() != guard) {
			seed = 33;
			guard = getNinetyThree();
		}
		if(temp % modulus != guard) {
			int s = seed;
			if(s*(offset+s) % modulus != 0) {
				seed = 34;
				guard = 53;
			}
			seed = 23;
			guard = getNinetyThree();
			s = seed;
			if(s*(offset+s) % modulus != 0) {
				seed = 59;
				guard = getNinetyThree();
			}
		}
			
		// Returns 0 when the key is absent, boxed into an Integer.
		return  sharedPref.getInt(strkey, 0);
	}

	/**
	 * Get String Data from SharedPreference
	 */
	public static String getStringPreference(Context context, String strkey) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);		
		int temp = ((seed+offset)*seed) % modulus;
		int zero = getZero();
		if(((seed+offset)*seed) % modulus != guard) {
			seed = 55;
			guard = 61;
		}
		if(temp != zero) { 
			seed = getNinetyThree();
			guard = getNinetyThree();
		}

		// Returns an empty string when the key is absent.
		return sharedPref.getString(strkey, "");
	}

	/**
	 * Save Boolean Data to SharedPreference
	 */
	public static void putBooleanPreference(Context context, String strkey,
			Boolean data) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Unboxing means a null data throws NullPointerException before anything is written.
		boolean value = data;
		if((seed*(getOne()+seed)) % modulus != 0) {
			seed = getNinetyThree();
			guard = 0;
		}

		editor.putBoolean(strkey, value);

		// commit writes synchronously, and its success flag is not checked.
		editor.commit();
		int n = getNinetyThree();
		int temp = n*(getOne()+n);
		int mod = modulus;
		if((seed+offset)*seed % modulus != guard) {
			seed = getNinetyThree();
			guard = 20;
		}
		if(temp % mod != 0) {
			seed = 87;
			guard = 58;
		}
	}

	/**
	 * Save Int Data to SharedPreference
	 */
	public static void putIntPreference(Context context, String strkey,
			Integer data) {

		if(((seed+getOne())*seed) % modulus != guard) {
			seed = getNinetyThree();
			guard = 6;
		}
		if(((seed+getOne())*seed) % modulus != guard) {
			seed = getNinetyThree();
			guard = 72;
		}

		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// putInt unboxes data, so a null value throws before commit is reached.
		editor.putInt(strkey, data);
		editor.commit();

		int s = seed;
		if(s*(offset+s) % getTwo() != 0) {
			seed = getNinetyThree();
			guard = getNinetyThree();
		}
	}

	/**
	 * Save String Data to SharedPreference
	 * 
	 */
	public static void putStringPreference(Context context, String strkey,
			String data) {
		
		if((seed+offset)*seed % modulus != guard) {
			seed = 32;
			guard = getNinetyThree();
		}
		
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		
		int temp = (seed+offset)*seed % modulus;
		int n = getNinetyThree();
		if(n*(getOne()+n) % modulus != 0) {
			seed = getNinetyThree();
			guard = 33;
		}
		if(temp != guard) {
			if((seed+getOne())*seed % modulus != guard) {
				seed = getNinetyThree();
				guard = 76;
			}
			seed = getNinetyThree();
			guard = getNinetyThree();
			int s = seed;
			if(s*(offset+s) % modulus != 0) {
				seed = 47;
				guard = 93;
			}
		}
		// The editor comes from the preferences fetched before the counter checks, so those checks
		// do not affect which store receives the string.
		SharedPreferences.Editor editor = sharedPref.edit();

		editor.putString(strkey, data);

		editor.commit();
	}

}
