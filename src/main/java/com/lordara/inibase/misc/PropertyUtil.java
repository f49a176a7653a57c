package com.lordara.inibase.misc;

import java.io.File;
import java.util.Properties;
import java.util.StringTokenizer;

public class PropertyUtil {

	/**
	 * Returns the boolean property specified by key.
	 * 
	 * @param props
	 * @param key property key
	 * @param defaultValue default value
	 * @return property value
	 */
	public static boolean getBoolean(Properties props, String key, boolean defaultValue) {
		String ret = props.getProperty(key, null);
		if (ret != null) {
			// Any value other than "true", ignoring case, gives false, including "yes" and "1".
			return "true".equalsIgnoreCase(ret);
		}
		return defaultValue;
	}

	/**
	 * Returns the time property specified by key, in seconds. <p> Whitespace separated tokens, each a number
	 * with an optional suffix: year, month(30 days), day, hour, min, sec; no suffix means seconds.
	 * [example] "1day 12hour 30min 40sec" = 131440
	 * 
	 * @param props
	 * @param key property key
	 * @param defaultValue default length of time
	 * @return property value
	 */
	public static int getDuration(Properties props, String key, int defaultValue) {
		// Bad text is not caught here. A NumberFormatException from parseDuration reaches the
		// caller instead of falling back to defaultValue.
		String ret = props.getProperty(key, null);
		if (ret != null) {
			return parseDuration(ret);
		}
		return defaultValue;
	}

	/**
	 * Returns the File property specified by key.
	 * 
	 * @param props
	 * @param key property key
	 * @param defaultValue default value
	 * @return property value
	 */
	public static File getFile(Properties props, String key, File defaultValue) {
		String ret = props.getProperty(key, null);
		if (ret != null) {
			return new File(ret);
		}
		return defaultValue;
	}

	/**
	 * Returns the int property specified by key.
	 * 
	 * @param props
	 * @param key property key
	 * @param defaultValue default value
	 * @return property value
	 */
	public static int getInt(Properties props, String key, int defaultValue) {
		String ret = props.getProperty(key, null);
		try {
			if (ret != null) {
				// "0x1F" and "#1F" both give 31. The prefix check is case-sensitive, so "0X1F"
				// falls through to the decimal parse, fails, and returns defaultValue.
				if (ret.startsWith("0x")) {
					return Integer.valueOf(ret.substring(2), 16).intValue();
				} else if (ret.startsWith("#")) {
					return Integer.valueOf(ret.substring(1), 16).intValue();
				}
				return Integer.valueOf(ret).intValue();
			}
		} catch (java.lang.NumberFormatException e) {
		}
		return defaultValue;
	}

	/**
	 * Returns the string property specified by key.
	 * 
	 * @param props
	 * @param key property key
	 * @param defaultValue default value
	 * @return property value
	 */
	public static String getString(Properties props, String key, String defaultValue) {
		String ret = props.getProperty(key, null);
		if (ret != null) {
			return ret;
		}
		return defaultValue;
	}

	/**
	 * Returns the string array property specified by key. token "|" <br>ex:  property value = "was|the|sun"  : return String[3] {"was","the","sun"}
	 * <br>ex:  property value = "wasthesun"    : return String[1] {"wasthesun"}
	 * 
	 * @param props
	 * @param key property key
	 * @param defaultValue default value
	 * @return property value
	 */
	public static String[] getStringArray(Properties props, String key, String[] defaultValue) {
		String ret = props.getProperty(key, null);
		if (ret != null) {
			return parseStringArray(ret);
		}
		return defaultValue;
	}

	/**
	 * Tokens are whitespace separated. "1day 12hour" gives 86400 + 43200 = 129600. A token with an
	 * unknown suffix or no number throws NumberFormatException. The total is an int, so values
	 * beyond about 68 years wrap.
	 */
	public static int parseDuration(String duration) {
		StringTokenizer st = new StringTokenizer(duration);
		int total = 0;
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			int m = 1;
			if (token.endsWith("year")) {
				m = 31536000;
				token = token.substring(0, token.length()-4);
			} else if (token.endsWith("month")) {
				m = 2592000;
				token = token.substring(0, token.length()-5);
			} else if (token.endsWith("day")) {
				m = 86400;
				token = token.substring(0, token.length()-3);
			} else if (token.endsWith("hour")) {
				m = 3600;
				token = token.substring(0, token.length()-4);
			} else if (token.endsWith("min")) {
				m = 60;
				token = token.substring(0, token.length()-3);
			} else if (token.endsWith("sec")) {
				m = 1;
				token = token.substring(0, token.length()-3);
			}
			// After the suffix is stripped, a bare number such as "90" counts as seconds.
			total += Integer.parseInt(token, 10) * m;
		}
		return total;
	}

	public static String[] parseStringArray(String value) {
		// Empty tokens are dropped. "a||b" gives 2 elements, and "" or "|" gives an empty array.
		StringTokenizer st = new StringTokenizer(value, "|");
		int count = st.countTokens();
		String[] result = new String[count];
		for (int i = 0; i < count; i++) {
			result[i] = st.nextToken();
		}
		return result;
	}

}
