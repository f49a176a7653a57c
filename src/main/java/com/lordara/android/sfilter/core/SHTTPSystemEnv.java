/*
 * Keeps process-wide string settings in one static Properties table, preset with the request
 * character encoding euc-kr when the class loads; setProperty overwrites any earlier value.
 */
package com.lordara.android.sfilter.core;

import java.util.Properties;

public final class SHTTPSystemEnv
{
	public final static String VERSION = "1.0.5.1";

	private static final Properties properties = new Properties();

	static
	{
		SHTTPSystemEnv.setProperty("RequestCharacterEncoding",
				"euc-kr");
	}

	public static String getProperty(String properyName)
	{
		return properties.getProperty(properyName);
	}

	public static void setProperty(String properyName, String value)
	{
		properties.setProperty(properyName, value);
	}
}
