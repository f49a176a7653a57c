package com.dalleria.oms.auth.utility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a properties file from the app's assets; a missing file gives empty properties.
 */
public class PropertiesReader {

	private final Context mContext;

	public PropertiesReader(Context context) {
		mContext = context;
	}

	public Properties load(String fileName) {
		Properties properties = new Properties();
		try {
			InputStream in = mContext.getAssets().open(fileName);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// no such asset
		}
		return properties;
	}
}
