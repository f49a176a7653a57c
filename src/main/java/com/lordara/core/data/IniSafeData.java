package com.lordara.core.data;

import java.util.HashMap;

/**
 * Named values that an IniSafeException carries along (key to value).
 */
public class IniSafeData {

	private HashMap data = new HashMap();

	public HashMap getData() {
		return data;
	}
}
