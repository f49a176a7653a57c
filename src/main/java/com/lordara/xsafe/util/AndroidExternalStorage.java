package com.lordara.xsafe.util;

import android.os.Environment;

import java.io.File;

/**
 * The device's shared external storage (SD card) where NPKI/GPKI certificate folders may live.
 */
public class AndroidExternalStorage {

	/**
	 * @return true when external storage is mounted for reading and writing
	 */
	public static boolean isWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * @return the external storage root, ending with a separator so that folder names can follow
	 */
	public static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}
}
