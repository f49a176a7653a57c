/*
 * Properties subclass with typed getters. Variants without a default wrap any parse failure in
 * IllegalArgumentException naming the key. Variants with a default swallow failures and return the
 * default. getList splits the string value on the delimiters and trims each token.
 */
package com.lordara.inibase.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

public class PropertiesHelper extends Properties {
	private static final long	serialVersionUID	= -5229529108853706102L;

	/**
	 * Passed to StringTokenizer as a set of single-character delimiters, so ",;" splits on either
	 * character.
	 */
	public String				delim	= ",";

	public PropertiesHelper() {
		super();
	}

	public PropertiesHelper(Properties defaults) {
		super(defaults);
	}

	public String get(String key) {
		return getProperty(key);
	}

	public String get(String key, String defaultValue) {
		return getProperty(key, defaultValue);
	}

	public boolean getBoolean(String key) {
		try {
			// Boolean(String) is true only for "true" in any case, so a missing or other value
			// returns false instead of throwing.
			return new Boolean(getProperty(key)).booleanValue();
		} catch (Exception err) {
			throw new IllegalArgumentException("Illegal Boolean Key : " + key);
		}
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		try {
			defaultValue = new Boolean(getProperty(key)).booleanValue();
		} catch (Exception err) {

		}
		return defaultValue;
	}

	public String getDelim() {
		return delim;
	}

	public int getInt(String key) {
		try {
			// A missing key gives parseInt(null), which fails and becomes
			// IllegalArgumentException.
			return Integer.parseInt(getProperty(key));
		} catch (Exception err) {
			throw new IllegalArgumentException("Illegal Integer Key : " + key);
		}
	}

	public int getInt(String key, int defaultValue) {
		try {
			// The default survives a missing key or a non-decimal value such as "0x10".
			defaultValue = Integer.parseInt(getProperty(key));
		} catch (Exception err) {

		}
		return defaultValue;
	}

	/**
	 * Splits the value of the key by the delimiter and trims each token.
	 * Returns null when the value is missing or empty.
	 */
	public List getList(String key) {
		String tmp = getString(key);

		if ((tmp != null) && (tmp.length() > 0)) {
			List t = new ArrayList();
			// Empty tokens are skipped: "a, b,,c" yields [a, b, c].
			StringTokenizer st = new StringTokenizer(tmp, delim);
			while (st.hasMoreTokens())
				t.add(st.nextToken().trim());
			return t;
		}

		return null;
	}

	public long getLong(String key) {
		try {
			return Long.parseLong(getProperty(key));
		} catch (Exception err) {
			throw new IllegalArgumentException("Illegal Integer Key : " + key);
		}
	}

	public long getLong(String key, long defaultValue) {
		try {
			defaultValue = Long.parseLong(getProperty(key));
		} catch (Exception err) {

		}
		return defaultValue;
	}

	public String getString(String key) {
		return getProperty(key);
	}

	public String getString(String key, String defaultValue) {
		return getProperty(key, defaultValue);
	}

	public void setDelim(String delim) {
		this.delim = delim;
	}

}
