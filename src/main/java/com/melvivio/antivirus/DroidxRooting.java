/*
 * Checks the device state through a DroidxManager, records the outcome as a boolean extra on the
 * hosting activity's intent, and can shut the app down. rooting() builds a new manager on each
 * call and returns false when the package check fails or the root check passes. Otherwise it scans
 * the running services for one class name and may start the manager's service when none matches.
 * Each path writes the returned value under the same extra key. requestKillProcess() ends the app
 * in a way chosen by the SDK level.
 */
package com.melvivio.antivirus;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;

import java.util.List;

public class DroidxRooting {

	/**
	 * Table read by decodeString; every extra key, service name and class name this class uses is
	 * rebuilt from it on each call.
	 */
	private static final byte[] encodedBytes;
	/**
	 * Set to 1 by the static block and only read, so decodeSeed - 1 is 0 and decodeSeed | 36 is
	 * 37.
	 */
	private static int decodeSeed;
	private Activity activity;
	private DroidxManager manager;
	
	static {
		byte[] $bytes = new byte[]{114, 43, 69, 23, -14, 3, 6, 5, -20, -2, -17, 11, -13, 13, -11, -5, -12, 2, 63, -51, -13, 10, -14, 3, 6, 5, 54, -54, -14, 3, 6, 5, 54, -74, 74, -69, 14, -13, -4, 13, 6, -2, 55, -22, -46, 3, 6, 5, 12, 23, -45, -6, 11, -13, 13, -9, -3, 2};
		encodedBytes = $bytes;
		decodeSeed = 1;
	}

	public DroidxRooting(Activity activity)
{
	this.activity = null;
	this.activity = activity;
	this.manager = null;
}
	
	/**
	 * Returns true only if the service is already running, or if it is absent and isServiceStart
	 * lets the manager start it; an empty service list counts as absent.
	 */
	public boolean rooting(boolean isServiceStart)
{
	this.manager = new DroidxManager(this.activity);
	boolean result;
	
	if(this.manager.isInstallPackage())
	{
		if(this.manager.isRooting())
		{
			this.activity.getIntent().putExtra(decodeString(decodeSeed - 1, decodeSeed - 1, decodeSeed - 1), false);
			result = false;
		}
		else
		{
			// getRunningServices(50) returns at most 50 entries, so a matching service outside
			// them is not seen.
			List<ActivityManager.RunningServiceInfo> services = ((ActivityManager)this.activity.getSystemService(decodeString(encodedBytes[7], encodedBytes[5], encodedBytes[17]))).getRunningServices(50);
			boolean found = false;
			int index = 0;
	
			// Scan the running services until the expected one is found
			while(true)
			{
				// The exit test runs before each lookup, so a match ends the scan on the next pass
				// and an empty list ends it at once.
				if(index >= services.size() || found)
				{
					if(!found)
					{
						if(isServiceStart)
						{
							// The start is requested only when the caller asked for it; the result
							// is then true without scanning again.
							this.manager.start();
							this.activity.getIntent().putExtra(decodeString(decodeSeed - 1, decodeSeed - 1, decodeSeed - 1), true);		
							result = true;
						}
						else
						{
							this.activity.getIntent().putExtra(decodeString(decodeSeed - 1, decodeSeed - 1, decodeSeed - 1), false);
							result = false;
						}
					}
					else
					{
						this.activity.getIntent().putExtra(decodeString(decodeSeed - 1, decodeSeed - 1, decodeSeed - 1), true);
						result = true;
					}
					break;
				}
			
				if(services.get(index).service.getClassName().equals(decodeString(encodedBytes[48], decodeSeed, decodeSeed | 36)))
				{
					found = true;
				}
			
				++index;
			}
		}
	}
	else
	{
		this.activity.getIntent().putExtra(decodeString(decodeSeed - 1, decodeSeed - 1, decodeSeed - 1), false);
		result = false;
	}
	
	return result;
}
	
	public void requestKillProcess()
{
	// Build.VERSION.SDK is a string, so it is parsed; below FROYO only restartPackage is used,
	// otherwise the activity is sent back, finished and its own process killed.
	if(Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO)
	{
		((ActivityManager)this.activity.getSystemService(decodeString(encodedBytes[7], encodedBytes[5], encodedBytes[17]))).restartPackage(this.activity.getPackageName());
	}
	else
	{
		this.activity.moveTaskToBack(true);
		this.activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		((ActivityManager)this.activity.getSystemService(decodeString(encodedBytes[7], encodedBytes[5], encodedBytes[17]))).restartPackage(this.activity.getPackageName());
	}
}
	
	// Rebuilds an obfuscated string from running differences in the encoded table
	private static String decodeString(int length, int $enc, int offset) {
		byte[] $string = encodedBytes;
		// Output length is 6 + offset bytes; the first byte is 100 - $enc and each later byte
		// subtracts the next table entry, starting at index length + 4.
		byte[] $decode = new byte[6 + offset];
		int $decodeLength = 0;
		int $var = 100 - $enc;
		int $index = length + 4;
		
		while(true) {
			$decode[$decodeLength] = (byte)$var;
			if($decodeLength + 1 == $decode.length) {
				// new String(bytes, 0) puts each byte into a char with a zero high byte, so every
				// char falls in 0 to 255.
				return new String($decode, 0);
			}
			
			$var -= $string[$index++];
			$decodeLength++;
		}
	}
}
